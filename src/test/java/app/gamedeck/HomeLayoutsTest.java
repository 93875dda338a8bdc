/*
 * Checks the alternative home layouts and the home screen's appearance options by starting the app
 * through HomeScreenTest.home with custom appearance prefs, then reading the resulting views and
 * the Host log. showsMovesAndLaunches holds the scenario shared by the six layout tests: the three
 * example games are present, a selection exists, one key moves it to a different game, and A sends
 * a launch intent for that game. The status bar, wallpaper and logo tests compare rendered pixels
 * instead. Native graphics mode makes drawing into bitmaps produce real colors for sameAs and
 * getPixel.
 */
package app.gamedeck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWifiInfo;

import effects.EffectAdapter;
import app.gamedeck.components.basic.DiagonalShineImageView;
import app.gamedeck.components.vfx.VisualEffectsImageView;
import app.gamedeck.covercarousel.CoverCarouselAdapter;
import app.gamedeck.features.accessories.appearance.CustomStatusBar;
import app.gamedeck.host.Host;
import app.gamedeck.model.GameEntry;
import app.gamedeck.provider.GameListProvider;

/**
 * Each of the six other layouts, set in the game_layout pref, shows the library with the
 * selected game's title, moves the selection with the D-pad and launches the selected game with A;
 * the custom status bar, a GIF wallpaper with its effects, and the selection's shine and logo title.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class HomeLayoutsTest {

    /** title: the layout has a title view (grid, flow, orbital and deck show the selection as the highlighted or centred cover only). */
    static void showsMovesAndLaunches(String layout, String key, boolean title) throws Exception {
        // home writes game_layout before WelcomeActivity starts, so MainActivity opens in that
        // layout.
        Host host = HomeScreenTest.home("game_layout", layout);
        // Only ids under com.example. are counted, so other apps in the library do not change the
        // expected 3.
        assertEquals(3, HomeScreenTest.tab(host).adapter.getItems().stream().filter(e -> ((GameEntry) e).id.startsWith("com.example.")).count());
        if (HomeScreenTest.selected(host) == null && layout.equals("grid")) {
            // In touch mode a GridView selects nothing until the first key.
            host.feed(key);
        }
        // For grid the first key press has already been spent on selecting, so the press below
        // moves on from that cell.
        GameEntry first = HomeScreenTest.selected(host);
        assertNotNull(layout, first);
        // When title is false this passes without reading texts, so layouts without a title view
        // are checked only through the selection.
        assertTrue(host.texts().toString(), !title || host.texts().contains(first.title));
        host.feed(key);
        GameEntry next = HomeScreenTest.selected(host);
        // Asserts only that the id changed, so the test holds whichever neighbour the key reaches.
        assertTrue(layout + " stays on " + first.id, !first.id.equals(next.id));
        assertTrue(host.texts().toString(), !title || host.texts().contains(next.title));
        host.feed("BUTTON_A");
        // launched scans the Host log for a MAIN intent with this package, so the launch checked
        // is for the game moved to, not the first one.
        assertTrue(host.log.toString(), HomeScreenTest.launched(host, next.id));
    }

    @Test
    public void grid() throws Exception {
        showsMovesAndLaunches("grid", "DPAD_RIGHT", false);
    }

    @Test
    public void list() throws Exception {
        // DPAD_DOWN because list is the one layout here moved vertically; the others use
        // DPAD_RIGHT.
        showsMovesAndLaunches("list", "DPAD_DOWN", true);
    }

    @Test
    public void card() throws Exception {
        showsMovesAndLaunches("card", "DPAD_RIGHT", true);
    }

    @Test
    public void flow() throws Exception {
        showsMovesAndLaunches("flow", "DPAD_RIGHT", false);
    }

    @Test
    public void orbital() throws Exception {
        showsMovesAndLaunches("orbital", "DPAD_RIGHT", false);
    }

    @Test
    public void deck() throws Exception {
        showsMovesAndLaunches("deck", "DPAD_RIGHT", false);
    }

    /** Same picture: the icon shows that drawable resource. */
    static boolean shows(ImageView icon, int drawable) {
        // sameAs compares two renders pixel by pixel, so the check holds even when the icon holds
        // a different Drawable object from the one getDrawable returns.
        return pixels(icon.getDrawable()).sameAs(pixels(icon.getContext().getDrawable(drawable)));
    }

    static Bitmap pixels(android.graphics.drawable.Drawable drawable) {
        // A fixed 24x24 ARGB_8888 canvas puts both drawables at one size, whatever their intrinsic
        // sizes, so the comparison is like for like and includes alpha.
        Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 24, 24);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void theCustomStatusBarShowsTimeBatteryBluetoothAndSignal() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Sent as a sticky broadcast so the status bar still reads level 55 when it registers
        // later; the test expects that level to show battery_4_bar_24px.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 55));
        Host host = HomeScreenTest.home();
        CustomStatusBar bar = host.current.findViewById(R.id.status_bar);
        // The custom bar stays hidden until the statusBar_custom setting is tapped.
        assertTrue(!bar.isShown());
        host.feed("BUTTON_R1");
        host.feed("tap:Settings");
        host.feed("tap:statusBar_custom");
        assertTrue(bar.isShown());
        assertTrue(bar.timeText.getText().toString(), bar.timeText.getText().toString().matches("\\d\\d:\\d\\d"));
        assertTrue(shows(bar.batteryIcon, R.drawable.battery_4_bar_24px));
        assertTrue(shows(bar.bluetoothIcon, R.drawable.bluetooth_disabled_24px));
        // The icon showed disabled before this point. Enabling the shadow adapter and sending
        // ACTION_STATE_CHANGED, then running 100 ms, turns it to connected.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        host.run(100);
        assertTrue(shows(bar.bluetoothIcon, R.drawable.bluetooth_connected_24px));
        // A ready SIM and a default SignalStrength from Shadow.newInstanceOf set the signal icon;
        // no broadcast or run comes before this check.
        shadowOf(bar.telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(bar.telephony).setSignalStrength(Shadow.newInstanceOf(SignalStrength.class));
        assertTrue(shows(bar.signalIcon, R.drawable.p_7f070171));
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // RSSI -50 is set first. With wifi disabled and WIFI_STATE_DISABLED broadcast, the off
        // icon must show whatever the RSSI.
        shadowOf(info).setRssi(-50);
        shadowOf(wifi).setConnectionInfo(info);
        wifi.setWifiEnabled(false);
        context.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        host.run(100);
        assertTrue(shows(bar.wifiIcon, R.drawable.ic_outline_wifi_off_24));
        // Once wifi is enabled again, an RSSI_CHANGED broadcast makes the bar show wifi_signal_4
        // for the -50 set above.
        wifi.setWifiEnabled(true);
        context.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION));
        host.run(100);
        assertTrue(shows(bar.wifiIcon, R.drawable.wifi_signal_4));
    }

    @Test
    public void aGifWallpaperShowsWithItsEffects() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A 1x1 GIF89a of one red pixel.
        byte[] gif = {71, 73, 70, 56, 57, 97, 1, 0, 1, 0, -128, 0, 0, -1, 0, 0, 0, 0, 0, 33, -7, 4, 0, 0, 0, 0, 0, 44, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 68, 1, 0, 59};
        // Written into the app's files dir so wallpaper_image can be given as a plain path.
        java.io.File file = new java.io.File(context.getFilesDir(), "wall.gif");
        java.nio.file.Files.write(file.toPath(), gif);
        // DEFAULT_EFFECTS is edited by text replacement to switch overlay and scan_lines on. A
        // replace does nothing if its search text is absent, which the check for two back effects
        // below would catch.
        String effects = EffectAdapter.DEFAULT_EFFECTS.replace("overlay: {    \"enable\": false", "overlay: {enable: true").replace("scan_lines: {    \"enable\": false", "scan_lines: {enable: true");
        Host host = HomeScreenTest.home("wallpaper_image", file.getPath(), "wallpaper_effects", effects);
        VisualEffectsImageView wallpaper = host.current.findViewById(R.id.wallpaper);
        // Allows up to 50 steps of 100 ms, 5 s of host time, for the drawable to arrive before it
        // is checked.
        for (int i = 0; i < 50 && wallpaper.getDrawable() == null; i++) host.run(100);
        assertTrue(wallpaper.isShown());
        assertNotNull(wallpaper.getDrawable());
        // Two back effects: the overlay and the scan lines switched on above.
        assertEquals(2, wallpaper.backEffects.size());
        // Draws the view at its laid-out size so getPixel reads the effects laid over the
        // scaled-up red pixel.
        Bitmap shot = Bitmap.createBitmap(wallpaper.getWidth(), wallpaper.getHeight(), Bitmap.Config.ARGB_8888);
        wallpaper.draw(new Canvas(shot));
        // Red, a quarter darker under the overlay, between the scan lines (the first at the top).
        int x = wallpaper.getWidth() / 2, red = 0;
        for (int y = 0; y < 10; y++) if (Color.red(shot.getPixel(x, y)) > 150 && Color.red(shot.getPixel(x, y)) < 230) red++;
        // Row 0 lies under the first scan line, so its exact color is fixed; on failure the
        // message shows the actual pixel in hex.
        assertEquals(Integer.toHexString(shot.getPixel(x, 0)), Color.parseColor("#0e1c4d"), shot.getPixel(x, 0));
        assertTrue(red >= 3);
    }

    @Test
    public void theSelectedCoverShinesOnceAndItsLogoIsTheTitle() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // game_title_type logo asks for a logo image in place of the game's name.
        Host host = HomeScreenTest.home("game_title_type", "logo");
        // Each game gets a 32x8 solid yellow PNG registered through setIconPath after the first
        // start. MainActivity is then launched again so the new screen reads these paths.
        for (String pkg : HomeScreenTest.GAMES) {
            Bitmap logo = Bitmap.createBitmap(32, 8, Bitmap.Config.ARGB_8888);
            logo.eraseColor(Color.YELLOW);
            java.io.File file = new java.io.File(context.getFilesDir(), pkg + ".logo.png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                logo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            GameListProvider.setIconPath(context, pkg, file.getPath());
        }
        host.launch("MainActivity");
        host.run(1000);
        // Under load the new screen's library and layout may come a little later.
        RecyclerView covers = (RecyclerView) HomeScreenTest.tab(host).contentView;
        // Position 1 is the cover DPAD_RIGHT selects; this waits up to 30 steps of 100 ms for its
        // view holder.
        for (int i = 0; i < 30 && covers.findViewHolderForAdapterPosition(1) == null; i++) host.run(100);
        host.feed("DPAD_RIGHT");
        // The newly selected cover's shine ran once (animations end at once under the host).
        DiagonalShineImageView cover = ((CoverCarouselAdapter) HomeScreenTest.tab(host).adapter).shineView;
        // shineView must be position 1's cover view, the one just selected.
        assertEquals(covers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_card_cover), cover);
        // A set shineAnimator together with shineEnabled false is taken as the shine having run
        // and not being due again.
        assertTrue(cover.shineAnimator != null && !cover.shineEnabled);
        ImageView logo = host.current.findViewById(R.id.game_carousel_banner);
        // Up to 20 steps of 100 ms for the banner logo to appear.
        for (int i = 0; i < 20 && !logo.isShown(); i++) host.run(100);
        assertTrue(logo.isShown() && logo.getDrawable() != null);
        // The text name is hidden while the logo shows, so the logo stands in for the title.
        assertTrue(!host.current.findViewById(R.id.game_carousel_name).isShown());
    }
}
