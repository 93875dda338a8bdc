/*
 * Restores fixed settings when the reset button is clicked: status bar none, vibration on,
 * feedback volume 30, default landscape orientation, full screen on and the alias enabled. For
 * each setting it writes the preference, applies it to the activity and updates the matching
 * control, then shows a toast. An exception from any step ends the click silently, and the
 * remaining steps are skipped.
 */
package settings;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.Toast;

import app.gamedeck.R;
import app.gamedeck.features.accessories.appearance.CustomStatusBar;

import app.data.FeaturePrefs;
import app.gamedeck.async.PlatformHelper;
import app.base.BaseActivity;
import app.gamedeck.purchase.ViewUtils;

public final class ResetClickListener implements View.OnClickListener
   {
      public final FeaturePrefs prefs;
      public final CheckBox vibrationBox;
      public final RadioGroup orientationGroup;
      public final CheckBox fullScreenBox;
      public final boolean initialFullScreen;
      public final PackageManager packageManager;
      public final ComponentName homeAliasName;
      public final CheckBox homeAliasBox;
      public final SettingsFragment fragment;

      public ResetClickListener(SettingsFragment fragment, FeaturePrefs prefs, CheckBox vibrationBox, RadioGroup orientationGroup, CheckBox fullScreenBox, boolean initialFullScreen, PackageManager packageManager, ComponentName homeAliasName, CheckBox homeAliasBox) {this.fragment = fragment;
         this.prefs=prefs;
         this.vibrationBox=vibrationBox;
         this.orientationGroup=orientationGroup;
         this.fullScreenBox=fullScreenBox;this.initialFullScreen=initialFullScreen;
         this.packageManager=packageManager;
         this.homeAliasName=homeAliasName;
         this.homeAliasBox=homeAliasBox;}

      @Override 
      public void onClick(View view) {
            try {
               // Reset the status bar to none
               ((CustomStatusBar) fragment.getActivity().findViewById(R.id.status_bar)).hide();
               ViewUtils.setNativeStatusBarVisible(fragment.getActivity(), false);
               prefs.putString(fragment.requireContext(), "gamedeck_item_freeware", "statusBar", "none");
               // The radio group shows none too; its listener saves and hides the same again.
               ((RadioGroup) fragment.requireView().findViewById(R.id.statusBarPosition)).check(R.id.statusBar_none);


               // Vibration and full screen are saved before their boxes are checked. If a box's
               // state changes, the SettingToggleListener it fires writes the same value again.
               // For full screen, that listener also calls enterFullScreen and sets needsRestart.
               prefs.putBoolean(fragment.requireContext(), "gamedeck_item_freeware", "vibration", true);
               vibrationBox.setChecked(true);
               float volume = 30f;
               prefs.putFloat(fragment.requireContext(), "gamedeck_item_freeware", "gamepad_feedback_sound_volume", volume);
               // Detaching first keeps setValue from reaching volumeListener, since the value is
               // already saved above. The same listener object is then attached again.
               fragment.volumeSlider.clearChangeListeners();
               // If valueTo were 20, the slider would show 20 while 30 stays saved.
               fragment.volumeSlider.setValue(Math.max(fragment.volumeSlider.getValueFrom(), Math.min(fragment.volumeSlider.getValueTo(), volume)));
               fragment.volumeSlider.addChangeListener(fragment.volumeListener);
               prefs.putString(fragment.requireContext(), "gamedeck_item_freeware", "orientation", "default_landscape");
               PlatformHelper.setOrientation((BaseActivity) fragment.getActivity(), 0);
               // If another option was checked, this fires RadioCheckListener kind 0, which saves
               // and applies the same orientation a second time.
               orientationGroup.check(R.id.default_landscape_option);
               prefs.putBoolean(fragment.requireContext(), "gamedeck_item_freeware", "fullScreenMode", true);
               ViewUtils.enterFullScreen(fragment.getActivity());
               fullScreenBox.setChecked(true);
               // The alias is enabled directly, because unchecking a box that is already unchecked
               // fires no listener.
               packageManager.setComponentEnabledSetting(homeAliasName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
               // If the box was checked, unchecking it fires HomeAliasToggleListener, which keeps
               // the alias enabled.
               homeAliasBox.setChecked(false);
               Toast.makeText(fragment.requireContext(), ViewUtils.getStringOrNull(fragment.requireContext(), R.string.settings_reset), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {}
         }}
