/*
 * Static one-line wrappers around Android APIs that only newer platform levels provide:
 * OutcomeReceiver, ContentInfo.Builder, Notification builder flags and WindowInsets rounded
 * corners. None of the methods checks the device's API level, so callers must do that before
 * calling them.
 */
package unnamed;

import android.app.Notification;
import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.os.OutcomeReceiver;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public abstract class AndroidApiHelper {
    /**
     * Unchecked cast: an object that is not an OutcomeReceiver throws ClassCastException here
     * rather than returning null.
     */
    public static OutcomeReceiver asOutcomeReceiver(Object obj) {
        return (OutcomeReceiver) obj;
    }

    public static void noOp() {
    }

    /**
     * The int is the ContentInfo source, the same value that setContentSource sets later.
     */
    public static ContentInfo.Builder newContentInfoBuilder(ClipData clipData, int i) {
        return new ContentInfo.Builder(clipData, i);
    }

    public static void setActionAuthenticationRequired(Notification.Action.Builder builder, boolean z) {
        builder.setAuthenticationRequired(z);
    }

    public static void setForegroundBehavior(Notification.Builder builder, int i) {
        builder.setForegroundServiceBehavior(i);
    }

    public static ContentInfo.Builder wrapContentInfoBuilder(ContentInfo contentInfo) {
        return new ContentInfo.Builder(contentInfo);
    }

    public static void setContentSource(ContentInfo.Builder builder, int i) {
        builder.setSource(i);
    }

    public static void setContentClip(ContentInfo.Builder builder, ClipData clipData) {
        builder.setClip(clipData);
    }

    public static void setContentLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void setContentFlags(ContentInfo.Builder builder, int i) {
        builder.setFlags(i);
    }

    public static void setContentExtras(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }

    /**
     * 0 is RoundedCorner.POSITION_TOP_LEFT; the platform returns null when the display reports no
     * corner there.
     */
    public static RoundedCorner getRoundedCornerTopLeft(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(0);
    }

    /**
     * 1 is RoundedCorner.POSITION_TOP_RIGHT, with the same null result when no corner is reported.
     */
    public static RoundedCorner getRoundedCornerTopRight(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(1);
    }
}
