package syrorix;

import app.data.FeaturePrefs;
import app.effects2.OverlayEffect;
import app.effects2.VignetteEffect;
import app.gamedeck.async.PlatformHelper;
import app.gamedeck.components.vfx.VisualEffectsImageView;
import app.gamedeck.features.accessories.themes.target.FuturisticSelectorView;

import android.graphics.BlurMaskFilter;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

public final class FuturisticSelectorStyler {
    static {
        new AlphaAnimation(1.0f, 0.0f);
    }

    /**
     * The view must contain the selector, text and effects views under these ids, or the casts
     * fail.
     */
    public final void applyStyle(View view, FeaturePrefs featurePrefs) {
        FuturisticSelectorView view2 = (FuturisticSelectorView) view.findViewById(2131296924);
        Paint paint = view2.strokePaint;
        Paint paint2 = view2.glowPaint;
        view2.gap = PlatformHelper.dpToPixelsFloat(view2.getContext(), 1.5f);
        view2.selectionState = com.bumptech.glide.CompatUtils.resolveThemeValue(view2.getContext(), app.gamedeck.R.attr.gameSelectorColor);
        int i = (int) featurePrefs.getFloat(view2.getContext(), "gamedeck_item_custom_appearance", "game_selector_color", -1.0f);
        float f = (float) i;
        // -1 means no custom selector color was saved
        if (f != -1.0f) {
            view2.selectionState = i;
        }
        // Colors are copied into the paints here, so selectionState must be final before this
        // point.
        paint.setColor(view2.selectionState);
        paint.setStrokeWidth(PlatformHelper.dpToPixelsFloat(view2.getContext(), 0.5f));
        Paint.Style style = Paint.Style.STROKE;
        paint.setStyle(style);
        paint2.setColor(view2.selectionState);
        paint2.setStyle(style);
        // The glow is 1.3 times the outline width and blurred, e.g. a 2px outline gives a 2.6px
        // glow.
        paint2.setStrokeWidth(paint.getStrokeWidth() * 1.3f);
        paint2.setAntiAlias(true);
        paint2.setMaskFilter(new BlurMaskFilter(15.0f, BlurMaskFilter.Blur.NORMAL));
        // Raises the selector above its siblings so the glow is drawn over them.
        view2.setZ(10.0f);
        view2.setMainView(view);
        ((ViewGroup.MarginLayoutParams) ((TextView) view.findViewById(app.gamedeck.R.id.game_carousel_name)).getLayoutParams()).setMargins(0, PlatformHelper.dpToPixels(view.getContext(), 25.0f), 0, 0);
        VisualEffectsImageView visualEffectsImageView = (VisualEffectsImageView) view.findViewById(app.gamedeck.R.id.game_banner_background);
        visualEffectsImageView.addEffect(new VignetteEffect(), true);
        visualEffectsImageView.addEffect(new OverlayEffect(3, (byte) 0), true);
    }
}
