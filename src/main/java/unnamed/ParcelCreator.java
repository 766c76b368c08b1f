/*
 * A single Parcelable.Creator serves three parcelable types, chosen by the type code given at
 * construction. Code 0 rebuilds a BadgeState, 1 a SavedStateValue, and any other value a
 * ParcelableHolder. createFromParcel reads fields in a fixed sequence, so it must match, field for
 * field, the order in which each type writes itself. newArray returns a correctly typed array for
 * the same code.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public final class ParcelCreator implements Parcelable.Creator {
    public final int type;

    public ParcelCreator(int i) {
        this.type = i;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0:
                // The reads below replace each of these starting values.
                BadgeState badgeState = new BadgeState();
                badgeState.alpha = 255;
                badgeState.number = -2;
                badgeState.maxCharacterCount = -2;
                badgeState.maxNumber = -2;
                badgeState.isVisible = Boolean.TRUE;
                // The read order is the wire format. Adding, removing or moving one read shifts
                // every later field and corrupts the rest of the object.
                badgeState.badgeResId = parcel.readInt();
                // Boxed fields go through readSerializable, so a null that was written comes back
                // as null rather than as a default number.
                badgeState.backgroundColor = (Integer) parcel.readSerializable();
                badgeState.badgeTextColor = (Integer) parcel.readSerializable();
                badgeState.badgeTextAppearanceResId = (Integer) parcel.readSerializable();
                badgeState.badgeShapeAppearanceResId = (Integer) parcel.readSerializable();
                badgeState.badgeShapeAppearanceOverlayResId = (Integer) parcel.readSerializable();
                badgeState.badgeWithTextShapeAppearanceResId = (Integer) parcel.readSerializable();
                badgeState.badgeWithTextShapeAppearanceOverlayResId = (Integer) parcel.readSerializable();
                // alpha and the other counts are plain ints, so they can never be null, unlike the
                // boxed fields around them.
                badgeState.alpha = parcel.readInt();
                badgeState.text = parcel.readString();
                badgeState.number = parcel.readInt();
                badgeState.maxCharacterCount = parcel.readInt();
                badgeState.maxNumber = parcel.readInt();
                badgeState.contentDescriptionForText = parcel.readString();
                badgeState.contentDescriptionNumberless = parcel.readString();
                badgeState.contentDescriptionQuantityStrings = parcel.readInt();
                badgeState.badgeGravity = (Integer) parcel.readSerializable();
                badgeState.badgeHorizontalPadding = (Integer) parcel.readSerializable();
                badgeState.badgeVerticalPadding = (Integer) parcel.readSerializable();
                badgeState.horizontalOffsetWithoutText = (Integer) parcel.readSerializable();
                badgeState.verticalOffsetWithoutText = (Integer) parcel.readSerializable();
                badgeState.horizontalOffsetWithText = (Integer) parcel.readSerializable();
                badgeState.verticalOffsetWithText = (Integer) parcel.readSerializable();
                badgeState.largeFontVerticalOffsetAdjustment = (Integer) parcel.readSerializable();
                badgeState.additionalHorizontalOffset = (Integer) parcel.readSerializable();
                badgeState.additionalVerticalOffset = (Integer) parcel.readSerializable();
                badgeState.isVisible = (Boolean) parcel.readSerializable();
                // numberLocale travels as a serialized Locale object rather than a language tag.
                badgeState.numberLocale = (Locale) parcel.readSerializable();
                badgeState.autoAdjustToWithinGrandparentBounds = (Boolean) parcel.readSerializable();
                return badgeState;
            case 1:
                // The SavedStateValue constructor consumes its own leading part of the parcel
                // first. value is read after it, so the writer must emit them in that order.
                SavedStateValue savedStateValue = new SavedStateValue(parcel);
                savedStateValue.value = (Integer) parcel.readValue(SavedStateValue.class.getClassLoader());
                return savedStateValue;
            default:
                ParcelableHolder parcelableHolder = new ParcelableHolder();
                // selectedId comes first, then the nested ParcelableSparseArray, which is loaded
                // with ParcelableHolder's class loader.
                parcelableHolder.selectedId = parcel.readInt();
                parcelableHolder.savedStates = (ParcelableSparseArray) parcel.readParcelable(ParcelableHolder.class.getClassLoader());
                return parcelableHolder;
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // The type codes map to the same three types as in createFromParcel, so arrays and
        // instances always agree.
        switch (this.type) {
            case 0:
                return new BadgeState[i];
            case 1:
                return new SavedStateValue[i];
            default:
                return new ParcelableHolder[i];
        }
    }
}
