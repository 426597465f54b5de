// Stands for Android and the app's Dart code around the app under Robolectric (see README): it
// completes App's binding of the tunnel service as Android would, starts MainActivity as Android
// starts it, and uses the app's channels as the Dart side does.
package player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.outline.vpn.VpnTunnelService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.valtavo.MainActivity;

public final class DartSide {
    public static final String CHANNEL = "org.valtavo";
    public static final String EVENTS = CHANNEL + "/event";

    public final MainActivity activity;
    public final DartExecutor dart;
    /** The events received while listening, in order. */
    public final List<Map<String, Object>> events = new CopyOnWriteArrayList<>();

    public DartSide(boolean tunnelServiceBound) throws ReflectiveOperationException {
        // Every run is a new app process: no broadcast manager of an earlier one is left.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Robolectric answers App's bindService with no binder; Android hands over the service's.
        idle();
        if (tunnelServiceBound) {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = new Intent(app, VpnTunnelService.class);
            VpnTunnelService service = Robolectric.buildService(VpnTunnelService.class, intent).create().get();
            for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
                connection.onServiceConnected(new ComponentName(app, VpnTunnelService.class), service.onBind(intent));
            }
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.getFlutterEngine().getDartExecutor();
    }

    public void listen() {
        dart.listen(EVENTS, null, new EventChannel.EventSink() {
            @Override
            @SuppressWarnings("unchecked")
            public void success(Object event) {
                events.add((Map<String, Object>) event);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {}

            @Override
            public void endOfStream() {}
        });
    }

    public void cancel() {
        dart.cancel(EVENTS, null);
    }

    /** Calls a method as Dart does, and waits for its reply. */
    public Reply call(String method, Map<String, Object> arguments) {
        Reply reply = new Reply();
        dart.invokeMethod(CHANNEL, method, arguments, reply);
        waitFor(() -> reply.kind != null, 20_000);
        return reply;
    }

    /** Runs the main looper until condition holds or timeoutMillis pass; says whether it held. */
    public boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A method's reply: kind success, error or notImplemented, and the value or the error message. */
    public static final class Reply implements MethodChannel.Result {
        public volatile String kind;
        public volatile Object value;

        @Override
        public void success(Object result) {
            value = result;
            kind = "success";
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            value = errorMessage;
            kind = "error";
        }

        @Override
        public void notImplemented() {
            kind = "notImplemented";
        }

        @Override
        public String toString() {
            return kind + ("notImplemented".equals(kind) ? "" : " " + JSONObject.wrap(value));
        }
    }
}
