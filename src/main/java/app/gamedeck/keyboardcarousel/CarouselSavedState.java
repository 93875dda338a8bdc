/*
 * Parcelable snapshot of a carousel's position, scroll fraction and expanded flag. writeToParcel()
 * writes them in that order, with the flag as 1 or 0, and CREATOR must read them back in the same
 * order.
 */
package app.gamedeck.keyboardcarousel;

import android.os.Parcel;
import android.os.Parcelable;

import parcels.SavedStateCreator;

public final class CarouselSavedState implements Parcelable {
    public static final Parcelable.Creator<CarouselSavedState> CREATOR = new SavedStateCreator(3);
    public boolean expanded;
    public int position;
    public float scrollFraction;

    /**
     * Copies all three fields from another state.
     */
    public CarouselSavedState(CarouselSavedState carouselSavedState) {
        this.position = carouselSavedState.position;
        this.scrollFraction = carouselSavedState.scrollFraction;
        this.expanded = carouselSavedState.expanded;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.position);
        parcel.writeFloat(this.scrollFraction);
        parcel.writeInt(this.expanded ? 1 : 0);
    }

    public CarouselSavedState() {}
}
