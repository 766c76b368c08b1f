/*
 * Runnable that shows or hides a ProgressView, depending on kind.
 */
package unnamed;

import android.os.SystemClock;

public final class ProgressVisibilityTask implements Runnable {
    public final int kind;
    public final ProgressView progressView;

    public ProgressVisibilityTask(ProgressView progressView, int kind) {
        this.kind = kind;
        this.progressView = progressView;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        ProgressView progressView = this.progressView;
        switch (kind) {
            // Kind 0 sets the view VISIBLE.
            case 0:
                if (progressView.minHideDelay > 0) {
                    SystemClock.uptimeMillis();
                }
                progressView.setVisibility(0);
                return;
            // Any other kind first hides the current drawable. It sets INVISIBLE (4) only when
            // neither the progress drawable nor the indeterminate drawable is still visible, so a
            // visible drawable keeps the view shown.
            default:
                ((t9) progressView.getCurrentDrawable()).e(false, false, true);
                if ((progressView.getProgressDrawable() == null || !progressView.getProgressDrawable().isVisible()) && (progressView.getIndeterminateDrawable() == null || !progressView.getIndeterminateDrawable().isVisible())) {
                    progressView.setVisibility(4);
                }
                return;
        }
    }
}
