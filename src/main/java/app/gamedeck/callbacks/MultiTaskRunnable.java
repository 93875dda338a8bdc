package app.gamedeck.callbacks;

import app.gamedeck.R;
import app.gamedeck.changelog.SnackbarHelper;
import app.gamedeck.listeners.AppearanceFragment;
import app.gamedeck.listeners.AppearancePreviewFragment;
import app.gamedeck.purchase.ViewUtils;
import app.gamedeck.ui.FeedRequest;
import app.gamedeck.ui.RequestWorker;
import app.search.AutocompleteTask;
import app.tooltip.Tooltip;
import dock.DockCallback;
import priderel.FenreViaFragment;
import folders.ui.FolderSettingsFragment;
import app.gamedeck.async.PlatformHelper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Runs one of several unrelated actions, chosen by taskId. The target must be the type that case
 * casts it to, or run() throws ClassCastException. Any id above 19 falls to the default and treats
 * the target as a Tooltip.
 */
public final class MultiTaskRunnable implements Runnable {
    public final int taskId;
    public final Object target;

    public MultiTaskRunnable(int i, Object obj) {
        this.taskId = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskId) {
            case 0:
                // Hides the content view with zero alpha. It keeps its layout space, and nothing
                // happens if the view is null.
                View view = ((GameCollectionFragment) this.target).contentView;
                if (view != null) {
                    view.setAlpha(0.0f);
                    return;
                }
                return;
            case 2:
                AppearanceFragment appearanceFragment = (AppearanceFragment) this.target;
                long currentTimeMillis = System.currentTimeMillis();
                // Throttle: the preview is rebuilt at most once per 200 ms, and calls inside the
                // window are dropped, not deferred. For example, with an update at t=1000, a call
                // at 1150 is skipped and one at 1210 rebuilds. lastUpdate moves only when a
                // rebuild is committed.
                if (currentTimeMillis - appearanceFragment.lastUpdate >= 200) {
                    FragmentManager manager = appearanceFragment.getChildFragmentManager();
                    manager.getClass();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.layoutPreview, AppearancePreviewFragment.newInstance(AppearanceFragment.class, appearanceFragment.appearanceSettings));
                    transaction.commit();
                    appearanceFragment.lastUpdate = currentTimeMillis;
                    return;
                }
                return;
            case 3:
                FenreViaFragment fenreViaFragment = (FenreViaFragment) this.target;
                fenreViaFragment.getClass();
                long currentTimeMillis2 = System.currentTimeMillis();
                // Same 200 ms throttle as case 2, using this fragment's own timestamp.
                if (currentTimeMillis2 - fenreViaFragment.lastUpdate >= 200) {
                    FragmentManager manager2 = fenreViaFragment.getChildFragmentManager();
                    manager2.getClass();
                    FragmentTransaction transaction2 = manager2.beginTransaction();
                    transaction2.replace(R.id.layoutPreview, AppearancePreviewFragment.newInstance(FenreViaFragment.class, fenreViaFragment.settings));
                    transaction2.commit();
                    fenreViaFragment.lastUpdate = currentTimeMillis2;
                    return;
                }
                return;
            case 4:
                FolderSettingsFragment folderSettingsFragment = (FolderSettingsFragment) this.target;
                long currentTimeMillis3 = System.currentTimeMillis();
                // Same 200 ms throttle, keyed on lastRefreshTime.
                if (currentTimeMillis3 - folderSettingsFragment.lastRefreshTime >= 200) {
                    FragmentManager manager3 = folderSettingsFragment.getChildFragmentManager();
                    manager3.getClass();
                    FragmentTransaction transaction3 = manager3.beginTransaction();
                    transaction3.replace(R.id.layoutPreview, AppearancePreviewFragment.newInstance(FolderSettingsFragment.class, folderSettingsFragment.prefs));
                    transaction3.commit();
                    folderSettingsFragment.lastRefreshTime = currentTimeMillis3;
                    return;
                }
                return;
            case 5:
                RequestWorker requestWorker = (RequestWorker) this.target;
                LinkedBlockingQueue linkedBlockingQueue = (LinkedBlockingQueue) requestWorker.queue;
                // running is checked only between requests. A worker blocked in take() exits only
                // after another request arrives or the thread is interrupted. An interrupt is
                // caught below and the loop re-checks running.
                while (requestWorker.running) {
                    SnackbarHelper snackbarHelper;
                    Snackbar messageBar;
                    try {
                        FeedRequest feedRequest = (FeedRequest) linkedBlockingQueue.take();
                        // The latch goes to the completion callback. await returns after 10 s even
                        // if it is never counted down, so one stuck search cannot stall the queue.
                        CountDownLatch countDownLatch = new CountDownLatch(1);
                        DockCallback dockCallback = (DockCallback) requestWorker.dock;
                        if (dockCallback != null) {
                            try {
                                // Failure to show the progress message is swallowed, so the search
                                // still starts.
                                if (feedRequest.ready) {
                                    Locale.getDefault();
                                    SnackbarHelper.getInstance((DrawerLayout) dockCallback.owner.container.drawer).showMessage(ViewUtils.getStringOrNull((Context) requestWorker.context, R.string.search_progress_search_message) + " " + feedRequest.game.title);
                                }
                            } catch (Exception ignored) {
                            }
                        }
                        new Thread(new AutocompleteTask(feedRequest.game.title, feedRequest.query, new ArtDownloadCallback(requestWorker, feedRequest, countDownLatch), feedRequest.game_rank, (Context) requestWorker.context)).start();
                        countDownLatch.await(10, TimeUnit.SECONDS);
                        // The progress message is hidden only if a dock exists, this request
                        // showed progress, and the queue is empty. Otherwise it stays up for the
                        // next queued request.
                        if (((DockCallback) requestWorker.dock) == null || !feedRequest.ready || linkedBlockingQueue.size() != 0) {
                            continue;
                        }
                        snackbarHelper = SnackbarHelper.getInstance((DrawerLayout) ((DockCallback) requestWorker.dock).owner.container.drawer);
                        messageBar = (Snackbar) snackbarHelper.holder;
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                    // Hide the progress message once the queue is drained
                    try {
                        if (messageBar != null && messageBar.isShown()) {
                            messageBar.dismiss();
                        }
                        // paused is cleared even when the bar was not showing.
                        snackbarHelper.paused = false;
                    } catch (Exception ignored) {
                    }
                }
                return;
            case 18:
                TextView textView = (TextView) this.target;
                textView.setText(ViewUtils.getStringOrNull(textView.getContext(), R.string.lobby_toggle_favorites));
                return;
            case 19:
                Snackbar popupBar = (Snackbar) ((SnackbarHelper) this.target).holder;
                View barLayout = popupBar.getView();
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) barLayout.getLayoutParams();
                Context context2 = popupBar.getContext();
                // Fixed 400 dp width, with 5 dp left and 50 dp bottom margins. Top and right
                // margins are zero.
                marginLayoutParams.width = PlatformHelper.dpToPixels(context2, 400.0f);
                marginLayoutParams.setMargins(PlatformHelper.dpToPixels(context2, 5.0f), 0, 0, PlatformHelper.dpToPixels(context2, 50.0f));
                barLayout.setLayoutParams(marginLayoutParams);
                // Starts one full width to the left and slides to 0 over 500 ms. If the layout has
                // no width yet, getWidth() is 0 and no slide is visible.
                barLayout.setTranslationX(-barLayout.getWidth());
                barLayout.animate().translationX(0.0f).setDuration(500L).setInterpolator(new AccelerateDecelerateInterpolator()).start();
                return;
            // Every id not listed above, including negative ones, lands here.
            default:
                ((Tooltip) this.target).show();
                return;
        }
    }
}
