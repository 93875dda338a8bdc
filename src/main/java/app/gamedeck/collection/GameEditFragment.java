/*
 * Builds the edit panel for one game entry, or for none, and wires its controls to listener
 * objects that call back into this fragment. newInstance sets game, host and favorites, and
 * onCreateView reads them. From them it picks which action buttons show, sizes the cover, banner
 * and icon previews, restores the saved sort order, and attaches the title watcher and the image
 * picker. TitleWatcher renames the entry and sets dirty. onResult, reached through the navigation
 * bar, refreshes the activity's list and reloads games only when dirty is set. openImagePicker can
 * launch only after onCreateView has registered pickerLauncher.
 */
package app.gamedeck.collection;

import app.data.FeaturePrefs;
import app.gamedeck.MainActivity;
import app.gamedeck.R;
import app.gamedeck.async.PlatformHelper;
import app.gamedeck.components.basic.CustomRecyclerView;
import app.gamedeck.components.console.DPADNavigation;
import app.gamedeck.icons.IntCallback;
import app.gamedeck.icons.NavButton;
import app.gamedeck.listeners.MultiClickListener;
import app.gamedeck.listeners.PermissionResultHandler;
import app.gamedeck.purchase.ViewUtils;

import actions.SamplingResetListener;

import app.gamedeck.model.GameEntry;

import app.gamedeck.provider.GameListProvider;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Arrays;

/**
 * The fragment is its own IntCallback: the navigation bar built in onCreateView reports pressed
 * key codes to onResult.
 */
public class GameEditFragment extends FocusFragment implements IntCallback {
    public static final int REQUEST_NONE = 0;
    /**
     * Null when newInstance got no id; onCreateView then shows the reduced button set and hides
     * the name.
     */
    public GameEntry game;
    /**
     * Cast to MainActivity wherever games are reloaded, so a non-null host must be a MainActivity.
     */
    public CollectionHost host;
    /**
     * True when editing favorites; it selects which sort preference key is read here and written
     * by SortChangeListener.
     */
    public boolean favorites;
    public TitleWatcher titleWatcher;
    public ImageView coverView, bannerView, iconView;
    public Button renameButton;
    public ActivityResultLauncher<Intent> pickerLauncher;
    /**
     * Written by openImagePicker just before launching, so it identifies the request whose result
     * comes back next.
     */
    public int pickTarget;
    /**
     * Set by TitleWatcher after a rename; onResult reloads the host's games only while it is true.
     */
    public boolean dirty = false;

    @Override
    public final void onResult(int keyCode) 
    {
        // Only BUTTON_B is acted on. Every other code returns without refreshing.
        if (keyCode != KeyEvent.KEYCODE_BUTTON_B) 
        {
          return;
        }
        // The activity must implement GameListView or this cast throws; a detached fragment has no
        // activity and skips the refresh.
        GameListView gameListView = (GameListView)this.getActivity();
        
        if (gameListView != null) {
          gameListView.refresh();
        } 
        
        if (this.dirty && this.host != null) {
            ((MainActivity)this.host).reloadGames();
        }
        
        ViewUtils.hideKeyboard(this.getActivity());
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View v = layoutInflater.inflate(R.layout.game_edit_panel, viewGroup, false);
        // Without a context no preferences or strings can be read, so the view is returned unwired
        // after asking the activity to refresh.
        if (this.getContext() == null) 
        {
          GameListView gameListView = (GameListView)this.getActivity();
          if (gameListView != null) {
              gameListView.refresh();
          } 
        } 
        else
        {
          FeaturePrefs prefs = FeaturePrefs.getInstance(this.getContext());
          DPADNavigation dPADNavigation = (DPADNavigation)v.findViewById(R.id.nav_priority);

          if (dPADNavigation != null) 
          {
            // Two nav buttons: code -1 with the discard label and BUTTON_A with the done label,
            // both reporting to this fragment's onResult.
            dPADNavigation.populate(Arrays.asList(new NavButton[]{new NavButton(-1, ViewUtils.getStringOrNull(this.getContext(), R.string.all_menu_discard_modifications_button), false), new NavButton(KeyEvent.KEYCODE_BUTTON_A, ViewUtils.getStringOrNull(this.getContext(), R.string.generic_done), false)}), true, false, this);
            // keyListener is set only when the layout contains the navigation bar.
            this.keyListener = this;
          }
          Button appInfoButton = (Button)v.findViewById(R.id.pinned_to_home);
          Button configureGamesButton = (Button)v.findViewById(R.id.home_shortcut);
          Button openStoreButton = (Button)v.findViewById(R.id.remove_from_recent);
          Button removeButton = (Button)v.findViewById(R.id.uninstall_from_device);
          Button uninstallButton = (Button)v.findViewById(R.id.view_game_details);
          Button settingsButton = (Button)v.findViewById(R.id.game_play);
          Button playButton = (Button)v.findViewById(R.id.game_uninstall);
          Button favoriteButton = (Button)v.findViewById(R.id.as_editable);
          Button shareButton = (Button)v.findViewById(R.id.game_caddy_move_to_collection);
          Button exitButton = (Button)v.findViewById(R.id.change_asset_origin);
          Button sortButton = (Button)v.findViewById(R.id.sort_by_criteria_save_btn);
          RadioGroup radioGroup = (RadioGroup)v.findViewById(R.id.sort_by_criteria_radio_group);
          this.renameButton = (Button)v.findViewById(R.id.add_from_device);
          // When game is set, its id must be non-null, because equals is called on it here and
          // again for the name view.
          if (this.game != null && !this.game.id.equals("com.gamedeck.IMPORT_APPS")) 
          {
              // Types 3 and 2 also lose the buttons held in openStoreButton and appInfoButton;
              // other types keep them.
              if (this.game.type == 3 || this.game.type == 2) 
              {
                openStoreButton.setVisibility(View.GONE);
                appInfoButton.setVisibility(View.GONE);
              }
    
              // The label follows game.favorite, so one string shows for a favorite game and the
              // other for a non-favorite.
              favoriteButton.setText(ViewUtils.getStringOrNull(this.getContext(), this.game.favorite ? R.string.detach_from_kindle : R.string.add_to_kindle));
          } 
          else 
          {
            // With no game or the import entry, seven buttons are hidden, so only configure,
            // settings, share, exit and sort can remain from this group.
            appInfoButton.setVisibility(View.GONE);
            removeButton.setVisibility(View.GONE);
            uninstallButton.setVisibility(View.GONE);
            openStoreButton.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            favoriteButton.setVisibility(View.GONE);
            this.renameButton.setVisibility(View.GONE);
          } 
    	  
          // Favorites hide the configure-games and remove buttons whatever the game's mode.
          if (this.favorites) 
          {
            configureGamesButton.setVisibility(View.GONE);
            removeButton.setVisibility(View.GONE);
          } 
    	  
          // Hidden when this app is already the default home screen
          boolean isDefaultHome = false;
          Context context = this.getContext();
          Intent intent = new Intent(Intent.ACTION_MAIN);
          intent.addCategory(Intent.CATEGORY_HOME);
          // MATCH_DEFAULT_ONLY resolves the activity a plain home intent would reach; a null
          // result leaves the exit button visible.
          ResolveInfo resolveActivityInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
          if (resolveActivityInfo != null && resolveActivityInfo.activityInfo.packageName.equals(context.getPackageName()))
          	isDefaultHome = true;
          	
          if (isDefaultHome)
          	exitButton.setVisibility(View.GONE);
          	
          TextView gameNameTextView = (TextView)v.findViewById(R.id.game_name);
          if (this.game != null) 
          {
            // The import entry hides the name and clears its text; a null game only hides it and
            // keeps the layout's text.
            if (this.game.id.equals("com.gamedeck.IMPORT_APPS")) 
            {
              gameNameTextView.setVisibility(View.GONE);
              gameNameTextView.setText(null);
            } 
            else 
            {
              gameNameTextView.setVisibility(View.VISIBLE);
              gameNameTextView.setText(this.game.title);
            } 
          } 
          else 
          {
            gameNameTextView.setVisibility(View.GONE);
          } 
          
          this.coverView = (ImageView)v.findViewById(R.id.cover_mini);
          float cover_ratio = ViewUtils.getCoverAspectRatio(this.getContext(), prefs);
          this.coverView.getLayoutParams().width = Math.round((this.coverView.getLayoutParams()).height * cover_ratio);
          String cover_aspect_ratio = prefs.getString(this.getContext(), "gamedeck_item_custom_appearance", "game_cover_aspect_ratio", "game_cover_aspect_ratio_default");
          // Each case overwrites the width from the current height. Example, default case with a
          // 100 px height: 100 × 0.6866485 = 68.66, rounded to 69 px.
          switch (cover_aspect_ratio)
          {
            case "game_cover_aspect_ratio_16to9":
              // Only the 16:9 case resets the height, to 70 dp in pixels; at a density giving 140
              // px, the width is round(248.9) = 249 px.
              this.coverView.getLayoutParams().height = PlatformHelper.dpToPixels(this.getContext(), 70.0F);
              this.coverView.getLayoutParams().width = Math.round((this.coverView.getLayoutParams()).height * 1.7777778F);
              break;
            case "game_cover_aspect_ratio_1to2":
              this.coverView.getLayoutParams().width = Math.round((this.coverView.getLayoutParams()).height * 0.5F);
              break;
            case "game_cover_aspect_ratio_1to1":
              this.coverView.getLayoutParams().width = Math.round((this.coverView.getLayoutParams()).height * 1.0F);
              break;
            default:
              this.coverView.getLayoutParams().width = Math.round((this.coverView.getLayoutParams()).height * 0.6866485F);
              break;
          }
    	  
          this.bannerView = (ImageView)v.findViewById(R.id.banner_mini);
          Point point = PlatformHelper.getRealScreenSize(this.getActivity());
          // The cast makes this float division. Example: x 1920 and y 1080 give 0.5625, so a 200
          // px wide banner gets round(112.5) = 113 px height.
          float screen_ratio = (float) point.y / point.x;
          this.bannerView.getLayoutParams().height = Math.round((this.bannerView.getLayoutParams()).width * screen_ratio);
          this.iconView = (ImageView)v.findViewById(R.id.icon_mini);
          // The icon preview scales its height from its own layout width with the same screen
          // ratio as the banner.
          this.iconView.getLayoutParams().height = Math.round((this.iconView.getLayoutParams()).width * screen_ratio);
          sortButton.setOnClickListener(new MultiClickListener(radioGroup, 10, sortButton));
          // Favorites and the full collection keep separate sort preferences; SortChangeListener
          // writes back to whichever key is chosen here.
          String sortKey = this.favorites ? "favorites_sort_criteria" : "game_collection_sort_criteria";
          // A missing preference reads as default, which checks the name radio button below.
          String sortValue = prefs.getString(this.getContext(), "gamedeck_item_freeware", sortKey, "default");
          // Reflect the saved sort criteria in the radio group
          switch (sortValue)
          {
            case "last_played_dt":
              radioGroup.check(R.id.sort_by_criteria_play_time_radio_btn);
              break;
            case "last_installed_dt":
              radioGroup.check(R.id.sort_by_criteria_installation_date_radio_btn);
              break;
            case "default":
              radioGroup.check(R.id.sort_by_criteria_name_radio_btn);
              break;
            // Any other stored value leaves every radio button unchecked.
            default:
              break;
          }

          RadioButton radioButton = (RadioButton)v.findViewById(R.id.sort_by_criteria_name_radio_btn);
          if (this.favorites) 
          {
            radioButton.setText(ViewUtils.getStringOrNull(this.getContext(), 2131820694));
          } 
          else 
          {
            radioButton.setText(ViewUtils.getStringOrNull(this.getContext(), 2131820696));
          } 
          // Attached after the initial check, so restoring the saved choice does not write it back
          // or reload games.
          radioGroup.setOnCheckedChangeListener(new SortChangeListener(this, prefs, sortKey));
          // sortValue is the sort value read at creation. Later radio changes do not update what
          // this listener holds.
          playButton.setOnClickListener(new MultiClickListener(this, 12, sortValue));
          // Each action button gets its own ButtonClickListener code, which is passed back into
          // this fragment; across this method codes 0 to 11 are each used once.
          favoriteButton.setOnClickListener(new ButtonClickListener(this, 6));
          configureGamesButton.setOnClickListener(new ButtonClickListener(this, 7));
          openStoreButton.setOnClickListener(new ButtonClickListener(this, 8));
          uninstallButton.setOnClickListener(new ButtonClickListener(this, 9));
          removeButton.setOnClickListener(new ButtonClickListener(this, 10));
          appInfoButton.setOnClickListener(new ButtonClickListener(this, 11));
          settingsButton.setOnClickListener(new ButtonClickListener(this, 0));
          shareButton.setOnClickListener(new ButtonClickListener(this, 1));
          exitButton.setOnClickListener(new ButtonClickListener(this, 2));
          Button coverGalleryButton = (Button)v.findViewById(R.id.add_screenshot_btn);
          Button bannerGalleryButton = (Button)v.findViewById(R.id.remove_screenshot_btn);
          Button logoGalleryButton = (Button)v.findViewById(R.id.append_screenshot_btn);
          Button coverWebButton = (Button)v.findViewById(R.id.add_video_btn);
          Button bannerWebButton = (Button)v.findViewById(R.id.remove_video_btn);
          Button logoWebButton = (Button)v.findViewById(R.id.append_video_btn);
          Button coverPickerCloseButton = (Button)v.findViewById(R.id.set_as_banner_btn);
          Button bannerPickerCloseButton = (Button)v.findViewById(R.id.set_as_cover_btn);
          Button logoPickerCloseButton = (Button)v.findViewById(R.id.set_as_icon_btn);
          View titleRow = v.findViewById(R.id.title_editor_layout);
          TextView titleField = (TextInputEditText)v.findViewById(R.id.title_editor);
          Button clearTitleBtn = (Button)v.findViewById(R.id.title_editor_clear);
          this.renameButton.setOnClickListener(new SamplingResetListener(this, titleRow, titleField, 4));
          CustomRecyclerView assetView = (CustomRecyclerView)v.findViewById(R.id.asset_view);

          // The advanced and curated lists below get the same setup: no minimum height, no scale
          // effect, pending selection on, and a horizontal linear layout.
          assetView.setMinimumHeight(0);
          assetView.applyScaleEffect = false;
          assetView.pendingSelection = true;
          assetView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

          // Cover, banner and logo rows share one pattern: a web button bound to its list, a close
          // button with PanelSwitchListener index 0, 1 or 2, and a gallery button with
          // ButtonClickListener code 3, 4 or 5.
          coverWebButton.setOnClickListener(new AppListClickListener(this, prefs, v, coverWebButton, assetView));
          coverPickerCloseButton.setOnClickListener(new PanelSwitchListener(v, coverWebButton, 0));
          coverGalleryButton.setOnClickListener(new ButtonClickListener(this, 3));
          CustomRecyclerView advancedView = (CustomRecyclerView)v.findViewById(R.id.asset_advanced_view);
          advancedView.setMinimumHeight(0);
          advancedView.applyScaleEffect = false;
          advancedView.pendingSelection = true;
          advancedView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
          TextView quickActionLabel = (TextView)v.findViewById(R.id.detail_label);
          // Both labels choose the orange or the green focus background from the same canCustomize
          // check.
          if (ViewUtils.canCustomize(quickActionLabel.getContext())) 
            quickActionLabel.setBackgroundResource(R.drawable.ui_focus_layout_orange); 
          else 
            quickActionLabel.setBackgroundResource(R.drawable.ui_focus_layout_green); 
          // Banner and logo lists both use ScaleTypeClickListener, told apart by the last
          // argument, 0 or 1.
          bannerWebButton.setOnClickListener(new ScaleTypeClickListener(this, v, bannerWebButton, advancedView, 0));
          bannerPickerCloseButton.setOnClickListener(new PanelSwitchListener(v, bannerWebButton, 1));
          bannerGalleryButton.setOnClickListener(new ButtonClickListener(this, 4));
          CustomRecyclerView curatedView = (CustomRecyclerView)v.findViewById(R.id.asset_curated_view);
          curatedView.setMinimumHeight(0);
          curatedView.applyScaleEffect = false;
          curatedView.pendingSelection = true;
          curatedView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
          TextView addLabel = (TextView)v.findViewById(R.id.add_label);
          if (ViewUtils.canCustomize(quickActionLabel.getContext())) 
            addLabel.setBackgroundResource(R.drawable.ui_focus_layout_orange); 
          else 
            addLabel.setBackgroundResource(R.drawable.ui_focus_layout_green); 
          logoWebButton.setOnClickListener(new ScaleTypeClickListener(this, v, logoWebButton, curatedView, 1));
          logoPickerCloseButton.setOnClickListener(new PanelSwitchListener(v, logoWebButton, 2));
          logoGalleryButton.setOnClickListener(new ButtonClickListener(this, 5));
          // Kept in a field; every text change in the title field renames the entry and marks the
          // fragment dirty.
          this.titleWatcher = new TitleWatcher(this);
          titleField.addTextChangedListener(this.titleWatcher);
          // Only types 1 and 0 force the clear button visible; for other types, and for a null
          // game, the layout's own visibility applies.
          if (this.game != null && (this.game.type == 1 || this.game.type == 0)) 
            clearTitleBtn.setVisibility(View.VISIBLE); 
          clearTitleBtn.setOnClickListener(new MultiClickListener(this, 11, titleField));
          // Permission results go to DispatchListener with code 0, and picker results go to
          // PermissionResultHandler with code 10; both are built around this fragment.
          this.registerForActivityResult(new ActivityResultContracts.RequestPermission(), new DispatchListener(0, this));
          // pickerLauncher stays null until this line runs, and openImagePicker launches nothing
          // while it is null.
          this.pickerLauncher = this.registerForActivityResult(
          	new ActivityResultContracts.StartActivityForResult(),
          	new PermissionResultHandler(10, this));
          return v;
        }    
        return v;
    }
    
    /**
     * Sets the fields onCreateView reads, so it must run before the view is created; a null gameId
     * leaves game null, which gives the reduced panel.
     */
    public static GameEditFragment newInstance(Context context, String gameId, boolean favorites, CollectionHost host) 
    {
        GameEditFragment gameEditFragment = new GameEditFragment();
        if (gameId != null)
          gameEditFragment.game = GameListProvider.findGame(context, gameId); 
        gameEditFragment.host = host;
        gameEditFragment.favorites = favorites;
        return gameEditFragment;
    }
    
    /**
     * pickTarget is stored even when no picker ends up launching.
     */
    public static void openImagePicker(GameEditFragment fragment, int target) {
        fragment.pickTarget = target;
        try {
          // Null when onCreateView has not run, or ran without a context.
          if (fragment.pickerLauncher != null) {
              Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
              intent.setType("image/*");
              intent.addCategory(Intent.CATEGORY_OPENABLE);
              fragment.pickerLauncher.launch(intent);
          } 
        } catch (Exception exception) {}
      }
    
}
