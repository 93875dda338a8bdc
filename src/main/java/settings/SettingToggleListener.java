/*
 * Saves one boolean setting per check box, chosen by kind: 0 full screen, 1 vibration, and any
 * other value the navigation animation flag. Only the full screen case also changes the window at
 * once and marks the fragment for a restart.
 */
package settings;

/* out of the build: first-commit code that no job reaches
import compat.DisplayCutoutHelper;
*/
import app.data.FeaturePrefs;
import app.gamedeck.purchase.ViewUtils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;
import android.widget.CompoundButton;

public final class SettingToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener
{
   public final int kind;
   public final FeaturePrefs prefs;
   public final SettingsFragment fragment;

   public SettingToggleListener(SettingsFragment fragment, FeaturePrefs prefs, int kind)
   {
      this.kind=kind;
      this.fragment = fragment;
      this.prefs=prefs;
   }

   @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
   {
      switch(this.kind)
      {
         default:
               prefs.putBoolean(fragment.requireContext(), "gamedeck_item_freeware", "gamepad_nav_animation", isChecked);
         break;
         case 1:
            prefs.putBoolean(fragment.requireContext(), "gamedeck_item_freeware", "vibration", isChecked);
         break;
         case 0:
             prefs.putBoolean(fragment.requireContext(), "gamedeck_item_freeware", "fullScreenMode", isChecked);
             // Turning full screen off undoes the window state. The system UI flags return to 0,
             // and the no-limits and translucent navigation flags are cleared. From API 28 the
             // window is also allowed to lay out into the display cutout.
             if (isChecked) {
                ViewUtils.enterFullScreen(fragment.getActivity());
             } else {
                Activity activity = fragment.getActivity();
                activity.getWindow().getDecorView().setSystemUiVisibility(0);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                // layoutInDisplayCutoutMode exists only from API 28, hence the version check.
                if (Build.VERSION.SDK_INT >= 28) {
                   WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                   attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
                   activity.getWindow().setAttributes(attributes);
                   }
                }
             fragment.needsRestart = true;
             break;
      }
   }
}
