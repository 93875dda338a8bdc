package app.ui.swipe;

import app.gamedeck.callbacks.TaskRunnable;

import gridview.GridGameAdapter;

import android.view.View;
/* out of the build: first-commit code that no job reaches

import com.google.android.material.behavior.SwipeDismissBehavior;

import snackbar.DismissListener;
*/

import app.data.ColorSink;

import app.gamedeck.covercarousel.CoverCarouselAdapter;

import app.gamedeck.keyboardcarousel.KeyboardCarouselAdapter;

import app.gamedeck.purchase.ViewUtils;

import app.gamelist.GameCoverAdapter;

import app.selector.GameSelectorAdapter;

import games.EntryComparator;

import app.gamedeck.model.GameEntry;

import java.util.ArrayList;
/* out of the build: first-commit code that no job reaches
import java.util.WeakHashMap;
*/

/**
 * kind picks the owner's class and the work, and argument and flag mean different things per kind.
 * 1 to 4 and the default rebuild a game list's store from argument (a rescan's result).
 */
public final class DeferredSwipeTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object argument;
    public final boolean flag;

    public DeferredSwipeTask(int kind, Object owner, Object argument, boolean flag) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
/* out of the build: first-commit code that no job reaches
            case 0: {
                View view = (View) this.argument;
                SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.owner;
                DragHelper dragHelper = swipeDismissBehavior.a;
                // A null helper counts as finished. While settling continues the task reposts
                // itself for the next animation frame.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    WeakHashMap weakHashMap = ViewPropertyStore.viewMap;
                    view.postOnAnimation(this);
                    break;
                } else {
                    boolean dismiss = this.flag;
                    // onDismiss fires once settling stops, and only if flag asked for a dismiss.
                    if (dismiss) {
                        DismissListener dismissListener = swipeDismissBehavior.b;
                        if (dismissListener != null) {
                            dismissListener.onDismiss(view);
                            break;
                        }
                    }
                }
                break;
            }
*/
            case 1: {
                GameCoverAdapter gameCoverAdapter = (GameCoverAdapter) this.owner;
                // -1 marks no selection. The default kind resets to 0 instead.
                gameCoverAdapter.selectedIndex = -1;
/* out of the build: first-commit code that no job reaches
                Object shared = ColorSink.shared;
*/
                gameCoverAdapter.recyclerView.getContext();
                // argument must be an ArrayList of entries. It goes into a new ColorSink with an
                // EntryComparator built from sortMode.
                gameCoverAdapter.store = new ColorSink((ArrayList) this.argument, new EntryComparator(gameCoverAdapter.sortMode));
                boolean addImport = this.flag;
                // flag appends one import entry at the end of entries, skipped when the adapter is
                // in favourites mode, as in every kind.
                if (addImport && !gameCoverAdapter.favoritesMode) {
/* out of the build: first-commit code that no job reaches
                    ThreadLocal threadLocal = FontLoader.cache;
*/
                    gameCoverAdapter.store.entries.add(new GameEntry("android", -1, gameCoverAdapter.recyclerView.getContext().getResources().getDrawable(2131165475, null), ViewUtils.getStringOrNull(gameCoverAdapter.recyclerView.getContext(), 2131820654), "com.gamedeck.IMPORT_APPS"));
                }
                // Must follow the append so the import entry is included in what is shown.
                gameCoverAdapter.notifyDataSetChanged();
                gameCoverAdapter.recyclerView.requestFocus();
                break;
            }
            case 2: {
                CoverCarouselAdapter coverCarouselAdapter = (CoverCarouselAdapter) this.owner;
                coverCarouselAdapter.selectedIndex = -1;
/* out of the build: first-commit code that no job reaches
                Object shared = ColorSink.shared;
*/
                coverCarouselAdapter.recyclerView.getContext();
                coverCarouselAdapter.store = new ColorSink((ArrayList) this.argument, new EntryComparator(coverCarouselAdapter.sortMode));
                boolean addImport = this.flag;
                if (addImport && !coverCarouselAdapter.favoritesMode) {
/* out of the build: first-commit code that no job reaches
                    ThreadLocal threadLocal = FontLoader.cache;
*/
                    coverCarouselAdapter.store.entries.add(new GameEntry("android", -1, coverCarouselAdapter.recyclerView.getContext().getResources().getDrawable(2131165475, null), ViewUtils.getStringOrNull(coverCarouselAdapter.recyclerView.getContext(), 2131820654), "com.gamedeck.IMPORT_APPS"));
                }
                coverCarouselAdapter.notifyDataSetChanged();
                // The follow-up is posted to the RecyclerView, so it runs after the current work
                // has finished rather than inside notifyDataSetChanged.
                coverCarouselAdapter.recyclerView.post(new TaskRunnable(23, this));
                break;
            }
            case 3: {
                // This kind keeps its current selectedIndex; only the store is replaced.
                KeyboardCarouselAdapter keyboardCarouselAdapter = (KeyboardCarouselAdapter) this.owner;
/* out of the build: first-commit code that no job reaches
                Object shared = ColorSink.shared;
*/
                keyboardCarouselAdapter.recyclerView.getContext();
                keyboardCarouselAdapter.store = new ColorSink((ArrayList) this.argument, new EntryComparator(keyboardCarouselAdapter.sortMode));
                boolean addImport = this.flag;
                if (addImport && !keyboardCarouselAdapter.favoritesMode) {
/* out of the build: first-commit code that no job reaches
                    ThreadLocal threadLocal = FontLoader.cache;
*/
                    keyboardCarouselAdapter.store.entries.add(new GameEntry("android", -1, keyboardCarouselAdapter.recyclerView.getContext().getResources().getDrawable(2131165475, null), ViewUtils.getStringOrNull(keyboardCarouselAdapter.recyclerView.getContext(), 2131820654), "com.gamedeck.IMPORT_APPS"));
                }
                keyboardCarouselAdapter.notifyDataSetChanged();
                keyboardCarouselAdapter.recyclerView.post(new TaskRunnable(25, this));
                break;
            }
            case 4: {
                GridGameAdapter gameGridAdapter = (GridGameAdapter) this.owner;
                gameGridAdapter.selectedIndex = -1;
/* out of the build: first-commit code that no job reaches
                Object shared = ColorSink.shared;
*/
                gameGridAdapter.gridView.getContext();
                gameGridAdapter.store = new ColorSink((ArrayList) this.argument, new EntryComparator(gameGridAdapter.sortMode));
                boolean addImport = this.flag;
                if (addImport && !gameGridAdapter.favoritesMode) {
/* out of the build: first-commit code that no job reaches
                    ThreadLocal threadLocal = FontLoader.cache;
*/
                    gameGridAdapter.store.entries.add(new GameEntry("android", -1, gameGridAdapter.gridView.getContext().getResources().getDrawable(2131165475, null), ViewUtils.getStringOrNull(gameGridAdapter.gridView.getContext(), 2131820654), "com.gamedeck.IMPORT_APPS"));
                }
/* out of the build: first-commit code that no job reaches
                // The grid variant notifies the adapter directly instead of calling refresh.
*/
                gameGridAdapter.notifyDataSetChanged();
                gameGridAdapter.gridView.requestFocus();
                break;
            }
            default: {
                GameSelectorAdapter gameSelectorAdapter = (GameSelectorAdapter) this.owner;
                // Unlike the other list kinds, selection resets to the first item rather than -1.
                gameSelectorAdapter.selectedIndex = 0;
/* out of the build: first-commit code that no job reaches
                Object shared = ColorSink.shared;
*/
                gameSelectorAdapter.recyclerView.getContext();
                gameSelectorAdapter.itemList = new ColorSink((ArrayList) this.argument, new EntryComparator(gameSelectorAdapter.sortMode));
                boolean addImport = this.flag;
                if (addImport && !gameSelectorAdapter.favoritesMode) {
/* out of the build: first-commit code that no job reaches
                    ThreadLocal threadLocal = FontLoader.cache;
*/
                    gameSelectorAdapter.itemList.entries.add(new GameEntry("android", -1, gameSelectorAdapter.recyclerView.getContext().getResources().getDrawable(2131165475, null), ViewUtils.getStringOrNull(gameSelectorAdapter.recyclerView.getContext(), 2131820654), "com.gamedeck.IMPORT_APPS"));
                }
                gameSelectorAdapter.notifyDataSetChanged();
                gameSelectorAdapter.recyclerView.requestFocus();
                break;
            }
        }
    }
}
