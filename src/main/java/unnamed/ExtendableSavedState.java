/*
 * Saved view state that carries a map from string keys to Bundles alongside its superclass state.
 * writeToParcel writes the superclass state, then the entry count, then all keys as a string
 * array, then all Bundles as a typed array. The Parcel constructor reads them back in exactly that
 * order, so both sides must change together. Key i always pairs with Bundle i.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public final class ExtendableSavedState extends AbsSavedState {
    /**
     * The Parcelable framework uses this creator to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new SavedStateCreator(2);
    public final SimpleArrayMap states;

    public ExtendableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        int readInt = parcel.readInt();
        // Both arrays are sized from the count before reading, because readStringArray and
        // readTypedArray fill arrays the caller supplies; a count of 0 yields an empty map.
        String[] strArr = new String[readInt];
        parcel.readStringArray(strArr);
        Bundle[] bundleArr = new Bundle[readInt];
        parcel.readTypedArray(bundleArr, Bundle.CREATOR);
        this.states = new SimpleArrayMap(readInt);
        for (int i = 0; i < readInt; i++) {
            this.states.put(strArr[i], bundleArr[i]);
        }
    }

    public final String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.states + "}";
    }

    @Override // androidx.customview.view.AbsSavedState, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        SimpleArrayMap simpleArrayMap = this.states;
        int size = simpleArrayMap.size();
        parcel.writeInt(size);
        // Keys and values are split into parallel arrays by index, so slot i of each array holds
        // the same map entry.
        String[] strArr = new String[size];
        Bundle[] bundleArr = new Bundle[size];
        for (int i2 = 0; i2 < size; i2++) {
            strArr[i2] = (String) simpleArrayMap.keyAt(i2);
            bundleArr[i2] = (Bundle) simpleArrayMap.valueAt(i2);
        }
        parcel.writeStringArray(strArr);
        parcel.writeTypedArray(bundleArr, 0);
    }

    /**
     * Used when saving: starts with an empty map for callers to fill before the state is parceled.
     */
    public ExtendableSavedState(Parcelable parcelable) {
        super(parcelable);
        this.states = new SimpleArrayMap();
    }
}
