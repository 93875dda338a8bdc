/*
 * Theme screen keyed and configured by gamedeck_item_white_knight_theme.
 */
package app.gamedeck.theme;

import app.theme.RegistryTheme;

public class WhiteKnightTheme extends RegistryTheme {
    public WhiteKnightTheme() {
        super("gamedeck_item_white_knight_theme");
    }
}
