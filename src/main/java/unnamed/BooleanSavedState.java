/*
 * Saved view state that stores one boolean after the parent state, written to the parcel as an
 * int.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/** Boolean SavedState */
public final class BooleanSavedState extends AbsSavedState {
  public boolean enabled;

  public BooleanSavedState(Parcel source, ClassLoader loader) {
    super(source, loader);
    // Reads in the order writeToParcel writes, after the superclass data; any value other than 1
    // reads as false.
    enabled = source.readInt() == 1;
  }

  public BooleanSavedState(Parcelable superState) {
    super(superState);
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(enabled ? 1 : 0);
  }

  public static final Parcelable.Creator<BooleanSavedState> CREATOR = new SavedStateCreator(1);
}
