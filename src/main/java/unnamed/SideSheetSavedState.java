/*
 * Parcelable saved state that stores one int, copied from the side sheet behavior's h field, after
 * the superclass state. CREATOR, built by SavedStateCreator, rebuilds it through the Parcel
 * constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetSavedState extends AbsSavedState {

    public static final Parcelable.Creator<SideSheetSavedState> CREATOR;
    public final int sheetState;

    static {
        CREATOR = new SavedStateCreator(7);
    }

    public SideSheetSavedState(final Parcel parcel, final ClassLoader classLoader) {
        super(parcel, classLoader);
        // Must be read at the same position where writeToParcel writes it, right after the
        // superclass state.
        this.sheetState = parcel.readInt();
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        super.writeToParcel(parcel, n);
        parcel.writeInt(this.sheetState);
    }

    public SideSheetSavedState(final Parcelable parcelable, final SideSheetBehavior sideSheetBehavior) {
        super(parcelable);
        this.sheetState = sideSheetBehavior.h;
    }
}
