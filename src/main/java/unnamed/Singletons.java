package unnamed;

public abstract class Singletons {
    /**
     * One ShapePathBuilder is created at class load and shared by every user.
     */
    public static final ShapePathBuilder shared = new ShapePathBuilder();
}
