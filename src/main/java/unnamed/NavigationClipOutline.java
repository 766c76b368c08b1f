/*
 * Installs a ShapeOutlineProvider on a NavigationView and toggles clipping to that outline based
 * on the inherited clipToOutline flag.
 */
package unnamed;

import android.view.View;

import com.google.android.material.navigation.NavigationView;

/**
 * Clips a {@link NavigationView} to the outline supplied by a {@link ShapeOutlineProvider}.
 */
public final class NavigationClipOutline extends OutlineStrategy {

  public NavigationClipOutline(NavigationView navigationView) {
    installOutlineProvider(navigationView);
  }

  private void installOutlineProvider(View view) {
    view.setOutlineProvider(new ShapeOutlineProvider(this, 1));
  }

  @Override
  public final void applyClipToOutline(NavigationView navigationView) {
    // When the flag is true, outline clipping is turned off and the view is redrawn. When it is
    // false, clipping is turned on and the outline is recomputed.
    navigationView.setClipToOutline(!clipToOutline);
    if (clipToOutline) {
      navigationView.invalidate();
    } else {
      navigationView.invalidateOutline();
    }
  }

  @Override
  public final boolean usesOutlineClip() {
    return clipToOutline;
  }
}
