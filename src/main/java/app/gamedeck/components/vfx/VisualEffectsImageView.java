package app.gamedeck.components.vfx;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.effects.VisualEffectDrawer;

import java.util.ArrayList;

/**
 * A custom ImageView that supports rendering multiple visual effects on its canvas.
 *
 * This view is designed to display a primary image while allowing for an arbitrary
 * number of {@link VisualEffectDrawer} objects to be drawn either in front of or behind
 * the main image content.
 */
public class VisualEffectsImageView extends AppCompatImageView {
    /**
     * Nothing in this class redraws when these lists change, so callers must invalidate after
     * editing them. Edits made while onDraw is iterating would break the iteration.
     */
    public final ArrayList<VisualEffectDrawer> frontEffects = new ArrayList<>();
    public final ArrayList<VisualEffectDrawer> backEffects = new ArrayList<>();

    public VisualEffectsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds an effect drawn over the image. With redraw false the caller invalidates once after
     * adding several effects.
     */
    public void addEffect(VisualEffectDrawer effect, boolean redraw) {
        backEffects.add(effect);
        if (redraw) {
            invalidate();
        }
    }

    public void applyEffect(VisualEffectDrawer effect, boolean redraw) {
        addEffect(effect, redraw);
    }

    /**
     * Overrides the default draw method to layer visual effects.
     *
     * <p>This method renders the various components in a specific order:
     * <ol>
     * <li>Front effects are drawn first, appearing behind the image.</li>
     * <li>The main image content is drawn by calling the superclass's onDraw method.</li>
     * <li>Back effects are drawn last, appearing in front of the image.</li>
     * </ol>
     * </p>
     *
     * @param canvas The canvas on which to draw all visual components.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        // Drawn before the image, so the image covers these effects.
        for (final VisualEffectDrawer effects : frontEffects) {
            effects.draw(this, canvas);
        }

        super.onDraw(canvas);

        // Drawn after the image, so these effects appear on top of it.
        for (final VisualEffectDrawer effect : backEffects) {
            effect.draw(this, canvas);
        }
    }
}
