// Stand-in for the NKN network (see README): a seed RPC server on this machine's loopback that
// answers the JSON-RPC methods getnodestate, getsubscribers and getsubscription from a JSON file of
// topics, each a map of subscriber address to its metadata ({"ip", "price", "country"}).
package nknnet;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public final class NknNetwork implements AutoCloseable {
    private final JSONObject topics;
    private final long latencyMillis;
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final HttpServer server;

    /** Serves the topics of networkFile on an ephemeral port, answering each call after latencyMillis. */
    public NknNetwork(Path networkFile, long latencyMillis) throws IOException, JSONException {
        this.topics = new JSONObject(new String(Files.readAllBytes(networkFile), UTF_8));
        this.latencyMillis = latencyMillis;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** The seed RPC server address of this network. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** How many calls of a method the network has received. */
    public long calls(String method) {
        return calls.stream().filter(method::equals).count();
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject reply = new JSONObject();
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            String method = request.getString("method");
            calls.add(method);
            Thread.sleep(latencyMillis);
            reply.put("jsonrpc", "2.0").put("id", request.opt("id"));
            JSONObject params = request.optJSONObject("params");
            Object result = answer(method, params == null ? new JSONObject() : params);
            if (result == null) {
                reply.put("error", new JSONObject().put("code", -1).put("message", method + ": not found"));
            } else {
                reply.put("result", result);
            }
        } catch (JSONException | InterruptedException e) {
            throw new IOException(e);
        }
        byte[] body = reply.toString().getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The result of a call, or null when what it asks for is not there. */
    private Object answer(String method, JSONObject params) throws JSONException {
        JSONObject subscribers = topics.optJSONObject(params.optString("topic"));
        switch (method) {
            case "getnodestate":
                // Gives only syncState; a real NKN node's getnodestate answers with more of its
                // state, such as its height.
                return new JSONObject().put("syncState", "PERSIST_FINISHED");
            case "getsubscribers":
                JSONObject found = new JSONObject();
                if (subscribers != null) {
                    for (Iterator<String> it = subscribers.keys(); it.hasNext(); ) {
                        String address = it.next();
                        found.put(address, params.optBoolean("meta") ? subscribers.getJSONObject(address).toString() : "");
                    }
                }
                return new JSONObject().put("subscribers", found);
            case "getsubscription":
                JSONObject metadata = subscribers == null ? null : subscribers.optJSONObject(params.optString("subscriber"));
                return metadata == null ? null : new JSONObject().put("meta", metadata.toString());
            default:
                return null;
        }
    }
}
