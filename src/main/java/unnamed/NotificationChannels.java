package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;

public abstract class NotificationChannels {
    /**
     * Thin factories for notification channels and groups, which need API 26 or later. The two
     * empty methods do nothing.
     */
    public static NotificationChannelGroup createChannelGroup(String id, CharSequence name) {
        return new NotificationChannelGroup(id, name);
    }

    public static void noOp() {
    }

    public static void doNothing() {
    }

    public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
