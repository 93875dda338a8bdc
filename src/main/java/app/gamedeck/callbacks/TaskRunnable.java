package app.gamedeck.callbacks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
/* out of the build: first-commit code that no job reaches
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
*/
import android.view.View;
/* out of the build: first-commit code that no job reaches
import android.view.animation.AnimationUtils;
*/
import android.widget.ProgressBar;
import android.widget.TextView;


import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.gamedeck.R;
import decoration.OverlapItemDecoration;
import app.gamedeck.components.basic.CustomRecyclerView;
import app.gamedeck.features.accessories.appearance.CustomStatusBar;

import app.gamedeck.listeners.AppearanceFragment;
import app.gamedeck.listeners.AppearancePreviewFragment;

import app.gamedeck.menu.BrowserFragment;

import app.gamedeck.covercarousel.CoverCarouselAdapter;
import app.gamedeck.covercarousel.GlowAttachListener;

/* out of the build: first-commit code that no job reaches
import colors.ColorListAdapter;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

*/
import app.gamelist.GameCoverAdapter;

import app.data.ColorSink;
import app.data.TypedWrapper;

/* out of the build: first-commit code that no job reaches
import drag.DragHelper;

import drawer.DrawerParams;
import drawer.DrawerPeekTask;

*/
import priderel.FenreViaFragment;

import folders.ui.FolderSettingsFragment;

/* out of the build: first-commit code that no job reaches
import images.ImageLoader;

*/
import app.gamedeck.keyboardcarousel.KeyboardCarouselAdapter;
/* out of the build: first-commit code that no job reaches

import refs.TrackedReference;

import results.Entry;
import results.EntryDefaults;
import results.PendingResult;
import results.ResultBuilder;

import scroll.AutoScroller;
import scroll.ScrollAnimator;
*/

import app.selector.GameSelectorAdapter;

/* out of the build: first-commit code that no job reaches
import sheet.SettleTask;

import status.StatusFragment;
*/
import app.gamedeck.ui.ViewCallbackHolder;

import app.ui.swipe.DeferredSwipeTask;

/* out of the build: first-commit code that no job reaches
import app.gamedeck.purchase.KeysetData;
*/
import app.gamedeck.purchase.ViewUtils;

/* out of the build: first-commit code that no job reaches
import views.ViewPropertyStore;

import widget.DropDownList;

import java.lang.ref.ReferenceQueue;
*/
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.WeakHashMap;

/**
 * Each instance runs one of several unrelated actions, chosen by taskId. The target must have the
 * type that case casts to, or run() throws ClassCastException. Ids 0, 2, 3, 4, 6 and 7 all come
 * from MainCallback.onChanged and do the same refresh.
 */
public final class TaskRunnable implements Runnable {
    public final int taskId;
    public final Object target;

    public TaskRunnable(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        int id = this.taskId;
        int index = 0;
        Object target = this.target;
        switch (id) {
            // This runs as a posted message, so the refresh happens after the current UI event has
            // been handled, not inside the folder-change callback.
            case 0:
                ((MainCallback) target).owner.refreshGames();
                return;

            case 1:
                // Here the fragment is reached through the sink's target field rather than through
                // a MainCallback.
                ColorSink sink = (ColorSink) target;
                ((GameCollectionFragment) sink.target).refreshGames();
                return;

            case 2:
                ((MainCallback) target).owner.refreshGames();
                return;

            case 3:
                ((MainCallback) target).owner.refreshGames();
                return;

            case 4:
                ((MainCallback) target).owner.refreshGames();
                return;

            case 5:
                // Clearing the animation first makes the fade-in restart from its first frame if
                // an earlier one is still running.
                ListLayoutListener listListener = (ListLayoutListener) target;
                listListener.overlay.setVisibility(View.VISIBLE);
                listListener.overlay.clearAnimation();
                listListener.overlay.startAnimation(listListener.fadeIn);
                return;

            case 6:
                ((MainCallback) target).owner.refreshGames();
                return;

            case 7:
                ((MainCallback) target).owner.refreshGames();
                return;

            case 8:
                BrowserFragment browserFragment = (BrowserFragment) target;
                String url = browserFragment.getUrl();
                // Only Play Store links are inspected. For ".../details?id=com.example.game&hl=en"
                // the split gives parts[1] = "com.example.game&hl=en", cut at the first '&'. A link
                // without "id=" leaves a single part and is skipped.
                if (url.contains("play.google.com")) {
                    String[] parts = url.split("id=");
                    if (parts.length > 1) {
                        String packageName = parts[1].split("&")[0];
                        // handleExternalUrls is cleared only when this check passes, before the
                        // launch attempt. Any exception while launching is swallowed, and a null
                        // launch intent starts nothing.
                        if (com.bumptech.glide.LauncherUtils.isPackageInstalled(browserFragment.requireContext(), packageName)) {
                            browserFragment.handleExternalUrls = false;
                            Context context = browserFragment.requireContext();
                            try {
                                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                                if (launchIntent != null) {
                                    context.startActivity(launchIntent);
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
                // The page is reloaded in every case, including after an app has been launched.
                browserFragment.webView.loadUrl(browserFragment.getUrl());
                return;

            case 9:
                View view = (View) target;
                // The pressed state is cleared first so the view does not stay highlighted while
                // the click runs.
                view.setPressed(false);
                view.performClick();
                return;

/* out of the build: first-commit code that no job reaches
            case 10:
                PendingResult pendingResult = (PendingResult) target;
                ResultBuilder resultBuilder = pendingResult.builder;
                // The same default entry is stored under key 24 and used to complete the pending
                // result, so both refer to one object.
                resultBuilder.setMode(0);
                Entry result = EntryDefaults.defaultEntry;
                resultBuilder.put(24, result);
                pendingResult.complete(result);
                return;

*/
            case 11:
                AppearanceFragment appearanceFragment = (AppearanceFragment) target;
                // The preview is opened only when settings exist. Any exception while building or
                // committing it is swallowed, so this posted task cannot crash the message loop.
                // Cases 14 and 16 follow the same pattern with their own settings.
                try {
                    if (appearanceFragment.appearanceSettings != null) {
                        FragmentManager fragmentManager = appearanceFragment.getChildFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        AppearancePreviewFragment previewFragment =
                                AppearancePreviewFragment.newInstance(
                                        AppearanceFragment.class,
                                        appearanceFragment.appearanceSettings
                                );
                        transaction.replace(R.id.content_frame, previewFragment);
                        transaction.commit();
                        return;
                    } else {
                        return;
                    }
                } catch (Exception ignored) {
                    return;
                }

            case 12:
                CustomStatusBar statusBar = (CustomStatusBar) target;
                // The 24-hour "HH:mm" pattern uses the default locale's digits, e.g. 14:05.
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
                statusBar.timeText.setText(formatter.format(new Date()));
                // The task re-posts itself every 5000 ms, so the shown minute can lag the real one
                // by up to five seconds. Nothing in this case stops the cycle.
                statusBar.timeHandler.postDelayed(this, 5000L);
                return;

/* out of the build: first-commit code that no job reaches
            case 13:
                KeysetData keysetData = (KeysetData) target;
                // Releases references as the garbage collector enqueues them, until the thread is
                // interrupted.
                while (true) {
                    try {
                        while (true) {
                            keysetData.release((TrackedReference) ((ReferenceQueue) keysetData.queue).remove());
                        }
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }

*/
            case 14:
                FenreViaFragment fenreViaFragment = (FenreViaFragment) target;
                try {
                    if (fenreViaFragment.settings != null) {
                        FragmentManager fragmentManager = fenreViaFragment.getChildFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        AppearancePreviewFragment previewFragment =
                                AppearancePreviewFragment.newInstance(
                                        FenreViaFragment.class,
                                        fenreViaFragment.settings
                                );
                        transaction.replace(R.id.content_frame, previewFragment);
                        transaction.commit();
                        return;
                    } else {
                        return;
                    }
                } catch (Exception ignored) {
                    return;
                }

/* out of the build: first-commit code that no job reaches
            case 15:
                SettleTask animationController = (SettleTask) target;
                // This is cleared first so a later settle request can post the task again, even
                // while this run is still working.
                animationController.posted = false;
                BottomSheetBehavior behavior = ((BottomSheetBehavior) animationController.behavior);
                DragHelper dragHelper = behavior.M;
                // While the drag helper still reports motion, settling continues toward
                // targetState. Otherwise, when L is 2, D is applied with the target state
                // directly.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    animationController.settleTo(animationController.targetState);
                } else if (behavior.L == 2) {
                    behavior.D(animationController.targetState);
                }
                return;

*/
            case 16:
                FolderSettingsFragment folderSettingsFragment = (FolderSettingsFragment) target;
                try {
                    if (folderSettingsFragment.prefs != null) {
                        FragmentManager fragmentManager = folderSettingsFragment.getChildFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        AppearancePreviewFragment previewFragment =
                                AppearancePreviewFragment.newInstance(
                                        FolderSettingsFragment.class,
                                        folderSettingsFragment.prefs
                                );
                        transaction.replace(R.id.content_frame, previewFragment);
                        transaction.commit();
                        return;
                    } else {
                        return;
                    }
                } catch (Exception ignored) {
                    return;
                }

            case 17:
                ViewCallbackHolder viewHolder = (ViewCallbackHolder) target;
                ((ProgressBar) viewHolder.third).setVisibility(View.GONE);
                View recheckButton = (View) viewHolder.second;
                recheckButton.setVisibility(View.VISIBLE);
                recheckButton.setBackgroundColor(Color.parseColor("#00E676"));
                ((TextView) viewHolder.messageView).setText(
                        ViewUtils.getStringOrNull(((Fragment) viewHolder.owner).requireContext(), R.string.rechecking));
                return;

            case 20:
                GameCoverAdapter gameCoverAdapter = (GameCoverAdapter) target;
                // The list is emptied before the listener, when present, is told that nothing is
                // selected.
                gameCoverAdapter.store.clear();
                gameCoverAdapter.notifyDataSetChanged();
                CardLayoutListener cardListener = gameCoverAdapter.listener;
                if (cardListener != null) {
                    gameCoverAdapter.selectedIndex = -1;
                    cardListener.onGameSelected(null);
                    return;
/* out of the build: first-commit code that no job reaches
                }
                return;

            case 21:
                DrawerPeekTask scrollTask = (DrawerPeekTask) target;
                DrawerLayout drawerLayout = scrollTask.drawerLayout;
                int peekWidth = scrollTask.dragHelper.edgeSize;
                int anchorSide = scrollTask.gravity;
                // Gravity 3 is Gravity.LEFT and 5 is Gravity.RIGHT. On the left, a 300 px drawer
                // with a 20 px edge gives targetX = -280, leaving 20 px visible. On the right, a
                // 1080 px layout gives 1060.
                boolean isOpening = anchorSide == 3;
                View drawer;
                int targetX;
                if (isOpening) {
                    drawer = drawerLayout.d(3);
                    int widthLeft = drawer != null ? -drawer.getWidth() : 0;
                    targetX = widthLeft + peekWidth;
                } else {
                    drawer = drawerLayout.d(5);
                    targetX = drawerLayout.getWidth() - peekWidth;
                }

                if (drawer != null) {
                    boolean shouldAnimate;
                    if (isOpening) {
                        // The drawer only slides if it has not already reached the peek position,
                        // so repeated runs never pull it back.
                        shouldAnimate = drawer.getLeft() < targetX;
                    } else {
                        shouldAnimate = drawer.getLeft() > targetX;
                    }
                    if (shouldAnimate && drawerLayout.f(drawer) == 0) {
                        DrawerParams layoutParams = (DrawerParams) drawer.getLayoutParams();
                        scrollTask.dragHelper.smoothSlideViewTo(drawer, targetX, drawer.getTop());
                        layoutParams.isPeeking = true;
                        drawerLayout.invalidate();
                        View otherDrawer = drawerLayout.d(anchorSide == 3 ? 5 : 3);
                        if (otherDrawer != null) {
                            drawerLayout.b(otherDrawer);
                        }
                        // Every child gets one ACTION_CANCEL so none keeps handling the touch that
                        // started the peek. x is set afterward, so later runs skip this while it
                        // stays true.
                        if (!drawerLayout.x) {
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent cancelEvent = MotionEvent.obtain(
                                    uptimeMillis,
                                    uptimeMillis,
                                    MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0
                            );

                            int childCount = drawerLayout.getChildCount();
                            while (index < childCount) {
                                drawerLayout.getChildAt(index).dispatchTouchEvent(cancelEvent);
                                index++;
                            }
                            cancelEvent.recycle();
                            drawerLayout.x = true;
                        }
                    }
*/
                }
                return;

            case 22:
                GlowAttachListener glowAttachListener = (GlowAttachListener) target;
                glowAttachListener.glowView.setVisibility(View.GONE);
                return;

            case 23:
                DeferredSwipeTask deferredSwipeTask = (DeferredSwipeTask) target;
                CustomRecyclerView carousel = (CustomRecyclerView) ((CoverCarouselAdapter) deferredSwipeTask.owner)
                        .recyclerView;
                carousel.updateSelection();
                ((CoverCarouselAdapter) deferredSwipeTask.owner).recyclerView.requestFocus();
                return;

            case 24:
                CoverCarouselAdapter carouselAdapter = (CoverCarouselAdapter) target;
                // Unlike case 20, the selection is reset even when no listener is set.
                carouselAdapter.selectedIndex = -1;
                carouselAdapter.store.clear();
                carouselAdapter.notifyDataSetChanged();
                CarouselLayoutListener carouselListener = carouselAdapter.listener;
                if (carouselListener != null) {
                    carouselListener.onGameSelected(null);
                    return;
                }
                return;

            case 25:
                DeferredSwipeTask swipeTask = (DeferredSwipeTask) target;
                ((KeyboardCarouselAdapter) swipeTask.owner).recyclerView.requestFocus();
                return;

            case 26:
                KeyboardCarouselAdapter keyboardAdapter = (KeyboardCarouselAdapter) target;
                keyboardAdapter.store.clear();
                keyboardAdapter.notifyDataSetChanged();
                GameEventListener gameEventListener = keyboardAdapter.listener;
                if (gameEventListener != null) {
                    gameEventListener.onGameSelected(null);
                }

                TypedWrapper listenerHolder = keyboardAdapter.listenerHolder;
                if (listenerHolder != null) {
                    OverlapItemDecoration decoration = (OverlapItemDecoration) listenerHolder.delegate;
                    WeakHashMap bitmapCache = decoration.bitmaps;
                    // Bitmaps are checked first so each one is recycled once. A recycled bitmap
                    // can no longer be drawn, so the map is cleared right after.
                    for (Bitmap bitmap : (Collection<Bitmap>) bitmapCache.values()) {
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                    bitmapCache.clear();
                }
                return;

/* out of the build: first-commit code that no job reaches
            case 27:
                ColorListAdapter colorAdapter = (ColorListAdapter) target;
                colorAdapter.items.clear();
                colorAdapter.notifyDataSetChanged();
                return;

*/
            case 28:
                GameSelectorAdapter gameSelectorAdapter = (GameSelectorAdapter) target;
                gameSelectorAdapter.itemList.clear();
                gameSelectorAdapter.notifyDataSetChanged();
                return;
/* out of the build: first-commit code that no job reaches

            default:
                // Known failures when the host is already saved or detached are ignored.
                try {
                    // Only exceptions whose message matches exactly are swallowed. Any other
                    // IllegalStateException or NullPointerException is rethrown unchanged.
                    androidx.activity.k_2.j((androidx.activity.k_2) target);
                    return;
                } catch (IllegalStateException e) {
                    boolean stateLoss = TextUtils.equals(
                            e.getMessage(),
                            "Can not perform this action after onSaveInstanceState"
                    );
                    if (!stateLoss) {
                        throw e;
                    }
                    return;
                } catch (NullPointerException e) {
                    boolean nullHandler = TextUtils.equals(
                            e.getMessage(),
                            "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference"
                    );
                    if (!nullHandler) {
                        throw e;
                    }
                    return;
                }
*/
        }
    }
}
