package app.gamedeck.callbacks;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * "list" layout: before every frame the gallery flicker overlay is kept on the bounds of the
 * border frame around the selected cover, so the flicker covers exactly the framed cover.
 */
public final class ListPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final GameCollectionFragment fragment;
    public final View galleryEffect;
    public final View border;

    public ListPreDrawListener(GameCollectionFragment fragment, View galleryEffect, View border) {
        this.fragment = fragment;
        this.galleryEffect = galleryEffect;
        this.border = border;
    }

    @Override
    public boolean onPreDraw() {
        if (galleryEffect == null || border == null || border.getWidth() == 0) {
            return true;
        }
        ViewGroup.LayoutParams params = galleryEffect.getLayoutParams();
        if (params != null && (params.width != border.getWidth() || params.height != border.getHeight())) {
            params.width = border.getWidth();
            params.height = border.getHeight();
            galleryEffect.setLayoutParams(params);
        }
        if (galleryEffect.getX() != border.getX() || galleryEffect.getY() != border.getY()) {
            galleryEffect.setX(border.getX());
            galleryEffect.setY(border.getY());
        }
        return true;
    }
}
