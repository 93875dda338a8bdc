package app.gamedeck.components.console;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.KeyEvent;

import app.gamedeck.R;

import badges.LetterBadgeDrawable;
import badges.VectorBadgeDrawable;

import app.data.FeaturePrefs;

import com.bumptech.glide.CompatUtils;

/**
 * A factory that produces custom-styled drawables for controller buttons
 * within the GameDeck application. This class creates {@link Drawable}
 * objects for the A, B, X and Y buttons and a generic gamepad icon
 * based on a given {@code keyCode}. It adapts the drawable's appearance
 * to match the current theme and controller input mode (Xbox or PlayStation).
 *
 * ### Key Features:
 * - **Centralized Creation**: Provides a single point of access for generating controller button icons.
 * - **Theming Support**: Styles the icons using theme attributes for background color, text color, and solid fill effect.
 * - **Two Modes**: Switches between Xbox-style letter icons and PlayStation-style vector icons based on the user's preference.
 */
public final class ButtonIconFactory {

    public static ButtonIconFactory instance;
    /**
     * A shared static that only getInstance sets. It stays 0, giving letter icons, until
     * getInstance has been called at least once, and getButtonDrawable reads whatever the latest
     * call left here.
     */
    public static int psMode;

    /**
     * Returns the single shared factory. Each call also refreshes psMode from the stored setting.
     */
    public static ButtonIconFactory getInstance(Context context) {
        if (instance == null) {
            synchronized (ButtonIconFactory.class) {
                if (instance == null) {
                    instance = new ButtonIconFactory();
                }
            }
        }
        // The input mode is re-read on every call: 1 for PlayStation icons, 0 for letters
        psMode = FeaturePrefs.getInstance(context).getString(
                context,
                "gamedeck_item_freeware",
                "gamepad_input_mode_front_buttons",
                "gamepad_input_mode_xinput")
                .equals("gamepad_input_mode_psinput") ? 1 : 0;
        return instance;
    }

    /**
     * Retrieves a specific {@code Drawable} for a given keyCode.
     * <p>
     * This method selects and returns the appropriate {@code Drawable}
     * based on the provided {@code keyCode}. It supports icons for the
     * A, B, X and Y buttons, and a generic gamepad icon for {@code -1}.
     *
     * @param context The {@code Context} used to access resources.
     * @param keyCode The key code of the button.
     * @return The {@code Drawable} for the given keyCode, or {@code null} if the
     * keyCode is not supported.
     */
    public static Drawable getButtonDrawable(Context context, int keyCode) {
        // Any value other than 1 selects the letter icons.
        if (psMode != 1) {
            Drawable dpadDrawable = null;

            switch (keyCode) {
                case KeyEvent.KEYCODE_BUTTON_A:
                    dpadDrawable = createTextDrawable(context, "A");
                    break;
                case KeyEvent.KEYCODE_BUTTON_B:
                    dpadDrawable = createTextDrawable(context, "B");
                    break;
                case KeyEvent.KEYCODE_BUTTON_X:
                    dpadDrawable = createTextDrawable(context, "X");
                    break;
                case KeyEvent.KEYCODE_BUTTON_Y:
                    dpadDrawable = createTextDrawable(context, "Y");
                    break;
                // Unlisted key codes give null in both modes. The -1 branch builds the same tinted
                // gamepad icon whichever mode is set.
                default:
                    if (keyCode == -1) {
                        int dpadButtonBackgroundColor = CompatUtils.resolveThemeValue(context, R.attr.dpadButtonBackgroundColor);

                        dpadDrawable = context.getResources().getDrawable(R.drawable.baseline_gamepad_24);
                        // SRC_IN keeps the icon's alpha shape and replaces its colors with the
                        // theme's button background color.
                        dpadDrawable.setColorFilter(dpadButtonBackgroundColor, PorterDuff.Mode.SRC_IN);
                    }
                    break;
            }

            return dpadDrawable;
        }

        Drawable dpadDrawable = null;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BUTTON_A:
                dpadDrawable = createIconDrawable(context, R.drawable.ps_cross_icon);
                break;
            case KeyEvent.KEYCODE_BUTTON_B:
                dpadDrawable =  createIconDrawable(context, R.drawable.ps_circle_icon);
                break;
            case KeyEvent.KEYCODE_BUTTON_X:
                dpadDrawable =   createIconDrawable(context, R.drawable.ps_square_icon);
                break;
            case KeyEvent.KEYCODE_BUTTON_Y:
                dpadDrawable =   createIconDrawable(context, R.drawable.ps_triangle_icon);
                break;
            default:
                if (keyCode == -1) {
                    int dpadButtonBackgroundColor = CompatUtils.resolveThemeValue(context, R.attr.dpadButtonBackgroundColor);

                    dpadDrawable = context.getResources().getDrawable(R.drawable.baseline_gamepad_24);
                    dpadDrawable.setColorFilter(dpadButtonBackgroundColor, PorterDuff.Mode.SRC_IN);
                }
                break;
        }

        return dpadDrawable;
    }

    /**
     * Creates a {@link VectorBadgeDrawable} with a resource icon.
     * <p>
     * This method is used to create a custom icon drawable that is styled with
     * theme colors and a "solid" style based on a theme attribute. It wraps the
     * icon drawable loaded from the given resource in the badge.
     *
     * @param context    The context, used to resolve theme attributes and resources.
     * @param resourceId The drawable resource of the icon.
     * @return A configured {@link VectorBadgeDrawable} instance.
     */
    public static VectorBadgeDrawable createIconDrawable(Context context, int resourceId) {
        int dpadButtonBackgroundColor = CompatUtils.resolveThemeValue(context, R.attr.dpadButtonBackgroundColor);
        int dpadButtonTextColor = CompatUtils.resolveThemeValue(context, R.attr.dpadButtonTextColor);

        boolean dpadButtonIsSolid = false;
        try {
            TypedArray dpadSolidAttr = context.getTheme().obtainStyledAttributes(new int[]{R.attr.dpadButtonSolid});

            // false is used when the theme does not define the attribute, and the badge is then
            // not drawn solid.
            dpadButtonIsSolid = dpadSolidAttr.getBoolean(0, false);
            dpadSolidAttr.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            dpadButtonIsSolid = false;
        }

        Drawable backgroundDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, resourceId);
        VectorBadgeDrawable badgeDrawable = new VectorBadgeDrawable(
                dpadButtonBackgroundColor,
                dpadButtonTextColor,
                backgroundDrawable,
                dpadButtonIsSolid
        );

        // Converts 24 dp to pixels and truncates, for example 48 px at density 2.0 or 36 px at
        // 1.5. Setting the bounds here gives callers a ready-sized square.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
        badgeDrawable.setBounds(0, 0, size, size);

        return badgeDrawable;
    }

    /**
     * Creates a custom, themed drawable containing text.
     * <p>
     * This helper method is used to generate button icons that show a
     * single letter (e.g., "A", "B"). It constructs a {@link LetterBadgeDrawable}
     * using colors and styles retrieved from the current application theme.
     *
     * @param context The {@code Context} used to resolve theme attributes and resources.
     * @param text    The string to be displayed on the drawable.
     * @return A fully configured and themed {@code LetterBadgeDrawable} instance.
     */
    public static LetterBadgeDrawable createTextDrawable(Context context, String text) {
        int dpadButtonBackgroundColor = CompatUtils.resolveThemeValue(context, R.attr.dpadButtonBackgroundColor);
        int dpadButtonTextColor = CompatUtils.resolveThemeValue(context, R.attr.dpadButtonTextColor);

        boolean dpadButtonIsSolid = false;
        try {
            TypedArray dpadSolidAttr = context.getTheme().obtainStyledAttributes(new int[]{R.attr.dpadButtonSolid});

            dpadButtonIsSolid = dpadSolidAttr.getBoolean(0, false);
            dpadSolidAttr.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            dpadButtonIsSolid = false;
        }

        LetterBadgeDrawable badgeDrawable = new LetterBadgeDrawable(
                text,
                dpadButtonBackgroundColor,
                dpadButtonTextColor,
                dpadButtonIsSolid
        );

        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
        badgeDrawable.setBounds(0, 0, size, size);

        return badgeDrawable;
    }

}
