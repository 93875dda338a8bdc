/*
 * Looks up games by name and collects artwork URLs for the first matching game that has any, then
 * reports through a SearchCallback. run() does blocking network I/O on whatever thread runs it. It
 * first sends a GET to the autocomplete endpoint with a bearer key, then sends a GET for grids,
 * heroes or logos for each matched game id. Each thumb and url pair becomes a SearchImage. A
 * non-200 autocomplete response reports its status code, and any exception reports 400.
 */
package app.search;

import media.SearchImage;

import app.data.ColorSink;
import app.data.FeaturePrefs;
/* out of the build: first-commit code that no job reaches

import app.style.GravityUtils;
*/

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AutocompleteTask implements Runnable {

    public final Context context;
    public final String apiKey;
    public final SearchCallback callback;
    public final String query;
    /**
     * Picks the artwork kind; see the switch in run().
     */
    public final int gridType;

    public AutocompleteTask(String query, String apiKey, SearchCallback callback, int gridType, Context context) {
        this.query = query;
        this.apiKey = apiKey;
        this.callback = callback;
        this.gridType = gridType;
        this.context = context;
    }

    @Override
    public final void run() {
        int index;
        try {
            // The query is trimmed and then form-encoded into a path segment, so "half life "
            // becomes "half+life".
            HttpURLConnection connection = (HttpURLConnection) new URL(ColorSink.baseUrl + "/api/v2/search/autocomplete/" + URLEncoder.encode(query.trim(), StandardCharsets.UTF_8.toString())).openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Authorization", "Bearer " + apiKey);
            int responseCode = connection.getResponseCode();
            // For example a 401 goes to onError(401); with no callback the task ends silently.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                if (callback != null) {
                    callback.onError(responseCode);
                    return;
                }
                return;
            }
            // Lines are joined without separators, which leaves the JSON body intact.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
            bufferedReader.close();
            JSONArray games = new JSONObject(sb.toString()).getJSONArray("data");
            // No matches gives an empty result at once, without any artwork requests.
            if (games.length() == 0) {
                callback.onResults(new ArrayList<>());
                return;
            }
            ArrayList<SearchImage> results = new ArrayList<>();
            // Tries at most the first three matching games and stops at the first one with any artwork.
            for (index = 0; index < games.length() && index < 3; index++) {
                int gameId = games.getJSONObject(index).getInt("id");
                String path;
                // gridType 2 fetches heroes and 3 logos; every other value (1 = covers) fetches
                // grids.
                switch (gridType - 1) {
                    default:
                        String dimensions = "";
                        // Without a context no dimensions filter is added, so the path is just
                        // "grids/game/123".
                        if(context!=null) {
                            // Any stored value other than the 1:1 and 16:9 keys, the default
                            // included, falls to the portrait size list.
                            dimensions = FeaturePrefs.getInstance(context).getString(context, "gamedeck_item_custom_appearance", "game_cover_aspect_ratio", "game_cover_aspect_ratio_default");
                            if("game_cover_aspect_ratio_1to1".equals(dimensions)) {
                                // For example game 123 with 1:1 covers requests
                                // "grids/game/123?dimensions=512x512,1024x1024".
                                dimensions = "?dimensions=512x512,1024x1024";
                            } else if("game_cover_aspect_ratio_16to9".equals(dimensions)) {
                                dimensions = "?dimensions=460x215,920x430";
                            } else {
                                dimensions =  "?dimensions=600x900,342x482,660x930";
                            }
                        }
                        path = "grids/game/" + gameId + dimensions;
                        break;
                    case 1:
                        path = "heroes/game/" + gameId;
                        break;
                    case 2:
                        path = "logos/game/" + gameId;
                        break;
                }
                HttpURLConnection artConnection = (HttpURLConnection) new URL(ColorSink.baseUrl + "/api/v2/" + path).openConnection();
                artConnection.setRequestMethod("GET");
                artConnection.setRequestProperty("Authorization", "Bearer " + apiKey);
                // A failed artwork request is skipped and the loop moves on to the next game.
                if (artConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(artConnection.getInputStream()));
                    StringBuilder sb2 = new StringBuilder();
                    while (true) {
                        String readLine2 = bufferedReader2.readLine();
                        if (readLine2 == null) {
                            break;
                        }
                        sb2.append(readLine2);
                    }
                    bufferedReader2.close();
                    if (sb2.length() != 0) {
                        JSONArray images = new JSONObject(sb2.toString()).getJSONArray("data");
                        for (int j = 0; j < images.length(); j++) {
                            JSONObject image = images.getJSONObject(j);
                            results.add(new SearchImage(image.getString("thumb"), image.getString("url")));
                        }
                        if (!results.isEmpty()) {
                            // results gains entries only from the game that ends the loop, so it
                            // never mixes artwork from several games.
                            break;
                        }
                    }
                }
            }
            // The list can be empty when none of the first three games returned artwork.
            if (callback != null) {
                callback.onResults(results);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(HttpURLConnection.HTTP_BAD_REQUEST);
            }
        }
    }
}
