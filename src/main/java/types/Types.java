/*
 * Initialises this package's native side once and offers static factories for the callback holders
 * and StringArray. Each proxy class in the package calls Types.touch() in its static block, which
 * forces this class's static initialiser to run first. The nested private classes wrap Go handles
 * so that callbacks implemented in Go can be used as Java OnConnectFunc, OnErrorFunc and OnLogFunc
 * values.
 */
package types;

import go.Seq;

public abstract class Types {
    
    static {
        Seq.touch(); // for loading the native library
        // Must follow Seq.touch(), because native methods can only be bound once the library has
        // loaded.
        _init();
    }
    
    private Types() {} // uninstantiable
    
    // touch is called from other bound packages to initialize this package
    public static void touch() {}
    
    private static native void _init();
    
    /**
     * Builds the same kind of object as the OnConnect constructor, but through a static native
     * call.
     */
    public static native OnConnect newOnConnect(long delay, OnConnectFunc callback);
    
    public static native OnError newOnError(long delay, OnErrorFunc callback);
    
    public static native OnLog newOnLog(long delay, OnLogFunc callback);
    
    /**
     * Builds the same kind of object as the StringArray constructor.
     */
    public static native StringArray newStringArrayFromString(String v);
    
    /**
     * Implements the callback by forwarding onConnect to native code through the held handle.
     */
    private static final class proxyOnConnectFunc implements Seq.Proxy, OnConnectFunc {
        private final int refnum;
        
        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        proxyOnConnectFunc(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
        
        public native void onConnect(Server v1);
        
    }
    /**
     * Forwards onError calls to native code through its handle.
     */
    private static final class proxyOnErrorFunc implements Seq.Proxy, OnErrorFunc {
        private final int refnum;
        
        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        proxyOnErrorFunc(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
        
        public native void onError(Exception v1);
        
    }
    /**
     * Forwards onLog calls to native code through its handle.
     */
    private static final class proxyOnLogFunc implements Seq.Proxy, OnLogFunc {
        private final int refnum;
        
        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        proxyOnLogFunc(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
        
        public native void onLog(Log v1);
        
    }
}
