/*
 * Robolectric tests that drive the plugin through DartSide against an NknNetwork built from topic
 * JSON, checking which node a start reaches, how filters and prices narrow the choice, and which
 * events follow when consent, nodes or seeds are lacking. Each test first calls start, which
 * writes the chosen topics to a temp file, starts the network on it, points ShadowVpn's default
 * seeds at it and builds a listening DartSide; grantConsent runs before each test and closeNetwork
 * after.
 */
package org.valtavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.valtavo.VpnPluginTest.event;

import android.content.Intent;

import golib.ShadowVpn;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nknnet.NknNetwork;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.outline.OutlinePlugin;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVpnService;

import player.DartSide;

/** The plugin's jobs that reach the overlay network, run against the network stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TunnelTest {
    /**
     * The regular topic ranks a.addr cheapest at 0.001, b.addr next at 0.002 and c.addr dearest at
     * 0.003; the start and filter tests rely on that ranking.
     */
    private static final String REGULAR = "\"tuna_v1.socksproxy\": {"
            + "\"b.addr\": {\"ip\": \"127.0.0.12\", \"price\": \"0.002\", \"country\": \"DE\"},"
            + "\"a.addr\": {\"ip\": \"127.0.0.11\", \"price\": \"0.001\", \"country\": \"US\"},"
            + "\"c.addr\": {\"ip\": \"127.0.0.13\", \"price\": \"0.003\", \"country\": \"FR\"}}";
    /**
     * Six trial nodes, all in FI; t4.addr is cheapest at 0.0001, and the count above five is what
     * the first test ties to smaller timeouts.
     */
    private static final String TRIAL = "\"tuna_v1.socksproxy-trial\": {"
            + "\"t1.addr\": {\"ip\": \"127.0.0.31\", \"price\": \"0.0006\", \"country\": \"FI\"},"
            + "\"t2.addr\": {\"ip\": \"127.0.0.32\", \"price\": \"0.0005\", \"country\": \"FI\"},"
            + "\"t3.addr\": {\"ip\": \"127.0.0.33\", \"price\": \"0.0004\", \"country\": \"FI\"},"
            + "\"t4.addr\": {\"ip\": \"127.0.0.34\", \"price\": \"0.0001\", \"country\": \"FI\"},"
            + "\"t5.addr\": {\"ip\": \"127.0.0.35\", \"price\": \"0.0003\", \"country\": \"FI\"},"
            + "\"t6.addr\": {\"ip\": \"127.0.0.36\", \"price\": \"0.0002\", \"country\": \"FI\"}}";

    private NknNetwork network;
    private DartSide dart;

    @Before
    public void grantConsent() {
        // A null prepare result means VpnService.prepare asks for no consent screen, so starts go
        // ahead.
        ShadowVpnService.setPrepareResult(null);
    }

    @After
    public void closeNetwork() {
        // Every test calls start, so network is set by the time this runs.
        network.close();
    }

    /** Starts the network on topics and the app with its tunnel service bound, listening to events. */
    private void start(long latencyMillis, String... topics) throws Exception {
        Path file = Files.createTempFile("network", ".json");
        Files.write(file, ("{" + String.join(",", topics) + "}").getBytes("UTF-8"));
        network = new NknNetwork(file, latencyMillis);
        // The default seeds point at this network; the subscription lookup test later repoints
        // them at a dead port.
        System.setProperty(ShadowVpn.DEFAULT_SEEDS, network.address());
        dart = new DartSide(true);
        dart.listen();
    }

    private Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> args = new HashMap<>();
        // Every call carries the network as its one seed unless a test removes it; keysAndValues
        // come in pairs, e.g. args("isTrial", true) gives {seedRpcServers: [address], isTrial:
        // true}, and an odd count throws out of bounds.
        args.put("seedRpcServers", Collections.singletonList(network.address()));
        for (int i = 0; i < keysAndValues.length; i += 2) {
            args.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return args;
    }

    private boolean sawStatus(OutlinePlugin.ConnectionStatus status) {
        // Matches an exact VPN_STATUS event map, so the action must equal ConnectionStatus.value;
        // waits up to ten seconds.
        return dart.waitFor(() -> dart.events.contains(event("VPN_STATUS", "action", status.value)), 10_000);
    }

    private static Map<String, Object> server(String ip, String price, String address) {
        Map<String, Object> server = new HashMap<>();
        server.put("ip", ip);
        server.put("price", price);
        server.put("address", address);
        return server;
    }

    /** Starts a connection with args, checks the server it reached, stops it. */
    private void connectsTo(Map<String, Object> server, Map<String, Object> args) {
        // Cleared first so sawStatus sees only this start's events, not a CONNECTED left from an
        // earlier call.
        dart.events.clear();
        dart.call("start", args);
        assertTrue(sawStatus(OutlinePlugin.ConnectionStatus.CONNECTED));
        assertEquals(true, dart.call("isConnected", null).value);
        assertEquals(server, dart.call("currentVpnServer", null).value);
        dart.call("stop", null);
        assertTrue(sawStatus(OutlinePlugin.ConnectionStatus.DISCONNECTED));
        assertEquals(false, dart.call("isConnected", null).value);
    }

    @Test
    public void startConnectsToTheCheapestNodeOfItsServiceAndStopEndsIt() throws Exception {
        start(0, REGULAR, TRIAL);
        // No filters: a.addr wins as the cheapest of the three regular nodes.
        connectsTo(server("127.0.0.11", "0.001", "a.addr"), args());
        assertTrue(dart.events.stream().noneMatch(e -> e.get("event").equals("TUNA_CONFIG_CHANGE")));
        // The trial topic has more than five nodes: Dart is told to use smaller timeouts.
        connectsTo(server("127.0.0.34", "0.0001", "t4.addr"), args("isTrial", true));
        Map<String, Object> smaller = new HashMap<>();
        smaller.put("measureBandwidthTimeout", 2);
        smaller.put("measureBandwidthWorkersTimeout", 5);
        // connectsTo cleared the events before the trial start, so the config change is its first
        // event.
        assertEquals(event("TUNA_CONFIG_CHANGE", "config", smaller), dart.events.get(0));
    }

    @Test
    public void filtersLeaveOutWhatTheyShould() throws Exception {
        start(0, REGULAR);
        Map<String, Object> b = server("127.0.0.12", "0.002", "b.addr");
        Map<String, Object> c = server("127.0.0.13", "0.003", "c.addr");
        connectsTo(b, args("area", Arrays.asList("DE", "FR")));
        connectsTo(b, args("disallowArea", Collections.singletonList("US")));
        connectsTo(c, args("allowIps", Collections.singletonList("127.0.0.13")));
        connectsTo(b, args("disallowIps", Collections.singletonList("127.0.0.11")));
        connectsTo(c, args("allowNknAddrs", Collections.singletonList("c.addr")));
        connectsTo(c, args("disallowNknAddrs", Arrays.asList("a.addr", "b.addr")));
        // maxPrice keeps a node priced at it; one that leaves out every node is in the no-node test.
        connectsTo(b, args("price", "0.002", "area", Arrays.asList("DE", "FR")));
    }

    @Test
    public void startWithoutConsentOpensTheConsentScreenAndStartsNoTunnel() throws Exception {
        start(0, REGULAR);
        // A non-null prepare result is the consent intent that must be shown before a tunnel
        // starts.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.CONSENT"));
        dart.call("start", args());
        assertTrue(dart.waitFor(() -> shadowOf(dart.activity).peekNextStartedActivityForResult() != null, 10_000));
        // The plugin asks for consent with request code 100, and neither an event nor a connection
        // follows.
        assertEquals(100, shadowOf(dart.activity).getNextStartedActivityForResult().requestCode);
        assertEquals(false, dart.call("isConnected", null).value);
        assertEquals(Collections.emptyList(), dart.events);
    }

    @Test
    public void startWithNoNodeWidensTheTimeoutsThenFails() throws Exception {
        start(0, REGULAR);
        // A maximum price of 0.0005 is below every regular node, the cheapest being 0.001, so no
        // node qualifies.
        dart.call("start", args("price", "0.0005", "measureBandwidthTimeout", 2));
        Map<String, Object> noNode = event("VPN_ERROR", "action", OutlinePlugin.ErrorCode.TUNA_ERROR.value);
        noNode.put("message", "No node found");
        assertTrue(dart.waitFor(() -> dart.events.contains(noNode), 10_000));
        // Expected pairs, one per retry: from 2 the timeout goes 4, 8, 8 and the workers timeout
        // 9, 17, 17, each twice the timeout plus one.
        List<Integer> timeouts = Arrays.asList(4, 9, 8, 17, 8, 17);
        for (int i = 0; i < 3; i++) {
            Map<String, Object> config = new HashMap<>();
            config.put("measureBandwidthTimeout", timeouts.get(2 * i));
            config.put("measureBandwidthWorkersTimeout", timeouts.get(2 * i + 1));
            assertEquals(event("TUNA_CONFIG_CHANGE", "config", config), dart.events.get(i));
        }
        assertEquals(4, dart.events.size());

        // A topic with no subscribers at all fails at once.
        dart.events.clear();
        // Only REGULAR was started, so the trial topic has no subscribers.
        dart.call("start", args("isTrial", true));
        assertTrue(dart.waitFor(() -> dart.events.contains(noNode), 10_000));
        assertEquals(1, dart.events.size());
    }

    @Test
    public void seedsThatDoNotAnswerAreTriedThreeTimes() throws Exception {
        // One second of latency against a 100 ms seed timeout makes each getnodestate call time
        // out.
        start(1000, REGULAR);
        dart.call("start", args("measureSeedRPCTimeout", 100));
        // The client is built off the main thread: start has answered before the tries are over.
        assertTrue(network.calls("getnodestate") < 3);
        assertTrue(sawAllRpcRequestsFail());
        assertEquals(3, network.calls("getnodestate"));
        assertEquals(1, dart.events.size());
    }

    @Test
    public void aSubscriptionLookupThatFailsIsReported() throws Exception {
        String path = connectSavingFavorites();
        // With no seed list the client asks the favorite seed saved above, and the subscription
        // lookup the default seeds, which no longer answer.
        System.setProperty(ShadowVpn.DEFAULT_SEEDS, deadSeed());
        // Reusing the earlier storage path is what lets the client find the saved favorite seed.
        Map<String, Object> args = args("measureStoragePath", path);
        args.remove("seedRpcServers");
        dart.events.clear();
        dart.call("start", args);
        assertTrue(sawAllRpcRequestsFail());
    }

    private boolean sawAllRpcRequestsFail() {
        // Seed failures come back as UNEXPECTED, while the no-node failure uses TUNA_ERROR.
        Map<String, Object> failed = event("VPN_ERROR", "action", OutlinePlugin.ErrorCode.UNEXPECTED.value);
        failed.put("message", "all rpc request failed");
        return dart.waitFor(() -> dart.events.contains(failed), 10_000);
    }

    /** Starts the network and a connection that saves its favorite seeds under the path it returns. */
    private String connectSavingFavorites() throws Exception {
        start(0, REGULAR);
        String path = Files.createTempDirectory("measure").toString();
        dart.call("start", args("measureStoragePath", path));
        assertTrue(sawStatus(OutlinePlugin.ConnectionStatus.CONNECTED));
        return path;
    }

    private static String deadSeed() throws Exception {
        // Port 0 lets the OS pick a free port; the socket closes when the try ends, leaving an
        // address nothing listens on.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    @Test
    public void cancelAbortsAStartInProgress() throws Exception {
        // 300 ms of latency keeps the start in progress long enough for cancel to arrive first.
        start(300, REGULAR);
        dart.call("start", args());
        dart.call("cancel", null);
        assertTrue(sawStatus(OutlinePlugin.ConnectionStatus.DISCONNECTED));
        assertEquals(false, dart.call("isConnected", null).value);
        // Only the DISCONNECTED status: the cancelled start reports neither CONNECTED nor an
        // error.
        assertEquals(1, dart.events.size());
    }

    @Test
    public void getSubscriptionAnswersTheNodeOrAnError() throws Exception {
        start(0, REGULAR);
        // A known address answers the node's ip, price and address; an unknown one gives an error
        // reply.
        assertEquals(server("127.0.0.13", "0.003", "c.addr"), dart.call("getSubscription", args("address", "c.addr")).value);
        assertEquals("error", dart.call("getSubscription", args("address", "z.addr")).kind);
    }

    @Test
    public void measureSeedRPCServerKeepsTheSeedsThatAnswer() throws Exception {
        start(0, REGULAR);
        Map<String, Object> args = args("timeout", 1000);
        // Flutter hands Dart lists over as ArrayList.
        args.put("seedRpcServers", new ArrayList<>(Arrays.asList(deadSeed(), network.address())));
        // The dead seed is dropped and only the network address is kept; replacing \/ undoes the
        // JSON escaping of slashes in the URL.
        assertEquals("[\"" + network.address() + "\"]", dart.call("measureSeedRPCServer", args).value.toString().replace("\\/", "/"));
    }

    @Test
    public void favoriteSeedRPCServersAreTheSeedsThatServedAStart() throws Exception {
        String path = connectSavingFavorites();
        Map<String, Object> favorites = new HashMap<>();
        favorites.put("path", path);
        // The seed that served the start in connectSavingFavorites is the only favorite saved
        // under its path.
        assertEquals("[\"" + network.address() + "\"]",
                dart.call("getFavoriteSeedRPCServer", favorites).value.toString().replace("\\/", "/"));
        favorites.put("path", "");
        assertEquals("[]", dart.call("getFavoriteSeedRPCServer", favorites).value);
    }
}
