package app.theme;

import java.util.HashMap;

/**
 * A map keyed by name: theme name to its ThemeConfig (ThemeRegistry.THEMES), colour name to its
 * style resource id (ThemeColorTable). Callers cast the value they read.
 */
public class StringObjectMap extends HashMap<String, Object> {
}
