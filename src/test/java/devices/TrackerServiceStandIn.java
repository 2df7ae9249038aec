// Stand-in for the PacificTrack tracker web service (not that service): a loopback HTTP server on the
// JDK's com.sun.net.httpserver that answers the calls com.pt.ws and com.pt.sdk make. GET fw lists the
// firmware releases it was given for the tracker's model that are newer than the version the tracker
// reports (mvi=level,label); GET files/<name> serves a release's image; POST telemetry keeps the body.
// The SDK is pointed at it through Sdk.setProp("service.url", url()).
package devices;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Requests run on the server's thread while the test registers releases and reads results, so
 * every collection here is a concurrent one.
 */
public final class TrackerServiceStandIn {
    private final HttpServer http;
    private final List<String[]> releases = new CopyOnWriteArrayList<>(); // model, level, label
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Every request, as "METHOD path?query". */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Bodies sent to /telemetry by any method, kept as UTF-8 text.
     */
    public final List<String> telemetry = new CopyOnWriteArrayList<>();

    public TrackerServiceStandIn() throws IOException {
        // Port 0 picks a free loopback port; with no executor set, exchanges run one at a time on
        // the server's own thread.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort() + "/";
    }

    /** A release of the tracker firmware for the model; its image is served under files/. */
    public String release(String model, int level, String label, byte[] image) {
        // Must match the name in firmwareList's url, e.g. PT30 and 1.3.0 give PT30-1.3.0.bin; a
        // repeated pair is listed twice but keeps only the later image.
        String name = model + "-" + label + ".bin";
        releases.add(new String[]{model, Integer.toString(level), label});
        files.put(name, image);
        return name;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        // Recorded before routing, so requests answered with 404 are listed too; the query stays
        // raw, as sent.
        requests.add(ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
        byte[] body = ex.getRequestBody().readAllBytes();
        if (path.equals("/fw")) {
            answer(ex, 200, firmwareList(query).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
            answer(ex, 200, files.get(path.substring(7)));
        } else if (path.equals("/telemetry")) {
            telemetry.add(new String(body, StandardCharsets.UTF_8));
            answer(ex, 200, new byte[0]);
        } else {
            answer(ex, 404, new byte[0]);
        }
    }

    /** The releases for the model newer than the reported main version, as the SDK's Firmware list. */
    private String firmwareList(String query) {
        String model = "";
        // Without mvi the level stays at MAX_VALUE, so no release is newer and the list is [].
        int level = Integer.MAX_VALUE;
        for (String kv : query == null ? new String[0] : query.split("&")) {
            String[] p = kv.split("=", 2);
            if (p[0].equals("model")) model = p[1];
            // Only the level before the first comma counts, e.g. mvi=1,1.2.3 gives 1.
            if (p[0].equals("mvi")) level = Integer.parseInt(p[1].split(",")[0]);
        }
        StringBuilder sb = new StringBuilder("[");
        for (String[] r : releases) {
            // Newer means strictly higher: a level 2 release is listed for a reported 1, not for a
            // reported 2.
            if (!r[0].equals(model) || Integer.parseInt(r[1]) <= level) continue;
            // A lone [ means no entry yet, so commas go only between entries.
            if (sb.length() > 1) sb.append(',');
            // Built by hand without escaping, so models and labels must hold no quotes or
            // backslashes.
            sb.append("{\"model\":\"").append(r[0]).append("\",\"versionLabel\":\"").append(r[2])
                    .append("\",\"versionLevel\":").append(r[1]).append(",\"type\":0,\"url\":\"")
                    .append(url()).append("files/").append(r[0]).append('-').append(r[2]).append(".bin\"}");
        }
        return sb.append(']').toString();
    }

    private static void answer(HttpExchange ex, int code, byte[] body) throws IOException {
        // -1 tells HttpServer there is no body; 0 would mean a chunked body of any length.
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
