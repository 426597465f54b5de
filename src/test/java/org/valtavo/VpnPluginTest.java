/*
 * Robolectric tests of the plugin without the overlay network: the replies its method channel
 * gives, how the event stream starts and stops, what it sends with and without the tunnel service
 * bound, how tunnel broadcasts map to events, and the seed decoding behind ClientConfig. event
 * builds the exact event maps that these tests and TunnelTest compare against.
 */
package org.valtavo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.outline.OutlinePlugin;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.valtavo.util.Bytes2String;

import player.DartSide;

import vpn.ClientConfig;

/** The plugin's jobs that need no network: channels, events, and the tunnel service's broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class VpnPluginTest {

    /**
     * Package-private and static so TunnelTest can import it; e.g. event("VPN_STATUS", "action",
     * 1) gives {event: VPN_STATUS, action: 1}, and callers put a second key when needed.
     */
    static Map<String, Object> event(String name, String key, Object value) {
        Map<String, Object> event = new HashMap<>();
        event.put("event", name);
        event.put(key, value);
        return event;
    }

    @Test
    public void appStartRegistersBothChannelsAndUnknownMethodsAreNotImplemented() throws Exception {
        DartSide dart = new DartSide(true);
        dart.listen();
        assertEquals("success", dart.call("isConnected", null).kind);
        // A method the plugin does not handle answers notImplemented, not an error.
        assertEquals("notImplemented", dart.call("reconnect", null).kind);
    }

    @Test
    public void eventsReachTheListenerUntilItCancels() throws Exception {
        DartSide dart = new DartSide(true);
        dart.listen();
        dart.call("stop", null);
        // One stop with no connection yields two events, VPN_STATUS then TUNA_STATUS, as the next
        // test spells out.
        assertEquals(2, dart.events.size());
        dart.cancel();
        dart.call("stop", null);
        // After cancel, a second stop adds no event to the list.
        assertEquals(2, dart.events.size());
    }

    @Test
    public void withTheServiceBoundAndNoConnection() throws Exception {
        DartSide dart = new DartSide(true);
        dart.listen();
        assertEquals(false, dart.call("isConnected", null).value);
        DartSide.Reply server = dart.call("currentVpnServer", null);
        assertEquals("success", server.kind);
        // getCurrentServer is null before any start, so the reply is a success carrying null.
        assertNull(server.value);
        dart.call("stop", null);
        Map<String, Object> disconnected = event("VPN_STATUS", "action", OutlinePlugin.ConnectionStatus.DISCONNECTED.value);
        assertEquals(Arrays.asList(disconnected, event("TUNA_STATUS", "result", null)), dart.events);
    }

    @Test
    public void withoutTheServiceBound() throws Exception {
        // Built with false, the case this test's name describes: no tunnel service bound.
        DartSide dart = new DartSide(false);
        dart.listen();
        Map<String, Object> error = event("VPN_ERROR", "action", OutlinePlugin.ErrorCode.UNEXPECTED.value);
        error.put("message", "VPN service not bound.");
        // start still replies success; the failure arrives only as events, two identical VPN_ERROR
        // maps.
        assertEquals("success", dart.call("start", null).kind);
        assertTrue(dart.waitFor(() -> dart.events.size() == 2, 5000));
        assertEquals(Arrays.asList(error, error), dart.events);
        // currentVpnServer throws without the service: the Dart side gets an error reply.
        assertEquals("error", dart.call("currentVpnServer", null).kind);
    }

    @Test
    public void tunnelBroadcastsBecomeEvents() throws Exception {
        DartSide dart = new DartSide(true);
        dart.listen();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        int ok = OutlinePlugin.ErrorCode.NO_ERROR.value;
        // Five broadcasts give four events: START with NO_ERROR becomes CONNECTED, STOP becomes
        // DISCONNECTED, START with TUNA_ERROR becomes VPN_ERROR with an empty message, the status
        // change without PAYLOAD gives none, and the one with DISCONNECTED as PAYLOAD gives
        // DISCONNECTED.
        broadcasts.sendBroadcast(broadcast(OutlinePlugin.Action.START, ok));
        broadcasts.sendBroadcast(broadcast(OutlinePlugin.Action.STOP, ok));
        broadcasts.sendBroadcast(broadcast(OutlinePlugin.Action.START, OutlinePlugin.ErrorCode.TUNA_ERROR.value));
        broadcasts.sendBroadcast(broadcast(OutlinePlugin.Action.ON_STATUS_CHANGE, ok));
        broadcasts.sendBroadcast(broadcast(OutlinePlugin.Action.ON_STATUS_CHANGE, ok)
                .putExtra(OutlinePlugin.IntentExtra.PAYLOAD.value, OutlinePlugin.ConnectionStatus.DISCONNECTED.value));
        dart.waitFor(() -> dart.events.size() == 4, 5000);
        Map<String, Object> error = event("VPN_ERROR", "action", OutlinePlugin.ErrorCode.TUNA_ERROR.value);
        error.put("message", "");
        List<Map<String, Object>> expected = Arrays.asList(
                event("VPN_STATUS", "action", OutlinePlugin.ConnectionStatus.CONNECTED.value),
                event("VPN_STATUS", "action", OutlinePlugin.ConnectionStatus.DISCONNECTED.value),
                error,
                event("VPN_STATUS", "action", OutlinePlugin.ConnectionStatus.DISCONNECTED.value));
        assertEquals(expected, dart.events);
    }

    private static Intent broadcast(OutlinePlugin.Action action, int errorCode) {
        // Same extras as VpnTunnelService.broadcast, with no PAYLOAD; callers add it when needed.
        return new Intent(action.value)
                .putExtra(OutlinePlugin.IntentExtra.CONNECTION_ID.value, "Tuna")
                .putExtra(OutlinePlugin.IntentExtra.ERROR_CODE.value, errorCode);
    }

    @Test
    public void seedHexDecodesToItsBytes() {
        // Upper- and lower-case digits both decode, A5 giving 0xa5 and ff 0xff as signed bytes,
        // and "abc" fails the odd-length check before any parsing.
        assertArrayEquals(new byte[] {0x00, 0x7f, (byte) 0xa5, (byte) 0xff}, Bytes2String.decodeHex("007fA5ff"));
        assertThrows(IllegalArgumentException.class, () -> Bytes2String.decodeHex("abc"));
    }

    @Test
    public void configsWithTheSameSeedAreEqualAndHashAlike() {
        ClientConfig config = new ClientConfig();
        config.setSeed(Bytes2String.decodeHex("007f"));
        ClientConfig same = new ClientConfig();
        same.setSeed(Bytes2String.decodeHex("007f"));
        assertEquals(config, config);
        // Equality follows seed contents: two arrays decoded separately from 007f make equal
        // configs with equal hashes.
        assertEquals(config, same);
        assertEquals(config.hashCode(), same.hashCode());
        same.setSeed(Bytes2String.decodeHex("0080"));
        // One differing byte, 0x7f against 0x80, breaks equality.
        assertNotEquals(config, same);
    }
}
