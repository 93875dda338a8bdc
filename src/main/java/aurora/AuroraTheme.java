/*
 * Theme screen keyed and configured by gamedeck_item_aurora_theme.
 */
package aurora;

import app.theme.RegistryTheme;

public class AuroraTheme extends RegistryTheme {
    public AuroraTheme() {
        super("gamedeck_item_aurora_theme");
    }
}
