package app.gamedeck.async;

import java.util.ArrayDeque;

/**
 * Helper whose behaviour is selected by {@code kind}; {@code limit} and
 * {@code target} are interpreted per kind.
 */
public final class ResourceWrapper {

    /**
     * limit is the deque capacity for kind 1.
     */
    public final int kind;
    public final int limit;
    public final Object target;

    @Override
    public String toString() {
        switch (kind) {
            case 1: {
                return ((ArrayDeque) target).toString();
            }
            default: return super.toString();
        }
    }

    /**
     * Kind 1 is a deque that offerBounded keeps to at most n items, for n of at least 1.
     */
    public ResourceWrapper(int n) {
        this.kind = 1;
        this.limit = n;
        this.target = new ArrayDeque<>(n);
    }

    /**
     * Only valid for kind 1. When the deque is full, the oldest item is dropped first: with limit
     * 3 holding a, b, c, offering d leaves b, c, d.
     */
    public void offerBounded(Object item) {
        ArrayDeque deque = (ArrayDeque) target;
        if (deque.size() == limit) {
            deque.poll();
        }
        deque.offer(item);
    }
}
