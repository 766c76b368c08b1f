/*
 * Bottom-sheet callback that keeps the status bar readable when the sheet slides under it. It pads
 * the sheet by the covered inset. It sets light or dark status bar icons from the sheet's
 * background brightness, and restores the window's original setting when the sheet moves back
 * down. setWindow must be called with a window for the icon changes to happen; the padding is
 * applied either way.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.Window;

import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class StatusBarAppearanceCallback
extends ViewStateCallback {
    public final WindowInsetsCompat insets;
    public Window window;
    public boolean lightStatusBars;
    /**
     * Null when no background color could be found; the window's original setting is then used.
     */
    public final Boolean appearanceLight;

    public StatusBarAppearanceCallback(View view, WindowInsetsCompat windowInsetsCompat) {
        this.insets = windowInsetsCompat;
        // Light status bar icons are used when the sheet background is bright
        ShadowRenderState shapeDrawable = BottomSheetBehavior.j(view).i;
        // The color list comes from BottomSheetBehavior.j(view).i when it is non-null, otherwise
        // from the view's background tint list.
        ColorStateList backgroundTint = shapeDrawable != null ? shapeDrawable.a.c : ViewCompat.getBackgroundTintList(view);
        if (backgroundTint != null) {
            int n2 = backgroundTint.getDefaultColor();
            // Color 0 never counts as light; any other color counts as light when its luminance is
            // above 0.5.
            boolean bl = n2 != 0 && ColorUtils.calculateLuminance(n2) > 0.5;
            this.appearanceLight = bl;
            return;
        }
        // Second choice is the color list r9.a derives from the background drawable.
        ColorStateList background = r9.a(view.getBackground());
        Integer color = background != null ? Integer.valueOf(background.getDefaultColor()) : null;
        if (color != null) {
            int n3 = color;
            boolean bl = n3 != 0 && ColorUtils.calculateLuminance(n3) > 0.5;
            this.appearanceLight = bl;
            return;
        }
        this.appearanceLight = null;
    }

    @Override
    public final void onShown(View view) {
        // Shown, hidden and state-change events all recompute from the sheet's current top.
        this.updateStatusBarAppearance(view);
    }

    @Override
    public final void onHidden(View view) {
        this.updateStatusBarAppearance(view);
    }

    @Override
    public final void onStateChanged(View view, int n) {
        this.updateStatusBarAppearance(view);
    }

    public final void updateStatusBarAppearance(View view) {
        // Sheet reaches under the status bar: pad it and match the icon color to the sheet
        if (view.getTop() < this.insets.getSystemWindowInsetTop()) {
            Window window = this.window;
            if (window != null) {
                Boolean appearanceLight = this.appearanceLight;
                boolean bl = appearanceLight == null ? this.lightStatusBars : appearanceLight.booleanValue();
                WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(bl);
            }
            view.setPadding(view.getPaddingLeft(), this.insets.getSystemWindowInsetTop() - view.getTop(), view.getPaddingRight(), view.getPaddingBottom());
            return;
        }
        // A top of exactly 0 leaves icons and padding unchanged; any other uncovered position
        // restores the original icons and clears the top padding.
        if (view.getTop() != 0) {
            Window window = this.window;
            if (window != null) {
                boolean bl = this.lightStatusBars;
                WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(bl);
            }
            view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public final void setWindow(Window window) {
        // The original icon setting is read only when the window changes, so repeated calls with
        // the same window keep the first recorded value.
        if (this.window != window) {
            this.window = window;
            if (window != null) {
                this.lightStatusBars = WindowCompat.getInsetsController(window, window.getDecorView()).isAppearanceLightStatusBars();
            }
        }
    }
}
