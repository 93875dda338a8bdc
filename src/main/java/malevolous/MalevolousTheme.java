/*
 * A RegistryTheme fixed to the gamedeck_item_malevolous_theme registry key.
 */
package malevolous;

import app.theme.RegistryTheme;

public class MalevolousTheme extends RegistryTheme {
    public MalevolousTheme() {
        super("gamedeck_item_malevolous_theme");
    }
}
