package app.gamedeck.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.BitmapFactory;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileInputStream;
import java.util.List;
import java.util.function.Function;

import app.data.FeaturePrefs;
import app.gamedeck.host.Host;
import app.gamedeck.model.GameEntry;
import app.gamedeck.provider.GameListProvider;

/**
 * Download queue: games found by the first scan get covers (auto-download), and the
 * Game Art Downloader's buttons queue banners and logos for every game; each lands in the library
 * as a real image from the art service's stand-in, in the shape of its kind.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArtDownloadQueueTest {
    final Context context = RuntimeEnvironment.getApplication();
    artservice.ArtService service;

    @After
    public void stop() {
        service.stop();
    }

    /** Lets the app run (its downloads with it), then checks every game of the library has a picture of that kind, width x height. */
    void waitForArt(Host host, Function<GameEntry, String> kind, int width, int height) throws Exception {
        host.run(2000);
        List<GameEntry> games = GameListProvider.getAllGames(context, 0);
        assertEquals(3, games.size());
        for (GameEntry game : games) {
            assertNotNull(game.title, kind.apply(game));
            BitmapFactory.Options size = new BitmapFactory.Options();
            size.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream(kind.apply(game))) {
                BitmapFactory.decodeStream(in, null, size);
            }
            assertEquals(game.title, width + "x" + height, size.outWidth + "x" + size.outHeight);
        }
    }

    @Test
    public void queuedDownloadsPutCoversBannersAndLogosOnTheGames() throws Exception {
        service = Host.startArtService("good-key");
        Host.installApp("com.example.kartracer", "Kart Racer", true);
        Host.installApp("com.example.puzzlequest", "Puzzle Quest", true);
        Host.installApp("com.example.spacefighter", "Space Fighter", true);
        Host host = new Host();
        FeaturePrefs.getInstance(context).putString(context, "gamedeck_item_freeware", "game_art_downloader_api_key", "good-key");
        host.launch("WelcomeActivity");
        host.run(4000);
        waitForArt(host, g -> g.coverPath, 342, 482);

        ((FragmentActivity) host.current).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new GameDeckSettingsFragment()).commitNow();
        host.feed("tap:game_art_download_banners");
        waitForArt(host, g -> g.bannerPath, 960, 310);
        host.feed("tap:game_art_download_logos");
        waitForArt(host, g -> g.logoPath, 400, 160);
    }
}
