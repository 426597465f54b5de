/*
 * Wraps a Go-side object built from a delay and an OnConnectFunc callback, with native receive and
 * next calls that carry Server values. The callback can be read or replaced through native
 * accessors. Equality, hashing and text use only the callback, because the delay has no getter
 * here.
 */
package types;

import go.Seq;

import java.util.Arrays;

public final class OnConnect implements Seq.Proxy {
    
    static { Types.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Passes the delay and callback to native code, which returns the handle that is then tracked.
     */
    public OnConnect(long delay, OnConnectFunc callback) { this.refnum = __NewOnConnect(delay, callback); Seq.trackGoRef(refnum, this); }
    
    private static native int __NewOnConnect(long delay, OnConnectFunc callback);

    /**
     * Wraps a handle that already exists, with no callback supplied from Java.
     */
    OnConnect(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    
    public native void receive(Server v1);
    
    public native Server next();
    
    public final native OnConnectFunc getCallback();
    public final native void setCallback(OnConnectFunc v);
    
    /**
     * Two proxies are equal when both callbacks are null or the first callback's equals accepts
     * the second.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof OnConnect)) {
            return false;
        }
        OnConnect that = (OnConnect)o;
        OnConnectFunc thisCallback = this.getCallback();
        OnConnectFunc thatCallback = that.getCallback();
        if (thisCallback == null) {
            if (thatCallback != null)
                return false;
        } else if (!thisCallback.equals(thatCallback))
            return false;
        return true;
    }
    
    @Override public int hashCode() {
        // Hashes just the callback, in line with equals.
        return Arrays.hashCode(new Object[] {getCallback()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("OnConnect").append("{");
        b.append("Callback:").append(getCallback()).append(",");
        return b.append("}").toString();
    }
}
