// Part of the stand-in for the Go library's native side (see README): vpn.Client, a client of the
// overlay network made by Vpn.newVpnClient for its config and the seed RPC server that answered.
package golib;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import types.OnConnect;
import types.Server;
import types.StringArray;
import vpn.Client;
import vpn.ClientConfig;
import vpn.Vpn;

@Implements(value = Client.class, isInAndroidSdk = false)
public class ShadowClient {
    ClientConfig config;
    String seed;
    private Server remoteNode;
    private OnConnect onConnect;
    private long status = Vpn.DISCONNECT;

    /**
     * The subscribers of the config's service that pass its filters, cheapest first, at most n, as
     * a JSON array of {"Address": ...}; "null" when the topic has no subscribers at all.
     */
    @Implementation
    protected String getTopPerformanceNodes(boolean measure, long n) throws Exception {
        String topic = ShadowVpn.topic(config.getService());
        JSONObject params = new JSONObject().put("topic", topic).put("meta", true);
        JSONObject subscribers = ((JSONObject) SeedRpc.call(seed, "getsubscribers", params,
                ShadowVpn.timeout(config.getMeasureSeedRPCTimeout()))).getJSONObject("subscribers");
        if (subscribers.length() == 0) {
            return "null";
        }
        String maxPrice = config.getMaxPrice();
        Map<String, BigDecimal> prices = new HashMap<>();
        for (Iterator<String> addresses = subscribers.keys(); addresses.hasNext(); ) {
            String address = addresses.next();
            JSONObject metadata = new JSONObject(subscribers.getString(address));
            BigDecimal price = new BigDecimal(metadata.getString("price"));
            if ((maxPrice == null || maxPrice.isEmpty() || price.compareTo(new BigDecimal(maxPrice)) <= 0)
                    && allowed(config.getArea(), config.getDisallowArea(), metadata.optString("country"))
                    && allowed(config.getAllowIp(), config.getDisallowIp(), metadata.optString("ip"))
                    && allowed(config.getAllowNknAddress(), config.getDisallowNknAddress(), address)) {
                prices.put(address, price);
            }
        }
        List<String> nodes = new ArrayList<>(prices.keySet());
        nodes.sort(Comparator.comparing((String address) -> prices.get(address)).thenComparing(address -> address));
        JSONArray best = new JSONArray();
        for (String address : nodes.subList(0, (int) Math.min(n, nodes.size()))) {
            best.put(new JSONObject().put("Address", address));
        }
        String path = config.getMeasureStoragePath();
        if (path != null && !path.isEmpty()) {
            SeedRpc.saveFavorite(path, topic, seed);
        }
        return best.toString();
    }

    /** Connects to the remote node, reading its ip and price from its metadata, and reports it. */
    @Implementation
    protected void start() {
        try {
            ShadowServer.readMetadata(remoteNode);
        } catch (JSONException e) {
            throw new IllegalStateException("Invalid node metadata", e);
        }
        status = Vpn.CONNECTED;
        if (onConnect != null) {
            onConnect.getCallback().onConnect(remoteNode);
        }
    }

    @Implementation
    protected void close() {
        status = Vpn.DISCONNECT;
    }

    @Implementation
    protected void cancel() {
        status = Vpn.DISCONNECT;
    }

    @Implementation
    protected long getStatus() {
        return status;
    }

    @Implementation
    protected Server getRemoteNode() {
        return remoteNode;
    }

    @Implementation
    protected void setRemoteNode(Server v) {
        remoteNode = v;
    }

    @Implementation
    protected OnConnect getOnConnect() {
        return onConnect;
    }

    @Implementation
    protected void setOnConnect(OnConnect v) {
        onConnect = v;
    }

    /** An empty allow list allows all; a disallow list leaves out what it holds. */
    private static boolean allowed(StringArray allow, StringArray disallow, String value) {
        List<String> allowList = ShadowStringArray.strings(allow);
        return (allowList.isEmpty() || allowList.contains(value)) && !ShadowStringArray.strings(disallow).contains(value);
    }
}
