// Stands for the app's Dart code (see README), for the start command: under Robolectric it starts
// the NKN network stand-in on a network file, the app with its tunnel service bound and MainActivity,
// then listens on the event channel and sends the method calls of a session file one by one,
// printing every reply and every event. "$NETWORK" in the session stands for the network's seed RPC
// address and "$STORAGE" for a new measurement folder. Consent to the VPN is given as a user would.
package player;

import static org.robolectric.Shadows.shadowOf;

import golib.ShadowVpn;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nknnet.NknNetwork;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVpnService;

public final class DartPlayer {

    /** Arguments: the network file, then the session file. */
    public static void main(String[] args) {
        System.setProperty("player.network", args[0]);
        System.setProperty("player.session", args[1]);
        Result result = new JUnitCore().run(Session.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        private int printed;

        @Test
        public void play() throws Exception {
            try (NknNetwork network = new NknNetwork(Paths.get(System.getProperty("player.network")), 0)) {
                System.setProperty(ShadowVpn.DEFAULT_SEEDS, network.address());
                String session = new String(Files.readAllBytes(Paths.get(System.getProperty("player.session"))), "UTF-8")
                        .replace("$NETWORK", network.address())
                        .replace("$STORAGE", Files.createTempDirectory("measure").toString());
                DartSide dart = new DartSide(true);
                dart.listen();
                JSONArray calls = new JSONArray(session);
                for (int i = 0; i < calls.length(); i++) {
                    JSONObject call = calls.getJSONObject(i);
                    JSONObject arguments = call.optJSONObject("arguments");
                    print("call  " + call.getString("method") + " ", arguments);
                    print("reply " + dart.call(call.getString("method"), arguments == null ? null : map(arguments)), null);
                    printEventsUntilQuiet(dart);
                    ShadowActivity.IntentForResult consent = shadowOf(dart.activity).getNextStartedActivityForResult();
                    if (consent != null) {
                        System.out.println("consent screen opened (request " + consent.requestCode + "): granted, as the user would");
                        ShadowVpnService.setPrepareResult(null);
                    }
                }
            }
        }

        /** Prints the events not printed yet as they come, until none has come for a second (at most 20 seconds). */
        private void printEventsUntilQuiet(DartSide dart) {
            long end = System.currentTimeMillis() + 20_000;
            do {
                for (; printed < dart.events.size(); printed++) {
                    print("event ", dart.events.get(printed));
                }
            } while (System.currentTimeMillis() < end && dart.waitFor(() -> dart.events.size() > printed, 1000));
        }
    }

    private static void print(String what, Object value) {
        System.out.println((what + (value == null ? "" : JSONObject.wrap(value))).replace("\\/", "/"));
    }

    private static Object java(Object json) throws Exception {
        if (json instanceof JSONArray) {
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(java(((JSONArray) json).get(i)));
            }
            return list;
        }
        return json instanceof JSONObject ? map((JSONObject) json) : json;
    }

    private static Map<String, Object> map(JSONObject json) throws Exception {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, java(json.get(key)));
        }
        return map;
    }
}
