/*
 * Serves as the package's initialization point and home for shared constants and static native
 * functions: its static initializer prepares Seq, Nkn and Transaction and then calls the native
 * _init, and the other classes here call touch() to trigger that. The static functions return
 * default or merged configurations, create OnConnect objects, load a password from a file and
 * start reverse mode.
 */
package tuna;

import go.Seq;

import nkn.Nkn;
import nkn.Wallet;

import transaction.Transaction;

public abstract class Tuna {
    
    private Tuna() {} // uninstantiable
    
    // touch is called from other bound packages to initialize this package
    public static void touch() {}
    
    private static native void _init();
    static {
        // Dependencies are touched before _init so their own setup has already run; the JVM runs
        // this block once no matter how many classes call touch().
        Seq.touch();
        Nkn.touch();
        Transaction.touch();
        _init();
    }
    
    /**
     * Equals 1024 × 1024.
     */
    public static final long     TrafficUnit                     = 1048576;
    
    public static final String DefaultSubscriptionPrefix = "tuna_v1.";
    public static final String DefaultReverseServiceName = "reverse";
    
    
    public static native EntryConfiguration defaultEntryConfig();
    public static native ExitConfiguration defaultExitConfig();
    
    /**
     * Functions declared throws Exception report a native-side failure as an exception rather than
     * through the return value.
     */
    public static native EntryConfiguration mergedEntryConfig(EntryConfiguration overrides) throws Exception;
    public static native ExitConfiguration mergedExitConfig(ExitConfiguration overrides) throws Exception;
    
    /**
     * Takes the same arguments as the public OnConnect constructor.
     */
    public static native OnConnect newOnConnect(long numSessionsToCreate, OnConnectFunc callback);
    
    public static native String loadPassword(String passwordFile) throws Exception;
    
    public static native void startReverse(EntryConfiguration overrideEntryConfig, Wallet account) throws Exception;
    
    private static final class proxyOnConnectFunc implements Seq.Proxy, tuna.OnConnectFunc {
        private final int refnum;
        
        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        proxyOnConnectFunc(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }
        
        @Override public native void onConnect();
        
    }
    
    
}
