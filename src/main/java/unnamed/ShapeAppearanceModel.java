/*
 * Holds a shape's four corner treatments, four corner sizes and four edge objects, and builds
 * ShapeAppearance builders from theme attributes. create and createFromAttributes read the base
 * shape style and overlay style references from view attributes. createFromStyles then layers the
 * overlay over the base style in a themed context, reads a corner family and a size shared by all
 * corners with per-corner overrides, and fills a builder. toBuilder copies a model's twelve values
 * back into a builder. isRoundRect tests for four arc corners of equal size with plain BaseEasing
 * edges.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

public final class ShapeAppearanceModel {
  public static final RelativeCornerSize HALF_CORNER_SIZE = new RelativeCornerSize(0.5f);

  public EdgeTreatment topRightCorner;
  public EdgeTreatment topLeftCorner;
  public EdgeTreatment bottomRightCorner;
  public EdgeTreatment bottomLeftCorner;
  public CornerSize topRightCornerSize;
  public CornerSize topLeftCornerSize;
  public CornerSize bottomRightCornerSize;
  public CornerSize bottomLeftCornerSize;
  public BaseEasing topRightEdge;
  public BaseEasing topLeftEdge;
  public BaseEasing bottomRightEdge;
  public BaseEasing bottomLeftEdge;

  /**
   * Default model: arc treatments at every corner, zero absolute sizes and BaseEasing(0) edges.
   */
  public ShapeAppearanceModel() {
    topRightCorner = new ArcCornerTreatment();
    topLeftCorner = new ArcCornerTreatment();
    bottomRightCorner = new ArcCornerTreatment();
    bottomLeftCorner = new ArcCornerTreatment();
    topRightCornerSize = new AbsoluteCornerSize(0.0F);
    topLeftCornerSize = new AbsoluteCornerSize(0.0F);
    bottomRightCornerSize = new AbsoluteCornerSize(0.0F);
    bottomLeftCornerSize = new AbsoluteCornerSize(0.0F);
    topRightEdge = new BaseEasing(0);
    topLeftEdge = new BaseEasing(0);
    bottomRightEdge = new BaseEasing(0);
    bottomLeftEdge = new BaseEasing(0);
  }

  public static ShapeAppearance create(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    // A zero absolute size is used for any corner whose size attributes are all absent.
    return createFromAttributes(context, attrs, defStyleAttr, defStyleRes, new AbsoluteCornerSize(0.0F));
  }

  public static ShapeAppearance createFromStyles(Context context, int defStyleAttr, int defStyleRes, CornerSize defaultCornerSize) {
    // The first argument is a style resource applied as a theme. A non-zero overlay style is
    // wrapped on top, so its values win where both set an attribute.
    ContextThemeWrapper themeWrappedContext = new ContextThemeWrapper(context, defStyleAttr);
    if (defStyleRes != 0) {
      themeWrappedContext = new ContextThemeWrapper(themeWrappedContext, defStyleRes);
    }

    // Index 0 is the family for all corners, and 1 to 4 are per-corner families (bottom-left,
    // bottom-right, top-left, top-right). Index 5 is the size for all corners, and 6 to 9 are
    // per-corner sizes. A per-corner value falls back to the shared one, which falls back to
    // defaultCornerSize, so setting only index 0 gives all four corners that family.
    TypedArray a = themeWrappedContext.obtainStyledAttributes(StyleableIds.shapeAppearanceStyle);
    try {
      int cornerFamily = a.getInt(0, 0);
      int cornerFamilyTopLeft = a.getInt(3, cornerFamily);
      int cornerFamilyTopRight = a.getInt(4, cornerFamily);
      int cornerFamilyBottomRight = a.getInt(2, cornerFamily);
      int cornerFamilyBottomLeft = a.getInt(1, cornerFamily);
      CornerSize cornerSize = getCornerSize(a, 5, defaultCornerSize);
      CornerSize cornerSizeTopLeft = getCornerSize(a, 8, cornerSize);
      CornerSize cornerSizeTopRight = getCornerSize(a, 9, cornerSize);
      CornerSize cornerSizeBottomRight = getCornerSize(a, 7, cornerSize);
      CornerSize cornerSizeBottomLeft = getCornerSize(a, 6, cornerSize);
      ShapeAppearance builder = new ShapeAppearance();
      builder.topEdge = AbstractSetBase.createCornerTreatment(cornerFamilyTopLeft);
      builder.topLeftCornerSize = cornerSizeTopLeft;
      builder.rightEdge = AbstractSetBase.createCornerTreatment(cornerFamilyTopRight);
      builder.topRightCornerSize = cornerSizeTopRight;
      builder.bottomEdge = AbstractSetBase.createCornerTreatment(cornerFamilyBottomRight);
      builder.bottomRightCornerSize = cornerSizeBottomRight;
      builder.leftEdge = AbstractSetBase.createCornerTreatment(cornerFamilyBottomLeft);
      builder.bottomLeftCornerSize = cornerSizeBottomLeft;
      return builder;
    } finally {
      // The finally block recycles the array even if reading an attribute throws.
      a.recycle();
    }
  }

  public static ShapeAppearance createFromAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, CornerSize defaultCornerSize) {
    TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.shapeAppearanceRef, defStyleAttr, defStyleRes);
    // Both ids are 0 when the attribute is absent, and createFromStyles skips a 0 overlay.
    int shapeAppearanceResId = a.getResourceId(0, 0);
    int shapeAppearanceOverlayResId = a.getResourceId(1, 0);
    // Recycled before the nested call, which obtains its own array.
    a.recycle();
    return createFromStyles(context, shapeAppearanceResId, shapeAppearanceOverlayResId, defaultCornerSize);
  }

  public static CornerSize getCornerSize(TypedArray a, int index, CornerSize defaultValue) {
    TypedValue value = a.peekValue(index);
  
    if (value != null) {
      // Type 5 is TypedValue.TYPE_DIMENSION, converted to whole pixels with the display metrics.
      // Type 6 is TYPE_FRACTION, read against a base of 1, so 50% gives 0.5. Any other type, or a
      // missing value, returns defaultValue.
      switch (value.type) {
        case 5:
          return new AbsoluteCornerSize(TypedValue.complexToDimensionPixelSize(value.data, a.getResources().getDisplayMetrics()));
        case 6:
          return new RelativeCornerSize(value.getFraction(1.0F, 1.0F));
      }
    }
  
    return defaultValue;
  }

  public final boolean isRoundRect(RectF bounds) {
    // The classes must match exactly, so an edge of a BaseEasing subclass makes this false.
    boolean isRoundRect = bottomLeftEdge.getClass().equals(BaseEasing.class) && topLeftEdge.getClass().equals(BaseEasing.class) && topRightEdge.getClass().equals(BaseEasing.class) && bottomRightEdge.getClass().equals(BaseEasing.class);
    // The top-right size is the reference, and the other three must equal it exactly for these
    // bounds.
    float cornerSize = topRightCornerSize.getCornerSize(bounds);
    boolean sameCornerSize = topLeftCornerSize.getCornerSize(bounds) == cornerSize && bottomLeftCornerSize.getCornerSize(bounds) == cornerSize && bottomRightCornerSize.getCornerSize(bounds) == cornerSize;
    boolean isRoundRectCorner = topLeftCorner instanceof ArcCornerTreatment && topRightCorner instanceof ArcCornerTreatment && bottomRightCorner instanceof ArcCornerTreatment && bottomLeftCorner instanceof ArcCornerTreatment;
    return isRoundRect && sameCornerSize && isRoundRectCorner;
  }

  public final ShapeAppearance toBuilder() {

    ShapeAppearance builder = new ShapeAppearance(0);
    // The builder gets the same treatment, size and edge objects this model holds, not copies.
    builder.topEdge = topLeftCorner;
  
    builder.rightEdge = topRightCorner;
  
    builder.bottomEdge = bottomRightCorner;
  
    builder.leftEdge = bottomLeftCorner;
  
    builder.topLeftCornerSize = topLeftCornerSize;
  
    builder.topRightCornerSize = topRightCornerSize;
  
    builder.bottomRightCornerSize = bottomRightCornerSize;
  
    builder.bottomLeftCornerSize = bottomLeftCornerSize;
  
    builder.topLeftCorner = topLeftEdge;
  
    builder.topRightCorner = topRightEdge;
  
    builder.bottomRightCorner = bottomRightEdge;
  
    builder.bottomLeftCorner = bottomLeftEdge;
  
    return builder;
  }

  /** Leaves all corners, sizes and edges unset. */
  public ShapeAppearanceModel(int ignored) {}
}
