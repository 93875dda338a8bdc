/*
 * Builds the settings screen from FeaturePrefs. onCreateView inflates the layout, sets each
 * control from its saved value under gamedeck_item_freeware, and only then attaches that control's
 * listener, so the initial check or setValue calls cause no save. The listeners in this package
 * write back to prefs, and some set needsRestart. onResult is the navigation callback: on B it
 * refreshes the attached activity and, if needsRestart is set, reopens the main tab.
 * volumeListener, volumeSlider and launcherButton are fields because other listeners reach them
 * through the fragment.
 */
package settings;

import android.view.KeyEvent;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import app.analyzer.SliderListener;
import app.base.BaseActivity;
import app.gamedeck.R;
import app.gamedeck.components.console.DPADNavigation;
import app.gamedeck.callbacks.SwitchClickListener;
import app.gamedeck.collection.FocusFragment;
import app.gamedeck.collection.GameListView;
import app.compat.LanguageManager;
import app.compat.LanguageName;
import app.data.FeaturePrefs;
import app.gamedeck.icons.ButtonIconProvider;
import app.gamedeck.icons.IntCallback;
import app.gamedeck.icons.NavButton;
import app.gamedeck.slider.GameSlider;
import app.gamedeck.ui.OnClickDispatcher;
import app.gamedeck.purchase.ViewUtils;

import java.util.Arrays;
import java.util.Objects;

   public class SettingsFragment extends FocusFragment implements IntCallback{
      /**
       * Set by SettingToggleListener for full screen and by RadioCheckListener for both button
       * modes. It is never cleared in this class, so once set, every later B press reopens the
       * main tab.
       */
      public boolean needsRestart=false;
      /**
       * Kept so ResetClickListener can detach and reattach this same listener around its setValue
       * call.
       */
      public SliderListener volumeListener;
      /**
       * Its enabled state follows the alias: HomeAliasToggleListener updates it on each change of
       * the box.
       */
      public Button launcherButton;
      public GameSlider volumeSlider;
      
         public SettingsFragment(){
         }

      @Override public void onResult(int result){
         // Only the B button is handled. It refreshes the list when an activity is attached and
         // reopens the main tab if a change needs a restart.
         if(result == KeyEvent.KEYCODE_BUTTON_B){
            // The cast throws ClassCastException if the activity is not a GameListView. A null
            // activity passes the cast and is skipped by the check below.
            GameListView activity=(GameListView)getActivity();
            if (activity != null) {
                activity.refresh();
               }
            if(needsRestart){
               ViewUtils.openMainActivityTab((BaseActivity) getActivity());
            }
         }
      }

      @Override
      public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         View view=inflater.inflate(R.layout.preferences, container, false);
         // A layout without dpadNav skips both the navigation buttons and the keyListener
         // assignment.
         DPADNavigation dpad = view.findViewById(R.id.dpadNav);
         if (dpad != null) {
            // Populate the DPADNavigation with buttons
            dpad.populate(
                Arrays.asList(
                    new NavButton(-1, ViewUtils.getStringOrNull(requireContext(), R.string.item_back), false),
                    new NavButton(KeyEvent.KEYCODE_BUTTON_A, ViewUtils.getStringOrNull(requireContext(), R.string.item_settings), false)
                ), true, false, this);
            // Register this fragment as the navigation callback
            keyListener = this;
         }
         FeaturePrefs prefs = FeaturePrefs.getInstance(requireContext());
         // "default" means no explicit language. Any other saved value must be a key of
         // LanguageManager.languages, or requireNonNull throws below.
         String language=prefs.getString(requireContext(),"gamedeck_item_freeware","general_language","default");
         Button langButton=view.findViewById(R.id.langButton);
         String langButtonText;
         if ("default".equals(language)) {
            langButtonText = ViewUtils.getStringOrNull(requireContext(),R.string.default_language);
         } else {
            LanguageName languageName=(LanguageName) LanguageManager.languages.get(language);
            Objects.requireNonNull(languageName);
            langButtonText=languageName.displayName;
         }
         langButton.setText(langButtonText);
         langButton.setOnClickListener(new OnClickDispatcher(this,language,prefs,langButton,1));
         // All three flags read true when nothing is saved.
         boolean fullScreen=prefs.getBoolean2(requireContext(),"gamedeck_item_freeware","fullScreenMode",true);
         boolean vibration=prefs.getBoolean2(requireContext(),"gamedeck_item_freeware","vibration",true);
         boolean navAnimation=prefs.getBoolean2(requireContext(),"gamedeck_item_freeware","gamepad_nav_animation",true);
         RadioGroup statusBarPosition=view.findViewById(R.id.statusBarPosition);
         String statusbar = prefs.getString(requireContext(),"gamedeck_item_freeware","statusBar","none");
         // An unknown saved value leaves the group as the layout set it.
         if(statusbar.equals("none")){
            statusBarPosition.check(R.id.statusBar_none);
         }else 
            if(statusbar.equals("native"))
         {
            statusBarPosition.check(R.id.statusBar_native);
            } else
            if(statusbar.equals("custom"))
            {
               statusBarPosition.check(R.id.statusBar_custom);
               }
               // Attached after the initial check, so restoring the saved choice neither rewrites
               // prefs nor re-runs hide and show.
               statusBarPosition.setOnCheckedChangeListener(new RadioCheckListener(this,prefs,1));
               CheckBox fullScreenBox=view.findViewById(R.id.enable_full_screen);
               fullScreenBox.setChecked(fullScreen);
               fullScreenBox.setOnCheckedChangeListener(new SettingToggleListener(this,prefs,0));
               CheckBox vibrationBox=view.findViewById(R.id.use_vibration);
               vibrationBox.setChecked(vibration);
               vibrationBox.setOnCheckedChangeListener(new SettingToggleListener(this,prefs,1));
               CheckBox navAnimationBox=view.findViewById(R.id.input_fix);
               navAnimationBox.setChecked(navAnimation);
               navAnimationBox.setOnCheckedChangeListener(new SettingToggleListener(this,prefs,2));
               PackageManager packageManager=getActivity().getPackageManager();
               // The alias is looked up by class name within this activity's package, so the name
               // must match a component declared for the app.
               ComponentName homeAliasName=new ComponentName(getActivity(),"app.gamedeck.HomeAlias");
               // A component still in its manifest state reports DEFAULT, which counts as enabled.
               // Any state other than ENABLED or DEFAULT counts as disabled.
               int componentEnabledSetting=packageManager.getComponentEnabledSetting(homeAliasName);
               boolean defaultEnabled=componentEnabledSetting==PackageManager.COMPONENT_ENABLED_STATE_ENABLED||
                  componentEnabledSetting==PackageManager.COMPONENT_ENABLED_STATE_DEFAULT;
               CheckBox homeAliasBox=view.findViewById(R.id.hide_home_alias);
               // The box means hidden, so it shows the inverse of defaultEnabled.
               homeAliasBox.setChecked(!defaultEnabled);
               homeAliasBox.setOnCheckedChangeListener(new HomeAliasToggleListener(this,packageManager,homeAliasName,defaultEnabled));
               RadioGroup frontButtons=view.findViewById(R.id.frontButtons);
               RadioGroup shoulderButtons=view.findViewById(R.id.shoulderButtons);
               // When nothing is saved, front buttons read xinput and shoulder buttons read
               // psinput.
               String frontMode=prefs.getString(requireContext(),"gamedeck_item_freeware",
                  "gamepad_input_mode_front_buttons","gamepad_input_mode_xinput");
               String shoulderMode=prefs.getString(requireContext(),"gamedeck_item_freeware",
                  "gamepad_input_mode_shoulder_buttons","gamepad_input_mode_psinput");
               // Only psinput selects itemsPS, and any other front value selects itemsXbox. The
               // shoulder test below is reversed: only xinput selects x2.
               if(frontMode.equals("gamepad_input_mode_psinput")){
                  frontButtons.check(R.id.itemsPS);
               }else{
                  frontButtons.check(R.id.itemsXbox);
               }
               // As with the status bar group, each listener is set after its group is checked.
               frontButtons.setOnCheckedChangeListener(new RadioCheckListener(this,prefs,2));
               if(shoulderMode.equals("gamepad_input_mode_xinput")){
                  shoulderButtons.check(R.id.x2);
               }else{
                  shoulderButtons.check(R.id.pss);
               }
               shoulderButtons.setOnCheckedChangeListener(new RadioCheckListener(this,prefs,3));
               volumeSlider= view.findViewById(R.id.volume_slider);
               volumeSlider.setLabelFormatter(new ButtonIconProvider(10));
               // Clamp the saved value to the slider's range
               float volume = prefs.getFloat2(requireContext(),"gamedeck_item_freeware","gamepad_feedback_sound_volume",30.0f);
               // With a saved 150 and a range of 0 to 100, min gives 100 and max keeps it, so the
               // slider shows 100.
               volumeSlider.setValue(Math.max(volumeSlider.getValueFrom(), Math.min(volumeSlider.getValueTo(), volume)));
               volumeListener=new SliderListener(this,prefs,4);
               volumeSlider.addChangeListener(volumeListener);
               RadioGroup orientationGroup=view.findViewById(R.id.orientationGroup);
               // An unknown saved orientation leaves no option newly checked.
               String orientation = prefs.getString(requireContext(),"gamedeck_item_freeware","orientation","default_landscape");
               if(orientation.equals("default_landscape")){
                  orientationGroup.check(R.id.default_landscape_option);
               }else if(orientation.equals("reverse_landscape")){
                  orientationGroup.check(R.id.reverse_landscape_option);
               }else if(orientation.equals("sensor_landscape")){
                  orientationGroup.check(R.id.sensor_landscape_option);
               }
               orientationGroup.setOnCheckedChangeListener(new RadioCheckListener(this,prefs,0));
               launcherButton=view.findViewById(R.id.hide_home_alias_button);
               // Enabled only while the alias is enabled. This matches the !isChecked rule in
               // HomeAliasToggleListener when the box starts unchecked.
               launcherButton.setEnabled(defaultEnabled);
               launcherButton.setOnClickListener(new SwitchClickListener(4,this));
               Button resetButton=view.findViewById(R.id.reset_settings);
               // fullScreen is the value read at creation, not the box's current state.
               resetButton.setOnClickListener(new ResetClickListener(this,prefs,vibrationBox,orientationGroup,fullScreenBox,fullScreen,packageManager,homeAliasName,homeAliasBox));
               return view;
            }
         }
