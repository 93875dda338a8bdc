/*
 * Styles a carousel item view. It gives the FuturisticSelectorView inside it a gap, a color and a
 * stroke paint plus a blurred glow paint, raises its z to 10, adds a top margin to the game name,
 * and puts vignette and overlay effects on the banner background. The selector color comes from
 * the theme attribute unless a custom value is stored in preferences.
 */
package syrorix;

import app.data.FeaturePrefs;
import app.effects.OverlayEffect;
import app.effects.VignetteEffect;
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

    public final void applyStyle(View view, FeaturePrefs featurePrefs) {
        FuturisticSelectorView selector = view.findViewById(2131296924);
        Paint strokePaint = selector.strokePaint;
        Paint glowPaint = selector.glowPaint;
        selector.gap = PlatformHelper.mmToPixels(selector.getContext(), 1.5f);
        selector.selectionState = com.bumptech.glide.CompatUtils.resolveThemeValue(selector.getContext(), app.gamedeck.R.attr.gameSelectorColor);
        // The color is stored as a float and cast to int, so the -1.0f default becomes -1.
        int customColor = (int) featurePrefs.getFloat(selector.getContext(), "gamedeck_item_custom_appearance", "game_selector_color", -1.0f);
        // -1 means no custom selector color was saved
        if (customColor != -1) {
            selector.selectionState = customColor;
        }
        strokePaint.setColor(selector.selectionState);
        strokePaint.setStrokeWidth(PlatformHelper.mmToPixels(selector.getContext(), 0.5f));
        Paint.Style style = Paint.Style.STROKE;
        strokePaint.setStyle(style);
        glowPaint.setColor(selector.selectionState);
        glowPaint.setStyle(style);
        // The glow is a wider, blurred copy of the stroke: a 0.5 mm stroke of 10 px gives a 13 px
        // glow with a 15 px normal blur.
        glowPaint.setStrokeWidth(strokePaint.getStrokeWidth() * 1.3f);
        glowPaint.setAntiAlias(true);
        glowPaint.setMaskFilter(new BlurMaskFilter(15.0f, BlurMaskFilter.Blur.NORMAL));
        selector.setZ(10.0f);
        selector.setMainView(view);
        ((ViewGroup.MarginLayoutParams) ((TextView) view.findViewById(app.gamedeck.R.id.game_carousel_name)).getLayoutParams()).setMargins(0, PlatformHelper.dpToPixels(view.getContext(), 25.0f), 0, 0);
        VisualEffectsImageView effectsView = view.findViewById(app.gamedeck.R.id.game_banner_background);
        effectsView.addEffect(new VignetteEffect(), true);
        effectsView.addEffect(new OverlayEffect(3, (byte) 0), true);
    }
}
