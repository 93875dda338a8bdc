/*
 * Handles four radio groups, chosen by kind: 0 orientation, 1 status bar, 2 front buttons, and any
 * other value shoulder buttons. Each branch saves the choice as a string under
 * gamedeck_item_freeware through FeaturePrefs. The orientation and status bar branches also apply
 * the choice to the activity at once. The two button-mode branches apply nothing directly; they
 * only set fragment.needsRestart.
 */
package settings;

import android.widget.RadioGroup;

import app.gamedeck.R;
import app.gamedeck.features.accessories.appearance.CustomStatusBar;

import app.data.FeaturePrefs;
import app.gamedeck.async.PlatformHelper;
import app.base.BaseActivity;
import app.gamedeck.purchase.ViewUtils;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener
{
   /**
    * Selects the branch in onCheckedChanged; SettingsFragment passes 0, 1, 2 and 3.
    */
   public final int kind;
   public final FeaturePrefs prefs;
   public final SettingsFragment fragment;

   public RadioCheckListener(SettingsFragment fragment, FeaturePrefs prefs, int kind) {
      this.kind=kind;
      this.fragment = fragment;
      this.prefs=prefs;
   }

   @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
         // Serves only as a starting value, since both button branches assign value before saving
         // it.
         String value="gamepad_input_mode_psinput";
         switch(kind){
            case 0:
            // An id that matches none of the three options saves nothing and leaves the
            // orientation unchanged.
            if (checkedId == R.id.default_landscape_option) {
               prefs.putString(fragment.requireContext(), "gamedeck_item_freeware", "orientation", "default_landscape");
               // The code passed is 0 for default, 2 for sensor and 1 for reverse, which is not
               // the order the options are tested in.
               PlatformHelper.setOrientation((BaseActivity) fragment.getActivity(), 0);
               } else if (checkedId == R.id.sensor_landscape_option) {
                  prefs.putString(fragment.requireContext(), "gamedeck_item_freeware", "orientation", "sensor_landscape");
                  PlatformHelper.setOrientation((BaseActivity) fragment.getActivity(), 2);
               } else if (checkedId == R.id.reverse_landscape_option) {
                  prefs.putString(fragment.requireContext(), "gamedeck_item_freeware", "orientation", "reverse_landscape");
                  PlatformHelper.setOrientation((BaseActivity) fragment.getActivity(), 1);
               }
               break;
            case 1:
            try {
               // A missing activity throws here and is caught by the outer handler. A missing
               // status bar view throws at hide or show and is caught by the inner handler, before
               // the preference is saved.
               CustomStatusBar statusBar=fragment.getActivity().findViewById(R.id.status_bar);
               try {
                  if(checkedId == R.id.statusBar_none){
                     statusBar.hide();ViewUtils.setNativeStatusBarVisible(fragment.getActivity(), false);prefs.putString(fragment.requireContext(), "gamedeck_item_freeware", "statusBar", "none");} else if(checkedId == R.id.statusBar_native){
                        statusBar.hide();
                        ViewUtils.setNativeStatusBarVisible(fragment.getActivity(), true);
                        // For custom, the native bar is turned off before the custom view is
                        // shown.
                        prefs.putString(fragment.requireContext(), "gamedeck_item_freeware", "statusBar", "native");} else if(checkedId == R.id.statusBar_custom){ViewUtils.setNativeStatusBarVisible(fragment.getActivity(), false);
                                    statusBar.show();
                                    prefs.putString(fragment.requireContext(), "gamedeck_item_freeware", "statusBar", "custom");
                                 }
                              } catch(Exception e){
                                 e.printStackTrace();
                              }
                           } catch(Exception ee){
                              ee.printStackTrace();
                           }
                        break;
            case 2:
                  // Any id other than itemsPS saves xinput, including an unexpected id.
                  if(checkedId == R.id.itemsPS)
                  {
                     value = "gamepad_input_mode_psinput";
                  } else{
                     value = "gamepad_input_mode_xinput";
                  }
                  prefs.putString(fragment.requireContext(),"gamedeck_item_freeware","gamepad_input_mode_front_buttons",value);
                  // onResult(KEYCODE_BUTTON_B) in SettingsFragment reopens the main tab only while this flag is
                  // set.
                  fragment.needsRestart=true;
                  break;
               default:
                  // Here the test is reversed: only x2 saves xinput, and any other id saves
                  // psinput.
                  if(checkedId == R.id.x2){
                     value = "gamepad_input_mode_xinput";
                  } else{
                     value = "gamepad_input_mode_psinput";
                  }
                  prefs.putString(fragment.requireContext(),"gamedeck_item_freeware","gamepad_input_mode_shoulder_buttons",value);
                  fragment.needsRestart=true;
                  break;
               }
            }
         }
