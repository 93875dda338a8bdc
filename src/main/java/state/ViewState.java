/*
 * Base for saved view state that carries a parent state through a Parcel. EMPTY stands in for an
 * absent parent: reading a parcel that has no parent stores EMPTY. The Parcelable constructor
 * refuses null and maps EMPTY back to null.
 */
package state;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public abstract class ViewState implements Parcelable {
    /** Marker written in place of an absent superstate. */
    public static final EmptyState EMPTY = new EmptyState();
    public static final Creator<ViewState> CREATOR = new ParcelCreator(2);

    public final Parcelable superState;

    public ViewState() {
        this.superState = null;
    }

    public ViewState(Parcel source, ClassLoader loader) {
        Parcelable parcelable = source.readParcelable(loader);
        // After reading, superState is never null, since a missing parent becomes EMPTY.
        this.superState = parcelable == null ? EMPTY : parcelable;
    }

    public ViewState(Parcelable superState) {
        if (superState == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        // Passing EMPTY is how a caller builds a state with no parent.
        this.superState = superState == EMPTY ? null : superState;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes the parent state, or null for a state built with no parent.
        out.writeParcelable(this.superState, flags);
    }
}
