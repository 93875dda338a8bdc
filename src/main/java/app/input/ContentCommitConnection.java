/*
 * Wraps an InputConnection so that content a keyboard commits is first offered to a
 * PermissionResultHandler. If the handler returns true, the commit counts as consumed. Otherwise
 * the call passes on to the wrapped connection.
 */
package app.input;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import app.data.TypedWrapper;
import app.gamedeck.listeners.PermissionResultHandler;

public final class ContentCommitConnection extends InputConnectionWrapper {
    public final PermissionResultHandler handler;

    public ContentCommitConnection(InputConnection inputConnection, PermissionResultHandler callback) {
        // Passing false to super marks this wrapper's target as not mutable.
        super(inputConnection, false);
        this.handler = callback;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        TypedWrapper wrapper = null;
        // InputContentInfo exists only from API 25. On older devices, or when the info is null,
        // the handler receives a null wrapper.
        if (inputContentInfo != null && Build.VERSION.SDK_INT >= 25) {
            wrapper = new TypedWrapper(22, new InputContentInfoWrapper(inputContentInfo));
        }

        if (this.handler.onCommitContent(wrapper, flags, opts)) {
            return true;
        }

        return super.commitContent(inputContentInfo, flags, opts);
    }
}
