/*
 * Defers one call on a ContentLoadingProgressBar. run dispatches on the action code fixed at
 * construction and always passes the held bar: d for 0, c for 1, a for 2 and b for any other
 * value.
 */
package unnamed;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ProgressHideRunnable implements Runnable {
    public final int action;

    public final ContentLoadingProgressBar progressBar;


    public ProgressHideRunnable(ContentLoadingProgressBar progressBar, int action) {
        this.action = action;
        this.progressBar = progressBar;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                ContentLoadingProgressBar.d(this.progressBar);
                break;
            case 1:
                ContentLoadingProgressBar.c(this.progressBar);

                break;

            case 2:
                ContentLoadingProgressBar.a(this.progressBar);

                break;
            default:
                ContentLoadingProgressBar.b(progressBar);

        }
    }
}
