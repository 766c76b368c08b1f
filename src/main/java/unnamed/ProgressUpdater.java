/*
 * Runnable that shows download progress as a percentage on a bar and as a megabyte label.
 */
package unnamed;

import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ProgressUpdater implements Runnable {
    public final long total;
    public final long current;
    public final LinearProgressIndicator progressBar;
    public final TextView label;

    public ProgressUpdater(long total, long current, LinearProgressIndicator linearProgressIndicator, TextView textView) {
        this.total = total;
        this.current = current;
        this.progressBar = linearProgressIndicator;
        this.label = textView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        long total = this.total;
        long current = this.current;
        int i = 0;
        if (total > 0) {
            // The multiply is done in long so large byte counts don't overflow before the cast.
            // Integer division truncates: current 3 and total 8 give 300 / 8 = 37.
            i = (int) ((current * 100) / total);
        }
        this.progressBar.setProgressCompat(i, true);
        // When the total is unknown (0 or less), the bar stays at 0 and the label shows only the
        // current size.
        this.label.setText(UpdateUtils.formatMegabytes(current) + (total > 0 ? " of " + UpdateUtils.formatMegabytes(total) + "  ·  " + i + "%" : ""));
    }
}
