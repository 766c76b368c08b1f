/*
 * Saved view state that carries one Bundle after the superclass state, so the parcel constructor
 * reads the fields back in the same order writeToParcel writes them.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class BundleSavedState extends AbsSavedState {
    public static final Parcelable.Creator<BundleSavedState> CREATOR =
            new SavedStateCreator(5);
    public Bundle bundle;

    public BundleSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        bundle = source.readBundle(loader);
    }

    public BundleSavedState(Parcelable superState) {
        // Leaves bundle null until the caller fills it in.
        super(superState);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay after the superclass write, because the parcel constructor reads the super
        // state first.
        dest.writeBundle(bundle);
    }
}
