/*
 * Supplies the calling thread's ThreadLocalRandom as the RandomSource generator, checking that it
 * is not null before returning it.
 */
package app.util.random;

import lang.Checks;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import rng.RandomSource;

public final class RandomProvider extends RandomSource {
    @Override
    public final Random getRandom() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        Checks.checkNotNullValue(current, "current()");
        return current;
    }
}
