package app.gamedeck.callbacks;

import android.content.Context;

import app.gamedeck.provider.GameListProvider;
import app.gamedeck.ui.FeedRequest;
import app.gamedeck.ui.RequestWorker;
import app.search.SearchCallback;
import media.SearchImage;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Result of one artwork search of the download thread (MultiTaskRunnable 5). The first image
 * found is downloaded (ImageLoadTask default), saved, and its path stored on the game for the
 * request's mode (1 cover, 2 banner, 3 logo). The latch is counted down when the request is
 * done, whatever the outcome, so the thread moves on to the next request.
 */
public final class ArtDownloadCallback implements SearchCallback {
    public final RequestWorker worker;
    public final FeedRequest request;
    public final CountDownLatch latch;

    public ArtDownloadCallback(RequestWorker worker, FeedRequest request, CountDownLatch latch) {
        this.worker = worker;
        this.request = request;
        this.latch = latch;
    }

    @Override
    public void onResults(ArrayList gridItems) {
        try {
            if (gridItems == null || gridItems.isEmpty() || request.game == null) {
                return;
            }
            final Context context = worker.context;
            final String id = request.game.id;
            final int mode = request.mode;
            String type = mode == 3 ? "logo" : (mode == 2 ? "banner" : "cover");
            SearchImage image = (SearchImage) gridItems.get(0);
            // The download runs here, on the search thread, and reports the saved file's path.
            new ImageLoadTask(image.url, (app.compat.StringCallback) path -> {
                if (path == null) {
                    return;
                }
                if (mode == 3) {
                    GameListProvider.setIconPath(context, id, path);
                } else if (mode == 2) {
                    GameListProvider.setBannerPath(context, id, path);
                } else {
                    GameListProvider.setCoverPath(context, id, path);
                }
            }, context, id, type, -1).run();
        } finally {
            latch.countDown();
        }
    }

    @Override
    public void onError(int errorCode) {
        latch.countDown();
    }
}
