/*
 * Callback that signals completion and tests a match on action, recipient and category.
 */
package app.compat;

public interface ActionCallback {
    void onComplete();

    boolean matches(String action, String recipient, String category);
}
