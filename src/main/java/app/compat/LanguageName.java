/*
 * Pairs a language's name in its own script with its English name.
 */
package app.compat;

public final class LanguageName {

    public final String displayName;
    public final String englishName;

    public LanguageName(String displayName, String englishName) {
        this.displayName = displayName;
        this.englishName = englishName;
    }
}
