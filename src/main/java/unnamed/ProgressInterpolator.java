/*
 * Passes the current level to ArgbInterpolator.lerp with the fixed bounds 0.4 and 1.0; totalLevel
 * is ignored.
 */
package unnamed;

public final class ProgressInterpolator extends PendingAnimation {
    public ProgressInterpolator(int totalLevel) {
        super(totalLevel);
    }

    @Override
    public final float interpolate(float currentLevel, float totalLevel) {
        float initialProgress = 0.4f;
        return ArgbInterpolator.lerp(initialProgress, 1.0f, currentLevel);
    }
}
