/*
 * Holds two values immutably, with equality, hash and text form built from both components.
 */
package app.util.core;

import checks.Checks;

import java.io.Serializable;

public final class Pair<A, B> implements Serializable {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) obj;
        if (!Checks.areEqual(this.first, pair.first)) {
            return false;
        }
        // Components are compared in order, and the first mismatch ends the check.
        return Checks.areEqual(this.second, pair.second);
    }

    @Override
    public final int hashCode() {
        A a = this.first;
        int i = 0;
        // A null component counts as 0 and the first hash is weighted by 31, so Pair(1, 2) of
        // Integers hashes to 31*1 + 2 = 33.
        int hashCode = (a == null ? 0 : a.hashCode()) * 31;
        B b = this.second;
        if (b != null) {
            i = b.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        return "(" + this.first + ", " + this.second + ')';
    }
}
