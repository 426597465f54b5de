// Part of the stand-in for the Go library's native side (see README): the vpn package's functions.
package golib;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import tuna.Service;
import tuna.Tuna;
import types.Server;
import types.StringArray;
import vpn.Client;
import vpn.ClientConfig;
import vpn.Vpn;

/**
 * Runs the vpn package's functions in Java, making JSON-RPC calls through SeedRpc to the seeds
 * that answer, fastest first, unlike the gomobile-bound Vpn, whose functions are native calls into
 * Go.
 */
@Implements(value = Vpn.class, isInAndroidSdk = false)
public class ShadowVpn {
    /** The setting that holds the default seed RPC servers, comma separated: the network on this machine. */
    public static final String DEFAULT_SEEDS = "golib.seedRpcServers";

    @Implementation
    protected static Service getVpnService() {
        return service(Vpn.VpnServiceName);
    }

    @Implementation
    protected static Service getTrialService() {
        return service(Vpn.TrialServiceName);
    }

    @Implementation
    protected static Client newVpnClient(ClientConfig config) throws Exception {
        List<String> live = SeedRpc.live(seeds(config), timeout(config.getMeasureSeedRPCTimeout()));
        if (live.isEmpty()) {
            throw new Exception("all rpc request failed");
        }
        Client client = new Client();
        ShadowClient shadow = Shadow.extract(client);
        shadow.config = config;
        shadow.seed = live.get(0);
        return client;
    }

    @Implementation
    protected static Server getSubscription(String address, String serviceName, StringArray seedRPCServerAddr)
            throws Exception {
        List<String> seeds = ShadowStringArray.strings(seedRPCServerAddr);
        List<String> live = SeedRpc.live(seeds.isEmpty() ? SeedRpc.defaultSeeds() : seeds, SeedRpc.DEFAULT_TIMEOUT);
        if (live.isEmpty()) {
            throw new Exception("all rpc request failed");
        }
        JSONObject params = new JSONObject().put("topic", Tuna.DefaultSubscriptionPrefix + serviceName).put("subscriber", address);
        JSONObject subscription = (JSONObject) SeedRpc.call(live.get(0), "getsubscription", params, SeedRpc.DEFAULT_TIMEOUT);
        Server server = new Server();
        server.setAddress(address);
        server.setMetadata(subscription.getString("meta"));
        ShadowServer.readMetadata(server);
        return server;
    }

    @Implementation
    protected static String getFavoriteSeedRPCServer(String path, String topic, int timeout) throws Exception {
        return new JSONArray(SeedRpc.live(SeedRpc.favorites(path, topic), timeout)).toString();
    }

    /** The seed RPC servers of a config: its list, else its favorites when autoSeedRPC, else the default list. */
    static List<String> seeds(ClientConfig config) throws Exception {
        List<String> seeds = ShadowStringArray.strings(config.getSeedRPCServerAddr());
        if (seeds.isEmpty() && config.getAutoSeedRPC()) {
            seeds = SeedRpc.favorites(config.getMeasureStoragePath(), topic(config.getService()));
        }
        return seeds.isEmpty() ? SeedRpc.defaultSeeds() : seeds;
    }

    static String topic(Service service) {
        return Tuna.DefaultSubscriptionPrefix + service.getName();
    }

    static int timeout(int millis) {
        return millis > 0 ? millis : SeedRpc.DEFAULT_TIMEOUT;
    }

    private static Service service(String name) {
        Service service = new Service();
        service.setName(name);
        return service;
    }
}
