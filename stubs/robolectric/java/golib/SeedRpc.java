// Part of the stand-in for the Go library's native side (see README): its JSON-RPC calls to the
// seed RPC servers of the NKN network, and the seed lists it keeps.
package golib;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class SeedRpc {
    static final int DEFAULT_TIMEOUT = 3000;

    private SeedRpc() {}

    /** The result of a JSON-RPC call; throws when the seed does not answer in time or answers an error. */
    static Object call(String seed, String method, JSONObject params, int timeout) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(seed).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        String request = new JSONObject().put("jsonrpc", "2.0").put("id", 1).put("method", method).put("params", params).toString();
        JSONObject reply;
        try (OutputStream out = connection.getOutputStream()) {
            out.write(request.getBytes(UTF_8));
            try (InputStream in = connection.getInputStream()) {
                reply = new JSONObject(new String(in.readAllBytes(), UTF_8));
            }
        } finally {
            connection.disconnect();
        }
        if (reply.has("error")) {
            throw new Exception(reply.getJSONObject("error").getString("message"));
        }
        return reply.get("result");
    }

    /** The seeds that answer getnodestate within timeout ms, fastest first. */
    static List<String> live(List<String> seeds, int timeout) {
        Map<String, Long> elapsed = new HashMap<>();
        for (String seed : seeds) {
            long start = System.nanoTime();
            try {
                call(seed, "getnodestate", new JSONObject(), timeout);
            } catch (Exception e) {
                continue;
            }
            long millis = (System.nanoTime() - start) / 1_000_000;
            if (millis <= timeout) {
                elapsed.put(seed, millis);
            }
        }
        List<String> answered = new ArrayList<>(elapsed.keySet());
        answered.sort((a, b) -> Long.compare(elapsed.get(a), elapsed.get(b)));
        return answered;
    }

    static List<String> defaultSeeds() {
        String seeds = System.getProperty(ShadowVpn.DEFAULT_SEEDS, "");
        return seeds.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(seeds.split(",")));
    }

    /** The favorite seeds of a topic saved under path, latest first; none without a path. */
    static List<String> favorites(String path, String topic) throws Exception {
        List<String> seeds = new ArrayList<>();
        if (path == null || path.isEmpty() || !favoritesFile(path, topic).exists()) {
            return seeds;
        }
        JSONArray saved = new JSONArray(new String(Files.readAllBytes(favoritesFile(path, topic).toPath()), UTF_8));
        for (int i = 0; i < saved.length(); i++) {
            seeds.add(saved.getString(i));
        }
        return seeds;
    }

    static void saveFavorite(String path, String topic, String seed) throws Exception {
        List<String> seeds = favorites(path, topic);
        seeds.remove(seed);
        seeds.add(0, seed);
        File file = favoritesFile(path, topic);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new JSONArray(seeds).toString().getBytes(UTF_8));
    }

    private static File favoritesFile(String path, String topic) {
        return new File(path, topic + ".favorite-seeds.json");
    }
}
