/*
 * Bridges a Flutter app to an Android VPN. Dart calls arrive on a method channel, and status,
 * config and error events go back through one shared event sink as maps keyed by "event". A start
 * call builds a ClientConfig from its arguments and creates a Vpn client on an IO coroutine. It
 * then takes the top-ranked node, fetches that node's subscription metadata, writes both into a
 * connection JSON, and hands the JSON to the bound tunnel service once VPN permission is in place.
 * Status from the tunnel service comes back as local broadcasts to the nested receiver, which
 * turns them into VPN_STATUS or VPN_ERROR events. startCount is changed only on the main thread
 * and lets cancel, stop and later starts disown a client that is still being built.
 */
package org.valtavo

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.VpnService
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.outline.OutlinePlugin
import org.valtavo.util.Bytes2String

import tuna.Tuna

import types.StringArray

import utils.Utils

import vpn.Client
import vpn.ClientConfig
import vpn.Vpn

/**
 * Serves as the handler for both channels, which init registers; being a ViewModel gives start and
 * getSubscription a viewModelScope for their background work.
 */
class VpnPlugin(var activity: Activity, flutterEngine: FlutterEngine) : ViewModel() ,MethodChannel.MethodCallHandler, EventChannel.StreamHandler{

    companion object {
        /**
         * Kept in the companion, so every instance shares it; onListen sets it and onCancel clears
         * it, and every send uses ?. so events sent while Dart is not listening are dropped.
         */
        var eventSink: EventChannel.EventSink? = null
    }
    /**
     * Map of ip, price and address filled by currentVpnServer; stop and cancel reset it to null.
     */
    private var currentVpnServer: HashMap<String, Any?>? = null

    /**
     * Client from the latest start that still counts; it is replaced only through keepClient, and
     * start's coroutine checks it for null between steps to notice a cancel or stop.
     */
    private var vpnClient: Client? = null
    // Counts starts, cancels and stops, so a client built for a start that one of them has ended
    // since is closed instead of kept.
    private var startCount = 0
    private val TAG = VpnPlugin::class.java.name
    private val VPN_CHANNEL = "org.valtavo"
    private val VPN_EVENT = "$VPN_CHANNEL/event"
    /**
     * Event names sent as the "event" key of each map pushed to Dart.
     */
    val TUNA_STATUS = "TUNA_STATUS"
    val TUNA_LOG = "TUNA_LOG"
    val VPN_STATUS = "VPN_STATUS"
    val VPN_ERROR = "VPN_ERROR"
    val TUNA_CONFIG_CHANGE = "TUNA_CONFIG_CHANGE"


    /**
     * Passed as the connection id for every start, stop and active check, so the tunnel service
     * tracks one connection from this plugin.
     */
    private var connectionId = "Tuna"

    /**
     * Templates for the local proxy connection; start points connectConfig at one of these objects
     * rather than a copy, so the node and tunaConfig it later puts are written into that template
     * and stay there for the next start.
     */
    private var trialConnectConfig = JSONObject("{\"name\":\"VPN Trial\", \"host\":\"127.0.0.1\", \"port\":\"30888\", \"method\":\"chacha20-ietf-poly1305\", \"password\":\"\"}")
    private var vpnConnectConfig = JSONObject("{\"name\":\"VPN\", \"host\":\"127.0.0.1\", \"port\":\"30488\", \"method\":\"chacha20-ietf-poly1305\", \"password\":\"\"}")
    /**
     * Used until the first start chooses between the trial and the regular template.
     */
    private var connectConfig = JSONObject("{\"name\":\"VPN\", \"host\":\"127.0.0.1\", \"port\":\"30488\", \"method\":\"chacha20-ietf-poly1305\", \"password\":\"\"}")

    /**
     * Built with this plugin so it can push events through it; init registers it.
     */
    var vpnTunnelBroadcastReceiver: VpnTunnelBroadcastReceiver = VpnTunnelBroadcastReceiver(this)
    var broadcastFilter: IntentFilter = IntentFilter()

    init {
        // Only these three actions reach the receiver, and onReceive branches on the same three.
        broadcastFilter.addAction(OutlinePlugin.Action.START.value)
        broadcastFilter.addAction(OutlinePlugin.Action.STOP.value)
        broadcastFilter.addAction(OutlinePlugin.Action.ON_STATUS_CHANGE.value)
        // Registered with LocalBroadcastManager, so only broadcasts sent within this app process
        // reach it.
        LocalBroadcastManager.getInstance(App.get().applicationContext).registerReceiver(vpnTunnelBroadcastReceiver,broadcastFilter)

        val methodChannel = MethodChannel(flutterEngine.dartExecutor, VPN_CHANNEL)
        methodChannel.setMethodCallHandler(this)

        // The event channel name is the method channel name plus "/event", both on the engine's
        // dart executor.
        val eventChannel = EventChannel(flutterEngine.dartExecutor, VPN_EVENT)
        eventChannel.setStreamHandler(this)
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        eventSink = events
    }

    override fun onCancel(arguments: Any?) {
        eventSink = null
    }

    /**
     * Dispatches by method name; an unknown name answers notImplemented.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when(call.method){
            "start"->start(call,result)
            "cancel"-> cancel(call,result)
            "stop" ->stop(call,result)
            "getFavoriteSeedRPCServer"->getFavoriteSeedRPCServer(call,result)
            "measureSeedRPCServer"->measureSeedRPCServer(call,result)
            "isConnected"->isConnected(call,result)
            "getSubscription"->getSubscription(call,result)
            "currentVpnServer"->currentVpnServer(call,result)
            else->result.notImplemented()
        }
    }

    /**
     * Sends a map with event and action through the shared sink after logging the map and the
     * sink; same payload as vpnEventSinkSuccess.
     */
    fun eventSinkSuccess(event:String,action:Int){
        Log.d(TAG, "eventSinkSuccess")
        val eventData = hashMapOf(
            "event" to event,
            "action" to action
        )
        Log.d(TAG, eventData.toString())
        Log.d(TAG, eventSink.toString())
        eventSink?.success(eventData)
    }

    /**
     * Errors also go through success(), not EventSink.error, so Dart tells them apart only by the
     * event key and the added message entry.
     */
    fun eventSinkError(event:String,action:Int,message:String?=""){
        Log.d(TAG, "eventSinkError")
        val eventData = hashMapOf(
            "event" to event,
            "action" to action,
            "message" to message
        )
        Log.d(TAG, eventData.toString())
        Log.d(TAG, eventSink.toString())
        eventSink?.success(eventData)
    }

    /**
     * Prepares for a VPN connection by asking user permission if needed.
     * Returns true if the VPN service is ready to connect.
     */
    private fun prepareVpnService(): Boolean {
        Log.v(TAG, "Preparing VPN.")
        // prepare returns null once the user has granted VPN permission to this app; otherwise it
        // returns an Intent for the system consent dialog.
        val vpnService = VpnService.prepare(App.get().applicationContext)
        // Pass control to VPN Service if prepared and permission granted previously.
        if (vpnService == null) {
            return true
        }
        Log.i(TAG, "prepare VPN with activity")
        // Request code 100 marks this consent request; returning false keeps start from calling
        // startVpnConnection on this path.
        activity.startActivityForResult(vpnService, 100)
        return false
    }

    /**
     * Reports UNEXPECTED as a VPN_ERROR event whenever App.vpnTunnelService is null.
     */
    private fun onVpnTunnelServiceNotBound(){
        Log.v(TAG, "VPN service not bound.")
        resultVpnEventError(VPN_ERROR,OutlinePlugin.ErrorCode.UNEXPECTED.value,"VPN service not bound.")
    }

    /**
     * Hands connectConfig, which start's coroutine has filled with node and tunaConfig, to the
     * tunnel service under connectionId.
     */
    fun startVpnConnection(){
        Log.i(TAG, "Starting VPN connection")
        if (App.vpnTunnelService == null) {
            this.onVpnTunnelServiceNotBound();
            return;
        }
        App.vpnTunnelService!!.startConnection(connectionId, connectConfig);
    }

    /**
     * Stops the currently active connection.
     */
    private fun stopVpnConnection(connectionId: String) {
        Log.i(TAG, "Stopping VPN connection")
        // Closing the client and bumping startCount come before the service check, so a start
        // still building its client closes it on arrival even when the service is not bound.
        vpnClient?.close()
        vpnClient = null
        startCount++
        if (App.vpnTunnelService == null) {
            this.onVpnTunnelServiceNotBound()
            return
        }
        // When nothing is active no broadcast will follow, so DISCONNECTED is sent here directly
        // and Dart still gets a status.
        if (this.isConnectionActive(connectionId)) {
            // API clients will receive the STOPPED connection status via the VPN service callback.
            App.vpnTunnelService!!.stopConnection(connectionId)
        } else {
            vpnEventSinkSuccess(VPN_STATUS,OutlinePlugin.ConnectionStatus.DISCONNECTED.value)
        }
    }

    /**
     * Returns false and also sends a not-bound error event when the service is missing, so
     * isConnected can emit an event besides its reply.
     */
    private fun isConnectionActive(connectionId: String): Boolean {
        if (App.vpnTunnelService == null) {
            onVpnTunnelServiceNotBound();
            return false;
        }
        return App.vpnTunnelService!!.isConnectionActive(connectionId);
    }

    /**
     * After stopping, sends TUNA_STATUS with a null result so Dart can clear the shown server,
     * then answers the call with null.
     */
    private fun stop(call: MethodCall, result: MethodChannel.Result){
        stopVpnConnection(connectionId)
        currentVpnServer = null
        val resultHashMap = hashMapOf(
            "event" to TUNA_STATUS,
            "result" to currentVpnServer
        )
        eventSink?.success(resultHashMap)
        result.success(null)
    }

    /**
     * Unlike stop, this leaves the tunnel service alone; it cancels the client and bumps
     * startCount, so keepClient closes any client that a running start produces later.
     */
    private fun cancel(call: MethodCall,result: MethodChannel.Result){
        currentVpnServer = null
        vpnClient?.cancel()
        vpnClient = null
        startCount++
        result.success(null)
    }

    /**
     * Reads every option first; defaults apply where given (9, 4, 262144 bytes, 3000, autoSeedRpc
     * true), and seed, price, paths, isTrial and the lists may be null.
     */
    private fun start(call: MethodCall, result: MethodChannel.Result){
        val seed:String? = call.argument("seed")
        val price:String? = call.argument("price")
        val area:List<String>? = call.argument("area")
        val disallowArea:List<String>? = call.argument("disallowArea")
        val allowIps:List<String>? = call.argument("allowIps")
        val disallowIps:List<String>? = call.argument("disallowIps")
        val allowNknAddrs:List<String>? = call.argument("allowNknAddrs")
        val disallowNknAddrs:List<String>? = call.argument("disallowNknAddrs")
        val downloadGeoDB:Boolean = call.argument("downloadGeoDB") ?: false
        val geoDBPath:String? = call.argument("geoDBPath")
        val measureStoragePath: String? = call.argument("measureStoragePath")
        val measureBandwidth: Boolean = call.argument("measureBandwidth") ?: false
        val isTrial: Boolean? = call.argument("isTrial")
        val seedRPCServerAddr: List<String>? = call.argument("seedRpcServers")
        val autoSeedRPC: Boolean = call.argument("autoSeedRpc") ?: true
        val measureBandwidthWorkersTimeout: Int = call.argument("measureBandwidthWorkersTimeout") ?: 9
        val measureBandwidthTimeout: Int = call.argument("measureBandwidthTimeout") ?: 4
        val measurementBytesDownLink: Int = call.argument("measurementBytesDownLink") ?: 262144
        val maxPoolSize: Int? = call.argument("maxPoolSize")
        val measureSeedRPCTimeout: Int = call.argument("measureSeedRPCTimeout") ?: 3000

        // Dart gets its reply at once, and all progress and failure from here on arrive only as
        // events.
        result.success(null)

        Log.v(TAG, "Vpn start params ( price: $price, area: $area, allowIps: $allowIps, disallowIps: $disallowIps, seedRpcServers: $seedRPCServerAddr, downloadGeoDB: $downloadGeoDB, geoDBPath: ${if (geoDBPath == null) "null" else geoDBPath} )")

        // The previous client is closed before it is dropped.
        vpnClient?.close()
        vpnClient = null
        // Number of this start. For example, if startCount was 1 it becomes 2; a cancel before the
        // client arrives makes it 3, so keepClient sees 2 != 3 and closes that client.
        val startNumber = ++startCount
        if (App.vpnTunnelService == null) {
            onVpnTunnelServiceNotBound()
            // This block posts its error on Main after the call has returned, in addition to the
            // event already sent by onVpnTunnelServiceNotBound.
            viewModelScope.launch(Dispatchers.Main){
                eventSinkError(VPN_ERROR,OutlinePlugin.ErrorCode.UNEXPECTED.value,"VPN service not bound.")
            }
            return
        }
        var config = ClientConfig()
        config.autoSeedRPC = autoSeedRPC
        var stringArray: StringArray? = null
        // Builds a StringArray from the first entry and appends the rest; a null or empty list
        // leaves the seed list null.
        if (seedRPCServerAddr!=null && seedRPCServerAddr.isNotEmpty()){
            for (i in seedRPCServerAddr.indices){
                if (i==0){
                    stringArray = StringArray(seedRPCServerAddr[i])
                }else{
                    stringArray!!.append(seedRPCServerAddr[i])
                }
            }
        }
        config.seedRPCServerAddr = stringArray
        try {
            // A null isTrial counts as not trial; the chosen template object becomes
            // connectConfig.
            if (isTrial == true){
                connectConfig = trialConnectConfig
                config.service = Vpn.getTrialService()
            }else{
                connectConfig = vpnConnectConfig
                config.service = Vpn.getVpnService()
            }
            // The same first-then-append pattern fills each filter list, and each is set only when
            // its argument is non-null; an empty list sets null.
            if (allowIps != null){
                var stringArray1: StringArray? = null
               for (allowIp in allowIps){
                   if (stringArray1 == null){
                       stringArray1 = StringArray(allowIp)
                   }else{
                       stringArray1.append(allowIp)
                   }
               }
                config.allowIp = stringArray1
            }
            if (disallowIps != null){
                var stringArray1: StringArray? = null
                for (disallowIp in disallowIps){
                    if (stringArray1 == null){
                        stringArray1 = StringArray(disallowIp)
                    }else{
                        stringArray1.append(disallowIp)
                    }
                }
                config.disallowIp = stringArray1
            }
            if (allowNknAddrs != null){
                var stringArray1: StringArray? = null
                for (allowNknAddr in allowNknAddrs){
                    if (stringArray1 == null){
                        stringArray1 = StringArray(allowNknAddr)
                    }else{
                        stringArray1.append(allowNknAddr)
                    }
                }
                config.allowNknAddress = stringArray1
            }
            if (disallowNknAddrs != null){
                var stringArray1: StringArray? = null
                for (disallowNknAddr in disallowNknAddrs){
                    if (stringArray1 == null){
                        stringArray1 = StringArray(disallowNknAddr)
                    }else{
                        stringArray1.append(disallowNknAddr)
                    }
                }
                config.disallowNknAddress = stringArray1
            }
            // Bytes2String.decodeHex turns the hex seed into bytes; a null seed stays null.
            config.seed = seed?.let { Bytes2String.decodeHex(it) }
            config.maxPrice = price
            config.downloadGeoDB = downloadGeoDB
            config.geoDBPath = geoDBPath
            config.measureBandwidth = measureBandwidth
            config.timeout = 30000
            config.measureStoragePath = measureStoragePath
            if (maxPoolSize != null && maxPoolSize > 0){
                config.maxPoolSize = maxPoolSize
            } else{
                // Default pool size: with 8 processors, 3 * 8 + 1 = 25. It also applies when
                // maxPoolSize is zero or negative.
                config.maxPoolSize = 3 * Runtime.getRuntime().availableProcessors() + 1
            }
            config.measureBandwidthTimeout = measureBandwidthTimeout
            config.measurementBytesDownLink = measurementBytesDownLink
            config.measureBandwidthWorkersTimeout = measureBandwidthWorkersTimeout
            config.measureSeedRPCTimeout = measureSeedRPCTimeout
            var areaArray: StringArray? = null
            if (area != null) {
                for (i in area.indices) {
                    if (i == 0) {
                        areaArray = StringArray(area[i])
                    } else {
                        areaArray!!.append(area[i])
                    }
                }
                config.area = areaArray
            }
            if (disallowArea != null) {
                var stringArray2: StringArray? = null
                for (i in disallowArea.indices) {
                    if (i == 0) {
                        stringArray2 = StringArray(disallowArea[i])
                    } else {
                        stringArray2!!.append(disallowArea[i])
                    }
                }
                config.disallowArea = stringArray2
            }
        }catch (e: JSONException){
            eventSinkError(VPN_ERROR,OutlinePlugin.ErrorCode.UNEXPECTED.value,e.localizedMessage)
            return
        }

        Log.i(TAG,"new vpn client start")

        // Background part: build the client, pick a node, fetch its subscription, then connect;
        // every exit posts its event on Main.
        viewModelScope.launch(Dispatchers.IO) {
            // Up to three tries. On tries 0 and 1, a message containing either RPC phrase retries;
            // any other error, or any error on try 2, is reported and ends the coroutine.
            for (i in 0..2){
                try {
                    // keepClient switches to Main before setting vpnClient; if this start was
                    // superseded, the client is closed and vpnClient keeps the newer client or
                    // null.
                    keepClient(Vpn.newVpnClient(config), startNumber)
                    break
                }catch (e: Throwable){
                    // Retry only on transient RPC failures
                    if (i<2) {
                        val errorMessage = e.message!!
                        if (errorMessage.contains("context deadline exceeded") || errorMessage.contains("all rpc request failed")) continue
                    }
                    withContext(Dispatchers.Main){
                        eventSinkError(VPN_ERROR,OutlinePlugin.ErrorCode.UNEXPECTED.value,e.localizedMessage)
                    }
                    return@launch
                }
            }
            Log.i(TAG,"new vpn client finished")

            // Up to three rounds; each round either takes the first node, rebuilds the client with
            // wider timeouts and goes again, or ends with an event.
            var bestNode: JSONObject? = null
            for (i in 0..2){
                // A null vpnClient here means cancel or stop cleared it, so this start reports
                // DISCONNECTED instead of going on.
                if (vpnClient == null){
                    withContext(Dispatchers.Main){
                        vpnEventSinkSuccess(VPN_STATUS,OutlinePlugin.ConnectionStatus.DISCONNECTED.value)
                    }
                    return@launch
                }
                try {
                    Log.i(TAG,"getTopPerformanceNodes start")
                    // Asks for up to 10 nodes; the reply is a JSON array string whose first entry
                    // is taken as the best node.
                    val nodesStr = vpnClient!!.getTopPerformanceNodes(true,10L)
                    Log.i(TAG, "getTopPerformanceNodes: $nodesStr")
                    // The text "null" is treated like no reply and ends the start with TUNA_ERROR.
                    if (nodesStr == null || nodesStr == "null"){
                        withContext(Dispatchers.Main){
                            eventSinkError(VPN_ERROR,OutlinePlugin.ErrorCode.TUNA_ERROR.value,"No node found")
                        }
                        return@launch
                    }
                    // Checked again after the possibly long call, since cancel or stop may have
                    // run meanwhile.
                    if (vpnClient == null){
                        withContext(Dispatchers.Main){
                            vpnEventSinkSuccess(VPN_STATUS,OutlinePlugin.ConnectionStatus.DISCONNECTED.value)
                        }
                        return@launch
                    }
                    val nodes = JSONArray(nodesStr)
                    if (nodes.length() > 0){
                        bestNode = nodes.getJSONObject(0)
                    }else{
                        // No nodes found: widen the measurement timeouts and retry with a new client
                        if (config.measureBandwidthTimeout < 4) {
                            // Widening steps: a timeout of 2 becomes 4, 4 becomes 8, and 8 or more
                            // stays. The workers timeout is then 2t+1, so 4 -> 8 gives 17.
                            config.measureBandwidthTimeout = 4
                        } else if (config.measureBandwidthTimeout < 8) {
                            config.measureBandwidthTimeout = 8
                        }
                        config.measureBandwidthWorkersTimeout = config.measureBandwidthTimeout * 2 + 1
                        // keepClient closes the old client when it installs the new one, and Dart
                        // is told the widened values so it can reuse them.
                        keepClient(Vpn.newVpnClient(config), startNumber)
                        withContext(Dispatchers.Main) {
                            eventSink?.success(
                                hashMapOf(
                                    "event" to TUNA_CONFIG_CHANGE,
                                    "config" to hashMapOf(
                                        "measureBandwidthTimeout" to config.measureBandwidthTimeout,
                                        "measureBandwidthWorkersTimeout" to config.measureBandwidthWorkersTimeout
                                    )
                                )
                            )
                        }
                        // If all three rounds find no nodes, bestNode stays null and the check
                        // below reports No node found.
                        continue
                    }
                    // With more than five nodes, Dart is offered shorter timeouts for next time:
                    // above 4 becomes 4, 3 or 4 becomes 2, and 2 or less stays. For example, 8
                    // gives 4 with workers 9. config itself is left unchanged.
                    if (nodes.length() > 5){
                        var measureBandwidthTimeout = config.measureBandwidthTimeout
                        if (config.measureBandwidthTimeout > 4) {
                            measureBandwidthTimeout = 4
                        } else if (config.measureBandwidthTimeout > 2) {
                            measureBandwidthTimeout = 2
                        }
                        val newMeasureBandwidthWorkersTimeout = measureBandwidthTimeout * 2 + 1
                        withContext(Dispatchers.Main) {
                            eventSink?.success(
                                hashMapOf(
                                    "event" to TUNA_CONFIG_CHANGE,
                                    "config" to hashMapOf(
                                        "measureBandwidthTimeout" to measureBandwidthTimeout,
                                        "measureBandwidthWorkersTimeout" to newMeasureBandwidthWorkersTimeout
                                    )
                                )
                            )
                        }
                    }
                    break
                }catch (e: Throwable){
                    // Any failure in a round, including a JSON parse error, ends the start without
                    // another round.
                    withContext(Dispatchers.Main){
                        eventSinkError(VPN_ERROR,OutlinePlugin.ErrorCode.UNEXPECTED.value,e.message)
                    }
                    return@launch
                }
            }

            if (bestNode == null) {
                withContext(Dispatchers.Main) {
                    eventSinkError(VPN_ERROR, OutlinePlugin.ErrorCode.TUNA_ERROR.value, "No node found")
                }
                return@launch
            }

            try {
                config.seedRPCServerAddr = stringArray
                // Looks up the subscription by the node's Address under the trial or regular
                // service name, with the same seed list the client was built with.
                val subscription = Vpn.getSubscription(bestNode.getString("Address"), if (isTrial == true) Vpn.TrialServiceName else Vpn.VpnServiceName, config.seedRPCServerAddr)
                Log.i(TAG, "get subscription: ${subscription.metadata}")

                // Stored as MetadataRaw on the node object that goes into connectConfig.
                bestNode.put("MetadataRaw", subscription.metadata)
            }catch (e: Throwable){
                withContext(Dispatchers.Main){
                    eventSinkError(VPN_ERROR,OutlinePlugin.ErrorCode.UNEXPECTED.value,e.message)
                }
                return@launch
            }
            connectConfig.put("node", bestNode)
            // Built as text from the raw values: the string fields are quoted and isTrial is
            // inserted bare, so a null isTrial appears as JSON null.
            connectConfig.put("tunaConfig", JSONObject("{\"isTrial\":$isTrial, \"measureStoragePath\": \"$measureStoragePath\", \"maxPrice\": \"$price\", \"seed\": \"$seed\"}"))

            // A last cancel check before touching the VPN; a cleared client gets DISCONNECTED
            // instead of a connect.
            if (vpnClient == null){
                withContext(Dispatchers.Main){
                    vpnEventSinkSuccess(VPN_STATUS,OutlinePlugin.ConnectionStatus.DISCONNECTED.value)
                }
            }else{
                try {
                    // prepareVpnService may start an activity, so it runs on Main;
                    // startVpnConnection then runs back on the IO dispatcher.
                    if (withContext(Dispatchers.Main) { prepareVpnService() }) {
                        Log.v(TAG, "prepareVpnService begin")
                        startVpnConnection()
                    }
                }catch (e: Throwable){
                    withContext(Dispatchers.Main){
                        eventSinkError(VPN_ERROR,OutlinePlugin.ErrorCode.UNEXPECTED.value,e.localizedMessage)
                    }
                    return@launch
                }
            }
        }
    }

    /**
     * Keeps a client built for start number startNumber in place of the current one, on the main
     * thread where cancel and stop run. When one of them or a later start has ended that start,
     * the new client is closed instead.
     */
    private suspend fun keepClient(client: Client, startNumber: Int) = withContext(Dispatchers.Main) {
        // Both sides of the compare are read on Main, where start, cancel and stop also change
        // startCount, so none of them can change it between the check and the swap.
        if (startNumber == startCount) {
            vpnClient?.close()
            vpnClient = client
        } else {
            client.close()
        }
    }

    /**
     * Replies with the tunnel service's view of connectionId; a missing service gives false plus
     * an error event.
     */
    private fun isConnected(call: MethodCall,result: MethodChannel.Result){
        result.success(
            isConnectionActive(connectionId)
        )
    }

    /**
     * Reads the service's current server, caches it as a map or null, and replies with that cache.
     */
    private fun currentVpnServer(call: MethodCall, result: MethodChannel.Result){
        val server = App.vpnTunnelService!!.currentServer
        this.currentVpnServer = if (server != null){
            hashMapOf(
                "ip" to server.ip,
                "price" to server.price,
                "address" to server.address
            )
        }else null
        result.success(this.currentVpnServer)
    }

    private fun getSubscription(call: MethodCall, result: MethodChannel.Result){
        // address is required; the seed list is built as in start and stays null when the list is
        // empty.
        val address: String = call.argument("address")!!
        val seedRpcServersArg: List<String>? = call.argument("seedRpcServers")

        var seedRpcServers: StringArray? = null
        if (seedRpcServersArg != null && seedRpcServersArg.isNotEmpty()){
            for (i in seedRpcServersArg.indices){
                if (i==0){
                    seedRpcServers = StringArray(seedRpcServersArg[i])
                }else{
                    seedRpcServers!!.append(seedRpcServersArg[i])
                }
            }
        }

        // The lookup runs on IO and the reply is posted on Main, since Flutter channel results are
        // delivered from the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val server = Vpn.getSubscription(address, Vpn.VpnServiceName, seedRpcServers)
                val resultData = hashMapOf(
                    "ip" to server.ip,
                    "address" to server.address,
                    "price" to server.price
                )
                withContext(Dispatchers.Main){
                    result.success(resultData)
                }
            }catch (e: Throwable){
                withContext(Dispatchers.Main){
                    // On failure, the reply carries the exception's localized message and its
                    // plain message as details.
                    result.error("", e.localizedMessage, e.message)
                }
            }
        }
    }
    /**
     * Runs on the calling thread and replies with what Vpn.getFavoriteSeedRPCServer returns for
     * the path, the prefixed regular service name and the timeout (3000 by default).
     */
    private fun getFavoriteSeedRPCServer(call: MethodCall, result: MethodChannel.Result){
        val path: String? = call.argument("path")
        val measureSeedRPCTimeout: Int = call.argument("measureSeedRPCTimeout") ?: 3000
        result.success(
            Vpn.getFavoriteSeedRPCServer(path,Tuna.DefaultSubscriptionPrefix + Vpn.VpnServiceName,measureSeedRPCTimeout)
        )
    }

    /**
     * Also runs on the calling thread; here the seed list is built as nkn.StringArray, the type
     * passed to Utils.measureSeedRPCServer, instead of types.StringArray.
     */
    private fun measureSeedRPCServer(call: MethodCall, result: MethodChannel.Result){
        val seedRpcServersArg: ArrayList<String>? = call.argument("seedRpcServers")
        val timeout: Int = call.argument("timeout")?:3000

        var seedRpcServers: nkn.StringArray? = null
        if (seedRpcServersArg != null && seedRpcServersArg.isNotEmpty()){
            for (i in seedRpcServersArg.indices){
                if (i==0){
                    seedRpcServers = nkn.StringArray(seedRpcServersArg[i])
                }else{
                    seedRpcServers!!.append(seedRpcServersArg[i])
                }
            }
        }
        result.success(Utils.measureSeedRPCServer(seedRpcServers,timeout))
    }

    /**
     * Same payload as eventSinkSuccess but without logging; the receiver and start's status paths
     * use this one.
     */
    internal fun vpnEventSinkSuccess(event:String,action:Int){
        val eventData = hashMapOf(
            "event" to event,
            "action" to action
        )
        eventSink?.success(eventData)
    }

    /**
     * Error counterpart of vpnEventSinkSuccess, also without logging; the receiver calls it with
     * only the error code.
     */
    private fun resultVpnEventError(event:String,action:Int,message:String? = ""){
        val eventData = hashMapOf(
            "event" to event,
            "action" to action,
            "message" to message
        )
        eventSink?.success(eventData)
    }

    /**
     * Receives broadcasts from the tunnel service about changes to its status and
     * proxy errors.
     */
    class VpnTunnelBroadcastReceiver(private val vpnPlugin:VpnPlugin): BroadcastReceiver() {
        private val TAG = VpnTunnelBroadcastReceiver::class.java.name

        /**
         * The error code is checked first: any code other than NO_ERROR is sent as VPN_ERROR with
         * that code as action, whatever the broadcast's action. A missing extra defaults to
         * UNEXPECTED, so an intent without it counts as an error.
         */
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            val conId = intent.getStringExtra(OutlinePlugin.IntentExtra.CONNECTION_ID.value)
            val errCode = intent.getIntExtra(
                OutlinePlugin.IntentExtra.ERROR_CODE.value,
                OutlinePlugin.ErrorCode.UNEXPECTED.value
            )

            Log.v(TAG, String.format(
                Locale.ROOT, "Service broadcast: %s, %s, %d", action, conId, errCode))

            // When error code is not OK, push an error event with the error code
            if (errCode != OutlinePlugin.ErrorCode.NO_ERROR.value) {
                vpnPlugin.resultVpnEventError(vpnPlugin.VPN_ERROR,errCode)
                return
            }

            // Abort if status is invalid
            if (OutlinePlugin.Action.ON_STATUS_CHANGE.`is`(action)) {
                // Status comes from the PAYLOAD extra; a missing extra gives INVALID, which is
                // logged and dropped.
                val connectionStatus = intent.getIntExtra(
                    OutlinePlugin.IntentExtra.PAYLOAD.value, OutlinePlugin.ConnectionStatus.INVALID.value)
                if (connectionStatus == OutlinePlugin.ConnectionStatus.INVALID.value) {
                    Log.w(TAG, "Failed to retrieve connection status.")
                    return
                }
                // Push the connection status
                vpnPlugin.vpnEventSinkSuccess(vpnPlugin.VPN_STATUS,connectionStatus)
            } else if (OutlinePlugin.Action.START.`is`(action)) {
                // START and STOP map straight to CONNECTED and DISCONNECTED, without reading a
                // payload.
                vpnPlugin.vpnEventSinkSuccess(vpnPlugin.VPN_STATUS,OutlinePlugin.ConnectionStatus.CONNECTED.value)
            } else if (OutlinePlugin.Action.STOP.`is`(action)) {
                vpnPlugin.vpnEventSinkSuccess(vpnPlugin.VPN_STATUS,OutlinePlugin.ConnectionStatus.DISCONNECTED.value)
            }
        }
    }
}
