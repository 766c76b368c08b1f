/*
 * Reports CarouselLayoutManager sizes through five int methods. The manager's height, its left
 * padding, and its width minus its right padding are read live on each call; the last two methods
 * are fixed at 0. It passes 1 to the l4 constructor.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class j4 extends l4 {
    public final CarouselLayoutManager layoutManager;

    public j4(CarouselLayoutManager carouselLayoutManager) {
        super(1);
        this.layoutManager = carouselLayoutManager;
    }

    @Override
    public final int a() {
        return this.layoutManager.getHeight();
    }

    @Override
    public final int b() {
        return this.layoutManager.getPaddingLeft();
    }

    @Override
    public final int c() {
        RecyclerView.LayoutManager manager = this.layoutManager;
        // With a width of 1080 and a right padding of 40, the result is 1040.
        return manager.getWidth() - manager.getPaddingRight();
    }

    @Override
    public final int d() {
        return 0;
    }

    @Override
    public final int e() {
        return 0;
    }
}
