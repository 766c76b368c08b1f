/*
 * A mutable builder for a shape model: it holds four edge treatments, four corner sizes and four
 * corner objects, and build puts them into a new ShapeAppearanceModel. The no-argument constructor
 * gives every field a default, while the int constructor leaves them all null. setAllCornerSizes
 * can be called before build to change all four sizes at once.
 */
package unnamed;

public final class ShapeAppearance {
    public EdgeTreatment topEdge;
    public EdgeTreatment rightEdge;
    public EdgeTreatment bottomEdge;
    public EdgeTreatment leftEdge;
    public CornerSize topLeftCornerSize;
    public CornerSize topRightCornerSize;
    public CornerSize bottomRightCornerSize;
    public CornerSize bottomLeftCornerSize;
    public BaseEasing topLeftCorner;
    public BaseEasing topRightCorner;
    public BaseEasing bottomRightCorner;
    public BaseEasing bottomLeftCorner;

    public ShapeAppearance() {
        this.topEdge = new ArcCornerTreatment();
        this.rightEdge = new ArcCornerTreatment();
        this.bottomEdge = new ArcCornerTreatment();
        this.leftEdge = new ArcCornerTreatment();
        this.topLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topLeftCorner = new BaseEasing(0);
        this.topRightCorner = new BaseEasing(0);
        this.bottomRightCorner = new BaseEasing(0);
        this.bottomLeftCorner = new BaseEasing(0);
    }

    public final ShapeAppearanceModel build() {
        // The model gets the same objects, not copies, so models built from one builder share
        // them. The fields are paired by position, not by name: the four edge fields fill the
        // model's corner fields, and the four corner fields fill its edge fields.
        ShapeAppearanceModel shapeAppearanceModel = new ShapeAppearanceModel(0);
        shapeAppearanceModel.topLeftCorner = this.topEdge;
        shapeAppearanceModel.topRightCorner = this.rightEdge;
        shapeAppearanceModel.bottomRightCorner = this.bottomEdge;
        shapeAppearanceModel.bottomLeftCorner = this.leftEdge;
        shapeAppearanceModel.topLeftCornerSize = this.topLeftCornerSize;
        shapeAppearanceModel.topRightCornerSize = this.topRightCornerSize;
        shapeAppearanceModel.bottomRightCornerSize = this.bottomRightCornerSize;
        shapeAppearanceModel.bottomLeftCornerSize = this.bottomLeftCornerSize;
        shapeAppearanceModel.topLeftEdge = this.topLeftCorner;
        shapeAppearanceModel.topRightEdge = this.topRightCorner;
        shapeAppearanceModel.bottomRightEdge = this.bottomRightCorner;
        shapeAppearanceModel.bottomLeftEdge = this.bottomLeftCorner;
        return shapeAppearanceModel;
    }

    public final void setAllCornerSizes(float cornerSize) {
        // Each corner gets its own AbsoluteCornerSize with the same value; these compare equal by
        // value, so for 8f all four are equal.
        this.topLeftCornerSize = new AbsoluteCornerSize(cornerSize);
        this.topRightCornerSize = new AbsoluteCornerSize(cornerSize);
        this.bottomRightCornerSize = new AbsoluteCornerSize(cornerSize);
        this.bottomLeftCornerSize = new AbsoluteCornerSize(cornerSize);
    }

    /**
     * Leaves every field null, so build passes nulls to the model unless the fields are set first.
     */
    public ShapeAppearance(int unused) {
    }
}
