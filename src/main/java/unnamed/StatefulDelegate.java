package unnamed;

public final class StatefulDelegate extends SheetSlideCallback {
    public StatefulDelegate(ShapeAppearanceModel shapeAppearanceModel) {
        super(shapeAppearanceModel);
    }

    @Override
    public final boolean isStateful() {
        return true;
    }
}
