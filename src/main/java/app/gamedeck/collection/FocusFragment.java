/*
 * Prepares a fragment's views for key or controller navigation when
 * PlatformHelper.hasInputDevices() is true. onViewCreated marks the root clickable, focuses the
 * first focusable leaf view if autoFocus is set, and then makes the clickable leaf views
 * focusable. The static helpers walk the view tree depth-first.
 */
package app.gamedeck.collection;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.gamedeck.async.PlatformHelper;

public class FocusFragment extends BaseFragment {
    /**
     * When false, onViewCreated still makes views focusable but does not move focus.
     */
    public boolean autoFocus = true;

    /**
     * Depth-first search. A view qualifies only if it is focusable, VISIBLE and not a
     * ViewGroup. Otherwise an enabled group's children are searched in order, and the first match
     * wins.
     */
    public static View findFocusableView(View container) {
        if (container == null || !container.isFocusable() || container.getVisibility() != View.VISIBLE || container instanceof ViewGroup) {
            if (container.isEnabled() && (container instanceof ViewGroup)) {
                ViewGroup viewGroup = (ViewGroup) container;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View child = findFocusableView(viewGroup.getChildAt(i));
                    if (child != null) {
                        return child;
                    }
                }
                return null;
            }
            return null;
        }
        return container;
    }

    public static void focusFirst(View view) {
        View target = findFocusableView(view);
        if (target != null) {
            // requestFocusFromTouch also leaves touch mode, so the focused view shows as focused
            // even if the last input was a touch.
            if (PlatformHelper.hasInputDevices()) {
                target.requestFocusFromTouch();
            } else {
                target.requestFocus();
            }
        }
    }

    public static void makeFocusable(View view, boolean includeGroups) {
        if (view == null) {
            return;
        }
        // Children are handled before the view itself. Groups are made focusable only when
        // includeGroups is true, and views that are not clickable never are.
        boolean isParent = view instanceof ViewGroup;
        if (isParent) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                makeFocusable(viewGroup.getChildAt(i), includeGroups);
            }
        }
        if (!view.isClickable() || (isParent && !includeGroups)) {
            return;
        }
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // The listener gives the view focus when a tap ends within 20 px of where it began. It
        // replaces any touch listener already set on the view.
        TouchFocusListener listener = new TouchFocusListener();
        listener.downX = 0.0f;
        listener.downY = 0.0f;
        view.setOnTouchListener(listener);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // A clickable root consumes taps, so they do not fall through to views behind this
        // fragment.
        view.setClickable(true);
        if (PlatformHelper.hasInputDevices()) {
            if (autoFocus) {
                focusFirst(view);
            }
            makeFocusable(view, false);
        }
    }
}
