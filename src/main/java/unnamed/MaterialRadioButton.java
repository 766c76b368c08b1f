/*
 * A radio button that can tint its button from the current theme. Calling
 * setUseMaterialThemeColors(true) builds, once, a four-state tint list from the theme's activated,
 * on-surface and surface colors and applies it. Calling it with false removes the tint. On attach
 * to a window, the theme tint is reapplied only if the flag is set and no button tint is present.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.eltatro.erp.R;
import com.google.android.material.color.MaterialColors;

public final class MaterialRadioButton extends AppCompatRadioButton {

/**
 * The row order here must match the colors array index order: enabled-checked, enabled-unchecked,
 * disabled-checked, disabled-unchecked.
 */
public static final int[][] CHECKED_STATES =
      new int[][] {
        new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
      };
  public ColorStateList themeTintList;
  public boolean useMaterialThemeColors;

private ColorStateList getMaterialThemeColorsTintList() {
    // The tint list is built on first use and then cached, so theme colors resolved later are not
    // picked up.
    if (themeTintList == null) {
      int[][] states = CHECKED_STATES;
      int[] colors = new int[states.length];
      int baseColor = MaterialColors.getColor(this, R.attr.colorControlActivated);
      int colorControlNormal = MaterialColors.getColor(this, R.attr.colorOnSurface);
      int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);

      // Enabled and checked uses the activated color at full opacity over the surface.
      colors[0] = MaterialColors.layer(colorSurface, baseColor, 1f);

      // Enabled and unchecked uses the on-surface color at 0.54 alpha, layered over the surface
      // color.
      colors[1] = MaterialColors.layer(colorSurface, colorControlNormal, 0.54f);
      // Both disabled states share the on-surface color at 0.38 alpha, whether checked or not.
      colors[2] = MaterialColors.layer(colorSurface, colorControlNormal, 0.38f);
      colors[3] = MaterialColors.layer(colorSurface, colorControlNormal, 0.38f);
      themeTintList = new ColorStateList(states, colors);
    }
    return themeTintList;
  }

@Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();

    // The null check keeps a button tint that is already set from being overwritten when the view
    // is attached.
    if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    if (useMaterialThemeColors) {
      CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());

    } else {
      // A null tint list removes the button tint.
      CompoundButtonCompat.setButtonTintList(this, null);
    }
  }

public MaterialRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

}
