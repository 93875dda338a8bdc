/*
 * Holds either a chain of 64-bit nodes that acts as a growable list of bits, or a throttled
 * vibrator, depending on which constructor was used. In bit mode each node keeps positions 0 to 63
 * in bits and links to the next node for higher positions, allocating nodes when reads or writes
 * reach them. Insert and remove shift all later bits, carrying bit 63 across node boundaries. In
 * vibrator mode, link holds the system Vibrator and bits stores the time of the last vibration.
 */
package app.gamedeck.callbacks;

import android.content.Context;
import android.os.Vibrator;

public final class VibratingBitSet {

    /**
     * 1 for the bit chain and 0 for the vibrator; it only changes what toString returns.
     */
    public final int mode;

    /**
     * Positions 0 to 63 of this node in bit mode; in vibrator mode, the time of the last vibration
     * in epoch milliseconds.
     */
    public long bits;
    public Object link;

    public VibratingBitSet() {
        this.mode = 1;
        this.bits = 0L;
    }

    public VibratingBitSet(Context context) {
        this.mode = 0;
        this.bits = 0L;
        this.link = context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public final void allocateLink() {
        if (link == null)
            link = new VibratingBitSet();
    }

    public final boolean get(int index) {
        // Reading past position 63 allocates the next node, which reads as all zeros.
        if (index >= 64) {
            allocateLink();
            return ((VibratingBitSet) link).get(index - 64);
        }
        return (bits & (1L << index)) != 0;
    }

    public final void insert(int index, boolean value) {
        if (index >= 64) {
            allocateLink();
            ((VibratingBitSet) link).insert(index - 64, value);
        } else {
            limit:
            {
                long mask;
                // Bit 63 is captured before the shift, because shifting pushes it out of this
                // node.
                boolean carry = (bits & (1L << 63)) != 0;
                mask = (1L << index) - 1;
                // Bits at index and above move up by one while lower bits stay: bits 0b101 with
                // insert(1, true) gives 0b1001, and set then makes it 0b1011.
                bits = ((bits & ~mask) << 1) | (bits & mask);
                if (value) {
                    set(index);
                } else {
                    clear(index);
                }
                // With no carry and no next node the insert ends here; an existing next node
                // always receives insert(0, carry) so that its bits shift too.
                if (!carry) {
                    if (link == null) {
                        break limit;
                    }
                }
                allocateLink();
                ((VibratingBitSet) link).insert(0, carry);
            }
        }
    }

    public final boolean remove(int index) {
        if (index >= 64) {
            allocateLink();
            return ((VibratingBitSet) link).remove(index - 64);
        }
        long mask = 1L << index;
        long old = bits;
        boolean result = (old & mask) != 0;
        old &= ~mask;
        mask = mask - 1;
        bits = old;
        // Keeps the lower bits and shifts the higher ones down by one: bits 0b1011 with remove(1)
        // returns true and leaves 0b101. Bit 63 is now 0 until the next node's bit 0 is moved in
        // below.
        bits = (old & mask) | Long.rotateRight(old & ~mask, 1);
        if (link != null) {
            if (((VibratingBitSet) link).get(0)) {
                set(63);
            }
            ((VibratingBitSet) link).remove(0);
        }
        return result;
    }

    /**
     * Counts set bits strictly below index across the chain: bits 0b1011 with rank(2) gives 2.
     * Without a next node, any index of 64 or more counts the whole node.
     */
    public final int rank(int index) {
        VibratingBitSet link = (VibratingBitSet) this.link;
        int count;
        if (link == null) {
            if (index >= 64) {
                count = Long.bitCount(bits);
            } else {
                count = Long.bitCount(bits & ((1L << index) - 1));
            }
        } else if (index < 64) {
            count = Long.bitCount(bits & ((1L << index) - 1));
        } else {
            int result = link.rank(index - 64);
            count = Long.bitCount(bits) + result;
        }
        return count;
    }

    public final void reset() {
        bits = 0L;
        VibratingBitSet link = (VibratingBitSet) this.link;
        if (link != null) {
            link.reset();
        }
    }

    public final void set(int index) {
        if (index >= 64) {
            allocateLink();
            ((VibratingBitSet) link).set(index - 64);
        } else {
            bits |= (1L << index);
        }
    }

    /**
     * A missing node has no set bits, so clearing past position 63 allocates nothing, unlike set.
     */
    public final void clear(int index) {
        if (index >= 64) {
            VibratingBitSet link;
            if ((link = (VibratingBitSet) this.link) != null) {
                link.clear(index - 64);
            }
        } else {
            bits &= ~(1L << index);
        }
    }

    @Override
    public final String toString() {
        switch (mode) {
            case 0: {
                return super.toString();
            }
            default: {
                Object link = this.link;
                if (link == null)
                    return Long.toBinaryString(bits);
                // Higher nodes print first, separated by xx, and toBinaryString drops leading
                // zeros: bits 5 with a next node holding 1 prints 1xx101.
                return ((VibratingBitSet) link).toString() + "xx" + Long.toBinaryString(bits);
            }
        }
    }

    public void vibrate() {
        Vibrator vibrator = (Vibrator) link;
        try {
            if (vibrator != null && vibrator.hasVibrator()) {
                long now = System.currentTimeMillis();
                // Calls within 200 ms of the last vibration are dropped, and the first call always
                // vibrates because bits starts at 0. The pattern waits 0 ms, vibrates 30, pauses
                // 40 and vibrates 20; -1 means it does not repeat.
                if (now - bits < 200) return;
                bits = now;
                vibrator.vibrate(new long[]{0, 30, 40, 20}, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
