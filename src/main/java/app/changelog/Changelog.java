/*
 * Keeps the app's release-note history in one shared ReleaseNoteList, which a static initializer
 * fills with one ChangelogEntry per release. Each entry is made from a short title and a
 * preformatted body string. The add calls run in descending version order, from v1.9.3 down to
 * v1.0.0-beta2, and finish with an entry built by the no-argument constructor. The block runs
 * once, when the class is initialized, and reading releaseNotes is what triggers that; under
 * Java's class-initialization rules, other threads wait until it has finished. Bodies share a
 * layout of legend, intro sentence, one line per item and a sign-off, separated by newline
 * escapes.
 */
package app.changelog;

import app.gamedeck.changelog.ChangelogEntry;

/**
 * Declared abstract and holding only static state, so no instance is needed; callers reach the
 * notes through Changelog.releaseNotes, and touching that field is what makes the static block
 * below run.
 */
public abstract class Changelog {

    /**
     * final fixes the reference, not the contents: any code with access can still call add on this
     * shared list. The field initializer sits above the static block, so it runs first in textual
     * order and the block finds a constructed list rather than null.
     */
    public static final ReleaseNoteList releaseNotes = new ReleaseNoteList();

        static {
            // The newest release goes first and every later add call is an older release, so a new
            // version belongs above this call. Each title follows the pattern of a megaphone
            // emoji, the version, a colon and a summary. Each body is display text with literal
            // newlines, where \n\n leaves one blank line between the legend, the intro sentence,
            // the item list and the sign-off.
            releaseNotes.add(new ChangelogEntry("📢 v1.9.3: Fixed minor issues",
                    "[🟢=New Feature, 🟠=Feature Update, 🟣=Fix]\n\nHere are some improvements from the last version of Gamedeck:\n\n🟣 Fix: Fixed minor issues reported by Google Play.\n\nI hope you enjoy Gamedeck. Keep gaming."));

            // The legend line names all three markers while the list holds a single fix item, so
            // the legend is fixed text written into each entry rather than derived from the items.
            releaseNotes.add(new ChangelogEntry("📢 v1.9.2: Fixed welcome screen",
                    "[🟢=New Feature, 🟠=Feature Update, 🟣=Fix]\n\nHere are some improvements from the last version of Gamedeck:\n\n🟣 Fix: Fixed welcome screen\n\nI hope you enjoy Gamedeck. Keep gaming."));

            // Same four-part body as the two entries above: legend, intro, one purple fix item and
            // sign-off. Each section is followed by \n\n, which puts a blank line between
            // sections.
            releaseNotes.add(new ChangelogEntry("📢 v1.9.1: Fixed game banner display for new layouts",
                    "[🟢=New Feature, 🟠=Feature Update, 🟣=Fix]\n\nHere are some improvements from the last version of Gamedeck:\n\n🟣 Fix: Fixed game banner display for the flow, orbital and deck layouts.\n\nI hope you enjoy Gamedeck. Keep gaming."));

            // Multi-item bodies are split across source lines with +. Every operand is a string
            // literal, so the body is one constant expression, and the source line breaks add
            // nothing to the text. Each item ends with \n and the sign-off starts with \n, so the
            // last item and the sign-off end up exactly one blank line apart. The green, orange
            // and purple prefixes match the legend at the top of the body.
            releaseNotes.add(new ChangelogEntry("📢 v1.9.0: Added themes and layouts, updated the Gamedeck to the new android SDK",
                    "[🟢=New Feature, 🟠=Feature Update, 🟣=Fix]\n\nHere are some improvements from the last version of Gamedeck:\n\n" +
                            "🟢 Added: Added Flow layout to Custom Appearance accessory.\n" +
                            "🟢 Added: Added Orbital layout to Custom Appearance accessory.\n" +
                            "🟢 Added: Added Deck layout to Custom Appearance accessory.\n" +
                            "🟢 Added: Added Horizon theme.\n" +
                            "🟢 Added: Added Spades theme.\n" +
                            "🟠 Update: At Google Play request, Gamedeck has been updated to the new Android SDK 36.\n" +
                            "\nI hope you enjoy Gamedeck. Keep gaming."
            ));

            // The title here is a full explanatory sentence rather than a short summary, so title
            // lengths vary widely across entries. The closing parenthesis of the add call sits on
            // its own line, which changes nothing in the value.
            releaseNotes.add(new ChangelogEntry("📢 v1.8.0: Just a minor update to remove the image access permission by Google Play enforcement, otherwise, the app will not be able to receive future updates.",
                    "[🟢=New Feature, 🟠=Feature Update, 🟣=Fix]\n\nHere are some improvements from the last version of Gamedeck:\n\n" +
                            "🟢 Added: Added Samsung DeX compatibility feature (available in Accessories > Preferences).\n" +
                            "🟣 Fix: Removed persistent image permission by Google Play enforcement. Now Gamedeck only use the default image picker app (like Google Photos/Files) to select images. I hope this does not break anything.\n" +
                            "\nI hope you enjoy Gamedeck. Keep gaming."
                    ));

            // From this entry down through v1.3.0, every body begins with \n, so when the text is
            // shown as is it opens with an empty line above the legend. This legend lists only the
            // fix marker, matching its four items, which are all fixes.
            releaseNotes.add(new ChangelogEntry("📢 v1.7.1: Fixed some issues",
                    "\n[🟣=Fix]\n\nHere are some improvements from the last version of Gamedeck:\n\n" +
                            "🟣 Fix: Fixed Game Logo downloader bug. Sometimes the game art downloader downloads a very big image logo from SteamGridDB, Android does not support it and then the app crashes.\n" +
                            "🟣 Fix: Fixed import banner from file issue.\n" +
                            "🟣 Fix: Fixed L2/R2 folder gamepad navigation for some game controllers.\n" +
                            "🟣 Fix: Fixed some issue reported by Google Play.\n" +
                            "\nI hope you enjoy Gamedeck. Keep gaming."
                    ));

            // Seven items in legend order: two additions, two updates, then three fixes. Items are
            // grouped by marker rather than interleaved. Bracketed menu paths such as [Settings]
            // are ordinary characters in a Java string and appear verbatim.
            releaseNotes.add(new ChangelogEntry("📢 v1.7.0: Added features, updated features, fixed some issues",
                    "\n[🟢=New Feature, 🟠=Feature Update, 🟣=Fix]\n\nHere are some improvements from the last version of Gamedeck:\n\n" +
                            "🟢 Added: Added game title option to Custom Appearance accessory: choose between Text or Logo.\n" +
                            "🟢 Added: Added Folder accessory. Organize our library display such as: apps, shortcuts, native games and emulation platforms. \n" +
                            "🟠 Update: Improved Game Presentation > Web Search latency.\n" +
                            "🟠 Update: Updated the Game Art Downloader accessory. Now it downloads the covers respecting the game cover aspect ratio/proportions configured in the Custom Appearance accessory.\n" +
                            "🟣 Fix: Fixed grid layout with top item cutoff when using the game controller.\n" +
                            "🟣 Fix: Fixed app crash on options menu for some devices.\n" +
                            "🟣 Fix: Fixed Retro Game Loader broken ROM path for RetroArch emulator. (For this to work properly, is required to set ON in RetroArch > [Settings] > [User Interface] > [Quit on Close Content]. *Note: I only recommend using RetroArch for advanced emulation users.\n" +
                            "\nI hope you enjoy Gamedeck. Keep gaming."
                    ));

            // The legend lists just the two markers used below, orange and purple. Here the legend
            // matches the items, unlike the v1.9.x entries, whose legend names all three markers.
            releaseNotes.add(new ChangelogEntry("📢 v1.6.2: Updated features, fixed issues",
                    "\n[🟠=Feature Update, 🟣=Fix]\n\nHere are some improvements from the last version of Gamedeck:\n\n" +
                            "🟠 Update: Updated Retro Game Loader accessory. Added the button to delete all games from a given platform.\n" +
                            "🟣 Fix: Fixed System Analyzer accessory draw over other apps permission broken in the previous update.\n" +
                            "🟣 Fix: Fixed Eden Legacy emulator app package name for the Retro Game Loader accessory.\n" +
                            "\nI hope you enjoy Gamedeck. Keep gaming."
                    ));

            // The single quotes inside the first item need no escaping in a Java double-quoted
            // string; only double quotes and backslashes do, as the escaped quotes in the v1.4.x
            // entries show.
            releaseNotes.add(new ChangelogEntry("📢 v1.6.1: Fixed some issues",
                    "\n[🟣=Fix]\n\nHere are some improvements from the last version of Gamedeck:\n\n" +
                            "🟣 Fix: Fixed Retro Game Loader game ROM path issue for some emulators. Added 'Force use of the modern system file path' option as strategy to work around this.\n" +
                            "🟣 Fix: Fixed some minor UI issue.\n" +
                            "\nI hope you enjoy Gamedeck. Keep gaming."
                    ));

            // No line break is placed inside an item, so each item is exactly one line of text
            // however long it runs. The legend again covers all three markers, and all three are
            // used: two additions, two updates and one fix.
            releaseNotes.add(new ChangelogEntry("📢 v1.6.0: Added new features, updated features, fixed minor issues",
                    "\n[🟢=New Feature, 🟠=Feature Update, 🟣=Fix]\n\nHere are some improvements from the last version of Gamedeck:\n\n" +
                            "🟢 Added: Added Retro Game Loader accessory. This accessory allows us to add ROM files to our game library and launch them directly. Currently supports +100 gaming platforms, tested on the top 10% most popular emulators.\n" +
                            "🟢 Added: Added custom status bar (for Logitech G Cloud guys). It includes information such as current time, bluetooth status, WiFi network signal level, cellular network signal level and battery level.\n" +
                            "🟠 Update: Improved game library building process for the first time app runs.\n" +
                            "🟠 Update: Updated game art downloader from options > game presentation. Search is now faster for those who have the SteamGridDB API key configured.\n" +
                            "🟣 Fix: Fixed some minor issues.\n" +
                            "\nI hope you enjoy Gamedeck. Keep gaming."
                    ));

            // This body has no legend line and marks its items with a hyphen instead of a colored
            // emoji; it is the only entry in the block whose items use that plain prefix. Like
            // most entries, its sign-off ends without a trailing newline.
            releaseNotes.add(new ChangelogEntry("📢 v1.5.3: Fixed some issues",
                    "\nHere are some improvements from the last version of Gamedeck:\n\n" +
                            "- Fix: Fixed issues reported by Google Play\n" +
                            "- Fix: Fixed options button click using grid layout\n" +
                            "\nI hope you enjoy Gamedeck. Keep gaming."));

            // This body and the one below end with an extra \n after the sign-off, so their text
            // finishes with a line break that the other versioned entries lack.
            releaseNotes.add(new ChangelogEntry("📢 v1.5.2: Improved UI navigation",
                    "\n[🟣=Fix]\n\nHere are some improvements from the last version of Gamedeck:\n\n" +
                            "🟣 Fix: Improved navigation animation using gamepad.\n" +
                            "\nI hope you enjoy Gamedeck. Keep gaming.\n"));

            // Entries are independent strings, and nothing ties an item here to the related
            // navigation item in the newer v1.5.2 entry above. Each body has to be complete on its
            // own.
            releaseNotes.add(new ChangelogEntry("📢 v1.5.1: Fixed translation, fixed UI issues",
                    "\n[🟣=Fix]\n\nHere are some improvements from the last version of Gamedeck:\n\n" +
                            "🟣 Fix: Fixed Indonesian translation.\n" +
                            "🟣 Fix: Fixed font preview.\n" +
                            "🟣 Fix: Fixed navigation animation using gamepad.\n" +
                            "\nI hope you enjoy Gamedeck. Keep gaming.\n"));

            // Six additions and one fix, with no update items, even though the legend still lists
            // the update marker. The language names in the first item are plain text inside the
            // body string.
            releaseNotes.add(new ChangelogEntry("📢 v1.5.0: Added translation, features, theme, fixed minor UI issues",
                    "\n[🟢=New Feature, 🟠=Feature Update, 🟣=Fix]\n\nHere are some improvements from the last version of Gamedeck:\n\n" +
                            "🟢 Added: Added translation for 12 languages: Spanish, Brazilian Portuguese, European Portuguese, Indonesian, Filipino, Japanese, French, Arabic, German, Korean, Italian, Hindi.\n" +
                            "🟢 Added: Game banner to options > Game presentation. Enable this by going to the Custom Appearance > Wallpaper.\n" +
                            "🟢 Added: Added wallpaper effects to Custom Appearance accessory.\n" +
                            "🟢 Added: Added Reverie theme.\n" +
                            "🟢 Added: Added 'Share Collection Picture' button to options menu.\n" +
                            "🟢 Added: Added Gamedeck Reddit community accessory.\n" +
                            "🟣 Fix: Fixed layout orientation for Arabic devices.\n" +
                            "\nI hope you enjoy Gamedeck. Keep gaming."));

            // The escaped \" sequences put literal double quotes around the feature name in both
            // the title and the item. Without the backslash the string literal would end early and
            // the line would not compile.
            releaseNotes.add(new ChangelogEntry("📢 v1.4.1: Fixed \"Search [game] cover from web\" feature",
                    "\n[🟢=New Feature, 🟠=Feature Update, 🟣=Fix]\n\nHere are some improvements from the last version of Gamedeck:\n\n" +
                            "🟣 Fix: Attempt to fix the \"Search [game] cover from web\" feature\n" +
                            "\nI hope you enjoy Gamedeck. Keep gaming."));

            // Quoted feature names again use \" escapes. The question-mark emoji in the second
            // item is a literal character embedded in the text, the same way the colored markers
            // are.
            releaseNotes.add(new ChangelogEntry("📢 v1.4.0: Added new features, updated layout look, fixed major and minor issues",
                    "\n[🟢=New Feature, 🟠=Feature Update, 🟣=Fix]\n\nHere are some improvements from the last version of Gamedeck:\n\n" +
                            "🟢 Added: Added game presentation \"Search [game] cover from web\" feature. Now we can select and download game covers from web.\n" +
                            "🟢 Added: Added \"Game Art Downloader\" accessory. This accessory allows the GameDeck to download multiple game covers automatically from Steamgriddb. Just set your API key and enjoy. See the tutorial by clicking the ❔ button.\n" +
                            "🟠 Update: Added glow effect to carousel game selector.\n" +
                            "🟠 Update: Removed \"layout settings\" section from \"Custom Appearance\" accessory. Now \"enable horiziontal margin\" is enabled by default.\n" +
                            "🟠 Update: Added a new LED pattern to the Screen Edge LED accessory\n" +
                            "🟣 Fix: Fixed the long-standing Gamedeck focus issue. I rebuilt the focus system with a better approach and now we can now use the overlay menu via the gamepad and touchscreen simultaneously without losing focus to the components below.\n" +
                            "🟣 Fix: Fixed some minor issues reported by Google Play Console.\n" +
                            "\nI hope you enjoy Gamedeck. Keep gaming."));

            // The single quotes around 'Evo' and 'Card' are literal characters. The legend matches
            // the items, which use all three markers.
            releaseNotes.add(new ChangelogEntry("📢 v1.3.0: Added new features, license model migration, fixed minor issues",
                    "\n[🟢=New Feature, 🟠=Feature Update, 🟣=Fix]\n\nHere are some improvements from the last version of Gamedeck:\n\n" +
                            "🟢 Added: Added a new dock type named 'Evo' to Custom Appearance accessory.\n" +
                            "🟢 Added: Added a new layout type named 'Card' to Custom Appearance accessory.\n" +
                            "🟠 Update: Migrated to the single license model. Now a single in-app purchase unlocks all PRO accessories. All Gamedeckers who have purchased at least one in-app product in the past have been granted a full license.\n" +
                            "🟣 Fix: Fixed minor UX/UI issues.\n" +
                            "\nI hope you enjoy Gamedeck. Keep gaming."));

            releaseNotes.add(new ChangelogEntry("📢 v1.2.0: Added new features, fixed some issues",
                    "[🟢=New Feature, 🟠=Feature Update, 🟣=Fix]\n\nHere are some improvements from the last version of Gamedeck:\n\n" +
                            "🟢 Added: Added animated wallpaper to Custom Appearance accessory.\n" +
                            "🟢 Added: Added layout horizontal margin option to Custom Appearance accessory.\n" +
                            "🟠 Update: Improved the default theme game cover layout: added game cover shine animation, gradient selector, smooth zoom effect.\n" +
                            "🟠 Update: Updated accessories screen for lightweight loading on low end devices.\n" +
                            "🟠 Update: Removed for now the default UI sound (for gamepad users only). A dedicated UI sound effects accessory will be coming soon.\n" +
                            "🟣 Fix: Fixed issue with string format for Arabic language which did not load the installed games and apps on the device (I think other languages \u200b\u200bwith non-Latin alphabets also suffered from this issue).\n" +
                            "🟣 Fix: Fixed Haptic Feedback for some devices.\n" +
                            "🟣 Fix: Matched custom game cover selector color with foreground touch ripple effect animation.\n" +
                            "\nI hope you enjoy Gamedeck. Keep gaming."));

            // Eight items, grouped by marker like the other multi-item entries: two additions, one
            // update and five fixes.
            releaseNotes.add(new ChangelogEntry("📢 v1.1.0: Added new accessories, fixed some UI issues and updated system in preparation for upcoming updates.",
                    "[🟢=New Feature, 🟠=Feature Update, 🟣=Fix]\n\nHere are some improvements from the last version of Gamedeck:\n\n" +
                            "🟢 Added: Touchscreen Tester accessory.\n" +
                            "🟢 Added: Added Report Bug accessory\n" +
                            "🟠 Update: Small UI adjustments and added community section to accessories tab.\n" +
                            "🟣 Fix: Removed residual 1-pixel white border from game covers / app icons.\n" +
                            "🟣 Fix: Fixed Gamepad Tester accessory layout size for low DPI devices.\n" +
                            "🟣 Fix: Fixed small issues reported from Google Play console.\n" +
                            "🟣 Fix: Attempt to fix empty favorite game display when switching from collection tab (issue reported Retroid pocket 5, Android 13).\n" +
                            "🟣 Fix: Fixed Overlay System Analyzer notification for Android 13+.\n" +
                            "\nI hope you enjoy Gamedeck. Keep gaming."));

            // The title itself carries a 'Fix:' label, where other titles only summarise. The body
            // holds the single matching fix item under a fix-only legend.
            releaseNotes.add(new ChangelogEntry("📢 v1.0.7: Fix: Fixed Overlay System Analyzer initialization",
                    "[🟣=Fix]\n\nHere are some improvements from the last version of Gamedeck:\n\n" +
                            "🟣 Fix: Fixed Overlay System Analyzer initialization for Android 14+ devices.\n" +
                            "\nI hope you enjoy Gamedeck. Keep gaming."));

            // From this entry to the last versioned one, items drop the 'Added:', 'Update:' or
            // 'Fix:' label after the emoji, so the colored marker alone tells the kind of change.
            releaseNotes.add(new ChangelogEntry("📢 v1.0.6: Added a new accessory, minor UI update and some fixes",
                    "[🟢=New Feature, 🟠=Feature Update, 🟣=Fix]\n\nHere are some improvements from the last version of Gamedeck:\n\n" +
                            "🟢 Added a new accessory: Overlay System Analyzer. This tool is designed to evaluate the device resource usage while gaming. Now we can evaluate: FPS, RAM usage, power usage, current usage, battery discharge rate, download and upload rate.\n" +
                            "🟠 Updated app restart with a smooth alternative.\n" +
                            "🟠 Updated some minor details in the UI look.\n" +
                            "🟣 Fixed game cover image selection for some devices. The way to select images has been changed for better compatibility between devices. Now the selected image is saved in the app's internal storage.\n" +
                            "\nI hope you enjoy Gamedeck. Keep gaming."));

            // The two-marker legend matches its one update item and its one fix item.
            releaseNotes.add(new ChangelogEntry("📢 v1.0.5: Added a new font, fixed UI initialization",
                    "[🟠=Feature Update, 🟣=Fix]\n\nHere are some improvements from the last version of Gamedeck:\n\n" +
                            "🟠 Updated Custom Appearance accessory: added new beautiful font named Doto.\n" +
                            "🟣 Fixed Edge LED accessory preview initialization.\n" +
                            "\nI hope you enjoy Gamedeck. Keep gaming."));

            // A fix-only entry: the legend and both items use the purple marker. The last item
            // ends with \n before the \n that starts the sign-off, which leaves one blank line
            // between them.
            releaseNotes.add(new ChangelogEntry("📢 v1.0.4: Fixed some UI issues",
                    "[🟣=Fix]\n\nHere are some improvements from the last version of Gamedeck:\n\n" +
                            "🟣 Fixed issue with layout and game cover max size calculation.\n" +
                            "🟣 Corrected some small issues.\n" +
                            "\nI hope you enjoy Gamedeck. Keep gaming."));

            // Four items in marker order: one addition, two updates and one fix. The second update
            // reports a removal, so the marker follows the kind assigned to the item rather than
            // its wording.
            releaseNotes.add(new ChangelogEntry("📢 v1.0.3: Added a new theme, updated some features, corrected font type",
                    "[🟢=New Feature, 🟠=Feature Update, 🟣=Fix]\n\nHere are some improvements from the last version of Gamedeck:\n\n" +
                            "🟢 Added new theme: Orion.\n" +
                            "🟠 Updated Edge LED accessory: increased top and bottom margins, we can use it as a animated layout divider.\n" +
                            "🟠 Removed Gamja Flower font for performance reasons.\n" +
                            "🟣 Fixed Teko font.\n" +
                            "\nI hope you enjoy Gamedeck. Keep gaming."));

            // Two items end with a space before \n, so those lines carry a trailing space in the
            // shown text; the space has no other effect.
            releaseNotes.add(new ChangelogEntry("📢 v1.0.2: New personalization features",
                    "[🟢=New Feature, 🟠=Feature Update, 🟣=Fix]\n\nHere are some improvements from the last version of Gamedeck:\n\n" +
                            "🟢 Added color selector feature to Custom Appearance accessory.\n" +
                            "🟢 Added dock size feature to Custom Appearance accessory. \n" +
                            "🟢 Added font selection and letter case to Custom Appearance accessory. \n" +
                            "🟢 Added new theme: Target.\n" +
                            "🟠 Updated volume change feature from Preferences accessory. Now the selector only changes the system volume and sets the minimum volume limit.\n" +
                            "🟣 Fixed small issues reported by Google Play Console.\n" +
                            "\nI hope you enjoy Gamedeck. Keep gaming."));

            // Four fix items under a fix-only legend, each a single line ending in \n before the
            // sign-off.
            releaseNotes.add(new ChangelogEntry("📢 v1.0.1: Fixed some small issues",
                    "[🟣=Fix]\n\nHere are some improvements from the last version of Gamedeck:\n\n" +
                            "🟣 Fixed the background issue for some high DPI displays.\n" +
                            "🟣 Fixed the game / app launch issue for some devices.\n" +
                            "🟣 Fixed the Edge LED accessory radius drawing.\n" +
                            "🟣 Improved the default screen selection method.\n" +
                            "\nI hope you enjoy Gamedeck. Keep gaming."));

            // The first public release entry has no legend and no item list: its body is a
            // thank-you paragraph, then a line joined directly to the next literal, then \n\n
            // before the sign-off, so a blank line separates them. The two spaces after the
            // title's colon are kept as written.
            releaseNotes.add(new ChangelogEntry("📢 v1.0.0:  🎉 The app is finally available to the regular public on GPlay.",
                    "Thank you to all the beta testers who gave me great feedback and kind words. You guys are amazing!\n\n" +
                            "Stay tuned for upcoming updates." +
                            "\n\nI hope you enjoy Gamedeck. Keep gaming."));

            // The beta entries follow the stable releases and keep descending order: beta5 here,
            // then beta4, beta3 and beta2. Its intro sentence refers to the first beta instead of
            // the previous version, which only affects the text.
            releaseNotes.add(new ChangelogEntry("📢 v1.0.0-beta5: Just some minor updates for comply with GPlay policy",
                    "[🟠=Feature Update, 🟣=Fix]\n\nHere are some improvements from the first beta test version of Gamedeck:\n\n" +
                            "🟠 Updated UI for comply with GPlay responsive policy.\n" +
                            "🟣 Fixed Edge LED accessory issue for demo mode.\n" +
                            "\nI hope you enjoy Gamedeck. Keep gaming."));

            // An intro paragraph comes before the legend. The intro sentence ends with a single
            // \n, so unlike most entries the first item follows it with no blank line in between.
            releaseNotes.add(new ChangelogEntry("📢 v1.0.0-beta4: Beta test version 4 with some GPlay compliance updates",
                    "This is the last beta version before our app goes into production. \n\n[🟢=New Feature, 🟠=Feature Update, 🟣=Fix]\n\nHere are some improvements from the first beta test version of Gamedeck:\n" +
                            "🟢 Added 'Edge LED' accessory. This accessory mimics a RGB LED strip in the edge of the screen of our devices to enhance the look of gamepads that do not have RGB LEDs.\n" +
                            "🟢 Added 'About' accessory with our Privacy Policy (required by GPlay policy we must declare that we do not collect any user data).\n" +
                            "🟠 Updated some buttons with messages for comply with GPlay responsive policy.\n" +
                            "🟣 Fixed gamepad focus when moving directly between different menus.\n" +
                            "\nI hope you enjoy Gamedeck. Keep gaming."));

            // Here the single \n after the intro sentence is paired with a \n at the start of the
            // first item. Together they restore the blank line that the beta4 entry above leaves
            // out.
            releaseNotes.add(new ChangelogEntry("📢 v1.0.0-beta3: Fixing some issues reported in the last version",
                    "[🟠=Feature Update, 🟣=Fix]\n\nHere are some improvements from the previous Gamedeck version:\n" +
                            "\n🟠 Improved game cover image rendering: white/transparent borders have been removed for some game covers.\n" +
                            "🟠 Added high resolution default background image for large screen devices.\n" +
                            "🟣 Fixed image storage permission request for Android 13+ devices.\n" +
                            "\nI hope you enjoy Gamedeck. Keep gaming."));

            // The oldest versioned entry and the longest item list: five additions, two updates
            // and four fixes. Like beta4, it has no blank line between the intro sentence and the
            // first item, because only a single \n follows that sentence.
            releaseNotes.add(new ChangelogEntry("📢 v1.0.0-beta2: Beta test version 2 before going to the general public",
                    "Thanks to community feedback. During the first app beta phase I receive many nice words and great feedback. Thanks a lot guys. You guys are awesome!\n\n[🟢=New Feature, 🟠=Feature Update, 🟣=Fix]\n\nHere are some improvements from the first beta test version of Gamedeck:\n" +
                            "🟢 Added more features to 'Custom Appearance' accessory: game cover size, game cover shape, game cover border.\n" +
                            "🟢 Added 'Game Presentation' to 'Options' menu. It is now possible to edit the game name and change the game cover image from the file.\n" +
                            "🟢 Added PS navigation buttons (triangle, circle, X, square buttons).\n" +
                            "🟢 Added \"Upcoming Features\" accessory. Gamedeckers can track the progress of upcoming features in real time (and also make requests).\n" +
                            "🟢 Added support for launcher shortcuts (If the app is set as the default launcher, it can receive shortcuts from other apps. Useful for launching emulator game shortcuts).\n" +
                            "🟠 The 'Gamepad Tester' accessory was completely rebuilt. Two joystick view modes have been added: polar mode (the current one) and the XY mode (useful for circularity test). Added linear trigger support with range bar. Added support for select and start buttons. Added a timeline list of registered keys and their raw values (I hope this helps better test our gamepads).\n" +
                            "🟠 Updated gamepad feedback sound volume preferences with volume change slider.\n" +
                            "🟣 Frontend display improvements for low DPI screens.\n" +
                            "🟣 Gamepad navigation focus improvements.\n" +
                            "🟣 Right overlay menu loading improvements.\n" +
                            "🟣 Theme color correction for some device screens.\n" +
                            "\nI hope you enjoy Gamedeck. Keep gaming."));

            // Added last, after the oldest release, with no title or body passed, so its content
            // is whatever the no-argument constructor of ChangelogEntry sets. Removing this call
            // would leave the beta2 entry as the final add.
            releaseNotes.add(new ChangelogEntry());

        }


}
