// Stand-in for the app's REST backend: the HTTP side (form and multipart calls, uploaded photos).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import fi.iki.elonen.NanoHTTPD;

/**
 * Listens on 127.0.0.1 (port 8089 unless given) and answers the app's POST calls with JSON.
 * Uploaded photos are kept in memory and served back by GET under /uploads/.
 * Arguments: [seed file] [port]; or the system properties "seed" and "port".
 */
public class Server extends NanoHTTPD {

    private static final String UPLOADS = "uploads/";

    private final Backend backend;
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    private Server(int port, Backend backend) {
        super("127.0.0.1", port);
        this.backend = backend;
    }

    public static void main(String[] args) throws Exception {
        String seed = args.length > 0 ? args[0] : System.getProperty("seed", "seed.json");
        int port = Integer.parseInt(args.length > 1 ? args[1] : System.getProperty("port", "8089"));
        Server server = new Server(port, new Backend(Paths.get(seed)));
        server.start(SOCKET_READ_TIMEOUT, true);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Backend stand-in on http://127.0.0.1:" + port + "/ with seed " + seed);
        new CountDownLatch(1).await(); // serves until the process is stopped
    }

    @Override
    public Response serve(IHTTPSession session) {
        String path = session.getUri().replaceFirst("^/+", "");
        if (session.getMethod() == Method.GET && path.startsWith(UPLOADS)) {
            byte[] data = uploads.get(path.substring(UPLOADS.length()));
            if (data == null) return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
            String type;
            try {
                type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(data));
            } catch (IOException e) {
                type = null;
            }
            return newFixedLengthResponse(Response.Status.OK, type != null ? type : "application/octet-stream",
                    new ByteArrayInputStream(data), data.length);
        }
        if (session.getMethod() != Method.POST)
            return json(Response.Status.METHOD_NOT_ALLOWED, Backend.reply(Backend.FAILURE, "Use POST."));
        Map<String, String> files = new HashMap<>();
        Map<String, String> in = new HashMap<>();
        Map<String, List<String>> photos = new HashMap<>();
        try {
            session.parseBody(files);
            session.getParameters().forEach((k, v) -> {
                if (!v.isEmpty() && v.get(0) != null) in.put(k, v.get(0));
            });
            // Multipart parts with a content type arrive as temp files: the photo fields are
            // kept as uploads, every other part is a text field. NanoHTTPD numbers the names of
            // file parts after the first ("vIdProof1", "vWorkPlacePhoto[]2", ...): shorter first.
            String host = session.getHeaders().getOrDefault("host", "127.0.0.1:" + getListeningPort());
            List<String> keys = new ArrayList<>(files.keySet());
            keys.sort(Comparator.comparing(String::length).thenComparing(k -> k));
            for (String key : keys) {
                String file = files.get(key);
                byte[] data = file.isEmpty() ? new byte[0] : Files.readAllBytes(Paths.get(file));
                String field = key.replaceFirst("\\d+$", "");
                if (field.equals(Backend.PHOTO) || field.equals(Backend.ID_PROOF) || field.equals(Backend.WORKPLACE)) {
                    if (data.length == 0) continue;
                    String name = UUID.randomUUID().toString();
                    uploads.put(name, data);
                    photos.computeIfAbsent(field, f -> new ArrayList<>()).add("http://" + host + "/" + UPLOADS + name);
                } else {
                    in.put(key, new String(data, StandardCharsets.UTF_8));
                }
            }
        } catch (IOException | ResponseException e) {
            return json(Response.Status.BAD_REQUEST, Backend.reply(Backend.FAILURE, "Bad request: " + e.getMessage()));
        }
        JsonObject reply = backend.call(path, in, photos);
        if (reply == null) return json(Response.Status.NOT_FOUND, Backend.reply(Backend.FAILURE, "Unknown call: " + path));
        return json(Response.Status.OK, reply);
    }

    private Response json(Response.Status status, JsonObject body) {
        return newFixedLengthResponse(status, "application/json; charset=utf-8", gson.toJson(body));
    }
}
