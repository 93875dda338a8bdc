/*
 * Robolectric tests of the Appearance screen, reached from home through the accessories tab. Each
 * test changes a setting by tapping views or moving sliders, reads it back from the appearance
 * preference group, and checks either the live preview or, after B, the restarted home screen. The
 * preview is a child fragment that is rebuilt after changes: the first copy sits in content_frame
 * and every rebuild in layoutPreview, so preview() must be asked again after each change instead
 * of keeping a reference. The tests render natively on a 640x360 dp landscape screen, so fonts and
 * wallpaper pixels can be measured.
 */
package app.gamedeck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.data.FeaturePrefs;
import app.gamedeck.callbacks.GameCollectionFragment;
import app.gamedeck.components.colorpicker.ColorPicker;
import app.gamedeck.host.Host;
import app.gamedeck.listeners.AppearanceFragment;
import app.gamedeck.listeners.AppearancePreviewFragment;
import app.gamedeck.listeners.FontStyles;
import app.gamedeck.tabs.GamepadDeckView;

/** The appearance screen of the accessories tab, its live preview and the way back home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class AppearanceTest {
    /**
     * The preference group that holds every appearance key these tests read.
     */
    static final String APPEARANCE = "gamedeck_item_custom_appearance";
    final Context context = RuntimeEnvironment.getApplication();

    /** The home screen, then the accessories tab (R1) and its Appearance tile. */
    static Host appearance() throws Exception {
        // Starts from HomeScreenTest's home fixture, so the same game library backs the preview.
        Host host = HomeScreenTest.home();
        host.feed("BUTTON_R1");
        host.feed("tap:Appearance");
        host.run(500);
        assertTrue(String.valueOf(main(host).focusFragment), main(host).focusFragment instanceof AppearanceFragment);
        return host;
    }

    static MainActivity main(Host host) {
        return (MainActivity) host.current;
    }

    /** The live preview: the first one opens in content_frame, every rebuild goes to layoutPreview. */
    static Fragment preview(Host host) {
        // The preview lives in the Appearance fragment's own child fragment manager, not the
        // activity's.
        androidx.fragment.app.FragmentManager fm = main(host).focusFragment.getChildFragmentManager();
        Fragment rebuilt = fm.findFragmentById(R.id.layoutPreview);
        // A rebuild, once one exists, takes precedence, because the first preview in content_frame
        // is not removed.
        return rebuilt != null ? rebuilt : fm.findFragmentById(R.id.content_frame);
    }

    static GameCollectionFragment previewCollection(Host host) {
        // The game list inside the preview, itself a child of the preview fragment.
        return (GameCollectionFragment) preview(host).getChildFragmentManager().findFragmentById(R.id.game_collection);
    }

    static boolean has(android.view.View v, Class<?> cls) {
        // Depth-first, and the root itself counts, so one match anywhere in the tree is enough.
        if (cls.isInstance(v)) return true;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) if (has(((android.view.ViewGroup) v).getChildAt(i), cls)) return true;
        }
        return false;
    }

    String pref(String key, String def) {
        // Reads through the FeaturePrefs singleton each time, so a value written by the last tap
        // is seen at once.
        return FeaturePrefs.getInstance(context).getString(context, APPEARANCE, key, def);
    }

    @Test
    public void theScreenOpensWithTheLivePreview() throws Exception {
        Host host = appearance();
        assertTrue(String.valueOf(preview(host)), preview(host) instanceof AppearancePreviewFragment);
        // The collection fills in the background, so a second of clock passes before its items are
        // counted.
        host.run(1000);
        assertTrue(String.valueOf(previewCollection(host).adapter.getItems()), previewCollection(host).adapter.getItems().size() >= 3);
    }

    @Test
    public void gameLayoutIsStoredPreviewedAndShownAfterB() throws Exception {
        Host host = appearance();
        Fragment before = preview(host);
        // The card layout stores its covers' own height and width.
        host.feed("tap:game_layout_card");
        FeaturePrefs prefs = FeaturePrefs.getInstance(context);
        assertEquals(context.getResources().getDimension(R.dimen.p_7f0600a6), prefs.getFloat2(context, APPEARANCE, "game_cover_height", 0f), 0f);
        assertEquals(context.getResources().getDimension(R.dimen.p_7f0600a7), prefs.getFloat2(context, APPEARANCE, "game_cover_width", 0f), 0f);
        // The preview is rebuilt at most once per 200 ms of the wall clock.
        Thread.sleep(250);
        host.feed("tap:game_layout_grid");
        // The "carousel" default would hide a missing write.
        assertEquals("grid", pref("game_layout", "carousel"));
        host.run(500);
        assertNotSame(before, preview(host));
        assertEquals("GridGameAdapter", previewCollection(host).adapter.getClass().getSimpleName());
        // The rebuilt preview is the one on top, over the first one.
        android.view.ViewGroup box = (android.view.ViewGroup) preview(host).getView().getParent();
        android.view.ViewGroup stack = (android.view.ViewGroup) box.getParent();
        assertEquals(stack.getChildCount() - 1, stack.indexOfChild(box));
        host.feed("BUTTON_B");
        host.run(500);
        // A layout change alone restarts the home screen, on the accessories tab.
        assertTrue(host.log.toString(), host.log.lastIndexOf("start MainActivity") > host.log.indexOf("start MainActivity"));
        assertEquals(2, main(host).tabIndex);
        // From the accessories tab, L1 returns to the games tab, whose adapter must now be the
        // grid one.
        host.feed("BUTTON_L1");
        assertEquals("GridGameAdapter", HomeScreenTest.tab(host).adapter.getClass().getSimpleName());
    }

    @Test
    public void dockTypePositionAlignmentAndTitleType() throws Exception {
        Host host = appearance();
        host.feed("tap:dock_type_classic");
        host.feed("tap:dock_position_bottom");
        host.feed("tap:dock_alignment_left");
        // The image title type is stored as "logo".
        host.feed("tap:game_title_type_image");
        assertEquals("classic", pref("dock_type", "modern"));
        assertEquals("bottom", pref("dock_position", "top"));
        assertEquals("left", pref("dock_alignment", "middle"));
        assertEquals("logo", pref("game_title_type", "text"));
        host.run(500);
        // The classic dock shows up as a GamepadDeckView both in the preview and, after B, as the
        // home screen's deck layout.
        assertTrue(has(preview(host).getView(), GamepadDeckView.class));
        host.feed("BUTTON_B");
        host.run(500);
        assertTrue(String.valueOf(main(host).deckLayout), main(host).deckLayout instanceof GamepadDeckView);
    }

    @Test
    public void sizeSlidersCoverAspectAndRadius() throws Exception {
        Host host = appearance();
        Fragment before = preview(host);
        ((com.google.android.material.slider.Slider) host.current.findViewById(R.id.game_size_slider)).setValue(1.25f);
        ((com.google.android.material.slider.Slider) host.current.findViewById(R.id.cover_height_slider)).setValue(50f);
        host.feed("tap:cover_r11");
        host.feed("tap:cover_radius_no");
        FeaturePrefs prefs = FeaturePrefs.getInstance(context);
        assertEquals(1.25f, prefs.getFloat2(context, APPEARANCE, "game_size", 1f), 0.001f);
        // Any written height will do here; -1 is only the read's default.
        assertTrue(prefs.getFloat2(context, APPEARANCE, "game_cover_height", -1f) != -1f);
        // The cover_r11 tap stores the 1:1 aspect key in place of the default one.
        assertEquals("game_cover_aspect_ratio_1to1", pref("game_cover_aspect_ratio", "game_cover_aspect_ratio_default"));
        assertTrue(!prefs.getBoolean2(context, APPEARANCE, "game_cover_radius", true));
        host.run(500);
        assertNotSame(before, preview(host));
    }

    @Test
    public void selectorColourPickerResetAndTheGlowOnHome() throws Exception {
        Host host = appearance();
        ColorPicker picker = host.current.findViewById(R.id.selector_color_picker);
        // Hue 120 at full saturation and value gives pure green, stored as a float and cast back
        // to the int Color.GREEN.
        picker.hueSlider.setValue(120f);
        host.run(500);
        assertEquals(Color.GREEN, (int) FeaturePrefs.getInstance(context).getFloat2(context, APPEARANCE, "game_selector_color", -1f));
        host.feed("tap:selector_color_reset");
        // Reset writes -1 itself: the read's default here is 0, so a plain removal of the key
        // would fail.
        assertEquals(-1f, FeaturePrefs.getInstance(context).getFloat2(context, APPEARANCE, "game_selector_color", 0f), 0f);
        picker.hueSlider.setValue(240f);
        host.run(500);
        int colour = (int) FeaturePrefs.getInstance(context).getFloat2(context, APPEARANCE, "game_selector_color", -1f);
        // Hue 240 gives a colour other than -1, which the home screen must use.
        assertTrue(colour != -1);
        // Back home, the selection's glow has the chosen colour.
        host.feed("BUTTON_B");
        host.feed("BUTTON_L1");
        // The selection's glow is the background tint of background_frame on the games tab.
        assertEquals(colour, ((View) host.current.findViewById(R.id.background_frame)).getBackgroundTintList().getDefaultColor());
    }

    @Test
    public void fontFromThePopupAndUpperCaseRestartHomeInThatFont() throws Exception {
        Host host = appearance();
        host.feed("tap:btn_previous_font");
        AppearanceFragment screen = (AppearanceFragment) main(host).focusFragment;
        // The popup opened by btn_previous_font lists 15 fonts; clicking the fourth stores a
        // non-zero font_style.
        RecyclerView fonts = (RecyclerView) screen.fontPicker.recyclerView;
        assertEquals(15, fonts.getAdapter().getItemCount());
        fonts.findViewHolderForAdapterPosition(3).itemView.performClick();
        host.feed("tap:font_uppercase_check");
        assertTrue(FeaturePrefs.getInstance(context).getBoolean2(context, APPEARANCE, "font_uppercase", false));
        int style = FeaturePrefs.getInstance(context).getInt2(context, APPEARANCE, "font_style", 0);
        assertTrue(style != 0);
        host.feed("BUTTON_B");
        host.run(500);
        assertTrue(host.log.toString(), host.log.lastIndexOf("start MainActivity") > host.log.indexOf("start MainActivity"));
        assertEquals(2, main(host).tabIndex);
        // The home screen's game title in that font, in upper case.
        host.feed("BUTTON_L1");
        TextView title = host.current.findViewById(R.id.game_carousel_name);
        // Resolves the fontFamily of the stored style through FontStyles, as the title is expected
        // to do.
        android.content.res.TypedArray font = host.current.obtainStyledAttributes(FontStyles.getFontStyle(style).styleRes, new int[]{android.R.attr.fontFamily});
        android.graphics.Paint chosen = new android.graphics.Paint();
        chosen.setTypeface(ResourcesCompat.getFont(host.current, font.getResourceId(0, 0)));
        chosen.setTextSize(title.getTextSize());
        // A paint with that typeface at the title's size must measure "KART RACER" to within 0.01
        // px of the title's own paint, which holds only if the font was applied.
        assertEquals(chosen.measureText("KART RACER"), title.getPaint().measureText("KART RACER"), 0.01f);
        // Upper case is applied as a transformation; the stored title text stays as it was.
        assertTrue(title.getTransformationMethod() instanceof android.text.method.AllCapsTransformationMethod);
    }

    @Test
    public void wallpaperBannerAndFit() throws Exception {
        Host host = appearance();
        // Sets up banners through HomeScreenTest before the banner option is turned on.
        HomeScreenTest.banners(context);
        // The fit switch toggles, so the expected value is the opposite of what was stored before
        // the tap.
        boolean fit = FeaturePrefs.getInstance(context).getBoolean2(context, APPEARANCE, "wallpaper_fit", true);
        host.feed("tap:wallpaper_banner_check");
        host.feed("tap:wallpaper_fit_switch");
        assertTrue(FeaturePrefs.getInstance(context).getBoolean2(context, APPEARANCE, "wallpaper_banner", false));
        assertEquals(!fit, FeaturePrefs.getInstance(context).getBoolean2(context, APPEARANCE, "wallpaper_fit", true));
    }

    @Test
    public void aPickedPictureAndAnEffectAreTheHomeWallpaperAfterB() throws Exception {
        Host host = appearance();
        // An 8x8 solid green PNG, so any pixel of the wallpaper that is not shadowed must read
        // exactly green.
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        File file = new File(context.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // This tap opens the system's content picker, recorded in the log as a GET_CONTENT intent.
        host.feed("tap:wallpaper_color_check");
        assertTrue(host.log.toString(), host.log.stream().anyMatch(l -> l.contains(Intent.ACTION_GET_CONTENT)));
        // Returns the file as the picker's result; the app keeps its own copy under its files
        // directory.
        host.feed("pick:" + file);
        host.run(500);
        assertTrue(pref("wallpaper_image", "").startsWith(context.getFilesDir().getPath()));
        host.feed("tap:Bottom_shadow");
        host.feed("BUTTON_B");
        host.run(500);
        assertTrue(host.log.toString(), host.log.lastIndexOf("start MainActivity") > host.log.indexOf("start MainActivity"));
        View wallpaper = host.current.findViewById(R.id.wallpaper);
        int[] at = new int[2];
        wallpaper.getLocationInWindow(at);
        // On the screen (the picture fades in from black, from the first frame): green, with the bottom shadow over its lower part.
        Bitmap shot = host.picture();
        // A fifth of the way down is above the bottom shadow, so the pixel is green.
        assertEquals(Color.GREEN, shot.getPixel(at[0] + wallpaper.getWidth() / 2, at[1] + wallpaper.getHeight() / 5));
        // Nine tenths of the way down lies under the bottom shadow, so the pixel is black.
        assertEquals(Color.BLACK, shot.getPixel(at[0] + wallpaper.getWidth() / 2, at[1] + wallpaper.getHeight() * 9 / 10));
    }
}
