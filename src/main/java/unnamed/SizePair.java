/*
 * Immutable pair of width and height that implements MenuItemContract.
 */
package unnamed;

public final class SizePair implements MenuItemContract {
    public final int width;
    public final int height;

    public SizePair(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
