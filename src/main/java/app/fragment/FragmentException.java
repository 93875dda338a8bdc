/*
 * Carries the fragment that caused the error along with the message, and rejects a null fragment
 * at construction.
 */
package app.fragment;

import androidx.fragment.app.Fragment;

import app.checks.Checks;

public final class FragmentException extends RuntimeException {
    public final Fragment fragment;

    public FragmentException(Fragment fragment, String message) {
        super(message);
        Checks.requireNotNull(fragment, "fragment");
        this.fragment = fragment;
    }
}
