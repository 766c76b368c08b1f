/*
 * Supplies the end value of a shadow offset animation: mode 0 adds offsetX to the base offset,
 * mode 1 adds offsetY, and any other mode uses the base offset alone.
 */
package unnamed;

public final class ShadowFractionAnimatorListener extends FractionAnimatorListener {
    public final int mode;
    public final ShadowAnimatorImpl impl;

    public ShadowFractionAnimatorListener(ShadowAnimatorImpl shadowAnimatorImpl, int i) {
        super(shadowAnimatorImpl);
        this.mode = i;
        this.impl = shadowAnimatorImpl;
    }

    @Override
    public final float getTargetValue() {
        int i = this.mode;
        ShadowImpl shadowImpl = this.impl;
        return i != 0 ? i != 1 ? shadowImpl.baseOffset : shadowImpl.offsetY + shadowImpl.baseOffset : shadowImpl.offsetX + shadowImpl.baseOffset;
    }
}
