/*
 * A BaseOffsetBehavior built from a ConfigSource, whose target value is always zero.
 */
package unnamed;

public final class ZeroOffsetBehavior extends BaseOffsetBehavior {
    @Override
    public final float getTargetValue() {
        return 0.0f;
    }

    public ZeroOffsetBehavior(ConfigSource layerModification) {
        super(layerModification);
    }
}
