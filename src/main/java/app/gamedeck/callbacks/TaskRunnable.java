package app.gamedeck.callbacks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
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

import app.gamelist.GameCoverAdapter;

import app.data.ColorSink;
import app.data.TypedWrapper;

import priderel.FenreViaFragment;

import folders.ui.FolderSettingsFragment;

import app.gamedeck.keyboardcarousel.KeyboardCarouselAdapter;

import app.selector.GameSelectorAdapter;

import app.gamedeck.ui.ViewCallbackHolder;

import app.ui.swipe.DeferredSwipeTask;

import app.gamedeck.purchase.ViewUtils;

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
                // Visibility 0 is View.VISIBLE. Clearing the animation first makes the fade-in
                // restart from its first frame if an earlier one is still running.
                CardImageHandler cardImageHandler = (CardImageHandler) target;
                cardImageHandler.overlay.setVisibility(0);
                cardImageHandler.overlay.clearAnimation();
                cardImageHandler.overlay.startAnimation(cardImageHandler.fadeIn);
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
                        if (com.bumptech.glide.c.A(browserFragment.requireContext(), packageName)) {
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
                ((ProgressBar) viewHolder.third).setVisibility(8);
                View recheckButton = (View) viewHolder.second;
                recheckButton.setVisibility(0);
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
                StyleableAttrs clickListener = gameCoverAdapter.listener;
                if (clickListener != null) {
                    gameCoverAdapter.selectedIndex = -1;
                    clickListener.onGameSelected(null);
                    return;
                }
                return;

            case 22:
                GlowAttachListener glowAttachListener = (GlowAttachListener) target;
                glowAttachListener.glowView.setVisibility(8);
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
                ImageResultHandler imageResultHandler = carouselAdapter.listener;
                if (imageResultHandler != null) {
                    imageResultHandler.onGameSelected(null);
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
                    OverlapItemDecoration imageLoader = (OverlapItemDecoration) listenerHolder.delegate;
                    WeakHashMap bitmapCache = imageLoader.bitmaps;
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

            case 28:
                GameSelectorAdapter gameSelectorAdapter = (GameSelectorAdapter) target;
                gameSelectorAdapter.itemList.clear();
                gameSelectorAdapter.notifyDataSetChanged();
                return;
        }
    }
}
