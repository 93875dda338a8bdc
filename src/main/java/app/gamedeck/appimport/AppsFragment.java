/*
 * Shows four horizontal lists of app and menu entries, fills them asynchronously and launches the
 * chosen entry. onCreateView builds each CustomRecyclerView with its own AppAdapter and focus
 * listener. It then queues two ImportTask runs on the main thread, and those runs fill the lists.
 * A press of the A button reaches onResult, which picks the adapter of the focused list and passes
 * its selectedItem to launchItem. launchItem uses the entry's kind, package name, intent and
 * target class to choose between pinning a shortcut, opening the import screen, starting another
 * app, starting an activity or showing a fragment.
 */
package app.gamedeck.appimport;

import app.data.FeaturePrefs;
import app.dialog.IntObjectPair;
import app.gamedeck.MainActivity;
import app.gamedeck.async.PlatformHelper;
import app.gamedeck.collection.DetailFragment;
import app.gamedeck.collection.FocusFragment;
import app.gamedeck.collection.CollectionHost;
import app.gamedeck.collection.GameListView;
import app.gamedeck.components.basic.CustomRecyclerView;
import app.gamedeck.icons.IntCallback;
import app.gamedeck.icons.NavButton;
import app.gamedeck.purchase.KeysetData;
import app.gamedeck.purchase.ViewUtils;
import app.library.GameListFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/* out of the build: first-commit code that no job reaches
import androidx.fragment.app.v_2;
*/
import androidx.recyclerview.widget.LinearLayoutManager;
/* out of the build: first-commit code that no job reaches

import com.google.android.gms.internal.play_billing.W_2;
*/

import cache.BitmapPoolHolder;

import app.gamedeck.model.AppEntry;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppsFragment extends DetailFragment implements IntCallback {

  /**
   * One adapter per list, in the same order as the four list fields; refreshLists and onResult use
   * these.
   */
  public AppAdapter firstAdapter;
  public AppAdapter secondAdapter;
  public AppAdapter thirdAdapter;
  public AppAdapter fourthAdapter;
  public CustomRecyclerView firstList;
  public CustomRecyclerView secondList;
  public CustomRecyclerView thirdList;
  public CustomRecyclerView fourthList;
  public BitmapPoolHolder helper;
  /**
   * These are the same objects as firstAdapter to thirdAdapter. ImportTask fills the first three
   * lists through these fields and the fourth through fourthAdapter.
   */
  public AppAdapter firstListAdapter;
  public AppAdapter secondListAdapter;
  public AppAdapter thirdListAdapter;

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    BitmapPoolHolder bitmapPoolHolder = this.helper;
    if (bitmapPoolHolder != null) {
      bitmapPoolHolder.getClass();
    }
  }

  /** After a purchase: rebinds every list, so the locked/unlocked badges follow the licence. */
  public final void refreshLists() {
    // Null entries are skipped, so calling this before onCreateView has built the adapters does
    // nothing.
    for (AppAdapter adapter : new AppAdapter[]{firstAdapter, secondAdapter, thirdAdapter, fourthAdapter}) {
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
  }

  public final void launchItem(AppEntry item) {
    helper.getClass();
    CollectionHost host = this.host;
    if (host != null) {
      int kind = item.kind;
      String text = item.entryText;
      Intent intent = item.intent;
      String packageName = item.packageName;
      Class targetClass = item.targetClass;
      // Kind 2 entries are pinned as shortcuts in the else branch; every other kind is launched or
      // opened.
      if (kind != 2) {
        FocusFragment fragment = null;
        if (packageName != null) {
          // The marker package name that ImportTask gives its import entry opens a
          // GameListFragment in mode 2 instead of launching a package.
          if (packageName.equals("com.gamedeck.IMPORT_APPS")) {
            CollectionHost collectionHost = this.host;
            GameListFragment listFragment = new GameListFragment();
/* out of the build: first-commit code that no job reaches
            listFragment.standalone = false;
*/
            listFragment.mode = 2;
            listFragment.host = collectionHost;
            ((MainActivity) collectionHost).showFragment(listFragment);
            return;
          } else {
            CollectionHost collectionHost = this.host;
            Context context = requireContext();
            Intent launchIntent;
            try {
              // getLaunchIntentForPackage returns null for a package with no launcher activity.
              // setFlags then throws, the catch turns that into a null intent, and nothing is
              // launched.
              launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
              launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } catch (Exception e) {
              launchIntent = null;
            }
            MainActivity activity = (MainActivity) collectionHost;
            activity.getClass();
            if (launchIntent != null) {
              try {
                activity.launcher.launch(launchIntent);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }
        } else {
          // Entries without a package name try, in order, a stored intent, then an Activity target
          // class, then a fragment built from the target class.
          if (intent != null) {
            MainActivity activity = (MainActivity) host;
            activity.getClass();
            try {
              activity.launcher.launch(intent);
              return;
            } catch (Exception e) {
              e.printStackTrace();
              return;
            }
          }
          // An Activity subclass is started directly. Any other target class is treated as a
          // FocusFragment with an accessible no-argument constructor.
          if (Activity.class.isAssignableFrom(targetClass)) {
            Intent activityIntent = new Intent(this.getActivity(), targetClass);
            startActivity(activityIntent);
            return;
          }
          CollectionHost collectionHost = this.host;
          try {
            fragment = (FocusFragment) targetClass.getDeclaredConstructor().newInstance();
          } catch (Exception e) {}
          ((MainActivity) collectionHost).showFragment(fragment);
        }
      } else {
        try {
          // entryText holds the name and the detail on separate lines, so "Name\nDetail" pins Name
          // with Detail. Text with no newline makes index 1 throw, the empty catch swallows it,
          // and no shortcut is pinned.
          String name = text.split(String.valueOf('\n'))[0];
          String detail = text.split(String.valueOf('\n'))[1];
          PlatformHelper.pinShortcut(this.requireContext(), name, detail);
        } catch (Exception e) {}
      }
    }
  }

  @Override
  public final void onResult(int keyCode) {
    // Only the A button acts. The lists are checked top to bottom, and the first focused one
    // supplies the entry.
    if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {
      if (firstList.isFocused()) {
        AppAdapter adapter = this.firstAdapter;
        if (adapter != null) {
          launchItem(adapter.selectedItem);
          return;
        }
      } else if (secondList.isFocused()) {
        AppAdapter adapter = this.secondAdapter;
        if (adapter != null) {
          launchItem(adapter.selectedItem);
          return;
        }
      } else if (thirdList.isFocused()) {
        AppAdapter adapter = this.thirdAdapter;
        if (adapter != null) {
          launchItem(adapter.selectedItem);
          return;
        }
      } else if (fourthList.isFocused()) {
        AppAdapter adapter = this.fourthAdapter;
        if (adapter != null) {
          launchItem(adapter.selectedItem);
          return;
        }
      }
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(2131492952, container, false);
    helper = new BitmapPoolHolder(14);
    GameListView gameList = (GameListView) getActivity();
    if (gameList != null) {
      // The bar gets two buttons, one with code -1 and one with KEYCODE_BUTTON_A, which is the
      // code onResult reacts to.
      gameList.setItems(Arrays.asList(new NavButton(-1, ViewUtils.getStringOrNull(requireContext(), 2131820821), false), new NavButton(KeyEvent.KEYCODE_BUTTON_A, ViewUtils.getStringOrNull(requireContext(), 2131820826), false)), this);
      keyListener = this;
    }
    ScrollView scrollView = (ScrollView) view.findViewById(2131296906);
    // The presence of input devices decides three things: the first list's forced focus, whether
    // that list grabs focus on its first batch, and the fourth list's bottom padding.
    boolean hasInput = PlatformHelper.hasInputDevices();
    FeaturePrefs prefs = FeaturePrefs.getInstance(requireContext());
    (firstList = (CustomRecyclerView) view.findViewById(2131296844)).setMinimumHeight(0);
    firstList.setForceFocus(hasInput);
    // Every list gets 6dp above and below each cell and 32dp to its right, converted to pixels for
    // this screen.
    firstList.addItemDecoration(new SpacingDecoration(PlatformHelper.dpToPixels(this.requireContext(), 6.0f), PlatformHelper.dpToPixels(this.requireContext(), 32.0f)));
    firstList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
    AppAdapter adapter1 = new AppAdapter(prefs, this);
    firstListAdapter = adapter1;
    // Only the first list may take focus when its items arrive; the others get false, so a single
    // list holds focus at start.
    firstListAdapter.focusOnAttach = hasInput;
    firstAdapter = adapter1;
    firstList.setAdapter(adapter1);
    // The first list uses ScrollFocusListener, which also scrolls to the top; the other lists use
    // ListFocusListener with indices 0 to 2.
    firstList.setOnFocusChangeListener(new ScrollFocusListener(this, scrollView));
    (secondList = (CustomRecyclerView) view.findViewById(2131297050)).setMinimumHeight(0);
    secondList.setForceFocus(false);
    secondList.addItemDecoration(new SpacingDecoration(PlatformHelper.dpToPixels(this.requireContext(), 6.0f), PlatformHelper.dpToPixels(this.requireContext(), 32.0f)));
    secondList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
    AppAdapter adapter2 = new AppAdapter(prefs, this);
    secondListAdapter = adapter2;
    secondListAdapter.focusOnAttach = false;
    secondAdapter = adapter2;
    secondList.setAdapter(adapter2);
    secondList.setOnFocusChangeListener(new ListFocusListener(this, 0));
    (thirdList = (CustomRecyclerView) view.findViewById(2131296432)).setMinimumHeight(0);
    thirdList.setForceFocus(false);
    thirdList.addItemDecoration(new SpacingDecoration(PlatformHelper.dpToPixels(this.requireContext(), 6.0f), PlatformHelper.dpToPixels(this.requireContext(), 32.0f)));
    thirdList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
    AppAdapter adapter3 = new AppAdapter(prefs, this);
    thirdListAdapter = adapter3;
    thirdListAdapter.focusOnAttach = false;
    thirdAdapter = adapter3;
    thirdList.setAdapter(adapter3);
    thirdList.setOnFocusChangeListener(new ListFocusListener(this, 1));
    (fourthList = (CustomRecyclerView) view.findViewById(2131296454)).setMinimumHeight(0);
    fourthList.setForceFocus(false);
    fourthList.addItemDecoration(new SpacingDecoration(PlatformHelper.dpToPixels(this.requireContext(), 6.0f), PlatformHelper.dpToPixels(this.requireContext(), 32.0f)));
    fourthList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
    if (hasInput) {
      // With input devices, the last list gets 100dp of bottom space; its top and right padding
      // are also reset to 0.
      fourthList.setPadding(fourthList.getPaddingLeft(), 0, 0, PlatformHelper.dpToPixels(this.requireContext(), 100.0f));
    }
    AppAdapter adapter4 = new AppAdapter(prefs, this);
    adapter4.focusOnAttach = false;
    fourthAdapter = adapter4;
    fourthList.setAdapter(adapter4);
    fourthList.setOnFocusChangeListener(new ListFocusListener(this, 2));
    KeysetData keyset = KeysetData.getInstance(requireContext());
    IntObjectPair intObjectPair = new IntObjectPair(1, this);
    // The listener map is updated while holding the KeysetData lock, under the
    // accessories_purchase key, with this fragment paired with the value 1.
    synchronized (keyset) {
      ((HashMap) keyset.listeners).put("accessories_purchase", intObjectPair);
    }
    Executor executor = Executors.newSingleThreadExecutor();
    Handler handler = new Handler(Looper.getMainLooper());
    // The background thread only posts. Both tasks run on the main thread in posting order, kind 0
    // before kind 1.
    executor.execute(() -> {
      handler.post(new ImportTask(this, 0));
      handler.post(new ImportTask(this, 1));
    });
    // The one task still runs; the thread then ends instead of idling for the life of the app.
    ((java.util.concurrent.ExecutorService) executor).shutdown();
    return view;
  }
}
