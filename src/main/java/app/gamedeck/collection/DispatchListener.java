package app.gamedeck.collection;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
/* out of the build: first-commit code that no job reaches
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.w_2;

import com.google.android.gms.internal.play_billing.W_2;
*/

import app.compat.StringCallback;
import app.gamedeck.provider.GameListProvider;

/**
 * kind chooses the slot that a picked path updates: 1 is the cover, 2 the banner, and any other
 * value the icon; target is then the PickCallback of the picker. onActivityResult needs a
 * GameEditFragment.
 */
public final class DispatchListener implements ActivityResultCallback, StringCallback {
    public final int kind;
    public final Object target;

    public DispatchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(Object resultObj) {
        // Reopens the picker for the fragment's stored pickTarget only on true. Unboxing throws if
        // the result is null.
        Boolean granted = (Boolean) resultObj;
        if (granted) {
            GameEditFragment owner = (GameEditFragment) this.target;
            GameEditFragment.openImagePicker(owner, owner.pickTarget);
        }
    }

    @Override
    public void accept(String value) {
        switch (this.kind) {
            case 1: {
                PickCallback holder = (PickCallback) this.target;
                AppListClickListener listener = (AppListClickListener) holder.owner;
                String imagePath = value;
                // A null path, or a file that does not decode, changes nothing. A failed save
                // still updates the views.
                if (imagePath != null) {
                    Drawable drawable = null;
                    try {
                        drawable = Drawable.createFromPath(imagePath);
                    } catch (Exception ignored) {
                    }
                    if (drawable != null) {
                        Context context = ((View) holder.target).getContext();
                        String gameId = listener.owner.game.id;
                        if (context != null) {
                            try {
                                GameListProvider.setCoverPath(context, gameId, imagePath);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        View coverView = listener.owner.coverView;
                        if (coverView != null) {
                            // The image is posted so that it is set on the view's UI thread, not
                            // on the calling thread.
                            coverView.post(new DrawableSetter(listener.owner, drawable, 0));
                        }
                    }
                }
                break;
            }
            case 2: {
                PickCallback holder2 = (PickCallback) this.target;
                ScaleTypeClickListener listener2 = (ScaleTypeClickListener) holder2.owner;
                String path2 = value;
                if (path2 != null) {
                    Drawable drawable2 = null;
                    try {
                        drawable2 = Drawable.createFromPath(path2);
                    } catch (Exception ignored) {
                    }
                    if (drawable2 != null) {
                        Context ctx2 = ((View) holder2.target).getContext();
                        String id2 = listener2.owner.game.id;
                        if (ctx2 != null) {
                            try {
                                // Saves the banner path; an exception is printed and the view is
                                // still updated.
                                GameListProvider.setBannerPath(ctx2, id2, path2);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                        View bannerView2 = listener2.owner.bannerView;
                        if (bannerView2 != null) {
                            bannerView2.post(new DrawableSetter(listener2.owner, drawable2, 1));
                        }
                    }
                }
                break;
            }
            default: {
                PickCallback holder3 = (PickCallback) this.target;
                ScaleTypeClickListener listener3 = (ScaleTypeClickListener) holder3.owner;
                String path3 = value;
                if (path3 != null) {
                    Drawable drawable3 = null;
                    try {
                        drawable3 = Drawable.createFromPath(path3);
                    } catch (Exception ignored) {
                    }
                    if (drawable3 != null) {
                        Context ctx3 = ((View) holder3.target).getContext();
                        String id3 = listener3.owner.game.id;
                        if (ctx3 != null) {
                            try {
                                // Saves the icon path; an exception is printed and the view is
                                // still updated.
                                GameListProvider.setIconPath(ctx3, id3, path3);
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                        }
                        View iconView = listener3.owner.iconView;
                        if (iconView != null) {
                            iconView.post(new DrawableSetter(listener3.owner, drawable3, 2));
                        }
                    }
                }
                break;
            }
        }
    }
/* out of the build: first-commit code that no job reaches

    // Stores new insets on the layout and draws the status bar background while the top inset is positive.
    @Override
    public InsetsWrapper onApplyInsets(View v, InsetsWrapper insets) {
        CoordinatorLayout layout = (CoordinatorLayout) this.target;
        InsetsImpl impl = insets.impl;
        // If the insets equal the stored ones, nothing changes and no layout is requested.
        if (!Objects.equals(layout.t, insets)) {
            layout.t = insets;
            // The status bar background is drawn only while the top inset is positive. Drawing
            // stays enabled if there is a background, for example a top inset of 0 with a
            // background set.
            boolean hasInsets = insets.getTopInset() > 0;
            layout.u = hasInsets;
            layout.setWillNotDraw(!hasInsets && layout.getBackground() == null);
            if (!impl.isConsumed()) {
                int childCount = layout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = layout.getChildAt(i);
                    WeakHashMap store = ViewPropertyStore.registry;
                    if (child.getFitsSystemWindows() && ((ChildLayoutParams) child.getLayoutParams()).behavior != null && impl.isConsumed()) {
                        break;
                    }
                }
            }
            // A new layout pass lets the children pick up the new insets.
            layout.requestLayout();
        }
        // Always returns the same insets object.
        return insets;
    }
*/
}
