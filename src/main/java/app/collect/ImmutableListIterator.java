/*
 * A read-only, two-way cursor over an ImmutableList. The constructor checks the start position and
 * caches the list's size, then next and previous move one index between 0 and that size, reading
 * each element through getElement. Every mutating ListIterator operation throws
 * UnsupportedOperationException.
 */
package app.collect;

import app.gamedeck.async.PlatformHelper;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class ImmutableListIterator implements ListIterator, Iterator {

    public final ImmutableList list;
    /**
     * Captured once at construction; hasNext compares against this copy and does not ask the list
     * again.
     */
    public final int size;
    public int index;

    public ImmutableListIterator(ImmutableList list, int startIndex) {
        int size = list.size();
        // A startIndex equal to size is allowed and puts the cursor after the last element: with
        // size 3 and start 3, hasNext is false and previous returns element 2.
        if (startIndex < 0 || startIndex > size) {
            throw new IndexOutOfBoundsException(PlatformHelper.getBoundsErrorMessage(startIndex, size, "index"));
        }
        this.size = size;
        this.index = startIndex;
        this.list = list;
    }

    public final Object getElement(int i) {
        return list.get(i);
    }

    @Override
    public final boolean hasNext() {
        return index < size;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            int i = index;
            index = i + 1;
            return getElement(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final boolean hasPrevious() {
        return index > 0;
    }

    @Override
    public final int nextIndex() {
        return index;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            int i = index - 1;
            index = i;
            return getElement(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int previousIndex() {
        return index - 1;
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
