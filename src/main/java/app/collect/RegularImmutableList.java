/*
 * An ImmutableList backed directly by an array whose first count slots hold the elements; EMPTY is
 * one shared zero-length instance.
 */
package app.collect;

import app.gamedeck.async.PlatformHelper;

import java.util.Objects;

public final class RegularImmutableList extends ImmutableList {
    public static final RegularImmutableList EMPTY = new RegularImmutableList(0, new Object[0]);
    public final transient Object[] elements;
    public final transient int count;

    public RegularImmutableList(int length, Object[] elements) {
        this.elements = elements;
        this.count = length;
    }

    public final Object[] internalArray() {
        return elements;
    }

    public final int arrayOffset() {
        return 0;
    }

    public final int arrayEnd() {
        return count;
    }

    public final int size() {
        return count;
    }

    /**
     * Copies the first count elements to the start of destination and returns how many were
     * written; destination needs at least count slots, or System.arraycopy throws.
     */
    public final int copyIntoArray(Object[] destination) {
        Object[] source = elements;
        int length = count;
        System.arraycopy(source, 0, destination, 0, length);
        return length;
    }

    public final Object get(int index) {
        PlatformHelper.checkIndex(index, count);
        Object obj = elements[index];
        Objects.requireNonNull(obj);
        return obj;
    }
}
