package app.gamedeck.features.accessories.fenrevia;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import style.StyleConfig;

import app.gamedeck.async.PlatformHelper;

import priderel.GradientPalettes;
import led.LedAnimationListener;

import shape.ShapeDrawable;

import app.data.FeaturePrefs;

import app.DeviceUtils;

/**
 * A custom `View` that displays an animated LED effect on its edges.
 * This class manages the visual presentation of an LED strip, which can be configured
 * with different styles and animation properties.
 * <p>
 * The class uses a `ValueAnimator` to create a continuous, looping animation,
 * providing a dynamic visual effect for the LED strip. The appearance and behavior
 * of the LED strip, such as its thickness, animation duration, corner style, and
 * screen margins, are configured via settings stored in a `FeaturePrefs`.
 */
public class FenreViaView extends View {
    public ValueAnimator animator;
    public ShapeDrawable ledEffect;

    /**
     * Configures and initializes the edge LED view with custom settings.
     *
     * This method sets up the properties of an LED effect based on stored
     * preferences. It retrieves values for thickness, animation speed, rounded
     * corners, margins and the strip pattern from a central settings store. These
     * values, along with a selected color preset, are used to create a `StyleConfig`
     * object which is then used to create the `ShapeDrawable`.
     * If a shape is created, a `ValueAnimator` is initialized to
     * animate the LED effect, replacing any existing animation.
     *
     * @param view         The `FenreViaView` instance to be configured.
     * @param context      The context, used to access settings.
     * @param settings     A `FeaturePrefs` instance for retrieving user-defined settings.
     * @param colorPresetResId The index of the color preset to use for the LED's gradient.
     */
    public static void configure(FenreViaView view, Context context, FeaturePrefs settings, int colorPresetResId) {
        // Defaults are a thickness of 1 sp and a 2 second cycle when nothing is stored.
        float ledThickness = settings.getFloat(context, "gamedeck_item_freeware", "edge_led_thickness", 1.0f);
        float ledAnimationDuration = settings.getFloat(context, "gamedeck_item_freeware", "edge_led_animation_duration", 2.0f);
        boolean ledRoundCorner = settings.getBoolean(context, "gamedeck_item_freeware", "edge_led_round_corner", true);
        float edge_led_margin_left = settings.getFloat(view.getContext(), "gamedeck_item_freeware", "edge_led_round_margin_left", 0);
        float edge_led_margin_right = settings.getFloat(view.getContext(), "gamedeck_item_freeware", "edge_led_round_margin_right", 0);
        float edge_led_margin_top = settings.getFloat(view.getContext(), "gamedeck_item_freeware", "edge_led_round_margin_top", 0);
        float edge_led_margin_bottom = settings.getFloat(view.getContext(), "gamedeck_item_freeware", "edge_led_round_margin_bottom", 0);

        // RectF takes left, top, right, bottom. Here each field holds that side's margin in
        // pixels, not a coordinate.
        RectF fenreViaMargin = new RectF(
                DeviceUtils.spToPx(view.getContext(), edge_led_margin_left),
                DeviceUtils.spToPx(view.getContext(), edge_led_margin_top ),
                DeviceUtils.spToPx(view.getContext(), edge_led_margin_right ),
                DeviceUtils.spToPx(view.getContext(), edge_led_margin_bottom )
                );

        // The index is stored as a float and truncated to an int, for example 2.0 becomes 2. The
        // default is 1.
        int strip_pattern_selected_index = (int)settings.getFloat(view.getContext(), "gamedeck_item_freeware", "edge_led_strip_pattern_index", 1);

        // The shape is sized from the view's current width and height, so a call made before
        // layout, or before a size change, builds it for the old size.
        StyleConfig config = new StyleConfig(
                view.getWidth(),
                view.getHeight(),
                (int[]) GradientPalettes.palettes.get(colorPresetResId),
                DeviceUtils.spToPx(view.getContext(), ledThickness),
                ledRoundCorner,
                fenreViaMargin
        );

        // On null, onDraw draws nothing and no new animator is set up.
        view.ledEffect = PlatformHelper.createShape(view.getContext(), config, strip_pattern_selected_index);

        if (view.ledEffect != null) {
            if (view.animator != null) {
                view.animator.removeAllListeners();
                // Stopping the old loop keeps a single animator driving the view.
                view.animator.cancel();
            }

            view.animator = ValueAnimator.ofFloat(0f, 1f);
            // Seconds to milliseconds, for example 2.0 becomes 2000 ms. The cast truncates any
            // fraction of a millisecond.
            view.animator.setDuration((long) (ledAnimationDuration * 1000)); // Animation duration
            view.animator.setRepeatMode(ValueAnimator.RESTART);
            // Runs 0 to 1 over each cycle and starts again at 0, with no end.
            view.animator.setRepeatCount(ValueAnimator.INFINITE);
            view.animator.setInterpolator(new LinearInterpolator());  // Constant-rate progress
            view.animator.addUpdateListener(new LedAnimationListener(view));

            view.animator.start();
        }
    }

    /**
     * A constructor that is called when inflating a view from XML.
     *
     * @param context The context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public FenreViaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stops the endless LED animation when the view leaves the window, so it no longer runs
     * (and holds this view) in the background.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    /**
     * Draws the visual representation of the effect on the provided canvas.
     * <p>
     * This method is called by the system to draw the view. It ensures the `ledEffect`
     * object exists before attempting to render it. The `ledEffect` is a custom object
     * responsible for the actual drawing logic.
     * <p>
     * Any exception thrown while drawing is caught and its stack trace printed.
     *
     * @param canvas The canvas on which to draw the effect.
     */
    @SuppressLint("DrawAllocation")
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        try {
            if (ledEffect != null) {
                ledEffect.draw(canvas);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
