/*
 * SparseArray of Parcelables that writes itself as its size, an int array of keys and a Parcelable
 * array of values, in that order. The parcel constructor reads the same three items in the same
 * order and pairs keys[i] with values[i].
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public final class ParcelableSparseArray extends SparseArray<Parcelable> implements Parcelable {
  public static final Creator<ParcelableSparseArray> CREATOR =
      new SavedStateCreator(6);

  /**
   * Reading must mirror writeToParcel's order exactly, or keys and values go out of step.
   */
  public ParcelableSparseArray(Parcel source, ClassLoader loader) {
    int size = source.readInt();
    int[] keys = new int[size];
    source.readIntArray(keys);
    Parcelable[] values = source.readParcelableArray(loader);
    for (int i = 0; i < size; i++) {
      put(keys[i], values[i]);
    }
  }

  public ParcelableSparseArray() {}

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Index i walks SparseArray entries in ascending key order, so keys and values share
    // positions.
    int size = size();
    int[] keys = new int[size];
    Parcelable[] values = new Parcelable[size];
    for (int i = 0; i < size; i++) {
      keys[i] = keyAt(i);
      values[i] = valueAt(i);
    }
    dest.writeInt(size);
    dest.writeIntArray(keys);
    dest.writeParcelableArray(values, flags);
  }

}
