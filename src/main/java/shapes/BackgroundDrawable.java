package shapes;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * The plain white tile laid under app icons (ViewUtils.applyBackground), so icons with transparent
 * areas show on a solid square like the rest of the menu.
 */
public class BackgroundDrawable extends ColorDrawable {
    public BackgroundDrawable() {
        super(Color.WHITE);
    }
}
