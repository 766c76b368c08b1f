/*
 * Static string helpers plus two small utilities. Most build a string by appending their arguments
 * in order, e.g. concatIntBetween("id=", 5, ";") gives "id=5;". Others map a float linearly, read
 * trimmed EditText text, put prefixed formatted text into a TextView, and close a resource while
 * rethrowing any failure unchecked.
 */
package unnamed;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class StringHelper {

    /**
     * Subtracts firstDest, multiplies by firstInput, then adds secondDest: 5, 2, 3, 1 gives (5 -
     * 2) * 3 + 1 = 10.
     */
    public static float scaleAndOffset(float origin, float firstDest, float firstInput, float secondDest) {
        return ((origin - firstDest) * firstInput) + secondDest;
    }

    /**
     * The int follows the prefix despite the argument order: concatWithInt(7, "n") gives "n7".
     */
    public static String concatWithInt(int value, String prefix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        return sb.toString();
    }

    public static String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static String concatIntBetween(String prefix, int value, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String concatLong(String prefix, long value) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        return sb.toString();
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        // The fragment is appended through its toString(); a null fragment appends "null".
        sb.append(fragment);
        sb.append(suffix);
        return sb.toString();
    }

    public static String concatStrings(String prefix, String suffix) {
        // Unlike the helpers that pass the prefix to the StringBuilder constructor, which throw
        // NullPointerException for null, + turns a null operand into "null".
        return prefix + suffix;
    }

    public static String concatThree(String prefix, String middle, String suffix) {
        return new StringBuilder(prefix).append(middle).append(suffix).toString();
    }

    /**
     * Appends to the caller's builder, so sb keeps a and b afterwards; the returned string is its
     * full content, including anything already in it.
     */
    public static String appendTwo(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String initial) {
        // The initial text is appended rather than passed to the constructor, so a null initial
        // gives "null" instead of an exception.
        return new StringBuilder().append(initial);
    }

    public static StringBuilder newBuilderWithInt(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilderPair(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder newBuilderTriple(String a, String b, String c) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        return sb;
    }

    public static void closeQuietly(AutoCloseable autoCloseable) {
        try {
            // A non-null argument is closed through close(); a null argument matches no instanceof
            // test and reaches the IllegalArgumentException below.
            if (autoCloseable instanceof AutoCloseable) {
                autoCloseable.close();
            } else if (autoCloseable instanceof ExecutorService) {
                ExecutorService executorService = (ExecutorService) autoCloseable;
                if (executorService == ForkJoinPool.commonPool()) {
                    return;
                }
                boolean terminated = executorService.isTerminated();
                if (!terminated) {
                    executorService.shutdown();
                    boolean interrupted = false;

                    while(!terminated) {
                        try {
                            terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                        } catch (InterruptedException e) {
                            if (!interrupted) {
                                executorService.shutdownNow();
                                interrupted = true;
                            }
                        }
                    }

                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            } else if (autoCloseable instanceof TypedArray) {
                ((TypedArray)autoCloseable).recycle();
            } else if (autoCloseable instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever)autoCloseable).release();
            } else if (autoCloseable instanceof MediaDrm) {
                ((MediaDrm)autoCloseable).release();
            } else {
                throw new IllegalArgumentException();
            }
        } catch (Throwable thrown) {
            // Every failure, including that IllegalArgumentException and checked exceptions from
            // close, is rethrown unchanged without being wrapped or declared.
            throw sneakyThrow(thrown);
        }
    }

    public static void setFormattedText(Locale locale, String str, Object[] objArr, String str2, TextView textView) {
        StringBuilder sb = new StringBuilder(str2);
        // The formatted text follows str2: "Total: " with "%d items" and {3} gives "Total: 3
        // items", and locale controls the digits and separators.
        sb.append(String.format(locale, str, objArr));
        textView.setText(sb.toString());
    }

    public static String concatPair(String prefix, String value) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        return sb.toString();
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
