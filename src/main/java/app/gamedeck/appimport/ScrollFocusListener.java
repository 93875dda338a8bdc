package app.gamedeck.appimport;

import app.gamedeck.async.PlatformHelper;

import android.view.View;
import android.widget.ScrollView;

/**
 * Keeps the first list's force-focus flag in step with its focus and scrolls the enclosing
 * ScrollView when the list gains focus.
 */
public final class ScrollFocusListener implements View.OnFocusChangeListener {
  public final AppsFragment fragment;
  public final ScrollView scrollView;

  public ScrollFocusListener(AppsFragment fragment, ScrollView scrollView) {
    this.fragment = fragment;
    this.scrollView = scrollView;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    if (hasFocus) {
      // Posting defers the work until after the current layout pass on the UI thread.
      // The first list is at the top of the ScrollView.
      scrollView.post(() -> scrollView.smoothScrollTo(0, 0));
    }
    fragment.firstList.setForceFocus(PlatformHelper.hasInputDevices() && hasFocus);
    fragment.firstList.updateSelection();
  }
}
