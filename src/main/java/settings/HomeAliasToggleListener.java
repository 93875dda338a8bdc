/*
 * Handles the alias check box. Through PackageManager it switches the enabled state of the alias
 * component without killing the app. It then enables the fragment's launcherButton only while the
 * alias is enabled, so the button and the component state change together on each toggle.
 */
package settings;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.widget.CompoundButton;

public final class HomeAliasToggleListener implements CompoundButton.OnCheckedChangeListener
{
   public final PackageManager packageManager;
   public final ComponentName homeAliasName;
   /**
    * Records whether the alias was enabled, or still in its default state, when the fragment built
    * this listener.
    */
   public final boolean defaultEnabled;
   public final SettingsFragment fragment;

   public HomeAliasToggleListener(SettingsFragment fragment, PackageManager packageManager, ComponentName homeAliasName, boolean defaultEnabled) {
      this.fragment = fragment;
      this.packageManager=packageManager;
      this.homeAliasName=homeAliasName;
      this.defaultEnabled=defaultEnabled;
      }

   @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      // A checked box hides (disables) the alias; an unchecked box enables it again.
      packageManager.setComponentEnabledSetting(
                homeAliasName,
                isChecked
                        ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                        : PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
      // Runs on every change of the box, so ResetClickListener unchecking it also re-enables the
      // button.
      fragment.launcherButton.setEnabled(!isChecked);
      }
}
