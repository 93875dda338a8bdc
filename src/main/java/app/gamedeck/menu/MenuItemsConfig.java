/*
 * Static tables for three menus: main items, settings items and secondary items, built once when
 * the class loads, each in declaration order. Each AppEntry pairs two resource ids with either a
 * target class and a string key or, for system settings, a ready-made Intent. Those Intent objects
 * are created once and shared by every reader, so a change made to one, such as added flags,
 * persists for later uses.
 */
package app.gamedeck.menu;

import app.gamedeck.listeners.AppearanceFragment;

import info.HelpFragment;

import info.AboutFragment;

import info.LicenseFragment;

import info.StatsFragment;

import info.PrivacyFragment;

import app.gamedeck.ui.GameDeckSettingsFragment;

import app.gamedeck.controller.GamepadFragment;

import settings.SettingsFragment;

import folders.ui.PlatformFoldersFragment;

import app.analyzer.AnalyzerSettingsFragment;

import folders.ui.FolderSettingsFragment;

import store.StoreLinkProvider;

import priderel.FenreViaFragment;

import license.LifetimeLicenseFragment;

import app.gamedeck.theme.SpadesTheme;

import app.gamedeck.wallpaper.ReverieThemeFragment;

import app.gamedeck.theme.WhiteKnightTheme;

import darkknight.DarkKnightTheme;

import app.theme.orion.OrionTheme;

import syrorix.ThemeTargetFragment;

import aurora.AuroraTheme;

import malevolous.MalevolousTheme;

import app.theme.portal.PortalTheme;

import freeware.FreewareFragment;

import app.changelog.MenuFragment;

import app.gamedeck.model.AppEntry;

import android.content.Intent;

import app.gamedeck.TouchScreenTesterActivity;

import java.util.Arrays;
import java.util.List;

public abstract class MenuItemsConfig {

    /**
     * Arrays.asList gives fixed-size lists. Entries can be replaced with set, but add or remove
     * throws UnsupportedOperationException. Keys repeat here too: gamedeck_lifetime_license and
     * gamedeck_item_freeware each occur twice. The targets mix fragments with theme classes.
     */
    public static final List<AppEntry> mainItems = Arrays.asList(
        new AppEntry(2131820600, 2131165326, SettingsFragment.class, "gamedeck_item_freeware"),
        new AppEntry(2131820577, 2131165314, AppearanceFragment.class, "gamedeck_item_custom_appearance"),
        new AppEntry(2131820604, 2131165318, FenreViaFragment.class, "gamedeck_item_edge_led"),
        new AppEntry(2131820633, 2131165321, LifetimeLicenseFragment.class, "gamedeck_lifetime_license"),
        new AppEntry(2131820644, 2131165330, SpadesTheme.class, "gamedeck_lifetime_license"),
        new AppEntry(2131820642, 2131165328, ReverieThemeFragment.class, "gamedeck_item_reverie_theme"),
        new AppEntry(2131820648, 2131165336, WhiteKnightTheme.class, "gamedeck_item_white_knight_theme"),
        new AppEntry(2131820631, 2131165315, DarkKnightTheme.class, "gamedeck_item_dark_knight_theme"),
        new AppEntry(2131820637, 2131165324, OrionTheme.class, "gamedeck_item_orion_theme"),
        new AppEntry(2131820646, 2131165333, ThemeTargetFragment.class, "gamedeck_item_target_theme"),
        new AppEntry(2131820629, 2131165311, AuroraTheme.class, "gamedeck_item_aurora_theme"),
        new AppEntry(2131820635, 2131165323, MalevolousTheme.class, "gamedeck_item_malevolous_theme"),
        new AppEntry(2131820639, 2131165325, PortalTheme.class, "gamedeck_item_freeware")
    );

    /**
     * Targets here are not all fragments: an Activity, StoreLinkProvider, PlatformFoldersFragment and
     * plain Intents also appear. String keys repeat across entries, so a key does not identify one
     * entry.
     */
    public static final List<AppEntry> settingsItems = Arrays.asList(
        new AppEntry(2131820997, 2131165607, PlatformFoldersFragment.class, "gamedeck_lifetime_license"),
        new AppEntry(2131820785, 2131165433, FolderSettingsFragment.class, "gamedeck_lifetime_license"),
        new AppEntry(2131820793, 2131165437, GameDeckSettingsFragment.class, "gamedeck_item_freeware"),
        new AppEntry(2131820961, 2131165420, StoreLinkProvider.class, "gamedeck_item_freeware"),
        new AppEntry(2131820599, 2131165331, AnalyzerSettingsFragment.class, "gamedeck_item_freeware"),
        new AppEntry(2131820650, 2131165334, TouchScreenTesterActivity.class, "gamedeck_item_freeware"),
        new AppEntry(2131820594, 2131165319, GamepadFragment.class, "gamedeck_item_freeware"),
        new AppEntry(2131820576, 2131165312, new Intent("android.settings.BLUETOOTH_SETTINGS")),
        new AppEntry(2131820580, 2131165317, new Intent("android.settings.DISPLAY_SETTINGS")),
        new AppEntry(2131820628, 2131165332, new Intent("android.settings.SETTINGS")),
        new AppEntry(2131820575, 2131165310, FreewareFragment.class, "gamedeck_item_freeware")
    );

    /**
     * Every entry here uses the key gamedeck_item_freeware, so the key cannot tell these entries
     * apart; only the resource ids and target class differ.
     */
    public static final List<AppEntry> secondaryItems = Arrays.asList(
        new AppEntry(2131820578, 2131165316, MenuFragment.class, "gamedeck_item_freeware"),
        new AppEntry(2131820601, 2131165439, AboutFragment.class, "gamedeck_item_freeware"),
        new AppEntry(2131820579, 2131165438, HelpFragment.class, "gamedeck_item_freeware"),
        new AppEntry(2131820652, 2131165335, PrivacyFragment.class, "gamedeck_item_freeware"),
        new AppEntry(2131820603, 2131165327, StatsFragment.class, "gamedeck_item_freeware"),
        new AppEntry(2131820602, 2131165606, LicenseFragment.class, "gamedeck_item_freeware")
    );
}
