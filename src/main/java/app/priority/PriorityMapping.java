/*
 * Maps three Priority constants to the ints 0 to 2 and back: DEFAULT 0, VERY_LOW 1, HIGHEST 2. The
 * static block builds the inverse SparseArray from the HashMap, so both directions agree. Unmapped
 * input throws: IllegalStateException for a Priority, IllegalArgumentException for an int such as
 * 3.
 */
package app.priority;

import common.MathUtils;

import android.util.SparseArray;

import transport.Priority;

import java.util.HashMap;
import java.util.Set;

public abstract class PriorityMapping {
    public static final HashMap valueByPriority = new HashMap();
    public static final SparseArray priorityByValue = new SparseArray();

    static {
        valueByPriority.put(Priority.DEFAULT, 0);
        valueByPriority.put(Priority.VERY_LOW, 1);
        valueByPriority.put(Priority.HIGHEST, 2);
        // HashMap order is unspecified; SparseArray.append falls back to sorted insertion when a
        // key arrives out of order.
        for (Priority priority : (Set<Priority>) valueByPriority.keySet()) {
            priorityByValue.append((Integer) valueByPriority.get(priority), priority);
        }
    }

    public static int toValue(Priority priority) {
        Integer value = (Integer) valueByPriority.get(priority);
        if (value != null) {
            return value.intValue();
        }
        throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    }

    public static Priority toPriority(int value) {
        Priority priority = (Priority) priorityByValue.get(value);
        if (priority != null) {
            return priority;
        }

        throw new IllegalArgumentException(MathUtils.concat("Unknown Priority for value ", value));
    }
}
