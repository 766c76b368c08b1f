/*
 * Parcelable saved state that carries an error text and an error flag alongside its superclass
 * state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.customview.view.AbsSavedState;

public final class ErrorSavedState extends AbsSavedState {
    public static final Parcelable.Creator<ErrorSavedState> CREATOR = new SavedStateCreator(8);
    public CharSequence errorText;
    public boolean hasError;

    /**
     * Reads in the same order writeToParcel writes: superclass state, then the text, then the flag
     * as an int. Changing one order without the other corrupts the restore.
     */
    public ErrorSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.errorText = (CharSequence) TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        this.hasError = parcel.readInt() == 1;
    }

    @Override
    public final String toString() {
        return "TextInputLayout.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " error=" + ((Object) this.errorText) + "}";
    }

    @Override // androidx.customview.view.AbsSavedState
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        TextUtils.writeToParcel(this.errorText, parcel, i);
        // Only the value 1 reads back as true.
        parcel.writeInt(this.hasError ? 1 : 0);
    }

    public ErrorSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
