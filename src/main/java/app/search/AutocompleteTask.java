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

/**
 * Makes blocking network calls, so it must run off the main thread. It reports exactly once
 * through the callback when one is set.
 */
public final class AutocompleteTask implements Runnable {

    public final Context context;
    public final String apiKey;
    public final SearchCallback callback;
    public final String query;
    public final int gridType;

    public AutocompleteTask(String query, String apiKey, SearchCallback searchCallback, int gridType, Context context) {
        this.query = query;
        this.apiKey = apiKey;
        this.callback = searchCallback;
        this.gridType = gridType;
        this.context = context;
    }

    @Override
    public final void run() {
        String query = this.query;
        String apiKey = this.apiKey;
        SearchCallback searchCallback = this.callback;
        int gridType = this.gridType;
        int index;
        try {
            // The trimmed query is form-encoded as UTF-8, so reserved characters such as '/'
            // cannot add path segments.
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(ColorSink.baseUrl + "/api/v2/search/autocomplete/" + URLEncoder.encode(query.trim(), StandardCharsets.UTF_8.toString())).openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setRequestProperty("Authorization", "Bearer " + apiKey);
            int responseCode = httpURLConnection.getResponseCode();
            // Any status other than 200, redirects included, is reported as an error carrying that
            // status.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                if (searchCallback != null) {
                    searchCallback.onError(responseCode);
                    return;
                }
                return;
            }
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
            bufferedReader.close();
            JSONArray jSONArray = new JSONObject(sb.toString()).getJSONArray("data");
            if (jSONArray.length() == 0) {
                searchCallback.onResults(new ArrayList<>());
                return;
            }
            ArrayList<SearchImage> arrayList = new ArrayList<>();
            // Tries at most the first three matching games and stops at the first one with any artwork.
            for (index = 0; index < jSONArray.length() && index < 3; index++) {
                int gameId = jSONArray.getJSONObject(index).getInt("id");
                String path;
                // gridType 2 fetches heroes and 3 logos; every other value (1 = covers) fetches
                // grids.
                switch (gridType - 1) {
                    default:
                        String cGAppearance = "";
                        // Without a context no dimensions filter is added, so grids of every size
                        // are requested.
                        Context context = this.context;
                        if(context!=null) {
                            cGAppearance = FeaturePrefs.getInstance(context).getString(context, "gamedeck_item_custom_appearance", "game_cover_aspect_ratio", "game_cover_aspect_ratio_default");
                            if("game_cover_aspect_ratio_1to1".equals(cGAppearance)) {
                                cGAppearance = "?dimensions=512x512,1024x1024";
                            } else if("game_cover_aspect_ratio_16to9".equals(cGAppearance)) {
                                cGAppearance = "?dimensions=460x215,920x430";
                            } else {
                                // The default setting and any unknown value both fall back to the
                                // 600x900 family of cover sizes.
                                cGAppearance =  "?dimensions=600x900,342x482,660x930";
                            }
                        }
                        path = "grids/game/" + gameId + cGAppearance;
                        break;
                    case 1:
                        path = "heroes/game/" + gameId;
                        break;
                    case 2:
                        path = "logos/game/" + gameId;
                        break;
                }
                HttpURLConnection httpURLConnection2 = (HttpURLConnection) new URL(ColorSink.baseUrl + "/api/v2/" + path).openConnection();
                httpURLConnection2.setRequestMethod("GET");
                httpURLConnection2.setRequestProperty("Authorization", "Bearer " + apiKey);
                // A failed artwork request is skipped, and the next game is tried.
                if (httpURLConnection2.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(httpURLConnection2.getInputStream()));
                    StringBuilder sb2 = new StringBuilder();
                    while (true) {
                        String readLine2 = bufferedReader2.readLine();
                        if (readLine2 == null) {
                            break;
                        }
                        sb2.append(readLine2);
                    }
                    bufferedReader2.close();
                    // An empty body, or a game whose data array is empty, leaves the list empty,
                    // so the loop moves on to the next game.
                    if (sb2.length() != 0) {
                        JSONArray jSONArray2 = new JSONObject(sb2.toString()).getJSONArray("data");
                        for (int j = 0; j < jSONArray2.length(); j++) {
                            JSONObject jSONObject = jSONArray2.getJSONObject(j);
                            arrayList.add(new SearchImage(jSONObject.getString("thumb"), jSONObject.getString("url")));
                        }
                        if (!arrayList.isEmpty()) {
                            break;
                        }
                    }
                }
            }
            // If none of the first three games has artwork, the callback receives an empty list.
            if (searchCallback != null) {
                searchCallback.onResults(arrayList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (searchCallback != null) {
                searchCallback.onError(HttpURLConnection.HTTP_BAD_REQUEST);
            }
        }
    }
}
