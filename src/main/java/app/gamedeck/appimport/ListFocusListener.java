/*
 * Sets the force-focus flag on one of AppsFragment's second to fourth lists while that list holds
 * focus and input devices exist. It clears the flag when focus leaves, then refreshes that list's
 * selection.
 */
package app.gamedeck.appimport;

import app.gamedeck.async.PlatformHelper;

import android.view.View;

public final class ListFocusListener implements View.OnFocusChangeListener {
  public final int index;
  public final AppsFragment fragment;

  public ListFocusListener(AppsFragment fragment, int index) {
    this.index = index;
    this.fragment = fragment;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    // 0: second list, 1: third list, anything else: fourth list
    switch (this.index) {
      case 0:
        // Both conditions must hold, so on a device without input devices the list is never forced
        // into focus, even while focused.
        fragment.secondList.setForceFocus(PlatformHelper.hasInputDevices() && hasFocus);
        fragment.secondList.updateSelection();
        break;
      case 1:
        fragment.thirdList.setForceFocus(PlatformHelper.hasInputDevices() && hasFocus);
        fragment.thirdList.updateSelection();
        break;
      default:
        fragment.fourthList.setForceFocus(PlatformHelper.hasInputDevices() && hasFocus);
        fragment.fourthList.updateSelection();
        break;
    }
  }
}
