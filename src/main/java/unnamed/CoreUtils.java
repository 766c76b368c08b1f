/*
 * Static helpers that either return a value or throw. The type checks raise ClassCastException
 * naming the value's class and the target type, and the range checks raise
 * IllegalArgumentException or ArrayIndexOutOfBoundsException. loadScaledBitmap opens the image URI
 * three times, for bounds, pixels and EXIF. It downsamples by a power of two, turns the image
 * upright and returns it with a JPEG base64 data URL and a size label, or null on failure. The
 * remaining helpers are plain arithmetic and formatting with no shared state.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;
import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.markers.KMutableList;
import kotlin.text.StringsKt;

/**
 * Java helpers for collections, images and checks, kept together as static methods.
 */
public abstract class CoreUtils {

    // Casts to a mutable list, rejecting read-only Kotlin collections.
    public static List asList(Object value) {
        // A read-only Kotlin collection carries KMappedMarker without KMutableList and is
        // rejected, even though it may still implement List.
        if (value instanceof KMappedMarker && !(value instanceof KMutableList)) {
            // throwClassCastException never returns, so the throw null below is unreachable and
            // only ends the branch for the compiler.
            throwClassCastException(value, "kotlin.collections.MutableList");
            throw null;
        }

        List list;
        try {
            list = (List) value;
        } catch (ClassCastException castException) {
            FileShareHelper.trimStackTrace(castException, CoreUtils.class.getName());
            throw castException;
        }

        return list;
    }

    public static void checkFunctionArity(Object function, int arity) {
        // A null function passes. Otherwise it must be a kotlin Function whose arity matches.
        // Arity comes from getArity when FunctionBase, else from the interface: Function0 0,
        // Function1 1, Function2 2, Function4 4. Anything else gives -1, which no valid arity
        // matches.
        if (function != null && (!(function instanceof Function) || (function instanceof FunctionBase ? ((FunctionBase) function).getArity() : (function instanceof Function0 ? 0 : (function instanceof Function1 ? 1 : (function instanceof Function2 ? 2 : (function instanceof Function4 ? 4 : -1))))) != arity)) {
            throwClassCastException(function, "kotlin.jvm.functions.Function" + arity);
            throw null;
        }


    }

    public static void checkCondition(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }

    }

    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        // OR-ing the two values gives a negative result when either is negative, and comparing
        // size - offset with byteCount avoids the overflow that offset + byteCount could hit.
        // Example: size 10, offset 4, byteCount 7 gives 6 < 7 and throws, while byteCount 6
        // passes.
        if ((offset | byteCount) < 0L || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    public static CompressedImage loadScaledBitmap(AppCompatActivity activity, Uri uri) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // With inJustDecodeBounds only the dimensions are read and no pixels are allocated.
            // Each later read reopens the URI because a decode consumes its stream.
            opts.inJustDecodeBounds = true;

            InputStream in = activity.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, opts);
            if (in != null) in.close();

            int width = opts.outWidth;
            int height = opts.outHeight;
            // Non-positive dimensions mean the bounds could not be read, so null is returned
            // before any pixels are decoded.
            if (width <= 0 || height <= 0) return null;

            int maxDim = 1280;
            int scale = 1;
            // The scale doubles until the longer side divided by it is at most 1280. Example: for
            // 5000 by 3000 the loop sees 5000, 2500 and then 1250, ending with scale 4.
            int sampleSize = Math.max(width, height);
            while (sampleSize / scale > maxDim) scale *= 2;

            opts.inJustDecodeBounds = false;
            opts.inSampleSize = scale;

            in = activity.getContentResolver().openInputStream(uri);
            // A null decode skips the EXIF and compression steps and falls through to return null.
            Bitmap original = BitmapFactory.decodeStream(in, null, opts);
            if (in != null) in.close();

            // Handle EXIF rotation
            if (original != null) {
                try {
                    in = activity.getContentResolver().openInputStream(uri);
                    if (in != null) {
                        ExifInterface exif = new ExifInterface(in);
                        int orientation = exif.getAttributeInt(
                                ExifInterface.TAG_ORIENTATION,
                                ExifInterface.ORIENTATION_NORMAL);
                        in.close();

                        int rotation = 0;
                        // Only the three pure rotations are handled, so any other orientation
                        // value, mirrored ones included, leaves the bitmap unrotated.
                        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) rotation = 90;
                        else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) rotation = 180;
                        else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) rotation = 270;

                        if (rotation != 0) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(rotation);
                            Bitmap rotated = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
                            // createBitmap can hand back the source itself, so the original is
                            // recycled only when a distinct rotated copy was made.
                            if (rotated != original) {
                                original.recycle();
                                original = rotated;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Ignore EXIF errors
                    try { if (in != null) in.close(); } catch (Exception ignored) { }
                }

                // Compress to JPEG quality 75
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                original.compress(Bitmap.CompressFormat.JPEG, 75, out);
                byte[] data = out.toByteArray();
                // Whole kilobytes, rounded down: 1500 bytes gives 1. Callers show it as "1 KB".
                int kb = data.length / 1024;
                // NO_WRAP keeps the base64 text free of line breaks, so the data URL is one
                // unbroken string.
                String dataUrl = "data:image/jpeg;base64," + Base64.encodeToString(data, Base64.NO_WRAP);
                return new CompressedImage(original, dataUrl, kb + " KB");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Last element of the progression from start to end with the given step.
    public static final int getProgressionLastElement(int start, int end, int step) {
        // Example with step 3, start 0 and end 10: endMod 1, startMod 0 and diff 1 give 9, the
        // last of 0, 3, 6, 9.
        if (step > 0) {
            if (start < end) {
                int endMod = end % step;
                // Java's % keeps the sign of the dividend, so each remainder is shifted into 0 to
                // step - 1 before use.
                if (endMod < 0) endMod += step;
                int startMod = start % step;
                if (startMod < 0) startMod += step;
                int diff = (endMod - startMod) % step;
                if (diff < 0) diff += step;
                return end - diff;
            }
        } else {
            // step is zero here.
            if (step >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            }
            // The descending case mirrors the ascending one using the step's magnitude. Example:
            // start 10, end 0, step -3 gives startMod 1, endMod 0 and diff 1, so 1, the last of
            // 10, 7, 4, 1.
            if (start > end) {
                int positiveStep = -step;
                int startMod = start % positiveStep;
                if (startMod < 0) startMod += positiveStep;
                int endMod = end % positiveStep;
                if (endMod < 0) endMod += positiveStep;
                int diff = (startMod - endMod) % positiveStep;
                if (diff < 0) diff += positiveStep;
                return diff + end;
            }
        }
        // When the progression is empty or start equals end, end is returned unchanged.
        return end;
    }

    public static final boolean isGetsocknameFailure(AssertionError error) {
        // It counts only when the error has a cause and its message contains "getsockname failed",
        // matched case-sensitively. A null message gives false.
        if (error.getCause() != null) {
            String message = error.getMessage();
            boolean matches;
            if (message != null) {
                matches = StringsKt.contains(message, "getsockname failed", false);
            } else {
                matches = false;
            }

            return matches;
        } else {
            return false;
        }
    }

    public static List singletonListOf(Object value) {
        List list = Collections.singletonList(value);
        list.getClass();
        return list;
    }

    public static void throwClassCastException(Object value, String targetType) {
        String typeName = value == null ? "null" : value.getClass().getName();
        ClassCastException castException = new ClassCastException(typeName + " cannot be cast to " + targetType);
        FileShareHelper.trimStackTrace(castException, CoreUtils.class.getName());
        throw castException;
    }

    public static final String byteToHex(byte b) {
        char[] digits = FileShareHelper.HEX_DIGITS;
        // Masking after the shift drops the sign extension of a negative byte. Example: -85 >> 4
        // is -6 and -6 & 15 is 10, while -85 & 15 is 11, so digits 10 and 11 are used.
        return new String(new char[]{digits[b >> 4 & 15], digits[b & 15]});
    }
}
