/*
 * Shows the game collection, or only the favorites when favoritesMode is set, in one of several
 * layouts picked from the "game_layout" preference. onCreateView reads the sort, vibration, layout
 * and theme preferences and inflates the chosen layout. It then wires that layout's tab folder,
 * wallpaper and controller button legend, and stores the layout's adapter in the shared adapter
 * field. onStart empties that adapter and queues a library load and a cover scan, both of which
 * fill the same adapter. Controller input reaches onResult and handleTouch, which switch tabs or
 * call launchGame. onDestroyView hides the glow frame, unregisters the package-removed receiver
 * and cancels the scan.
 */
package app.gamedeck.callbacks;

import app.data.ColorSink;
import app.data.FeaturePrefs;
import app.data.TypedWrapper;
import app.gamedeck.MainActivity;
import app.gamedeck.R;
import app.gamedeck.async.PlatformHelper;
import app.gamedeck.collection.MillimetreLabelFormatter;
import app.gamedeck.collection.CollectionHost;
import app.gamedeck.collection.DetailFragment;
import app.gamedeck.collection.GameEditFragment;
import app.gamedeck.collection.GameListView;
import app.gamedeck.components.basic.CustomRecyclerView;
import app.gamedeck.components.basic.NeonGlowView;
import app.gamedeck.components.vfx.VisualEffectsImageView;
import app.gamedeck.covercarousel.CenterGlowDrawListener;
import app.gamedeck.covercarousel.CoverCarouselAdapter;
import app.gamedeck.covercarousel.GlowAttachListener;
import app.gamedeck.features.accessories.folders.TabFolderView;
import app.gamedeck.features.accessories.layout.deck.DeckLayoutManager;
import app.gamedeck.features.accessories.layout.flow.FlowLayoutManager;
import app.gamedeck.features.accessories.layout.orbital.OrbitalLayoutManager;
import app.gamedeck.icons.IntCallback;
import app.gamedeck.icons.NavButton;
import app.gamedeck.keyboardcarousel.KeyboardCarouselAdapter;
import app.gamelist.GameCoverAdapter;
import app.gamedeck.purchase.ViewUtils;
import app.gamedeck.tabs.SpacingItemDecoration;
import app.effects.OverlayEffect;
import app.library.GameListFragment;
import app.selector.GameSelectorAdapter;
import app.theme.ThemeConfig;
import app.theme.ThemeRegistry;
import cache.BitmapPoolHolder;
/* out of the build: first-commit code that no job reaches
import cardcarousel.CardCarouselAdapter;
*/
import decoration.OverlapItemDecoration;
import app.gamedeck.model.GameEntry;
import gridview.GridGameAdapter;
import layout.CoverSize;
import snapping.CarouselSnapHelper;
import syrorix.FuturisticSelectorStyler;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
 * Shows the game collection (or the favorites) in the layout chosen in the preferences.
 */
public class GameCollectionFragment extends DetailFragment
		implements IntCallback {
	/**
	 * Chooses favorites over the whole collection. It picks the sort preference key in
	 * onCreateView and launchGame, picks the empty-list toast text, and is passed to every adapter
	 * the layouts build.
	 */
	public boolean favoritesMode = false;
	/**
	 * Assigned by newInstance; onCreateView looks up FeaturePrefs.getInstance only when this is
	 * still null.
	 */
	public FeaturePrefs prefs; 
	/**
	 * Holds whichever adapter the chosen layout built, so refreshGames, onStart and onResult work
	 * the same for every layout through this one type. It keeps its earlier value, possibly null,
	 * when onCreateView returns before wiring an adapter.
	 */
	public ScanResultListener adapter; 
	/**
	 * The current cover scan; onStart cancels and replaces it on every start, and onDestroyView
	 * cancels it.
	 */
	public CoverScanTask loadTask;  
	public Class targetClass;
	
	/**
	 * Derived in onCreateView from the stored sort criterion; a stored value that matches none of
	 * the known strings leaves it at its current value.
	 */
	public int sortMode = 0; // 0 -> default, 1 -> favorites, 2 -> last played, 3 -> last installed
	/**
	 * Read from the "vibration" preference in onCreateView; the card and cover carousel layouts
	 * copy it into their recycler's scrollLocked flag.
	 */
	public boolean vibrationEnabled = true;
	public boolean sortEnabled = true;  
	
	/**
	 * Registered on the activity in onCreateView and unregistered there in onDestroyView.
	 */
	public SwitchBroadcastReceiver packageRemovedReceiver; 
    /**
     * The host's view, not this fragment's: the wallpaper image and the glow frame are looked up
     * inside it. When it is null, every layout branch returns its inflated view without wiring an
     * adapter, legend or tab folder.
     */
    public View parentView; 

    /**
     * Set by every wired layout to its filter menu container; placeholderView gets that layout's
     * placeholder.
     */
    public View toolbarView; 
    public View placeholderView; 
    /**
     * The layout's tab strip. It is null until onCreateView wires a layout, which is why
     * handleTouch and onResult check it before stepping tabs.
     */
    public TabFolderView tabFolder;   
    /**
     * Set to the GridView or RecyclerView that shows the games in whichever layout was built.
     */
    public ViewGroup contentView;  

    /**
     * Created at the start of onCreateView; launchGame dereferences it inside its try, so a launch
     * needs the view to have been created.
     */
    public BitmapPoolHolder sessionTracker;

    public TaskRunnable stateHolder;   

    public final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();
    public final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Receives the controller button legend built in onCreateView; when it is null no legend is
     * set and keyListener is left unchanged.
     */
    public GameListView selectionListener;
    
    public final Handler uiHandler = new Handler(Looper.getMainLooper());

    // Fades the image in while sliding it from the right
    public static void fadeInImage(GameCollectionFragment fragment, ImageView view, Drawable drawable) {
        // The drawable is set and the view made visible while alpha is still 0, so it never
        // flashes at full opacity. Alpha then rises from 0 to 1 while translationX returns from 50
        // px to 0, both over 400 ms. The translation animator is given a single value, so it
        // animates from the current 50 down to 0.
        view.setAlpha(0.0f);
        view.setTranslationX(50.0f);
        view.setImageDrawable(drawable);
        view.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f, 1.0f});
        ObjectAnimator slide = ObjectAnimator.ofFloat(view, "translationX", new float[]{0.0f});
        set.setDuration(400L);
        set.playTogether(fade, slide);
        set.start();
    }
        
    public static GameCollectionFragment newInstance(Class clazz, View parentView,
    		FeaturePrefs prefs, boolean favoritesMode, CollectionHost host, GameListView selectionListener) {
        // Builds the fragment by assigning fields directly. host is an inherited field that
        // launchGame and onResult later cast to MainActivity. parentView must be the host's view
        // so onCreateView can find the wallpaper and glow frame in it.
        final GameCollectionFragment fragment = new GameCollectionFragment();
        fragment.targetClass = clazz;
        fragment.parentView = parentView;
        fragment.prefs = prefs;
        fragment.host = host;
        fragment.selectionListener = selectionListener;
        fragment.favoritesMode = favoritesMode;

        return fragment;
    }

    // Fades the text in while sliding it from the right
    public static void fadeInText(TextView view, String text) {
        // Same timing as fadeInImage: the text is set and the view shown at alpha 0 and 50 px to
        // the right, then over 400 ms it fades to 1 while sliding back to 0.
        view.setAlpha(0.0f);
        view.setTranslationX(50.0f);
        view.setText(text);
        view.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f, 1.0f});
        ObjectAnimator slide = ObjectAnimator.ofFloat(view, "translationX", new float[]{0.0f});
        set.setDuration(400L);
        set.playTogether(fade, slide);
        set.start();
    }
     
    @Override
    public void onPause (){
    	super.onPause();
    	if(sessionTracker != null) {
			sessionTracker.getClass();
		}
    }
   
    @Override
    public void onStart (){
        super.onStart();    
        
        // refreshGames runs first. It empties the adapter and queues the library load on
        // AsyncTask's serial executor, so the scan queued below starts only after that load has
        // finished.
        refreshGames(); 
        // Any scan left from an earlier start is cancelled first, so this fragment tracks at most
        // one CoverScanTask at a time.
        if (loadTask != null) {
            loadTask.cancel(true);
			loadTask = null;
        }
		// A new task is built on every start because an AsyncTask instance can be executed only
		// once. It reports to the adapter wired by onCreateView, so the view must have been
		// created before onStart.
		loadTask = new CoverScanTask(adapter, null);
		Context context = requireContext();
		// execute() uses AsyncTask's default serial executor, the same queue refreshGames posted
		// to. requireContext throws if the fragment is not attached, before anything is queued.
		loadTask.execute(new Context[]{context});  
        MillimetreLabelFormatter.getDefault().getClass();  
    }
    
	    
	/**
	 * Reads the gas and brake axes of a controller motion event. A gas value of 0.5 or more steps
	 * the tab folder forward, and a brake value of 0.5 or more steps it back. Gas is tested first,
	 * so with both at 0.8 only the next tab is selected. For example, gas 0.7 selects the next tab
	 * and returns true, while gas 0.3 with brake 0.2 returns false and leaves the event to others.
	 * Past the threshold the event counts as handled even when tabFolder is null.
	 */
	@Override
	public boolean handleTouch(MotionEvent event) {
		float gas = event.getAxisValue(MotionEvent.AXIS_GAS);
		float brake = event.getAxisValue(MotionEvent.AXIS_BRAKE);
		if(gas >= 0.5f) {
			if(tabFolder != null) {
				tabFolder.selectNext(); 
			}					 
			return true;
		}
		 
		if(brake >= 0.5f) {
			if(this.tabFolder != null) {
				tabFolder.selectPrevious();
			} 
		    return true;
		}
		return false;
	}
	
	/**
	 * This launches the entry or opens the import list for the import entry. A null entry shows
	 * the empty-list toast. Any exception is printed and ends the launch.
	 */
	public void launchGame(GameEntry gameIdentity) {
        
		// requireContext throws IllegalStateException when the fragment is not attached, so a
		// detached fragment fails here, before the try is reached.
		final Context context = requireContext();
		
        if (context == null) {
        	return;
        }
        
        try {
			// sessionTracker is created in onCreateView. If it is still null, this throws, the
			// catch prints the exception and nothing is launched or opened.
			sessionTracker.getClass();
			
			if (gameIdentity != null) {
				
				// The import entry is recognised only by this exact id string; every other id is
				// launched as a game. A null id would throw here and end in the catch.
				if (gameIdentity.id.equals("com.gamedeck.IMPORT_APPS")) {
					
					// Without a host, choosing the import entry does nothing.
					if (host != null) {
						// The import list is created with mode 1, autoFocus off and this
						// fragment's host, then shown through the activity.
						final GameListFragment listFragment = new GameListFragment(); 
						listFragment.autoFocus = false;
						listFragment.mode = 1;
						listFragment.host = host;
						
						// host must be a MainActivity; any other type throws ClassCastException,
						// the catch prints it, and the import list simply does not open.
						final MainActivity activity = (MainActivity)host;
						activity.showFragment(listFragment);
					}
				} else {
					// Reads the same sort criterion as onCreateView, under the favorites key or
					// the collection key, falling back to "default" when nothing is stored.
					String sortKey = favoritesMode ? "favorites_sort_criteria" : "game_collection_sort_criteria";
					String sort = "default";
					String sortValueName = "gamedeck_item_freeware";
					String sortValue = prefs.getString(requireContext(), sortValueName, sortKey, sort);
					
					if (!"last_played_dt".equals(sortValue)) {
						MillimetreLabelFormatter.getDefault().getClass();
					}
					
					com.bumptech.glide.LauncherUtils.launchEntry(getActivity(), gameIdentity);
				}
			} else { // nothing selected: the list is empty
				// A null entry is handled as an empty list. The favorites view and the full
				// collection each have their own message resource, shown as a short toast.
				String message = favoritesMode ? ViewUtils.getStringOrNull(context, 2131820784) : ViewUtils.getStringOrNull(context, 2131820700);
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			} 
		} catch (Exception e) {
			e.printStackTrace();
		} 
    }
	
	/**
	 * Empties the adapter before reloading, so games from an earlier load are gone before
	 * LibraryTask adds the current ones. If no layout has wired an adapter, clear() throws and the
	 * empty catch returns with nothing queued.
	 */
	public void refreshGames() {
		try {
			adapter.clear();
			// The load runs on AsyncTask's serial executor, as the cover scan that onStart starts
			// next does, so the two never overlap and a game the scan finds is not added twice.
			// LibraryTask hands its results back on the main looper through handler.
			Executor serialExecutor = android.os.AsyncTask.SERIAL_EXECUTOR; 
			// A new main-looper handler is made on each call, so whatever LibraryTask posts back
			// runs on the UI thread.
			Handler handler = new Handler(Looper.getMainLooper());
			Runnable task = new LibraryTask(this, 0, handler);
			serialExecutor.execute(task);  
		} catch (Exception e) {}
	}
    	

	/**
	 * Handles the controller key codes named in the button legend from onCreateView. X opens the
	 * editor, Y launches the first game and A launches the selected one. L2 and R2 step the tab
	 * folder back and forth. Every branch returns at once, so each code is handled by one branch
	 * at most, and any other code is ignored.
	 */
	@Override
	public void onResult(int id) {
		if (id == KeyEvent.KEYCODE_BUTTON_X) {
			// The editor receives the selected game's id, or null when nothing is selected,
			// together with the favorites flag. host must be a MainActivity for the cast below.
			if (host != null) {
				final GameEntry selected = adapter.getSelected();
				final CollectionHost host = this.host;
				final GameEditFragment edit = GameEditFragment.newInstance(requireContext(), selected != null ? selected.id : null, favoritesMode, this.host);
				final MainActivity activity = (MainActivity)host;
				activity.showFragment(edit);
			}
			return;
		}

		if (id == KeyEvent.KEYCODE_BUTTON_Y) {
			// Y ignores the current selection and launches the adapter's first entry; if getFirst
			// returns null, launchGame shows the empty-list toast instead.
			launchGame(adapter.getFirst());
			return;
		}

		// L2 and R2 do the same as the brake and gas axes in handleTouch.
		if (id == KeyEvent.KEYCODE_BUTTON_L2) {
	         if(tabFolder != null) {
					tabFolder.selectPrevious(); 
	         }
			 return; 
		}
		
		if (id == KeyEvent.KEYCODE_BUTTON_R2) {
			if(this.tabFolder != null) {
				tabFolder.selectNext();
			}
			return;
		}

		// A launches whatever the adapter reports as selected; a null selection again ends in the
		// empty-list toast.
		if (id == KeyEvent.KEYCODE_BUTTON_A) {
			final GameEntry gameInfo = adapter.getSelected();
			launchGame(gameInfo);
			return;
		}
	}
	
	/**
	 * Builds one of seven layouts (grid, list, flow, orbital, deck, card or the default cover
	 * carousel) and returns its view. Each layout that gets past the parentView check sets
	 * toolbarView, placeholderView, tabFolder and contentView and stores its adapter in adapter,
	 * which onStart then fills. A gated layout that is locked drops out of its branch and gets the
	 * cover carousel at the end, which has no lock.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Created before any layout is chosen, so launchGame can use it once the view exists.
		sessionTracker = new BitmapPoolHolder(14);
		// Keeps the prefs passed to newInstance; everything below reads through this.prefs.
		this.prefs = this.prefs != null ? this.prefs : FeaturePrefs.getInstance(requireContext());
		
		final Context context = requireContext();
		try {
			// The receiver is registered on the activity rather than on this fragment, and
			// onDestroyView unregisters it on the same object. Any failure here is swallowed,
			// which leaves the field set but the receiver unregistered.
			this.packageRemovedReceiver = new SwitchBroadcastReceiver(0, this); 
			final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
			// Package-removed broadcasts carry a package: URI as their data, so the filter needs
			// this data scheme to match them at all.
			intentFilter.addDataScheme("package");
			
			Context activity = getActivity();
			if(activity != null) {
				activity.registerReceiver(this.packageRemovedReceiver, intentFilter);
			}   
	    } catch (Exception e) {  
	    }

		// Maps the stored sort criterion to sortMode. "default" gives 1 for favorites and 0 for
		// the collection, "last_installed_dt" gives 3 and "last_played_dt" gives 2. For example, a
		// favorites view with "default" stored ends with sortMode 1.
		final String sortKey = favoritesMode ? "favorites_sort_criteria" : "game_collection_sort_criteria";
		final String sort = "default";
		final String sortValueName = "gamedeck_item_freeware";
		final String sortValue = this.prefs.getString(requireContext(), sortValueName, sortKey, sort);
		
		if (sortValue.equals(sort)) {
			this.sortMode = favoritesMode ? 1 : 0; //0 -> default, 1 -> favorites, 2 -> last played, 3 -> last installed
		} else if (sortValue.equals("last_installed_dt")) {
			this.sortMode = 3;
		} else if (sortValue.equals("last_played_dt")) {
			this.sortMode = 2;
		}
		
        // Each gated branch below computes locked from these two flags plus a match between its
        // layout and the theme's layout. If any of them is true, the layout opens.
        final boolean isUnlocked = this.prefs.unlocked;
        final boolean isTesting = ViewUtils.canCustomize(context); 
        
        final boolean vibrationDef = true;
		// Vibration defaults to on when nothing is stored.
		this.vibrationEnabled = this.prefs.getBoolean2(requireContext(), "gamedeck_item_freeware", "vibration", vibrationDef);
		
		// A layout name that matches no branch, including the default "carousel", falls through to
		// the cover carousel at the end. The theme name defaults to "portal" and selects the
		// themeConfig whose gameLayout the branches compare against.
		final String layoutType = this.prefs.getString(requireContext(), "gamedeck_item_freeware", "game_layout", "carousel");
        final String themeName = this.prefs.getString(requireContext(), "gamedeck_item_freeware", "theme", "portal");
        final ThemeConfig themeConfig = ThemeRegistry.findThemeConfig(themeName);
        
        View view;
		// Grid: a GridView fed by GridGameAdapter.
		if (layoutType.equals("grid")) {
			boolean testingCheck = false;
            if (ViewUtils.canCustomize(requireContext()) && "grid".equals(themeConfig.gameLayout)) {
                testingCheck = true; // Allow in test mode if theme matches layout
            }
			boolean locked = !isUnlocked && !isTesting && !testingCheck;
			if (!locked) {
				view = inflater.inflate(2131492964, container, false);
				
				// Without the host view the grid is returned bare, with no adapter, legend or tab
				// folder, so adapter keeps its earlier value.
				if (parentView == null) 
					return view;
				
				// The legend names the X, Y and A buttons that onResult handles, plus a -1 entry
				// tied to no key. In the grid the A entry is built with false, where every other
				// layout passes true.
				if (selectionListener != null) {
					// Load tab titles from resources
                    final String strXName = ViewUtils.getStringOrNull(requireContext(), 2131820821); 
                    final String strLabelLeft = ViewUtils.getStringOrNull(requireContext(), 2131820823); 
                    final String strLabelRight = ViewUtils.getStringOrNull(requireContext(), 2131820825); 
                    final String strNameOfB = ViewUtils.getStringOrNull(requireContext(), 2131820824); 
                    final List<NavButton> buttons = Arrays.asList(
                    		new NavButton(-1, strXName, false),
                    		new NavButton(KeyEvent.KEYCODE_BUTTON_X, strLabelLeft, true), 
                    		new NavButton(KeyEvent.KEYCODE_BUTTON_Y, strLabelRight, true), 
                    		new NavButton(KeyEvent.KEYCODE_BUTTON_A, strNameOfB, false)
                    );
                    selectionListener.setItems(buttons, this);
                    keyListener = this;
				}
				
				toolbarView = view.findViewById(R.id.filter_menu_container);
				placeholderView = view.findViewById(R.id.placeholder);
				
				tabFolder = view.findViewById(R.id.filter_button);
				// The tab folder refresh is posted, so it runs later on the UI thread rather than
				// during inflation. Each layout passes its own TabFolderRefreshTask and
				// MainCallback selector.
				tabFolder.post(new TabFolderRefreshTask(this, 3));
				tabFolder.setListener(new MainCallback(this, 1));
				
			    // Load wallpaper
				VisualEffectsImageView wallpaper = parentView.findViewById(R.id.background_image);
			    // applyWallpaperEffects styles the host's background image. Only the grid and list
			    // layouts also force it visible here; the other layouts leave its visibility
			    // unchanged.
			    ViewUtils.applyWallpaperEffects(requireContext(), this.prefs, wallpaper);
			    wallpaper.setVisibility(View.VISIBLE);
			    
				final GridView gridView = view.findViewById(R.id.game_grid);
				contentView = gridView;
				final Context gridContext = requireContext();
				final FeaturePrefs gridPrefs = prefs;
				final boolean gridFavorites = favoritesMode;
				final int gridSortMode = sortMode;
				final MainCallback gridCallback = new MainCallback(this, 2);
				// The grid adapter doubles as the ScanResultListener, so the library load and the
				// cover scan fill this grid directly.
				final GridGameAdapter gridAdapter = new GridGameAdapter(gridContext, gridPrefs, gridFavorites, gridSortMode, gridView, gridCallback);
				final ScanResultListener scanListener = gridAdapter;
				adapter = scanListener; 
				gridView.setAdapter(gridAdapter);
				// Detach listener for the wallpaper view
				view.addOnAttachStateChangeListener(new VisibilityDetachListener(wallpaper, 3));  
				return view;
			}
        } else if (layoutType.equals("list")) {
            // List: a vertical RecyclerView, plus banner, cover card and name card views for the
            // current game.
            boolean testingCheck = false;

            if (ViewUtils.canCustomize(requireContext()) && "list".equals(themeConfig.gameLayout)) {
                testingCheck = true;
            }

            boolean locked = !isUnlocked && !isTesting && !testingCheck;
            if (!locked) {
	            // As with the grid, without parentView the list is returned with nothing wired.
	            view = inflater.inflate(2131492966, container, false);
				
				if (parentView == null) 
					return view;
	            Context currentContext = requireContext();
	            // Only the list layout builds a VibratingBitSet; it goes to ListLayoutListener
	            // together with the banner, cover and name views.
	            VibratingBitSet vibrator = new VibratingBitSet(currentContext);
                if (selectionListener != null) {
	                final String strXName = ViewUtils.getStringOrNull(requireContext(), 2131820821); 
	                final String strLabelLeft = ViewUtils.getStringOrNull(requireContext(), 2131820823); 
	                final String strLabelRight = ViewUtils.getStringOrNull(requireContext(), 2131820825); 
	                final String strNameOfB = ViewUtils.getStringOrNull(requireContext(), 2131820824); 
	                final List<NavButton> buttons = Arrays.asList(
                		new NavButton(-1, strXName, false),
                		new NavButton(KeyEvent.KEYCODE_BUTTON_X, strLabelLeft, true), 
                		new NavButton(KeyEvent.KEYCODE_BUTTON_Y, strLabelRight, true), 
                		new NavButton(KeyEvent.KEYCODE_BUTTON_A, strNameOfB, true)
                    );
                    selectionListener.setItems(buttons, this);
                    keyListener = this;
                }
                toolbarView = view.findViewById(R.id.filter_menu_container);
				placeholderView = view.findViewById(R.id.placeholder);
				
				tabFolder = view.findViewById(R.id.filter_button);
				tabFolder.post(new TabFolderRefreshTask(this, 4));
				tabFolder.setListener(new MainCallback(this, 3));
                final ImageView bannerView = view.findViewById(R.id.game_carousel_banner);
                // Standard list layout (style controlled by theme XML only)
                VisualEffectsImageView wallpaper = parentView.findViewById(R.id.background_image);
                ViewUtils.applyWallpaperEffects(requireContext(), this.prefs, wallpaper);
                wallpaper.setVisibility(View.VISIBLE);
                // Cover rounding and the title type come from the custom-appearance preferences.
                // logoTitle is true only for the exact string "logo"; the default "text" or any
                // other value gives false.
                boolean isRoundedCover = ViewUtils.isCoverRounded(requireContext(), this.prefs);
                String titleTypeKey = "game_title_type";
                String defaultTitleType = "text";
                final String titleType = this.prefs.getString(requireContext(), "gamedeck_item_custom_appearance", titleTypeKey, defaultTitleType);
                final boolean logoTitle = "logo".equals(titleType);
                final View borderView = view.findViewById(R.id.border_layout);
                final CardView nameCard = view.findViewById(R.id.name_carousel);
                final VisualEffectsImageView bannerBackground = view.findViewById(R.id.game_banner_background);
                final ImageView bannerImage = view.findViewById(R.id.game_banner_image);
                final View coverFrame = view.findViewById(R.id.game_cover_frame);
                final TextView frameName = view.findViewById(R.id.game_carousel_name);
                final CardView coverCard = view.findViewById(R.id.game_cover_card);
                // An alpha of 128 out of 255 makes the overlay about half transparent over a blue
                // of 128, with no red or green. It is applied to the banner background
                // immediately.
                final int overlayColor = Color.argb(128, 0, 0, 128);
                final OverlayEffect overlay = new OverlayEffect(overlayColor, 1);
                final boolean applyNow = true; 
                bannerBackground.applyEffect(overlay, applyNow);
                final View galleryEffectView = view.findViewById(R.id.gallery_effect_view);
                // The flicker runs alpha 1 to 0 in 20 ms, then repeats six times in reverse: seven
                // passes, 140 ms in all. It is only built here and handed to ListLayoutListener.
                final AlphaAnimation liveAnim = new AlphaAnimation(1f, 0);
                liveAnim.setDuration(20);
                liveAnim.setRepeatCount(6);
                liveAnim.setRepeatMode(Animation.REVERSE);
                final CoverSize coverSize = ViewUtils.getCoverSize(requireContext(), this.prefs);
                // The cover card takes its size from the stored cover size, rounded to whole
                // pixels; a height of 240.6 becomes 241.
                coverCard.getLayoutParams().height = Math.round(coverSize.height);
                coverCard.getLayoutParams().width = Math.round(coverSize.width);
                final RecyclerView recyclerView = view.findViewById(R.id.game_collection_recycler_view); 
				contentView = recyclerView;
                // Orientation 0x1 is LinearLayoutManager.VERTICAL, without reversed order.
                final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(), 0x1, false);
				recyclerView.setLayoutManager(linearLayoutManager);
                final boolean listFavorites = favoritesMode;
                final int listSortMode = sortMode;
                final ListLayoutListener listListener = 
                		new ListLayoutListener(this, vibrator, borderView, bannerBackground, bannerImage, logoTitle, frameName, bannerView, isRoundedCover, coverCard, nameCard, galleryEffectView, liveAnim);
                final ListCoverViews coverViews = 
                		new ListCoverViews(this, coverCard, coverFrame, recyclerView);
                final GameSelectorAdapter selectorAdapter = 
                		new GameSelectorAdapter(this.prefs, listFavorites, listSortMode, listListener, coverViews);
                final ScanResultListener scanListener = selectorAdapter;
                // GameSelectorAdapter becomes the shared adapter; the list listener and the cover
                // views it holds react as the selection changes.
                adapter = scanListener;
                recyclerView.setAdapter(selectorAdapter);
                final ViewTreeObserver treeObserver = recyclerView.getViewTreeObserver();
                // The pre-draw listener is registered on the recycler's tree observer, so it runs
                // before each frame is drawn for as long as it stays registered.
                final ViewTreeObserver.OnPreDrawListener preDrawListener = new ListPreDrawListener(this, galleryEffectView, borderView); 
                treeObserver.addOnPreDrawListener(preDrawListener);
			     
                final FeaturePrefs stylePrefs = this.prefs; 
                final View styledView = view;
                final Context styleContext = styledView.getContext();
                // Only the saved theme named "gamedeck_item_target_theme" gets the extra styler
                // pass; for any other theme the list keeps the look its XML gives it.
                final String savedTheme = ThemeRegistry.getSavedThemeName(styleContext, stylePrefs);
                try {
        			if (savedTheme.equals("gamedeck_item_target_theme")) {
        				final FuturisticSelectorStyler styler = new FuturisticSelectorStyler();
        				final View targetView = view;
        				styler.applyStyle(targetView, stylePrefs);
        			}
        		} catch (Exception e) {
        			e.printStackTrace(); // Log the error but don't crash
        		}
					
			    // Detach listener for the wallpaper view
			    view.addOnAttachStateChangeListener(new VisibilityDetachListener(wallpaper, 4)); 
	            return view;
            }
        } else if (!layoutType.equals("card")) {
        	// Flow, orbital and deck all inflate the same layout resource and use its
        	// flowRecycler. They differ in the layout manager and its settings, in decoration and
        	// snap helper, and in the callback handed to the adapter.
        	if (layoutType.equals("flow")) {
        		boolean testingCheck = false;
                if (ViewUtils.canCustomize(requireContext()) && "flow".equals(themeConfig.gameLayout)) {
                    testingCheck = true; // Allow in test mode if theme matches layout
                }
    			boolean locked = !isUnlocked && !isTesting && !testingCheck;
    			if (!locked) {
	    			view = inflater.inflate(2131492959, container, false);
	    			
					// Unlike grid and list, these branches wrap all wiring in this check and
					// return the view in both cases.
					if (parentView != null) {
						if (selectionListener != null) {
			                final String strXName = ViewUtils.getStringOrNull(requireContext(), 2131820821); 
			                final String strLabelLeft = ViewUtils.getStringOrNull(requireContext(), 2131820823); 
			                final String strLabelRight = ViewUtils.getStringOrNull(requireContext(), 2131820825); 
			                final String strNameOfB = ViewUtils.getStringOrNull(requireContext(), 2131820824); 
			                final List<NavButton> buttons = Arrays.asList(
		                		new NavButton(-1, strXName, false),
		                		new NavButton(KeyEvent.KEYCODE_BUTTON_X, strLabelLeft, true), 
		                		new NavButton(KeyEvent.KEYCODE_BUTTON_Y, strLabelRight, true), 
		                		new NavButton(KeyEvent.KEYCODE_BUTTON_A, strNameOfB, true)
		                    );
		                    selectionListener.setItems(buttons, this);
		                    keyListener = this;
		                }
		                toolbarView = view.findViewById(R.id.filter_menu_container);
						placeholderView = view.findViewById(R.id.placeholder);
						
		                tabFolder = view.findViewById(R.id.filter_button);
		                tabFolder.post(new TabFolderRefreshTask(this, 2));
						tabFolder.setListener(new MainCallback(this, 4));
						
		                final RecyclerView recyclerView = view.findViewById(R.id.flowRecycler);
		                contentView = recyclerView;
		                // 40 dp is converted to pixels for the current screen and becomes the
		                // manager's padding.
		                final float spacingDp = 40; 
			            final int itemSpacing = PlatformHelper.dpToPixels(requireContext(), spacingDp);
			            
			            final FlowLayoutManager layoutManager = new FlowLayoutManager();
			            // Each manager setting below is preceded by assertNotInLayoutOrScroll(null).
			            // requestLayout() or removeAllViews() is called only when the value actually changes.
			            layoutManager.assertNotInLayoutOrScroll(null);
			            if (!layoutManager.loopEnabled) {
			            	layoutManager.loopEnabled = true;
			            	layoutManager.requestLayout();
			            }
			            final int maxVisibleItems = Integer.MAX_VALUE;
			            layoutManager.assertNotInLayoutOrScroll(null);
			            if (layoutManager.maxVisibleItems != maxVisibleItems) {
			            	layoutManager.maxVisibleItems = maxVisibleItems;
			            	layoutManager.removeAllViews();
			            }
			            final int bottomDistance = -1;
			            layoutManager.assertNotInLayoutOrScroll(null);
			            if (layoutManager.bottomDistance != bottomDistance) {
			            	layoutManager.bottomDistance = bottomDistance;
			            	layoutManager.removeAllViews();
			            }
			            // The remaining settings are plain field writes with no layout request.
			            // They are all set before setLayoutManager attaches the manager, so the
			            // first layout already uses them.
			            layoutManager.padding = itemSpacing; 
			            final float zoomFactor = 1f, minScale = 0.5f;
			            layoutManager.minScale = minScale;
			            final float friction = 1.0f; 
			            layoutManager.flingFactor = friction;
			            layoutManager.zoomFactor = zoomFactor;
			            recyclerView.setLayoutManager(layoutManager);
			            // A negative spacing of 10 dp goes to OverlapItemDecoration. The same
			            // decoration is later passed to the adapter through a TypedWrapper.
			            final int overlap = PlatformHelper.dpToPixels(requireContext(), -10.0f);
			            final OverlapItemDecoration decoration = new OverlapItemDecoration(overlap);
			            recyclerView.addItemDecoration(decoration);
			            final int snapMode = 1;
			            // The flow layout uses snap mode 1; the deck layout uses 0.
			            new CarouselSnapHelper(snapMode).attachToRecyclerView(recyclerView);
			            final boolean fitDefault = true;
			            // Wallpaper fit defaults to true and banner wallpaper to false, both read
			            // from the custom-appearance group. The folder flag is read from a
			            // different group and defaults to false.
			            final boolean fitWallpaper = prefs.getBoolean2(requireContext(), "gamedeck_item_custom_appearance", "wallpaper_fit", fitDefault);
			            final boolean bannerDefault = false;
			            final boolean bannerWallpaper = prefs.getBoolean2(requireContext(), "gamedeck_item_custom_appearance", "wallpaper_banner", bannerDefault);
			            final boolean foldersEnabled = prefs.getBoolean2(requireContext(), "gamedeck_lifetime_license", "folder_enable", false);
			             
		                final VisualEffectsImageView wallpaper = parentView.findViewById(R.id.background_image);
		                ViewUtils.applyWallpaperEffects(requireContext(), this.prefs, wallpaper);
						
			            final FeaturePrefs carouselPrefs = prefs;
						final boolean carouselFavorites = favoritesMode;
			            final int carouselSortMode = sortMode;
			            final MainCallback carouselCallback = new MainCallback(this, 6);
			            final KeyboardCarouselAdapter carouselAdapter = new KeyboardCarouselAdapter(carouselPrefs, carouselFavorites, carouselSortMode, carouselCallback);
						final ScanResultListener scanListener = carouselAdapter;
			            adapter = scanListener;
			            recyclerView.setAdapter(carouselAdapter);
			            carouselAdapter.listenerHolder = new TypedWrapper(1, decoration);
						// Detach listener for the wallpaper view
						view.addOnAttachStateChangeListener(new VisibilityDetachListener(wallpaper, 6));
			            // ThumbnailRequest is built from the adapter, the wallpaper and the three
			            // flags, then set as the manager's page-change listener. It is created
			            // after the adapter so it can hold that adapter.
			            final ThumbnailRequest thumbnailRequest = new ThumbnailRequest(this, carouselAdapter, foldersEnabled, bannerWallpaper, wallpaper, fitWallpaper, 2);
			            
						layoutManager.pageChangeListener = thumbnailRequest;
					}
	    			return view;
    			}
        	} else if (layoutType.equals("orbital")) {
        		boolean testingCheck = false;
                if (ViewUtils.canCustomize(requireContext()) && "orbital".equals(themeConfig.gameLayout)) {
                    testingCheck = true; // Allow in test mode if theme matches layout
                }
    			boolean locked = !isUnlocked && !isTesting && !testingCheck;
    			if (!locked) {
	    			view = inflater.inflate(2131492959, container, false);
	    			
					if (parentView != null) {
						if (selectionListener != null) {
			                final String strXName = ViewUtils.getStringOrNull(requireContext(), 2131820821); 
			                final String strLabelLeft = ViewUtils.getStringOrNull(requireContext(), 2131820823); 
			                final String strLabelRight = ViewUtils.getStringOrNull(requireContext(), 2131820825); 
			                final String strNameOfB = ViewUtils.getStringOrNull(requireContext(), 2131820824); 
			                final List<NavButton> buttons = Arrays.asList(
		                		new NavButton(-1, strXName, false),
		                		new NavButton(KeyEvent.KEYCODE_BUTTON_X, strLabelLeft, true), 
		                		new NavButton(KeyEvent.KEYCODE_BUTTON_Y, strLabelRight, true), 
		                		new NavButton(KeyEvent.KEYCODE_BUTTON_A, strNameOfB, true)
		                    );
		                    selectionListener.setItems(buttons, this);
		                    keyListener = this;
		                }
		                toolbarView = view.findViewById(R.id.filter_menu_container);
						placeholderView = view.findViewById(R.id.placeholder);

		                tabFolder = view.findViewById(R.id.filter_button);
		                tabFolder.post(new TabFolderRefreshTask(this, 6));
						tabFolder.setListener(new MainCallback(this, 7));
						
						RecyclerView rv = view.findViewById(R.id.flowRecycler);
		                contentView = rv;
						final OrbitalLayoutManager orbitalManager = new OrbitalLayoutManager();
						orbitalManager.assertNotInLayoutOrScroll(null);
						if (!orbitalManager.loopEnabled) {
							orbitalManager.loopEnabled = true;
							orbitalManager.requestLayout();
						}
						rv.setLayoutManager(orbitalManager);
						
			            final boolean fitDefault = true;
			            final boolean fitWallpaper = prefs.getBoolean2(requireContext(), "gamedeck_item_custom_appearance", "wallpaper_fit", fitDefault);
			            final boolean bannerDefault = false;
			            final boolean bannerWallpaper = prefs.getBoolean2(requireContext(), "gamedeck_item_custom_appearance", "wallpaper_banner", bannerDefault);
			            final boolean foldersEnabled = prefs.getBoolean2(requireContext(), "gamedeck_lifetime_license", "folder_enable", false);
			             
		                final VisualEffectsImageView wallpaper = parentView.findViewById(R.id.background_image);
		                ViewUtils.applyWallpaperEffects(requireContext(), this.prefs, wallpaper);
						
			            final FeaturePrefs carouselPrefs = prefs;
						final boolean carouselFavorites = favoritesMode;
			            final int carouselSortMode = sortMode;
			            final ViewCallback carouselCallback = 
			            		new ViewCallback(this, foldersEnabled, bannerWallpaper, wallpaper, fitWallpaper, 1);
			            final KeyboardCarouselAdapter carouselAdapter = new KeyboardCarouselAdapter(carouselPrefs, carouselFavorites, carouselSortMode, carouselCallback);
						final ScanResultListener scanListener = carouselAdapter;
			            adapter = scanListener;
			            rv.setAdapter(carouselAdapter);
						// Detach listener for the wallpaper view
						view.addOnAttachStateChangeListener(new VisibilityDetachListener(wallpaper, 0));
			            final ThumbnailRequest thumbnailRequest = new ThumbnailRequest(this, carouselAdapter, foldersEnabled, bannerWallpaper, wallpaper, fitWallpaper, 0);
			            
						orbitalManager.pageChangeListener = thumbnailRequest;
					}
	    			return view;
    			}
        	} else if (layoutType.equals("deck")) {
        		boolean testingCheck = false;
                if (ViewUtils.canCustomize(requireContext()) && "deck".equals(themeConfig.gameLayout)) {
                    testingCheck = true; // Allow in test mode if theme matches layout
                }
    			boolean locked = !isUnlocked && !isTesting && !testingCheck;
    			if (!locked) {
	    			view = inflater.inflate(2131492959, container, false);
	    			
					if (parentView != null) {
						if (selectionListener != null) {
			                final String strXName = ViewUtils.getStringOrNull(requireContext(), 2131820821); 
			                final String strLabelLeft = ViewUtils.getStringOrNull(requireContext(), 2131820823); 
			                final String strLabelRight = ViewUtils.getStringOrNull(requireContext(), 2131820825); 
			                final String strNameOfB = ViewUtils.getStringOrNull(requireContext(), 2131820824); 
			                final List<NavButton> buttons = Arrays.asList(
		                		new NavButton(-1, strXName, false),
		                		new NavButton(KeyEvent.KEYCODE_BUTTON_X, strLabelLeft, true), 
		                		new NavButton(KeyEvent.KEYCODE_BUTTON_Y, strLabelRight, true), 
		                		new NavButton(KeyEvent.KEYCODE_BUTTON_A, strNameOfB, true)
		                    );
		                    selectionListener.setItems(buttons, this);
		                    keyListener = this;
		                }
		                toolbarView = view.findViewById(R.id.filter_menu_container);
						placeholderView = view.findViewById(R.id.placeholder);
						
		                tabFolder = view.findViewById(R.id.filter_button);
		                tabFolder.post(new TabFolderRefreshTask(this, 0));
						tabFolder.setListener(new MainCallback(this, 0));
						
		                final RecyclerView recyclerView = view.findViewById(R.id.flowRecycler); 
		                contentView = recyclerView;
						final DeckLayoutManager deckManager = new DeckLayoutManager();
						
	                    deckManager.assertNotInLayoutOrScroll(null);
	                    if (!deckManager.loopEnabled) {
	                    	deckManager.loopEnabled = true;
	                    	deckManager.requestLayout();
	                    }
	                    deckManager.assertNotInLayoutOrScroll(null);
	                    if (deckManager.bottomDistance != -1) {
	                    	deckManager.bottomDistance = -1;
	                    	deckManager.removeAllViews();
	                    }
	                    final int maxVisibleItems = Integer.MAX_VALUE;
	                    deckManager.assertNotInLayoutOrScroll(null);
	                    if (deckManager.maxVisibleItems != maxVisibleItems) {
	                    	deckManager.maxVisibleItems = maxVisibleItems;
	                    	deckManager.removeAllViews();
	                    }
	                    // These deck values are fixed here, not read from preferences. Like the
	                    // flow settings, they are all set before setLayoutManager attaches the
	                    // manager.
	                    deckManager.radius = 900;
	                    deckManager.feat1 = 20;
						deckManager.scaleMax = 1.2f;
	                    deckManager.flingFactor = 0.1f;
	                    deckManager.leadingSpace = 90.0f;
	                    deckManager.trailingSpace = -90.0f;
						deckManager.layoutMode = 13; 
	                    deckManager.rotationMode = 6;
						recyclerView.setLayoutManager(deckManager);
						// The deck uses snap mode 0, unlike the 1 used by flow.
						new CarouselSnapHelper(0).attachToRecyclerView(recyclerView);
						 
			            final boolean fitDefault = true; //true == full screen wallpaper
			            final boolean fitWallpaper = prefs.getBoolean2(requireContext(), "gamedeck_item_custom_appearance", "wallpaper_fit", fitDefault);
			            final boolean bannerDefault = false;
			            final boolean bannerWallpaper = prefs.getBoolean2(requireContext(), "gamedeck_item_custom_appearance", "wallpaper_banner", bannerDefault);
			            final boolean foldersEnabled = prefs.getBoolean2(requireContext(), "gamedeck_lifetime_license", "folder_enable", false);
			             
		                final VisualEffectsImageView wallpaper = parentView.findViewById(R.id.background_image);
		                ViewUtils.applyWallpaperEffects(requireContext(), this.prefs, wallpaper);
						
			            final FeaturePrefs carouselPrefs = prefs;
						final boolean carouselFavorites = favoritesMode;
			            final int carouselSortMode = sortMode;
			            final ViewCallback carouselCallback = 
			            		new ViewCallback(this, foldersEnabled, bannerWallpaper, wallpaper, fitWallpaper, 0);
			            final KeyboardCarouselAdapter carouselAdapter = new KeyboardCarouselAdapter(carouselPrefs, carouselFavorites, carouselSortMode, carouselCallback);
						final ScanResultListener scanListener = carouselAdapter;
			            adapter = scanListener;
			            recyclerView.setAdapter(carouselAdapter);
						// Detach listener for the wallpaper view
						view.addOnAttachStateChangeListener(new VisibilityDetachListener(wallpaper, 1));
			            // As in flow, the page-change listener is created after the adapter and
			            // holds it along with the wallpaper and the three flags.
			            final ThumbnailRequest thumbnailRequest = new ThumbnailRequest(this, carouselAdapter, foldersEnabled, bannerWallpaper, wallpaper, fitWallpaper, 1);
			            
						deckManager.pageChangeListener = thumbnailRequest;
					}
	    			return view;
    			}
        	}
        } else {
        	// Card: reached only when layoutType is exactly "card". It shows a horizontal strip of
        	// covers plus a separate selected-card view.
        	boolean testingCheck = false;
            if (ViewUtils.canCustomize(requireContext()) && "card".equals(themeConfig.gameLayout)) {
                testingCheck = true; // Allow in test mode if theme matches layout
            }
			boolean locked = !isUnlocked && !isTesting && !testingCheck;
			if (!locked) {
				view = inflater.inflate(2131492960, container, false);
				
				// The same rule as the other branches: without parentView the view comes back
				// unwired.
				if (parentView == null) 
					return view;
				
				if (selectionListener != null) {
	                final String strXName = ViewUtils.getStringOrNull(requireContext(), 2131820821); 
	                final String strLabelLeft = ViewUtils.getStringOrNull(requireContext(), 2131820823); 
	                final String strLabelRight = ViewUtils.getStringOrNull(requireContext(), 2131820825); 
	                final String strNameOfB = ViewUtils.getStringOrNull(requireContext(), 2131820824); 
	                final List<NavButton> buttons = Arrays.asList(
                		new NavButton(-1, strXName, false),
                		new NavButton(KeyEvent.KEYCODE_BUTTON_X, strLabelLeft, true), 
                		new NavButton(KeyEvent.KEYCODE_BUTTON_Y, strLabelRight, true), 
                		new NavButton(KeyEvent.KEYCODE_BUTTON_A, strNameOfB, true)
                    );
                    selectionListener.setItems(buttons, this);
                    keyListener = this;
				}
				toolbarView = view.findViewById(R.id.filter_menu_container);
				placeholderView = view.findViewById(R.id.placeholder);
				
				tabFolder = view.findViewById(R.id.filter_button);
				tabFolder.post(new TabFolderRefreshTask(this, 5));
				tabFolder.setListener(new MainCallback(this, 5));
				
				final ImageView bannerView = view.findViewById(R.id.game_carousel_banner);
				final TextView titleView = view.findViewById(R.id.game_carousel_name);
				// The title is forced to white here, whatever the theme.
				titleView.setTextColor(Color.WHITE);
				final boolean bannerWallpaper = prefs.getBoolean2(requireContext(), "gamedeck_item_custom_appearance", "wallpaper_banner", false);
				final boolean fitWallpaper = prefs.getBoolean2(requireContext(), "gamedeck_item_custom_appearance", "wallpaper_fit", true);
				final boolean logoTitle = "logo".equals(this.prefs.getString(requireContext(), "gamedeck_item_custom_appearance", "game_title_type", "text"));
				final VisualEffectsImageView wallpaper = parentView.findViewById(R.id.background_image);
				ViewUtils.applyWallpaperEffects(requireContext(), this.prefs, wallpaper);
				// The selected card and its image are looked up by raw resource id rather than by
				// R.id constants.
				final CardView selectedCard = view.findViewById(2131296921);
				final ImageView selectedCardImage = view.findViewById(2131296922);
				final CustomRecyclerView rv = view.findViewById(R.id.flowRecycler);
				contentView = rv;
				// The recycler's scroll lock follows the vibration preference, as in the cover
				// carousel below.
				rv.applyPaddingToFirst = true;
				rv.applyScaleEffect = false;
				rv.scrollLocked = vibrationEnabled;
				// Orientation 0 is LinearLayoutManager.HORIZONTAL, without reversed order.
				rv.setLayoutManager(new LinearLayoutManager(requireContext(), 0, false));
				final FeaturePrefs cardPrefs = prefs;
				final boolean cardFavorites = favoritesMode;
				final int cardSortMode = sortMode;
				final CardLayoutListener cardHandler = 
						new CardLayoutListener(this, logoTitle, titleView, bannerView, selectedCardImage, bannerWallpaper, wallpaper, fitWallpaper);
				// GameCoverAdapter is given the whole inflated view, unlike the other adapters,
				// and is stored directly as the shared adapter.
				final GameCoverAdapter cardAdapter = new GameCoverAdapter(view, cardPrefs, cardFavorites, cardSortMode, cardHandler);
				adapter = cardAdapter;
				rv.setAdapter(cardAdapter);
				// CardPreDrawListener is given the recycler, the selected card, the title and the
				// banner, and runs before each draw while it is registered.
				rv.getViewTreeObserver().addOnPreDrawListener(new CardPreDrawListener(this, rv, selectedCard, titleView, bannerView));
				// Clicks and long clicks on the selected card go to the Switch listeners built
				// with 0 and this fragment.
				selectedCard.setOnClickListener(new SwitchClickListener(0, this));
				selectedCard.setOnLongClickListener(new SwitchLongClickListener(0, this));
				// Detach listener for the wallpaper view
				view.addOnAttachStateChangeListener(new VisibilityDetachListener(wallpaper, 5));
				return view;
			}
        }
        // Default (and locked) layout: cover carousel
        view =  inflater.inflate(2131492962, container, false); 
		// As in the gated branches, nothing is wired when parentView is null, and the bare
		// carousel view is still returned.
		if (parentView != null) {
			if (selectionListener != null) {
	            final String strXName = ViewUtils.getStringOrNull(requireContext(), 2131820821);  
                final String strLabelLeft = ViewUtils.getStringOrNull(requireContext(), 2131820823); 
                final String strLabelRight = ViewUtils.getStringOrNull(requireContext(), 2131820825); 
                final String strNameOfB = ViewUtils.getStringOrNull(requireContext(), 2131820824); 
                final List<NavButton> buttons = Arrays.asList(
                		new NavButton(-1, strXName, false),
                		new NavButton(KeyEvent.KEYCODE_BUTTON_X, strLabelLeft, true), 
                		new NavButton(KeyEvent.KEYCODE_BUTTON_Y, strLabelRight, true), 
                		new NavButton(KeyEvent.KEYCODE_BUTTON_A, strNameOfB, true)
                    );
                    selectionListener.setItems(buttons, this);
                    keyListener = this;
            }
            toolbarView = view.findViewById(R.id.filter_menu_container);
			placeholderView = view.findViewById(R.id.placeholder);

			View gradient = view.findViewById(R.id.game_carousel_gradient);
			TextView gameTitle = view.findViewById(R.id.game_carousel_name);
			ImageView gameIcon = view.findViewById(R.id.game_carousel_banner);

			tabFolder = view.findViewById(R.id.filter_button);
			tabFolder.post(new TabFolderRefreshTask(this, 1));
			// Here the tab folder reports to a ColorSink that holds the gradient view, instead of
			// a MainCallback.
			tabFolder.setListener(new ColorSink(this, 1, gradient));

			// Get preference for selector zoom effect
			final boolean selectorZoomEnabled = prefs.getBoolean2(requireContext(), "gamedeck_item_custom_appearance", "game_selector_zoom", true);

            // The carousel is a horizontal CustomRecyclerView with 20 dp before the first item.
            CustomRecyclerView rv = view.findViewById(R.id.flowRecycler); 
			contentView = rv;
            // Horizontal list for the carousel
            final LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), 0, false);
            rv.setLayoutManager(layoutManager);
            rv.applyPaddingToFirst = true;
			rv.setStartPadding(PlatformHelper.dpToPixels(requireContext(), 20)); // Add 20dp padding before first item
            rv.scrollLocked = vibrationEnabled;
			rv.applyScaleEffect = selectorZoomEnabled;

			// Apply spacing between items (2dp) only when zoom effect is disabled
			if (selectorZoomEnabled) {
				// Use custom scale factor (0.9 = 90%)
				rv.setScale(0.9f);
			} else {
				// 2 dp is converted to pixels for the current screen and applied through
				// SpacingItemDecoration.
				int spacingPx = PlatformHelper.dpToPixels(requireContext(), 2);

				// Create and add the spacing decoration
				SpacingItemDecoration spacingDecoration = new SpacingItemDecoration(spacingPx, 1);
				rv.addItemDecoration(spacingDecoration);
			}

            final boolean fitDefault = true; // Default: full screen wallpaper
            final boolean fitWallpaper = prefs.getBoolean2(requireContext(), "gamedeck_item_custom_appearance", "wallpaper_fit", fitDefault);
            final boolean bannerDefault = false;
            final boolean bannerWallpaper = prefs.getBoolean2(requireContext(), "gamedeck_item_custom_appearance", "wallpaper_banner", bannerDefault);
            final String titleTypeKey = "game_title_type";
            final String defaultTitleType = "text";
            // As in the list layout, logoTitle is true only for the exact stored string "logo".
            final String titleType = this.prefs.getString(requireContext(), "gamedeck_item_custom_appearance", titleTypeKey, defaultTitleType);
            final boolean logoTitle = "logo".equals(titleType);

		    // Load wallpaper background
			VisualEffectsImageView wallpaper = parentView.findViewById(R.id.background_image);
		    ViewUtils.applyWallpaperEffects(requireContext(), this.prefs, wallpaper);

            // Highlight color: use theme accent color by default
            NeonGlowView glow = parentView.findViewById(R.id.background_frame);
            // The glow frame is looked up in the host view. When it is missing, no tint or draw
            // listener is set and CarouselLayoutListener receives null for it.
            if(glow != null) {
                final Context ctx = requireContext(); 
                final FeaturePrefs pref = this.prefs;
                final View mainView = parentView;
                // The wrapper starts with an empty delegate, which is filled only after the tint
                // is set. The same wrapper is then shared by GlowAttachListener and the glow
                // view's manager.
                final TypedWrapper delegator = new TypedWrapper(27, false);
                delegator.delegate = null;

                // Resolve theme accent color
                int defaultColor = com.bumptech.glide.CompatUtils.resolveThemeValue(ctx, R.attr.gameSelectorColor);
                // Check for user override
                int customValue = (int) pref.getFloat2(ctx, "gamedeck_item_custom_appearance", "game_selector_color", -1f);
                int finalColor = (customValue != -1f) ? customValue : defaultColor;
                glow.setBackgroundTintList(ColorStateList.valueOf(finalColor));
                delegator.delegate = new CenterGlowDrawListener(rv, mainView, glow);
                rv.addOnAttachStateChangeListener(new GlowAttachListener(delegator, rv, glow));
                glow.setManager(delegator);
            }
            
            final FeaturePrefs carouselPrefs = prefs;
			final boolean carouselFavorites = favoritesMode;
            final int carouselSortMode = sortMode;
            // Create CarouselLayoutListener for CoverCarouselAdapter
            final CarouselLayoutListener carouselListener = new CarouselLayoutListener(this, gradient, logoTitle, gameTitle, gameIcon, bannerWallpaper, wallpaper, fitWallpaper, glow);

		   // CoverCarouselAdapter becomes the shared adapter that onStart's library load and cover
		   // scan fill, and CarouselLayoutListener receives the gradient, title, banner, wallpaper
		   // and glow views.
		   final CoverCarouselAdapter coverAdapter = new CoverCarouselAdapter(carouselPrefs, carouselFavorites, carouselSortMode, carouselListener);

            adapter = coverAdapter;
            rv.setAdapter(coverAdapter); 
			// Detach listener for the wallpaper view
			view.addOnAttachStateChangeListener(new VisibilityDetachListener(wallpaper, 2));
		}
		return view;
	}
		 
	/**
	 * Undoes what onCreateView and onStart set up outside this fragment's own view. The host's
	 * glow frame is hidden because it sits in the host view and stays there after this view is
	 * destroyed. Then the receiver is unregistered and the scan is cancelled.
	 */
	@Override  
    public void onDestroyView() {
		super.onDestroyView();
		
		// Hide the glow view
		if (parentView != null) {
            final View glowView = (NeonGlowView) parentView.findViewById(R.id.background_frame);
            if (glowView != null) {
                glowView.setVisibility(View.GONE);
            }
        }
		
		// Unregister the package receiver
	    try {
			if (packageRemovedReceiver != null) {
				// This unregisters through getActivity(), the same call used for registration. If
				// registration had failed, unregisterReceiver throws IllegalArgumentException and
				// the catch absorbs it.
				final Context lifeCycleOwner = getActivity();
				if(lifeCycleOwner != null) {
					lifeCycleOwner.unregisterReceiver(packageRemovedReceiver);
				}
				// Reached only when unregistering did not throw, or when there was no activity; if
				// unregisterReceiver throws, the field keeps its value.
				packageRemovedReceiver = null;
			}
	    } catch (Exception e) { 
	    }
	    
	    // Stop the running scan task
	    if (loadTask != null) loadTask.cancel(true);
	}
}
