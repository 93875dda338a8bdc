package app.collect;

import android.os.Parcel;

public final class ParcelException extends RuntimeException {

    public ParcelException(String m) {
        super(m);
    }

    public ParcelException(Throwable e) {
        super(e);
    }

    public ParcelException(String m, Throwable e) {
        super(m, e);
    }

    public ParcelException(String m, Parcel p) {
        super(describe(m, p));
    }

    /**
     * Adds the parcel's read position and total size to the message, for example " Parcel: pos=12
     * size=40". Reading these does not move the parcel.
     */
    private static String describe(String m, Parcel p) {
        StringBuilder stringBuilder = new StringBuilder();
        int dataPosition = p.dataPosition();
        int dataSize = p.dataSize();
        stringBuilder.append(m);
        stringBuilder.append(" Parcel: pos=");
        stringBuilder.append(dataPosition);
        stringBuilder.append(" size=");
        stringBuilder.append(dataSize);
        return stringBuilder.toString();
    }
}
