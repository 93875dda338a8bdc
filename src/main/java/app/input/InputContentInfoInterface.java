/*
 * Abstracts the platform InputContentInfo: its URIs, its description and its permission request.
 */
package app.input;

import android.content.ClipDescription;
import android.net.Uri;

public interface InputContentInfoInterface {
    ClipDescription getDescription();

    Object getInputContentInfo();

    Uri getContentUri();

    void requestPermission();

    Uri getLinkUri();
}
