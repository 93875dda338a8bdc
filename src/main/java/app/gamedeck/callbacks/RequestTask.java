/*
 * Runs one of two jobs chosen by kind, with four untyped slots whose meaning depends on kind.
 * Kinds 0, 1 and 2 load a game's icon for a carousel, list or card listener, then post an
 * ImageLoadTask to the owning fragment's mainHandler, which applies the icon to a label and an
 * image. Any other kind sends the search payload held by a GameSearchWebViewClient's ColorSink as
 * a JSON POST. It then parses the image assets from the response and reports them, or an error
 * code, to the static ColorSink.resultListener.
 */
package app.gamedeck.callbacks;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.ColorSink;

import app.gamedeck.model.GameEntry;

import media.SearchImage;

import app.search.GameSearchWebViewClient;
import app.search.SearchCallback;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RequestTask implements Runnable {
    public final int kind;
    public final Object owner;
    /**
     * For kinds 0 to 2 these three slots carry the GameEntry, TextView and ImageView. For search
     * they carry the endpoint string, a header map and a cookie string. The casts in run() throw
     * ClassCastException if the constructor got the wrong types for kind.
     */
    public final Comparable url;
    public final Object headers;
    public final Object cookie;

    public RequestTask(Object owner, Comparable url, Object headers, Object cookie, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.url = url;
        this.headers = headers;
        this.cookie = cookie;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                CarouselLayoutListener carouselListener = (CarouselLayoutListener) owner;
                GameEntry game = (GameEntry) url;
                TextView label = (TextView) headers;
                ImageView image = (ImageView) cookie;

                GameCollectionFragment fragment = carouselListener.owner;
                // getIcon() runs on whatever thread runs this task. Only the view update is posted
                // to mainHandler, because views must be touched on the main thread. Kinds 1 and 2
                // do the same with their own listener types.
                Drawable drawable = game.getIcon();
                fragment.mainHandler.post(new ImageLoadTask(carouselListener, drawable, label, image, game, 0));
                return;

            case 1:
                ListLayoutListener listListener = (ListLayoutListener) owner;
                GameEntry cardGame = (GameEntry) url;
                TextView cardLabel = (TextView) headers;
                ImageView cardImage = (ImageView) cookie;

                GameCollectionFragment cardFragment = listListener.owner;
                Drawable cardDrawable = cardGame.getIcon();
                cardFragment.mainHandler.post(new ImageLoadTask(listListener, cardDrawable, cardLabel, cardImage, cardGame, 1));
                return;

            case 2:
                CardLayoutListener cardListener = (CardLayoutListener) owner;
                GameEntry styledGame = (GameEntry) url;
                TextView styledLabel = (TextView) headers;
                ImageView styledImage = (ImageView) cookie;

                GameCollectionFragment styledFragment = cardListener.owner;
                Drawable styledDrawable = styledGame.getIcon();
                styledFragment.mainHandler.post(new ImageLoadTask(cardListener, styledDrawable, styledLabel, styledImage, styledGame, 2));
                return;

            default:
                // The POST body comes from the client's sink.payload, which must be a String.
                GameSearchWebViewClient client = (GameSearchWebViewClient) owner;
                String endpoint = (String) url;
                Map<String, String> requestHeaders = (Map<String, String>) headers;
                String cookies = (String) cookie;
                ColorSink sink = client.owner;
                HttpURLConnection connection = null;

                try {
                    connection =
                            (HttpURLConnection)
                                    new URL(endpoint).openConnection();

                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    // Redirects are not followed, so a 3xx response counts as a non-200 status and
                    // goes to onError with that code.
                    connection.setInstanceFollowRedirects(false);
                    // Both timeouts are 15 seconds. A timeout throws and is reported as 400 by the
                    // catch below.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);

                    connection.setRequestProperty(
                            "Content-Type",
                            "application/json; charset=UTF-8"
                    );
                    connection.setRequestProperty(
                            "Accept",
                            "application/json"
                    );

                    // Only User-Agent is copied from the header map, and no other entries are
                    // sent. A null map makes get() throw, which also ends in a 400 report.
                    String userAgent = requestHeaders.get("User-Agent");
                    if (userAgent != null) {
                        connection.setRequestProperty(
                                "User-Agent",
                                userAgent
                        );
                    }

                    // The Cookie header is sent only when a cookie string was given.
                    if (cookies != null) {
                        connection.setRequestProperty(
                                "Cookie",
                                cookies
                        );
                    }

                    OutputStream output =
                            connection.getOutputStream();

                    // The payload is encoded as UTF-8 to match the charset declared in
                    // Content-Type.
                    output.write(
                            ((String) sink.payload).getBytes(
                                    StandardCharsets.UTF_8
                            )
                    );
                    output.flush();
                    output.close();

                    // getResponseCode() completes the request after the body stream is closed
                    // above.
                    int statusCode =
                            connection.getResponseCode();

                    // Any status other than 200, including other 2xx codes, is passed to onError
                    // unchanged, and no results are reported.
                    if (statusCode != HttpURLConnection.HTTP_OK) {
                        // The listener is read from a static field at report time. When it is
                        // null, the outcome is dropped without notice.
                        SearchCallback callback = ColorSink.resultListener;
                        if (callback != null) {
                            callback.onError(
                                    statusCode
                            );
                        }
                        return;
                    }

                    ArrayList<SearchImage> results =
                            new ArrayList<>();

                    String jsonText = ColorSink.readBody(
                            connection
                    );
                    JSONObject root = new JSONObject(jsonText);
                    // Expected shape is data.games[].assets[] with thumb and url strings. A
                    // missing key throws JSONException, which is reported as 400.
                    JSONObject data = root.getJSONObject("data");
                    JSONArray games = data.getJSONArray("games");

                    // The cap is checked with <= before each add, so up to 21 images are
                    // collected. At size 20 the check still passes and the 21st is added, and then
                    // size 21 stops both loops.
                    for (
                            int gameIndex = 0;
                            gameIndex < games.length() && results.size() <= 20;
                            gameIndex++
                    ) {
                        JSONObject gameObject =
                                games.getJSONObject(gameIndex);

                        JSONArray assets =
                                gameObject.getJSONArray("assets");

                        for (
                                int assetIndex = 0;
                                assetIndex < assets.length() && results.size() <= 20;
                                assetIndex++
                        ) {
                            JSONObject asset =
                                    assets.getJSONObject(assetIndex);

                            // Every asset needs both thumb and url, or getString throws and the
                            // whole search reports 400 instead of partial results.
                            results.add(
                                    new SearchImage(
                                            asset.getString("thumb"),
                                            asset.getString("url")
                                    )
                            );
                        }
                    }

                    SearchCallback callback = ColorSink.resultListener;
                    if (callback != null) {
                        callback.onResults(results);
                    }
                } catch (Exception error) {
                    SearchCallback callback = ColorSink.resultListener;
                    if (callback != null) {
                        callback.onError(400);
                    }
                } finally {
                    // disconnect runs on every path, including the early return for a non-200
                    // status.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
        }
    }
}
