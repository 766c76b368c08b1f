package unnamed;

import com.google.android.material.shape.ShapeAppearancePathProvider;

public abstract class Singletons {
    /**
     * One ShapeAppearancePathProvider is created at class load and shared by every user.
     */
    public static final ShapeAppearancePathProvider shared = new ShapeAppearancePathProvider();
}
