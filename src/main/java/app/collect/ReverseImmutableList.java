/*
 * An ImmutableList that shows another list in reverse order without copying it. Position i maps to
 * size - 1 - i in the forward list, and reversing again returns the forward list itself.
 */
package app.collect;

import app.gamedeck.async.PlatformHelper;

public final class ReverseImmutableList extends ImmutableList {
    public final transient ImmutableList forwardList;

    public ReverseImmutableList(ImmutableList forwardList) {
        this.forwardList = forwardList;
    }

    public final int indexOf(Object obj) {
        // The last forward match is the first reverse match: with size 5, a forward lastIndexOf of
        // 3 gives index 1.
        int lastIndexOf = forwardList.lastIndexOf(obj);
        if (lastIndexOf >= 0) {
            return (forwardList.size() - 1) - lastIndexOf;
        }
        return -1;
    }

    public final int lastIndexOf(Object obj) {
        int indexOf = forwardList.indexOf(obj);
        if (indexOf >= 0) {
            return (forwardList.size() - 1) - indexOf;
        }
        return -1;
    }

    public final ImmutableList subList(int fromIndex, int toIndex) {
        PlatformHelper.checkBoundsStartEnd(fromIndex, toIndex, size());
        // Reverse range [from, to) is forward range [size - to, size - from); with size 5, the
        // range 1 to 3 takes forward 2 to 4, then reverses it.
        return forwardList.subList((forwardList.size() - toIndex), (forwardList.size() - fromIndex)).reverse();
    }

    @Override
    public final ImmutableList reverse() {
        return forwardList;
    }

    public final boolean contains(Object obj) {
        return forwardList.contains(obj);
    }

    public final int size() {
        return forwardList.size();
    }

    public final Object get(int i) {
        PlatformHelper.checkIndex(i, size());
        return forwardList.get((forwardList.size() - 1) - i);
    }
}
