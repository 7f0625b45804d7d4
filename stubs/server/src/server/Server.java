// Stand-in replacement for the app's backend: an HTTP server on loopback for the APIs of
// com.appspot.eltaren.Eltaren, com.eltaren.api.Eltaren and com.appspot.flash_gap.eltaren.Eltaren (photos),
// their upload URLs and the files uploaded to them.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Serves, below {@link #url()}: the API at eltaren/v3.0/ (JSON, api.md §0), its v4 at eltaren/v4.0/
 * (the same state; callers name themselves in headers, api.md §6.1), the sqlite version's
 * photos resource at eltaren/v1.0/ (api.md §4, over the same albums and medias), the one-shot upload
 * URLs (multipart posts, api.md §5) at /upload/KEY, the uploaded files at /img/KEY (a size suffix
 * such as "=s320" is accepted and ignored), the report pages at /reports/ID and, as Branch's link service
 * does, a share link's data at /v1/url?url=LINK. State is in memory.
 * Start it with {@link #start(int)}, or from the command line with an optional port (default 8080).
 */
public class Server {

    static final String API = "/_ah/api/eltaren/v3.0/";
    static final String PHOTOS_API = "/_ah/api/eltaren/v1.0/";
    static final String API_V4 = "/_ah/api/eltaren/v4.0/";

    private final HttpServer http;
    private final Api api = new Api();
    private final ApiV4 apiV4 = new ApiV4(api);

    private Server(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server on the loopback address; port 0 picks a free one. */
    public static Server start(int port) throws IOException {
        Server server = new Server(port);
        server.http.start();
        return server;
    }

    /** The root URL to give the client (the system property eltaren.api.rootUrl, or setRootUrl). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/_ah/api/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The phone code last sent to this number (E.164, e.g. "+33612345678"), or null: no SMS leaves here. */
    public String phoneCode(String phoneNumber) {
        synchronized (api) {
            return api.phoneCode(phoneNumber);
        }
    }

    /** The device this user last registered under this id, as the app sent it (JSON), or null: no push leaves here. */
    public String device(long userId, String deviceId) {
        synchronized (api) {
            Api.User user = api.users.get(userId);
            JsonObject device = user == null ? null : user.devices.get(deviceId);
            return device == null ? null : device.toString();
        }
    }

    public static void main(String[] args) throws IOException {
        Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("eltaren stand-in: " + server.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        // A GET whose URL is too long comes as a POST that names the real verb (api.md §0.3).
        String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        String method = override != null ? override : exchange.getRequestMethod();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        String prefix = path.startsWith(API) ? API : path.startsWith(PHOTOS_API) ? PHOTOS_API : null;
        try {
            synchronized (api) {
                if (prefix != null || path.startsWith(API_V4)) {
                    JsonElement json = new JsonParser().parse(new String(body(exchange), StandardCharsets.UTF_8));
                    JsonObject body = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
                    Map<String, String> headers = new HashMap<>();
                    for (String name : new String[] {"X-Eltaren-UUID", "X-Eltaren-TOKEN"}) {
                        headers.put(name, exchange.getRequestHeaders().getFirst(name));
                    }
                    JsonObject response = prefix != null
                            ? api.call(method, path.substring(prefix.length()), query(exchange), body, base)
                            : apiV4.call(method, path.substring(API_V4.length()), query(exchange), headers, body, base);
                    if (response == null) {
                        exchange.sendResponseHeaders(204, -1);
                    } else {
                        send(exchange, 200, "application/json; charset=UTF-8", response.toString());
                    }
                } else if (path.startsWith("/upload/") && method.equals("POST")) {
                    Map<String, Api.Part> parts = multipart(exchange.getRequestHeaders().getFirst("Content-Type"),
                            body(exchange));
                    JsonObject response = api.upload(path.substring("/upload/".length()), parts, base);
                    send(exchange, 200, "application/json; charset=UTF-8", response.toString());
                } else if (path.startsWith("/img/") && method.equals("GET")) {
                    // The app appends Google image-serving suffixes ("=s320", "=s160-c") to the URL.
                    Api.StoredFile file = api.files.get(path.substring("/img/".length()).replaceFirst("=.*$", ""));
                    if (file == null) {
                        throw new Api.Failure(404, "not found");
                    }
                    exchange.getResponseHeaders().set("Content-Type", file.contentType());
                    exchange.sendResponseHeaders(200, file.data().length);
                    exchange.getResponseBody().write(file.data());
                } else if (path.startsWith("/reports/") && method.equals("GET")) {
                    String id = path.substring("/reports/".length());
                    Long mediaId = id.matches("\\d+") ? api.reports.get(Long.parseLong(id)) : null;
                    if (mediaId == null) {
                        throw new Api.Failure(404, "not found");
                    }
                    send(exchange, 200, "text/plain; charset=UTF-8", "Report " + id + " on media " + mediaId + " received.");
                } else if (path.equals("/v1/url") && method.equals("GET")) {
                    // Branch's link look-up: a share link carries its data as parameters (the app's
                    // Branch replacement writes them), which come back as the link's data.
                    String link = query(exchange).get("url");
                    if (link == null || link.indexOf('?') < 0) {
                        throw new Api.Failure(404, "not found");
                    }
                    JsonObject data = new JsonObject();
                    for (String pair : link.substring(link.indexOf('?') + 1).split("&")) {
                        int equals = pair.indexOf('=');
                        if (equals > 0) {
                            data.addProperty(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                                    URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                        }
                    }
                    JsonObject response = new JsonObject();
                    response.add("data", data);
                    send(exchange, 200, "application/json; charset=UTF-8", response.toString());
                } else {
                    throw new Api.Failure(404, "not found");
                }
            }
        } catch (Api.Failure failure) {
            if (prefix != null || path.startsWith(API_V4)) {
                // The client reads error.message only from a JSON body (GoogleJsonResponseException).
                JsonObject error = new JsonObject();
                error.addProperty("code", failure.status);
                error.addProperty("message", failure.getMessage());
                send(exchange, failure.status, "application/json; charset=UTF-8", Api.json("error", error).toString());
            } else {
                // Upload errors must be plain text: the app's upload callbacks only see those.
                send(exchange, failure.status, "text/plain; charset=UTF-8", failure.getMessage());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** The request body, inflated when the client gzipped it (it always does, api.md §0.4). */
    private static byte[] body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        String encoding = exchange.getRequestHeaders().getFirst("Content-Encoding");
        if (encoding != null && encoding.contains("gzip")) {
            byte[] raw = in.readAllBytes();
            in = raw.length == 0 ? InputStream.nullInputStream() : new GZIPInputStream(new ByteArrayInputStream(raw));
        }
        return in.readAllBytes();
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    /** The parts of a multipart/form-data body by name. */
    static Map<String, Api.Part> multipart(String contentType, byte[] body) {
        Map<String, Api.Part> parts = new HashMap<>();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(contentType));
        if (!boundary.find()) {
            throw new Api.Failure(400, "multipart body expected");
        }
        byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0 && at + delimiter.length + 2 <= body.length && body[at + delimiter.length] != '-') {
            int headersStart = at + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("(?i)content-disposition:.*?\\bname=\"([^\"]*)\"").matcher(headers);
            Matcher type = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(headers);
            if (name.find()) {
                parts.put(name.group(1), new Api.Part(type.find() ? type.group(1) : "application/octet-stream",
                        Arrays.copyOfRange(body, headersEnd + 4, next - 2)));
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = from; i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }

    private static void send(HttpExchange exchange, int status, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
    }
}
