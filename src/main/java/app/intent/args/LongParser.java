/*
 * Parses each string as a decimal long with Long.valueOf; unlike IntDecoder, "0x10" throws
 * NumberFormatException.
 */
package app.intent.args;

import java.util.function.ToLongFunction;

public final class LongParser implements ToLongFunction {
    public LongParser() {
    }

    @Override
    public final long applyAsLong(Object obj) {
        return Long.valueOf((String) obj);
    }
}
