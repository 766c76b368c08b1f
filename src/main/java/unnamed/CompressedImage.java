package unnamed;

import android.graphics.Bitmap;

/**
 * A receipt photo as CoreUtils.loadScaledBitmap leaves it: first is the preview bitmap, second the
 * JPEG as a base64 data URL for upload, third the compressed size as text, e.g. "84 KB".
 */
public final class CompressedImage {
    public final Object first;
    public final Object second;
    public final Object third;

    public CompressedImage(Bitmap bitmap, String dataUrl, String sizeText) {
        this.first = bitmap;
        this.second = dataUrl;
        this.third = sizeText;
    }
}
