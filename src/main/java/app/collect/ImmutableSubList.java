/*
 * A view over a range of a parent ImmutableList that stores no elements of its own. Reads and
 * nested sublists are shifted by offset into the parent, and the backing array and its bounds come
 * from the parent.
 */
package app.collect;

import app.gamedeck.async.PlatformHelper;

public final class ImmutableSubList extends ImmutableList {
    public final transient int length;
    public final transient int offset;
    public final ImmutableList parentList;

    public ImmutableSubList(ImmutableList parentList, int offset, int length) {
        this.parentList = parentList;
        this.offset = offset;
        this.length = length;
    }

    public final Object[] internalArray() {
        return parentList.internalArray();
    }

    public final int arrayOffset() {
        return this.parentList.arrayOffset() + this.offset;
    }

    public final int arrayEnd() {
        // Ends at the parent's array offset plus offset plus length; a parent offset of 2, an
        // offset of 3 and a length of 4 give the array range 5 to 9.
        return this.parentList.arrayOffset() + this.offset + this.length;
    }

    public final ImmutableList subList(int fromIndex, int toIndex) {
        PlatformHelper.checkBoundsStartEnd(fromIndex, toIndex, this.length);
        ImmutableList immutableList = this.parentList;
        int start = this.offset;
        return immutableList.subList(fromIndex + start, toIndex + start);
    }

    public final Object get(int index) {
        PlatformHelper.checkIndex(index, this.length);
        return this.parentList.get(index + this.offset);
    }

    public final int size() {
        return this.length;
    }
}
