package app.gamedeck.icons;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import app.gamedeck.R;
import app.gamedeck.async.PlatformHelper;
import app.gamedeck.components.console.ButtonIconFactory;

/**
 * One entry of the navigation-button row: the gamepad key code it stands for (keyCode, -1 for the
 * D-pad hint), its label, and whether it is a clickable button (primary) or only an icon and label.
 */
public final class NavButton {
    public final int keyCode;
    public final String label;
    public final boolean primary;

    public NavButton(int keyCode, String label, boolean primary) {
        this.keyCode = keyCode;
        this.label = label;
        this.primary = primary;
    }

    /**
     * Builds the clickable button: the key's icon followed by the label. A filled button takes the
     * theme's D-pad button colours as background and text colour, otherwise it is flat with the
     * navigation text colour.
     */
    public Button createButton(Context context, boolean filled) {
        Button button = new Button(context);
        button.setText(label);
        button.setAllCaps(true);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        button.setTypeface(button.getTypeface(), Typeface.BOLD);
        button.setGravity(Gravity.CENTER);
        int padding = PlatformHelper.dpToPixels(context, 7);
        button.setPadding(padding, 0, padding, 0);
        button.setCompoundDrawablePadding(padding);
        button.setFocusable(true);
        Drawable icon = ButtonIconFactory.getInstance(context).getButtonDrawable(context, keyCode);
        if (icon != null) {
            // The letter badges have no intrinsic size: the factory gives them their bounds.
            if (icon.getBounds().isEmpty()) icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            button.setCompoundDrawablesRelative(icon, null, null, null);
        }
        if (filled) {
            button.setBackgroundTintList(ColorStateList.valueOf(com.bumptech.glide.CompatUtils.resolveThemeValue(context, R.attr.dpadButtonBackgroundColor)));
            button.setTextColor(com.bumptech.glide.CompatUtils.resolveThemeValue(context, R.attr.dpadButtonTextColor));
        } else {
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setTextColor(com.bumptech.glide.CompatUtils.resolveThemeValue(context, R.attr.app_nav_text));
        }
        return button;
    }
}
