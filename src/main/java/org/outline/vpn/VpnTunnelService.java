/*
 * Runs the VPN service that holds one tunnel client at a time in the client field. startConnection
 * builds a client config and remote node from the JSON the app passes, starts the new client,
 * closes any previous one and records the connection id and node; stopConnection closes and clears
 * all three. A start reports its outcome as a START local broadcast with an error code, and the
 * client's connect callback adds a status broadcast. The public methods are synchronized on the
 * service, so their reads and writes of the shared fields do not interleave.
 */
package org.outline.vpn;

import android.content.Intent;
import android.net.VpnService;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.outline.OutlinePlugin;
import org.valtavo.util.Bytes2String;

import types.OnConnect;
import types.Server;
import vpn.Client;
import vpn.ClientConfig;
import vpn.Vpn;

/**
 * Keeps the tunnel's client to the chosen exit node and tells the app, by local broadcasts, when a
 * connection starts, stops or changes status. The app binds it through {@link LocalBinder}.
 */
public class VpnTunnelService extends VpnService {
    private static final String TAG = VpnTunnelService.class.getName();

    public class LocalBinder extends Binder {
        public VpnTunnelService getService() {
            return VpnTunnelService.this;
        }
    }

    /**
     * Returned when the app binds locally, so App can cast it to LocalBinder and reach this
     * instance directly.
     */
    private final IBinder binder = new LocalBinder();
    /**
     * Null until a start succeeds, and null again after stop.
     */
    private Client client;
    private String activeConnectionId;
    private Server currentServer;

    @Override
    public IBinder onBind(Intent intent) {
        // The system binds with the VpnService action to manage the VPN; the app binds locally.
        if (SERVICE_INTERFACE.equals(intent.getAction())) {
            return super.onBind(intent);
        }
        return binder;
    }

    /**
     * Connects to config's node with config's tunaConfig, then broadcasts START with the outcome.
     */
    public synchronized void startConnection(String connectionId, JSONObject config) {
        OutlinePlugin.ErrorCode errorCode = OutlinePlugin.ErrorCode.NO_ERROR;
        try {
            JSONObject node = config.getJSONObject("node");
            JSONObject tunaConfig = config.getJSONObject("tunaConfig");
            ClientConfig clientConfig = new ClientConfig();
            clientConfig.setAutoSeedRPC(true);
            clientConfig.setService(tunaConfig.optBoolean("isTrial") ? Vpn.getTrialService() : Vpn.getVpnService());
            clientConfig.setMeasureStoragePath(text(tunaConfig, "measureStoragePath"));
            clientConfig.setMaxPrice(text(tunaConfig, "maxPrice"));
            String seed = text(tunaConfig, "seed");
            if (seed != null) {
                // An odd-length or non-hex seed throws here and ends as TUNA_ERROR in the second
                // catch below.
                clientConfig.setSeed(Bytes2String.decodeHex(seed));
            }
            Server server = new Server();
            server.setAddress(node.getString("Address"));
            server.setMetadata(node.getString("MetadataRaw"));

            Client newClient = Vpn.newVpnClient(clientConfig);
            newClient.setRemoteNode(server);
            // Each time the client calls back, a CONNECTED status is broadcast under this call's
            // connection id.
            newClient.setOnConnect(new OnConnect(0, connected -> broadcast(
                    OutlinePlugin.Action.ON_STATUS_CHANGE, connectionId, OutlinePlugin.ErrorCode.NO_ERROR,
                    OutlinePlugin.ConnectionStatus.CONNECTED)));
            newClient.start();
            // The old client is closed only after the new one has started, so a start that throws
            // before this point leaves the old client, id and server untouched.
            if (client != null) {
                client.close();
            }
            client = newClient;
            activeConnectionId = connectionId;
            // Taken from the client rather than the Server built above, so it holds what the
            // client reports as its remote node.
            currentServer = newClient.getRemoteNode();
        } catch (JSONException e) {
            Log.e(TAG, "Invalid connection config", e);
            errorCode = OutlinePlugin.ErrorCode.UNEXPECTED;
        } catch (Exception e) {
            Log.e(TAG, "Failed to connect", e);
            errorCode = OutlinePlugin.ErrorCode.TUNA_ERROR;
        }
        // Sent on success and failure alike; the receiver tells them apart by the error code
        // extra.
        broadcast(OutlinePlugin.Action.START, connectionId, errorCode, null);
    }

    /**
     * With no client it only clears the fields and still broadcasts STOP, so repeated stops each
     * produce a broadcast.
     */
    public synchronized void stopConnection(String connectionId) {
        if (client != null) {
            client.close();
        }
        client = null;
        activeConnectionId = null;
        currentServer = null;
        broadcast(OutlinePlugin.Action.STOP, connectionId, OutlinePlugin.ErrorCode.NO_ERROR, null);
    }

    public synchronized boolean isConnectionActive(String connectionId) {
        // A null id is never active, and after stop no id matches because activeConnectionId is
        // null.
        return connectionId != null && connectionId.equals(activeConnectionId);
    }

    public synchronized Server getCurrentServer() {
        return currentServer;
    }

    /** A text value of tunaConfig; the plugin writes a missing one as "null". */
    private static String text(JSONObject tunaConfig, String key) {
        String value = tunaConfig.optString(key);
        // Both an empty value and the text "null" become null, so for seed the hex decode is
        // skipped rather than fed that text.
        return value.isEmpty() || "null".equals(value) ? null : value;
    }

    private void broadcast(OutlinePlugin.Action action, String connectionId, OutlinePlugin.ErrorCode errorCode,
                           OutlinePlugin.ConnectionStatus status) {
        Intent intent = new Intent(action.value)
                .putExtra(OutlinePlugin.IntentExtra.CONNECTION_ID.value, connectionId)
                .putExtra(OutlinePlugin.IntentExtra.ERROR_CODE.value, errorCode.value);
        if (status != null) {
            intent.putExtra(OutlinePlugin.IntentExtra.PAYLOAD.value, status.value);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
