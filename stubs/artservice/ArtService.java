/*
 * Stand-in for the artwork web service the app fetches covers, banners and logos from (the
 * SteamGridDB API: ColorSink.baseUrl, "https://www.steamgriddb.com" by default, or the system
 * property "gamedeck.art.base_url"). That service cannot be reached here, so this is a small
 * working replacement: a local HTTP server on 127.0.0.1 that answers the paths and JSON the app
 * reads, searching its own catalogue (catalogue.txt beside this file) and serving the real PNG
 * files of images/<game id>/ (made once by make_images.py). Paths:
 *   GET  /api/v2/search/autocomplete/<term>     games whose name matches the term (AutocompleteTask)
 *   GET  /api/v2/grids/game/<id>[?dimensions=WxH,...], /heroes/game/<id>, /logos/game/<id>
 *                                                that game's covers, banners or logos
 *   POST /api/public/search/main/games           the site's own search, body {asset_type, term, page}
 *                                                (ColorSink.load through RequestTask kind 3)
 *   GET  /images/<id>/<file>.png                 an image
 * The /api/v2 paths need the header "Authorization: Bearer <key>" with the key the service was
 * started with; any other key, or none, is refused with 401 and {"success":false,...}. The site
 * search takes no key (the site answers it for any visitor). JSON is built with org.json.
 */
package artservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

public final class ArtService {

    /** One picture of a game: kind is "grid" (cover), "hero" (banner) or "logo". */
    static final class Asset {
        int id;
        String kind;
        int width;
        int height;
        File file;
    }

    static final class Game {
        int id;
        String name;
        String[] words;
        final List<Asset> assets = new ArrayList<>();
    }

    static final int PAGE_SIZE = 10;

    private final File dir;
    private final String key;
    private final List<Game> games = new ArrayList<>();
    private HttpServer server;

    /**
     * dir holds catalogue.txt and images/; key is the one API key the service accepts.
     */
    public ArtService(File dir, String key) throws IOException {
        this.dir = dir;
        this.key = key;
        for (String line : Files.readAllLines(new File(dir, "catalogue.txt").toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split(";", 2);
            Game game = new Game();
            game.id = Integer.parseInt(fields[0].trim());
            game.name = fields[1].trim();
            game.words = words(game.name);
            File[] files = new File(new File(dir, "images"), String.valueOf(game.id)).listFiles();
            if (files != null) {
                Arrays.sort(files);
                for (File file : files) {
                    String fileName = file.getName();
                    int dash = fileName.indexOf('-');
                    if (!fileName.endsWith(".png") || dash < 0) {
                        continue;
                    }
                    Asset asset = new Asset();
                    asset.id = game.id * 100 + game.assets.size() + 1;
                    asset.kind = fileName.substring(0, dash);
                    asset.file = file;
                    // The size is read from the PNG header (IHDR width and height at bytes 16-23).
                    try (RandomAccessFile png = new RandomAccessFile(file, "r")) {
                        png.seek(16);
                        asset.width = png.readInt();
                        asset.height = png.readInt();
                    }
                    game.assets.add(asset);
                }
            }
            games.add(game);
        }
    }

    /** Starts listening on 127.0.0.1 at port (0 = a free port chosen by the system). */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "art-service");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The address to give the app as its base URL, e.g. http://127.0.0.1:40123 */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Lower-case words of letters and digits. */
    static String[] words(String text) {
        String plain = text.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{Nd}]+", " ").trim();
        return plain.isEmpty() ? new String[0] : plain.split(" ");
    }

    /**
     * The games whose name has, for every word of the term, a word starting with it; the closest
     * first (fewest words beyond the term's, then by name).
     */
    List<Game> search(String term) {
        String[] wanted = words(term);
        List<Game> found = new ArrayList<>();
        if (wanted.length == 0) {
            return found;
        }
        for (Game game : games) {
            boolean all = true;
            for (String word : wanted) {
                boolean any = false;
                for (String own : game.words) {
                    if (own.startsWith(word)) {
                        any = true;
                        break;
                    }
                }
                if (!any) {
                    all = false;
                    break;
                }
            }
            if (all) {
                found.add(game);
            }
        }
        found.sort(Comparator.<Game>comparingInt(game -> game.words.length - wanted.length).thenComparing(game -> game.name));
        return found;
    }

    Game game(int id) {
        for (Game game : games) {
            if (game.id == id) {
                return game;
            }
        }
        return null;
    }

    JSONObject assetJson(Game game, Asset asset) throws Exception {
        String url = baseUrl() + "/images/" + game.id + "/" + asset.file.getName();
        JSONObject json = new JSONObject();
        json.put("id", asset.id);
        json.put("width", asset.width);
        json.put("height", asset.height);
        json.put("mime", "image/png");
        json.put("url", url);
        // The pictures are small, so the thumbnail is the picture itself.
        json.put("thumb", url);
        return json;
    }

    void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            String method = exchange.getRequestMethod();
            if (path.startsWith("/images/") && "GET".equals(method)) {
                image(exchange, path.substring("/images/".length()));
            } else if (path.equals("/api/public/search/main/games") && "POST".equals(method)) {
                siteSearch(exchange);
            } else if (path.startsWith("/api/v2/") && "GET".equals(method)) {
                if (key == null || !("Bearer " + key).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                    error(exchange, 401, "Unauthorized");
                } else {
                    api(exchange, path.substring("/api/v2/".length()), exchange.getRequestURI().getRawQuery());
                }
            } else {
                error(exchange, 404, "Not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                error(exchange, 500, "Internal error");
            } catch (IOException alreadySent) {
                // The reply had begun; the client sees it cut short.
            }
        } finally {
            exchange.close();
        }
    }

    void api(HttpExchange exchange, String path, String query) throws Exception {
        String[] parts = path.split("/");
        if (parts.length == 3 && parts[0].equals("search") && parts[1].equals("autocomplete")) {
            JSONArray data = new JSONArray();
            for (Game game : search(URLDecoder.decode(parts[2], "UTF-8"))) {
                JSONObject json = new JSONObject();
                json.put("id", game.id);
                json.put("name", game.name);
                data.put(json);
            }
            send(exchange, 200, new JSONObject().put("success", true).put("data", data));
            return;
        }
        String kind = parts.length != 3 || !parts[1].equals("game") ? null
                : parts[0].equals("grids") ? "grid" : parts[0].equals("heroes") ? "hero" : parts[0].equals("logos") ? "logo" : null;
        Game game = null;
        if (kind != null && parts[2].matches("\\d{1,9}")) {
            game = game(Integer.parseInt(parts[2]));
        }
        if (game == null) {
            error(exchange, 404, kind == null ? "Not found" : "Game not found");
            return;
        }
        // dimensions=WxH,WxH keeps only pictures of those sizes.
        List<String> sizes = null;
        if (query != null) {
            for (String param : query.split("&")) {
                if (param.startsWith("dimensions=")) {
                    sizes = Arrays.asList(URLDecoder.decode(param.substring("dimensions=".length()), "UTF-8").split(","));
                }
            }
        }
        JSONArray data = new JSONArray();
        for (Asset asset : game.assets) {
            if (asset.kind.equals(kind) && (sizes == null || sizes.contains(asset.width + "x" + asset.height))) {
                data.put(assetJson(game, asset));
            }
        }
        send(exchange, 200, new JSONObject().put("success", true).put("data", data));
    }

    /** Body {"asset_type": "grid"|"hero"|"logo", "term": name, "page": n}: the matching games with their pictures of that kind. */
    void siteSearch(HttpExchange exchange) throws Exception {
        JSONObject body;
        try {
            body = new JSONObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            error(exchange, 400, "Bad request");
            return;
        }
        String kind = body.optString("asset_type", "grid");
        int page = Math.max(0, body.optInt("page", 0));
        List<Game> found = search(body.optString("term", ""));
        JSONArray list = new JSONArray();
        for (int i = page * PAGE_SIZE; i < found.size() && i < (page + 1) * PAGE_SIZE; i++) {
            Game game = found.get(i);
            JSONArray assets = new JSONArray();
            for (Asset asset : game.assets) {
                if (asset.kind.equals(kind)) {
                    assets.put(assetJson(game, asset));
                }
            }
            list.put(new JSONObject().put("game", new JSONObject().put("id", game.id).put("name", game.name)).put("assets", assets));
        }
        JSONObject data = new JSONObject().put("total", found.size()).put("page", page).put("games", list);
        send(exchange, 200, new JSONObject().put("success", true).put("data", data));
    }

    void image(HttpExchange exchange, String rest) throws IOException {
        String[] parts = rest.split("/");
        File file = null;
        if (parts.length == 2 && parts[0].matches("\\d{1,9}") && parts[1].matches("[a-z]+-\\d+x\\d+\\.png")) {
            file = new File(new File(new File(dir, "images"), parts[0]), parts[1]);
        }
        if (file == null || !file.isFile()) {
            error(exchange, 404, "Not found");
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void error(HttpExchange exchange, int status, String message) throws IOException {
        send(exchange, status, "{\"success\":false,\"errors\":[\"" + message + "\"]}");
    }

    static void send(HttpExchange exchange, int status, Object json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
