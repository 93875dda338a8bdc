/*
 * An unchecked exception for parcel errors; one constructor adds the parcel's current position and
 * total data size to the message.
 */
package app.collect;

import android.os.Parcel;

public final class ParcelException extends RuntimeException {

    public ParcelException(String message) {
        super(message);
    }

    public ParcelException(Throwable cause) {
        super(cause);
    }

    public ParcelException(String message, Throwable cause) {
        super(message, cause);
    }

    public ParcelException(String message, Parcel parcel) {
        super(describe(message, parcel));
    }

    /**
     * A message "Bad tag" at position 12 of a 40-byte parcel yields "Bad tag Parcel: pos=12
     * size=40".
     */
    private static String describe(String message, Parcel parcel) {
        StringBuilder stringBuilder = new StringBuilder();
        int dataPosition = parcel.dataPosition();
        int dataSize = parcel.dataSize();
        stringBuilder.append(message);
        stringBuilder.append(" Parcel: pos=");
        stringBuilder.append(dataPosition);
        stringBuilder.append(" size=");
        stringBuilder.append(dataSize);
        return stringBuilder.toString();
    }
}
