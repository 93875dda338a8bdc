/*
 * An unchecked Error whose only content is the message passed to its constructor.
 */
package app.util.core;

public final class StubError extends Error {
    public StubError(String message) {
        super(message);
    }
}
