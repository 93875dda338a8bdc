/*
 * Theme whose RegistryTheme key is gamedeck_item_dark_knight_theme.
 */
package darkknight;

import app.theme.RegistryTheme;

public class DarkKnightTheme extends RegistryTheme {
    public DarkKnightTheme() {
        super("gamedeck_item_dark_knight_theme");
    }
}
