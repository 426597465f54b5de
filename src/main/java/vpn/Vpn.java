/*
 * Package-level entry points for the VPN bindings: static natives create a client from a
 * ClientConfig, look up a subscription or a seed RPC server, and read or replace the shared trial
 * and VPN services. Status and service-name constants sit alongside them.
 */
package vpn;

import go.Seq;

public abstract class Vpn {
    static {
        // Dependent packages are touched before _init, so their native sides are ready when this
        // package initialises.
        Seq.touch();
        nkn.Nkn.touch();
        tuna.Tuna.touch();
        types.Types.touch();
        utils.Utils.touch();
        _init();
    }

    /**
     * Private constructor on an abstract class: only the static members are used.
     */
    private Vpn() {}

    // touch is called from other bound packages to initialize this package
    public static void touch() {}

    private static native void _init();

    public static native String getFavoriteSeedRPCServer(String path, String topic, int timeout) throws Exception;

    public static native types.Server getSubscription(String address, String serviceName, types.StringArray seedRPCServerAddr) throws Exception;

    public static native tuna.Service getTrialService();

    public static native tuna.Service getVpnService();

    /**
     * The client wraps a new Go object; a rejected config surfaces as an Exception.
     */
    public static native Client newVpnClient(ClientConfig config) throws Exception;

    /**
     * Replaces the shared service that getTrialService returns afterwards.
     */
    public static native void setTrialService(tuna.Service v);

    public static native void setVpnService(tuna.Service v);

    /**
     * Disconnect vpn Disconnecting state
     */
    public static final long DISCONNECT = 0;

    /**
     * Connection vpn Connecting state
     */
    public static final long CONNECTING = 1;

    /**
     * Connection vpn Connected state
     */
    public static final long CONNECTED = 2;

    /**
     * Listen ip
     */
    public static final String ListenIP = "127.0.0.1";

    public static final String TrialServiceName = "socksproxy-trial";

    public static final String VpnServiceName = "socksproxy";
}
