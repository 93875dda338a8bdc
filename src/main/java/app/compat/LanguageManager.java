/*
 * Keeps the app's supported language tags with their native and English names. It applies the
 * user's saved language choice, or the system's first locale when none is saved, both as the
 * process default locale and in the given context's resource configuration.
 */
package app.compat;

import android.content.Context;
import android.content.res.Configuration;
import android.os.LocaleList;

import app.data.FeaturePrefs;

import java.util.LinkedHashMap;
import java.util.Locale;

public abstract class LanguageManager {

    /**
     * Insertion-ordered, so iteration lists the languages in the order they are put below; the
     * keys are language tags, and some carry a region part.
     */
    public static final LinkedHashMap languages = new LinkedHashMap();

    static {
        languages.put("en", new LanguageName("English", "English"));
        languages.put("de", new LanguageName("Deutsch", "German"));
        languages.put("es", new LanguageName("Español", "Spanish"));
        languages.put("fil", new LanguageName("Filipino", "Filipino"));
        languages.put("fr", new LanguageName("Français", "French"));
        languages.put("in", new LanguageName("Indonesia", "Indonesian"));
        languages.put("it", new LanguageName("Italiano", "Italian"));
        languages.put("pt-BR", new LanguageName("Português (Brasil)", "Portuguese (Brazil)"));
        languages.put("pt-PT", new LanguageName("Português (Portugal)", "Portuguese (Portugal)"));
        languages.put("ja", new LanguageName("日本語", "Japanese"));
        languages.put("ko", new LanguageName("한국어", "Korean"));
        languages.put("ar", new LanguageName("العربية", "Arabic"));
        languages.put("hi", new LanguageName("हिन्दी", "Hindi"));
    }

    public static void applyLanguage(Context context) {
        String lang = FeaturePrefs.getInstance(context).getString(context, "gamedeck_item_freeware", "general_language", "default");
        if ("default".equals(lang)) {
            // The first system locale is taken whole, region included (pt-BR stays pt-BR).
            lang = LocaleList.getDefault().get(0).toLanguageTag();
        }
        // A two-part tag such as pt-BR becomes language pt with region BR; any other form, such as
        // en or a three-part tag, is passed whole as the language.
        String[] splitTag = lang.split("-");
        Locale locale = splitTag.length == 2 ? new Locale(splitTag[0], splitTag[1]) : new Locale(lang);
        // Sets the JVM-wide default, so later locale-sensitive formatting anywhere in the process
        // uses this locale too.
        Locale.setDefault(locale);
        Configuration config = context.getResources().getConfiguration();
        config.setLocale(locale);
        config.setLocales(new LocaleList(locale));
        // Updates the context's own resources, so its strings follow the chosen language.
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }
}
