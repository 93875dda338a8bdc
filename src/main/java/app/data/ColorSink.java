package app.data;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import app.gamedeck.callbacks.GameCollectionFragment;
import app.gamedeck.callbacks.RequestTask;
import app.gamedeck.callbacks.TaskRunnable;
import app.gamedeck.colorpicker.ColorPickerListener;
import app.gamedeck.listeners.AppearanceFragment;
import app.search.GameSearchWebViewClient;
import app.search.SearchCallback;

import folders.ui.OnFolderChangeListener;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * One class serves several roles, chosen by the constructor:
 * a game list kept in comparator order (entries/items, insert, remove, get);
 * kind 1, the folder-tab listener of the game collection (refreshes the games);
 * kind 9, the selector colour picker listener of the appearance screen;
 * kind 6, a billing product spec (productId, productType, build);
 * and the artwork web search of the game edit screen (load, payload, resultListener).
 */
public final class ColorSink implements OnFolderChangeListener, ColorPickerListener, SearchCallback {

    /**
     * Where the artwork search is sent. The system property "gamedeck.art.base_url" points it at
     * another host, for example a local stand-in of the service.
     */
    public static String baseUrl = System.getProperty("gamedeck.art.base_url", "https://www.steamgriddb.com");

    /** Receives the outcome of the running artwork search; read afresh at each report. */
    public static SearchCallback resultListener;

    public final int kind;

    /** The sorted list; entries and items are one list under the two names its callers use. */
    public ArrayList entries;
    public ArrayList items;
    public Comparator comparator;

    /** Kinds 1 and 9: the fragment and the view the listener works on. */
    public Object target;
    public View view;

    /** Kind 6. */
    public String productId;
    public String productType;

    /** The search: the status row shown while it runs, the JSON body and who gets the result. */
    public LinearLayout statusRow;
    public String payload;
    public SearchCallback listener;

    public ColorSink(Comparator comparator) {
        this(new ArrayList(), comparator);
    }

    /**
     * Sorts the given list in place (a stable sort, so equal entries keep the database order);
     * later inserts go to their place by the comparator.
     */
    public ColorSink(ArrayList list, Comparator comparator) {
        this.kind = 0;
        this.entries = list;
        this.items = list;
        this.comparator = comparator;
        Collections.sort(list, comparator);
    }

    public ColorSink(Object target, int kind, View view) {
        this.kind = kind;
        this.target = target;
        this.view = view;
    }

    public ColorSink(int kind, boolean z) {
        this.kind = kind;
    }

    public ColorSink(LinearLayout statusRow) {
        this.kind = 3;
        this.statusRow = statusRow;
    }

    /**
     * The entry at index, or null outside the list (an empty list or no selection, -1).
     */
    public Object get(int index) {
        return index >= 0 && index < entries.size() ? entries.get(index) : null;
    }

    public Object getItem(int index) {
        return get(index);
    }

    public Object itemAt(int index) {
        return get(index);
    }

    /**
     * Inserts after every entry that does not sort after it and returns its position.
     */
    public int insert(Object entry) {
        int low = 0;
        int high = entries.size();
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (comparator.compare(entries.get(mid), entry) <= 0) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        entries.add(low, entry);
        return low;
    }

    public int add(Object entry) {
        return insert(entry);
    }

    /**
     * Position of the entry equal to the given one, or -1.
     */
    public int findIndex(Object entry) {
        return entries.indexOf(entry);
    }

    /**
     * Removes the entry equal to the given one and returns where it was, or -1 when absent.
     */
    public int remove(Object entry) {
        int index = findIndex(entry);
        if (index >= 0) {
            entries.remove(index);
        }
        return index;
    }

    public void clear() {
        entries.clear();
    }

    /**
     * Kind 1: the selected folder changed, so the games are reloaded on the tab strip's queue.
     */
    @Override
    public void onChanged() {
        ((GameCollectionFragment) target).tabFolder.post(new TaskRunnable(1, this));
    }

    /**
     * Kind 9: shows the colour in the preview, stores it (as float, like its readers) and
     * refreshes the preview screen.
     */
    @Override
    public void onColorPicked(int color) {
        AppearanceFragment fragment = (AppearanceFragment) target;
        view.setBackgroundColor(color);
        fragment.appearanceSettings.putFloat(fragment.requireContext(), "gamedeck_item_custom_appearance", "game_selector_color", color);
        fragment.scheduleRefresh();
    }

    /**
     * Kind 6: the product spec; both fields must be set.
     */
    public ColorSink build() {
        if (productId == null) {
            throw new IllegalArgumentException("Product id must be provided.");
        }
        if (productType == null) {
            throw new IllegalArgumentException("Product type must be provided.");
        }
        return this;
    }

    /**
     * Searches the artwork service for the game name: kind 1 covers (grids), 2 banners (heroes),
     * 3 logos. The status row shows while the search runs; the result reaches the listener on the
     * main thread.
     */
    public void load(int kind, String name, SearchCallback listener) {
        this.listener = listener;
        try {
            JSONObject body = new JSONObject();
            body.put("asset_type", kind == 2 ? "hero" : kind == 3 ? "logo" : "grid");
            body.put("term", name);
            body.put("page", 0);
            this.payload = body.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        statusRow.setVisibility(View.VISIBLE);
        resultListener = this;
        HashMap<String, String> headers = new HashMap<>();
        String agent = System.getProperty("http.agent");
        if (agent != null) {
            headers.put("User-Agent", agent);
        }
        new Thread(new RequestTask(new GameSearchWebViewClient(this), baseUrl + "/api/public/search/main/games", headers, null, 3)).start();
    }

    @Override
    public void onResults(ArrayList gridItems) {
        new Handler(Looper.getMainLooper()).post(() -> {
            statusRow.setVisibility(View.GONE);
            if (listener != null) {
                listener.onResults(gridItems);
            }
        });
    }

    @Override
    public void onError(int errorCode) {
        new Handler(Looper.getMainLooper()).post(() -> {
            statusRow.setVisibility(View.GONE);
            if (listener != null) {
                listener.onError(errorCode);
            }
        });
    }

    /**
     * The whole response body as UTF-8 text.
     */
    public static String readBody(HttpURLConnection connection) throws IOException {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        }
        return sb.toString();
    }
}
