/*
 * Single-method contract for drawing onto a Canvas for a VisualEffectsImageView.
 */
package app.effects;

import android.graphics.Canvas;

import app.gamedeck.components.vfx.VisualEffectsImageView;

public interface VisualEffectDrawer {
    void draw(VisualEffectsImageView view, Canvas canvas);
}
