/*
 * Opens the game edit panel for an installed game and runs its three artwork pickers against a
 * local art service started with a good key. Each pick taps a button, then waits on real time and
 * the Host's clock for the result list and its first thumbnail. It clicks that thumbnail and
 * checks that the game record gained a path and the panel shows a bitmap of the expected size.
 */
package app.gamedeck.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.Function;
import java.util.function.Supplier;

import app.gamedeck.R;
import app.gamedeck.host.Host;
import app.gamedeck.model.GameEntry;
import app.gamedeck.provider.GameListProvider;
import gallery.ImageAdapter;

/**
 * Web artwork in the edit panel: each picker searches the art service's stand-in by
 * the game's name, lists the results, and a pick downloads the image, stores it on the game and
 * shows it in the panel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebArtworkPickerTest {
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Started in the test and stopped after it, closing its listening port before the next test.
     */
    artservice.ArtService service;
    Host host;
    GameEditFragment panel;

    @After
    public void stop() {
        service.stop();
    }

    /**
     * Polls up to 300 times, each sleeping 20 ms of real time and then running the Host 50 ms; on
     * timeout it returns quietly, leaving the next assertion to fail.
     */
    void waitFor(Supplier<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.get(); i++) {
            Thread.sleep(20);
            host.run(50);
        }
    }

    /** Opens a picker, picks its first result and checks the game and the panel got that picture. */
    void pick(String button, int list, Function<GameEntry, String> path, Supplier<ImageView> view, int width, int height) throws Exception {
        // Kept so the change can be spotted by identity once a pick replaces the view's drawable.
        Drawable before = view.get().getDrawable();
        host.feed("tap:" + button);
        RecyclerView results = host.current.findViewById(list);
        waitFor(() -> results.getChildCount() > 0);
        assertTrue(button, ((ImageAdapter) results.getAdapter()).getItemCount() > 0);
        waitFor(() -> ((ImageView) results.getChildAt(0)).getDrawable() != null);
        assertNotNull(button + ": thumbnail", ((ImageView) results.getChildAt(0)).getDrawable());
        results.getChildAt(0).performClick();
        waitFor(() -> view.get().getDrawable() != before);
        String stored = path.apply(GameListProvider.findGame(context, "com.example.kartracer"));
        assertNotNull(button, stored);
        Bitmap shown = ((BitmapDrawable) view.get().getDrawable()).getBitmap();
        // Compared as "WxH" strings, so a failure shows both sizes at once.
        assertEquals(button, width + "x" + height, shown.getWidth() + "x" + shown.getHeight());
    }

    @Test
    public void thePickersListWebResultsAndApplyThePick() throws Exception {
        service = Host.startArtService("good-key");
        Host.installApp("com.example.kartracer", "Kart Racer", true);
        host = new Host();
        host.launch("WelcomeActivity");
        // The first start's scan stores Kart Racer, which the panel and findGame look up.
        host.run(4000);
        // commitNow adds the panel at once, so its views exist before the first pick reads them.
        panel = GameEditFragment.newInstance(context, "com.example.kartracer", false, null);
        ((FragmentActivity) host.current).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, panel).commitNow();

        // Each pick names its button, result list, game field and panel view, and the bitmap size
        // expected there, for example 342 by 482 for the cover.
        pick("add_video_btn", R.id.asset_view, g -> g.coverPath, () -> panel.coverView, 342, 482);
        host.feed("tap:set_as_banner_btn");
        pick("remove_video_btn", R.id.asset_advanced_view, g -> g.bannerPath, () -> panel.bannerView, 960, 310);
        host.feed("tap:set_as_cover_btn");
        pick("append_video_btn", R.id.asset_curated_view, g -> g.logoPath, () -> panel.iconView, 400, 160);
    }
}
