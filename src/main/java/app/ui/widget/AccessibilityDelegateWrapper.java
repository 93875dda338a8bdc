/*
 * Adds accessibility details for several Material components through one delegate class. Mode
 * selects the kind of component, and target holds the component untyped. Each node-info branch
 * first lets originalDelegate fill the platform node and then adds extras: mode 0 adds a
 * collection position inside a toggle group, mode 1 checkable and checked state, mode 2 checkable
 * state, mode 3 a hint text, and any other mode a dismiss action. performAccessibilityAction acts
 * on that action only in mode 4, where it dismisses a TransientBar.
 */
package app.ui.widget;

import accessibility.CollectionItemInfo;
import accessibility.NodeInfo;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.datepicker.j_2;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;

import viewsupport.AccessibilityDelegateBase;

public final class AccessibilityDelegateWrapper extends AccessibilityDelegateBase {
    public final int mode;
    /**
     * Every method casts this by mode, so a target whose class does not fit the mode fails with
     * ClassCastException.
     */
    public final Object target;

    public AccessibilityDelegateWrapper(int i, Object object) {
        this.mode = i;
        this.target = object;
    }

    @Override
    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
        switch (this.mode) {
            // Only mode 1 adds to the event, copying field j of the CheckableImageButton into its
            // checked flag. Every other mode keeps the base behaviour.
            case 1:
                super.onInitializeAccessibilityEvent(view, event);
                CheckableImageButton checkableImageButton = (CheckableImageButton) this.target;
                event.setChecked(checkableImageButton.j);
                return;
            default:
                super.onInitializeAccessibilityEvent(view, event);
                return;
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfo accessibilityNodeInfoCompat) {
        int i = this.mode;
        Object object = this.target;
        // The wrapped platform delegate fills the node first, so the branches below add to its
        // data rather than replace it.
        View.AccessibilityDelegate accessibilityDelegate = this.originalDelegate;

        switch (i) {
            case 0:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat.info);
                MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) object;
                int groupConstant = MaterialButtonToggleGroup.q;
                // position stays -1 when the view is not a MaterialButton or is not found among
                // the group's children.
                int position = -1;
                if (view instanceof MaterialButton) {
                    int visibleIndex = 0;
                    // visibleIndex counts only earlier children that are MaterialButtons and pass
                    // c(childIndex). Example: with children A, B and C, where B fails c, C gets
                    // position 1, not 2.
                    for (int childIndex = 0; childIndex < materialButtonToggleGroup.getChildCount(); childIndex++) {
                        View childAt = materialButtonToggleGroup.getChildAt(childIndex);
                        if (childAt == view) {
                            position = visibleIndex;
                            break;
                        }
                        if ((materialButtonToggleGroup.getChildAt(childIndex) instanceof MaterialButton) && materialButtonToggleGroup.c(childIndex)) {
                            visibleIndex++;
                        }
                    }
                }
                accessibilityNodeInfoCompat.setCollectionItemInfo(CollectionItemInfo.obtain(((MaterialButton) view).u, 0, 1, position, 1));
                return;

            case 1:
                AccessibilityNodeInfo accessibilityNodeInfo = accessibilityNodeInfoCompat.info;
                this.originalDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                CheckableImageButton checkableImageButton = (CheckableImageButton) object;
                accessibilityNodeInfo.setCheckable(checkableImageButton.k);
                accessibilityNodeInfo.setChecked(checkableImageButton.j);
                return;

            case 2:
                AccessibilityNodeInfo accessibilityNodeInfo2 = accessibilityNodeInfoCompat.info;
                this.originalDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo2);
                // Only checkability is taken from D_3. The checked flag stays as the base delegate
                // set it.
                accessibilityNodeInfo2.setCheckable(((NavigationMenuItemView) object).D_3);
                return;

            case 3:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat.info);
                j_2 pickerFragment = (j_2) object;
                String string;
                // 0 is View.VISIBLE, so the hint switches between two string resources according
                // to whether l0 is shown.
                if (pickerFragment.l0.getVisibility() == 0) {
                    string = pickerFragment.L().getResources().getString(2131820944);
                } else {
                    string = pickerFragment.L().getResources().getString(2131820942);
                }
                accessibilityNodeInfoCompat.setHintText(string);
                return;

            default:
                AccessibilityNodeInfo accessibilityNodeInfo3 = accessibilityNodeInfoCompat.info;
                this.originalDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo3);
                // Modes 4 and above, and negative modes, advertise this action and mark the node
                // dismissable. Only mode 4 acts on the action in performAccessibilityAction. Other
                // modes pass it to the base class.
                accessibilityNodeInfoCompat.addAction(1048576);
                accessibilityNodeInfo3.setDismissable(true);
                return;
        }
    }

    @Override
    public boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        boolean performAccessibilityAction;

        switch (this.mode) {
            case 4:
                if (i == 1048576) {
                    ((notice.TransientBar) this.target).dismiss(3);
                    // Returning true reports the action as handled, so the base class does not
                    // also process it.
                    performAccessibilityAction = true;
                } else {
                    performAccessibilityAction = super.performAccessibilityAction(view, i, bundle);
                }
                return performAccessibilityAction;
            default:
                return super.performAccessibilityAction(view, i, bundle);
        }
    }
}
