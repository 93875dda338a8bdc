package app.gamedeck.callbacks;

import app.gamedeck.R;
import app.gamedeck.changelog.SnackbarHelper;
import app.gamedeck.listeners.AppearanceFragment;
import app.gamedeck.listeners.AppearancePreviewFragment;
/* out of the build: first-commit code that no job reaches
import app.gamedeck.listeners.PermissionResultHandler;
import app.gamedeck.purchase.KeysetData;
*/
import app.gamedeck.purchase.ViewUtils;
import app.gamedeck.ui.FeedRequest;
import app.gamedeck.ui.RequestWorker;
import app.search.AutocompleteTask;
import app.tooltip.Tooltip;
/* out of the build: first-commit code that no job reaches
import compat.RecreateCallback;
import compat.RecreateHelper;
*/
import dock.DockCallback;
/* out of the build: first-commit code that no job reaches
import drag.DragHelper;
*/
import priderel.FenreViaFragment;
/* out of the build: first-commit code that no job reaches
import endicon.ClearIconDelegate;
import endicon.DropdownIconDelegate;
*/
import folders.ui.FolderSettingsFragment;
/* out of the build: first-commit code that no job reaches
import fontdata.FontResult;
import fonts.FontLoader;
import labels.FloatLabelFormatter;
*/
import app.gamedeck.async.PlatformHelper;
/* out of the build: first-commit code that no job reaches
import popup.MessageBar;
import popup.PopupBar;
import popup.PopupBarLayout;
import scheduling.StoreInitializer;
import sheets.SettleTracker;
import store.EventStore;
import sync.SyncGuard;
import tracing.TraceFlags;
*/

/* out of the build: first-commit code that no job reaches
import android.app.Activity;
import android.app.Application;
*/
import android.content.Context;
/* out of the build: first-commit code that no job reaches
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
*/
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;

/* out of the build: first-commit code that no job reaches
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
*/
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

    public MultiTaskRunnable(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
/* out of the build: first-commit code that no job reaches
        // Reused by case 1 as a flag: 1 means relaunch through the reflected method instead of
        // calling recreate().
        int i = 0;
*/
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
/* out of the build: first-commit code that no job reaches
            case 1:
                Activity activity = (Activity) this.target;
                // Nothing is done for an activity that is already finishing.
                if (!activity.isFinishing()) {
                    Handler handler = RecreateHelper.handler;
                    Method method = RecreateHelper.recreateMethod;
                    int sdk = Build.VERSION.SDK_INT;
                    // From API 28 the plain recreate() is always used.
                    if (sdk >= 28) {
                        activity.recreate();
                        return;
                    }
                    // On API 26/27 the reflective path needs the reflected method. If both
                    // alternate handles are null, every SDK falls back to recreate().
                    if (((sdk == 26 || sdk == 27) && method == null) || (RecreateHelper.tokensAlt == null && RecreateHelper.recordsAlt == null)) {
                        activity.recreate();
                        return;
                    }
                    // Any Throwable on this path, including reflection errors, ends in a plain
                    // recreate().
                    try {
                        Object token = RecreateHelper.tokens.get(activity);
                        if (token == null) {
                            activity.recreate();
                            return;
                        }
                        Object record = RecreateHelper.records.get(activity);
                        if (record == null) {
                            activity.recreate();
                            return;
                        }
                        Application application = activity.getApplication();
                        RecreateCallback callback = new RecreateCallback(activity);
                        // The callback is registered before the relaunch starts, and the finally
                        // below posts its cleanup afterwards.
                        application.registerActivityLifecycleCallbacks(callback);
                        handler.post(new W_2(callback, 1, token));
                        // Only API 26/27 use the reflected method. Below 26 this path still calls
                        // recreate(), but with the callback registered.
                        if (sdk == 26 || sdk == 27) {
                            i = 1;
                        }
                        // The callback cleanup is posted whether or not the relaunch succeeds
                        try {
                            if (i != 0) {
                                // The argument list must match the reflected method's signature. A
                                // mismatch throws, the finally still posts the cleanup, and the
                                // outer catch then calls recreate().
                                method.invoke(record, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                            } else {
                                activity.recreate();
                            }
                            return;
                        } finally {
                            handler.post(new W_2(application, 2, callback));
                        }
                    } catch (Throwable e) {
                        activity.recreate();
                        return;
                    }
                } else {
                    return;
                }
*/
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
                LinkedBlockingQueue queue = requestWorker.queue;
                // running is checked only between requests. A worker blocked in take() exits only
                // after another request arrives or the thread is interrupted. An interrupt is
                // caught below and the loop re-checks running.
                while (requestWorker.running) {
                    SnackbarHelper snackbarHelper;
                    Snackbar messageBar;
                    try {
                        FeedRequest feedRequest = (FeedRequest) queue.take();
                        // The latch goes to the completion callback. await returns after 10 s even
                        // if it is never counted down, so one stuck search cannot stall the queue.
                        CountDownLatch countDownLatch = new CountDownLatch(1);
                        DockCallback dockCallback = requestWorker.dock;
                        if (dockCallback != null) {
                            try {
                                // Failure to show the progress message is swallowed, so the search
                                // still starts.
                                if (feedRequest.ready) {
                                    Locale.getDefault();
                                    SnackbarHelper.getInstance((DrawerLayout) dockCallback.owner.container.drawer).showMessage(ViewUtils.getStringOrNull(requestWorker.context, R.string.search_progress_search_message) + " " + feedRequest.game.title);
                                }
                            } catch (Exception ignored) {
                            }
                        }
                        new Thread(new AutocompleteTask(feedRequest.game.title, feedRequest.query, new ArtDownloadCallback(requestWorker, feedRequest, countDownLatch), feedRequest.mode, requestWorker.context)).start();
                        countDownLatch.await(10, TimeUnit.SECONDS);
                        // The progress message is hidden only if a dock exists, this request
                        // showed progress, and the queue is empty. Otherwise it stays up for the
                        // next queued request.
                        if (requestWorker.dock == null || !feedRequest.ready || queue.size() != 0) {
                            continue;
                        }
                        snackbarHelper = SnackbarHelper.getInstance((DrawerLayout) requestWorker.dock.owner.container.drawer);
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
/* out of the build: first-commit code that no job reaches
                return;
            case 6:
                ((CarouselLayoutManager) this.target).o0();
                return;
            case 7:
                ((androidx.activity.k_2) this.target).invalidateOptionsMenu();
                return;
            case 8:
                androidx.activity.j_2 callbackHolder = (androidx.activity.j_2) this.target;
                // The pending runnable runs at most once: it is cleared after a normal return, so
                // a second run of this task does nothing.
                Runnable runnable = callbackHolder.h;
                if (runnable != null) {
                    runnable.run();
                    callbackHolder.h = null;
                    return;
                }
                return;
            case 9:
                androidx.activity.l_2.b((androidx.activity.l_2) this.target);
                return;
            case 10:
                androidx.emoji2.text.p_2 loader = (androidx.emoji2.text.p_2) this.target;
                // If no helper is registered on entry, no font is fetched at all. Lock j guards n
                // throughout.
                synchronized (loader.j) {
                    if (loader.n == null) {
                        return;
                    }
                }
                try {
                    FontResult fontResult = loader.c();
                    int resultCode = fontResult.resultCode;
                    if (resultCode == 2) {
                        synchronized (loader.j) {
                        }
                    }
                    // Any result code other than 0 becomes an exception and is reported through
                    // onError.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    EmojiFontData fontData;
                    try {
                        int traceFlag = TraceFlags.flag;
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        FloatLabelFormatter floatLabelFormatter = loader.i;
                        Context context = loader.g;
                        floatLabelFormatter.getClass();
                        FontResult[] fontResults = {fontResult};
                        ViewUtils.beginTrace("TypefaceCompat.createFromFontInfo");
                        Typeface typeface;
                        try {
                            typeface = FontLoader.impl.createFromFontInfo(context, fontResults, 0);
                        } finally {
                            Trace.endSection();
                        }
                        MappedByteBuffer buffer = com.bumptech.glide.LauncherUtils.F(loader.g, fontResult.uri);
                        // A missing buffer or typeface counts as a failure and goes to onError
                        // like any other exception.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            fontData = new EmojiFontData(typeface, com.bumptech.glide.d_2.u(buffer));
                        } catch (Throwable th) {
                            int traceFlag2 = TraceFlags.flag;
                            Trace.endSection();
                            throw th;
                        }
                        Trace.endSection();
                    } finally {
                        int traceFlag3 = TraceFlags.flag;
                        Trace.endSection();
                    }
                    // n is read again under the lock, because it may have been cleared while the
                    // font was loading.
                    synchronized (loader.j) {
                        PlatformHelper platformHelper = loader.n;
                        if (platformHelper != null) {
                            platformHelper.onLoaded(fontData);
                        }
                    }
                    // b() runs on both the success and the failure path.
                    loader.b();
                    return;
                } catch (Throwable th2) {
                    synchronized (loader.j) {
                        PlatformHelper platformHelper2 = loader.n;
                        if (platformHelper2 != null) {
                            platformHelper2.onError(th2);
                        }
                    }
                    loader.b();
                    return;
                }
            case 11:
                androidx.lifecycle.B_2 lifecycleOwner = (androidx.lifecycle.B_2) this.target;
                androidx.lifecycle.t_2 registry = lifecycleOwner.l;
                // ON_PAUSE is sent when h is 0, and i records that it was sent.
                if (lifecycleOwner.h == 0) {
                    lifecycleOwner.i = true;
                    registry.d(androidx.lifecycle.l_2.ON_PAUSE);
                }
                // ON_STOP needs both g at 0 and a recorded pause, so a stop is never sent before a
                // pause from this task.
                if (lifecycleOwner.g == 0 && lifecycleOwner.i) {
                    registry.d(androidx.lifecycle.l_2.ON_STOP);
                    lifecycleOwner.j = true;
                    return;
                }
                return;
            case 12:
                ((com.google.android.material.timepicker.e_2) this.target).m();
                return;
            case 13:
                SettleTracker tracker = (SettleTracker) this.target;
                // The flag is cleared first, so it is false whenever this run ends.
                tracker.pending = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) tracker.behavior;
                DragHelper dragHelper = sideSheetBehavior.i;
                // While the drag helper is still settling, settling is requested again toward the
                // same target state. Once it stops, state 2 is resolved to the target through s().
                if (dragHelper != null && dragHelper.continueSettling()) {
                    tracker.settle(tracker.targetState);
                    return;
                } else if (sideSheetBehavior.h == 2) {
                    sideSheetBehavior.s(tracker.targetState);
                    return;
                } else {
                    return;
                }
            case 14:
                ((ClearIconDelegate) this.target).animateIcon(true);
                return;
            case 15:
                DropdownIconDelegate dropdownDelegate = (DropdownIconDelegate) this.target;
                boolean isPopupShowing = dropdownDelegate.autoCompleteView.isPopupShowing();
                // The delegate is updated first; the stored flag then mirrors the popup's current
                // state.
                dropdownDelegate.setExpanded(isPopupShowing);
                dropdownDelegate.expanded = isPopupShowing;
                return;
            case 16:
                ((TextInputLayout) this.target).j.requestLayout();
                return;
            case 17:
                StoreInitializer initializer = (StoreInitializer) this.target;
                SyncGuard guard = initializer.guard;
                PermissionResultHandler permissionResultHandler = new PermissionResultHandler(9, initializer);
                ((EventStore) guard).runCriticalSection(permissionResultHandler);
*/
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
