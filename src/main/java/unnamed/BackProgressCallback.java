/*
 * Predictive back gesture callback: start and update receive BackEventCompat events, while commit
 * and cancel take none.
 */
package unnamed;

import androidx.activity.BackEventCompat;

public interface BackProgressCallback {
    void cancelBackProgress();

    void startBackProgress(BackEventCompat backEventCompat);

    void updateBackProgress(BackEventCompat backEventCompat);

    void commitBackProgress();
}
