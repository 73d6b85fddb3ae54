/*
 * Stand-in (stubs/) for the app's backend, which can't be had: a small working server that answers
 * com.telmenia.webservice.ApInterface from data/catalog.json and serves the images in data/images.
 * Start it with the README's command, or in-process with new StubServer(port, appVersion, forceUpdate).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {

    private static final File DATA = new File("stubs/server/data");

    private final HttpServer server;
    private final JsonArray categories;
    private final String appVersion;
    private final String forceUpdate;
    /** Each registered device's last insertdeviceinfo request, by deviceid. */
    public final Map<String, JsonObject> devices = new ConcurrentHashMap<>();

    public StubServer(int port, String appVersion, String forceUpdate) throws IOException {
        this.appVersion = appVersion;
        this.forceUpdate = forceUpdate;
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(DATA, "catalog.json").toPath()), StandardCharsets.UTF_8)) {
            categories = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("lstcategory");
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            boolean post = "POST".equals(exchange.getRequestMethod());
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/";
            if (path.equals("/GetCateogory") && !post) {
                sendJson(exchange, 200, categoryList(base));
            } else if (path.equals("/getdetail") && post) {
                JsonObject pack = findPack(body(exchange).get("subcategoryid"), base);
                sendJson(exchange, pack == null ? 404 : 200, pack == null ? status("0", "No such subcategory", "1") : pack);
            } else if (path.equals("/insertdeviceinfo") && post) {
                sendJson(exchange, 200, registerDevice(body(exchange)));
            } else if (path.matches("/images/[\\w.-]+") && !post && new File(DATA, path).isFile()) {
                File image = new File(DATA, path);
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                send(exchange, 200, Files.readAllBytes(image.toPath()));
            } else {
                send(exchange, 404, "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The categories, each subcategory with its parent's id and name and its image's URL. */
    private JsonObject categoryList(String base) {
        JsonArray list = new JsonArray();
        for (JsonElement element : categories) {
            JsonObject category = element.getAsJsonObject().deepCopy();
            JsonArray subcategories = new JsonArray();
            for (JsonElement sub : category.remove("lstsubcategory").getAsJsonArray()) {
                JsonObject subcategory = sub.getAsJsonObject().deepCopy();
                JsonObject pack = subcategory.remove("pack").getAsJsonObject();
                subcategory.addProperty("categoryid", category.get("categoryid").getAsString());
                subcategory.addProperty("categorycame", category.get("categorycame").getAsString());
                subcategory.addProperty("subcategoryimg", base + pack.get("tray_image_file").getAsString());
                subcategories.add(subcategory);
            }
            category.add("lstsubcategory", subcategories);
            list.add(category);
        }
        JsonObject answer = status("1", "", "");
        answer.add("lstcategory", list);
        return answer;
    }

    /** The subcategory's pack with its tray and sticker files as URLs, or null for an unknown id. */
    private JsonObject findPack(JsonElement subcategoryId, String base) {
        for (JsonElement category : categories) {
            for (JsonElement sub : category.getAsJsonObject().getAsJsonArray("lstsubcategory")) {
                if (sub.getAsJsonObject().get("subcategoryid").equals(subcategoryId)) {
                    JsonObject pack = sub.getAsJsonObject().getAsJsonObject("pack").deepCopy();
                    pack.addProperty("tray_image_file", base + pack.get("tray_image_file").getAsString());
                    for (JsonElement sticker : pack.getAsJsonArray("stickers")) {
                        JsonObject file = sticker.getAsJsonObject();
                        file.addProperty("image_file", base + file.get("image_file").getAsString());
                    }
                    return pack;
                }
            }
        }
        return null;
    }

    private JsonObject registerDevice(JsonObject device) {
        JsonElement deviceId = device.get("deviceid");
        if (deviceId == null || deviceId.isJsonNull() || deviceId.getAsString().isEmpty()) {
            return status("0", "Device id is missing", "1");
        }
        devices.put(deviceId.getAsString(), device);
        JsonObject answer = status("1", "Device registered", "");
        answer.addProperty("appversion", appVersion);
        answer.addProperty("forceupdate", forceUpdate);
        return answer;
    }

    private static JsonObject status(String status, String message, String showStatus) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        answer.addProperty("show_status", showStatus);
        return answer;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static void sendJson(HttpExchange exchange, int code, JsonObject answer) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, code, new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Arguments: [port [appversion [forceupdate]]], by default 8765, 1.0 and 0. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        new StubServer(port, args.length > 1 ? args[1] : "1.0", args.length > 2 ? args[2] : "0");
        System.out.println("Stub server on http://localhost:" + port + "/");
    }
}
