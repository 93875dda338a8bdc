/*
 * Parses each string with Integer.decode, so "0x1F", "#1F" and "017" all work; other text throws
 * NumberFormatException.
 */
package app.intent.args;

import java.util.function.ToIntFunction;

public final class IntDecoder implements ToIntFunction {
    public IntDecoder() {
    }

    @Override
    public final int applyAsInt(Object obj) {
        return Integer.decode((String) obj);
    }
}
