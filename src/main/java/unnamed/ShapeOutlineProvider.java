/*
 * Supplies a view outline chosen by kind. Kind 0 reads a RoundRectSource, and any other kind reads
 * a NavigationClipOutline's clip path. The source must be the type that matches kind, otherwise
 * the cast throws.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class ShapeOutlineProvider extends ViewOutlineProvider {
    public final OutlineSource source;
    public final int kind;

    public ShapeOutlineProvider(OutlineSource outlineSource, int kind) {
        this.kind = kind;
        this.source = outlineSource;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        switch (this.kind) {
            case 0:
                RoundRectSource roundRectSource = (RoundRectSource) this.source;
                // With no shape or empty bounds, the outline is left unchanged. The bounds are cut
                // down to whole pixels, so 10.7 becomes 10.
                if (roundRectSource.shape != null && !roundRectSource.bounds.isEmpty()) {
                    RectF bounds = roundRectSource.bounds;
                    outline.setRoundRect((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom, roundRectSource.cornerRadius);
                    return;
                }
                return;
            default:
                Path path = ((NavigationClipOutline) this.source).clipPath;
                // An empty path is skipped, so the outline stays as it was.
                if (!path.isEmpty()) {
                    outline.setPath(path);
                    return;
                }
                return;
        }
    }
}
