package unnamed;

/**
 * Implemented by anything that accepts a replacement ShapeAppearanceModel.
 */
public interface ShapeAppearanceReceiver {
    void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel);
}
