/*
 * Orders MaterialButtons of one toggle group by three keys in turn: field u, then pressed state,
 * then position among the group's children.
 */
package app.ui.widget;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

public final class ButtonOrderComparator implements Comparator {
    public final MaterialButtonToggleGroup group;

    public ButtonOrderComparator(MaterialButtonToggleGroup toggleGroup) {
        this.group = toggleGroup;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        MaterialButton materialButton = (MaterialButton) obj;
        MaterialButton materialButton2 = (MaterialButton) obj2;

        // Boolean.compareTo puts false before true, so a button whose u is false sorts ahead of
        // one whose u is true. Unpressed buttons likewise sort ahead of pressed ones. Example: two
        // unpressed buttons with equal u at child indexes 3 and 1 compare as positive, so index 1
        // comes first.
        int compareTo = Boolean.valueOf(materialButton.u)
                .compareTo(Boolean.valueOf(materialButton2.u));
        if (compareTo != 0) {
            return compareTo;
        }

        compareTo = Boolean.valueOf(materialButton.isPressed()).compareTo(
                Boolean.valueOf(materialButton2.isPressed()));
        if (compareTo != 0) {
            return compareTo;
        }

        ViewGroup materialButtonToggleGroup = this.group;
        return Integer.valueOf(materialButtonToggleGroup.indexOfChild(materialButton))
                .compareTo(Integer.valueOf(materialButtonToggleGroup.indexOfChild(materialButton2)));
    }

}
