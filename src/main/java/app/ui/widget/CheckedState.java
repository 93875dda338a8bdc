/*
 * Saved view state that adds one checked flag to the parent state. The flag is written to a Parcel
 * as an int: 1 for true, 0 for false.
 */
package app.ui.widget;

import android.os.Parcel;
import android.os.Parcelable;

import parcels.StateCreator;
import androidx.customview.view.AbsSavedState;

public final class CheckedState extends AbsSavedState {
    public static final Parcelable.Creator<CheckedState> CREATOR = new StateCreator(1);
    public boolean checked;

    public CheckedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        if (classLoader == null) {
            CheckedState.class.getClassLoader();
        }
        // Any value other than 1 reads back as false. This read must come after super so that it
        // reaches the int written after the parent's data.
        this.checked = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.checked ? 1 : 0);
    }

    public CheckedState(Parcelable parcelable) {
        super(parcelable);
    }
}
