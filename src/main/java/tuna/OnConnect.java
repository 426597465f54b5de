/*
 * Wraps a native object built from a session count and a Java OnConnectFunc, exposing the callback
 * as a settable property and a native next() call. The public constructor passes both arguments to
 * __NewOnConnect, the same inputs Tuna.newOnConnect takes, and the count cannot be read back from
 * Java afterwards. Equality, hashing and the text form look only at the callback.
 */
package tuna;

import go.Seq;

import java.util.Arrays;

public final class OnConnect implements Seq.Proxy {
    static { Tuna.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Both arguments go straight to the native constructor with no Java-side check, so a null
     * callback or a negative count is left to the native side.
     */
    public OnConnect(long numSessionsToCreate, OnConnectFunc callback) {
        this.refnum = __NewOnConnect(numSessionsToCreate, callback);
        Seq.trackGoRef(refnum, this);
    }
    
    OnConnect(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }
    
    private static native int __NewOnConnect(long numSessionsToCreate, OnConnectFunc callback);
    
    
    // public tuna.OnConnectFunc Callback
    
    public final native OnConnectFunc getCallback();
    public final native void setCallback(OnConnectFunc v);
    
    
    // public void Next()
    
    public native void next();
    
    
    /**
     * Equal when the callbacks are equal by the callback's own equals, or both null; instances
     * built with different session counts but the same callback therefore compare equal.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof OnConnect)) {
            return false;
        }
        OnConnect that = (OnConnect)o;
        
        {
            OnConnectFunc thisValue = this.getCallback();
            OnConnectFunc thatValue = that.getCallback();
            if (thisValue == null) {
                if (thatValue != null)  { return false; }
            } else {
                if (!thisValue.equals(thatValue)) { return false; }
            }
        }
        
        return true;
    }
    
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {
            getCallback(),
        });
    } 
    
    /**
     * With a null callback the text is OnConnect{Callback:null,}.
     */
    @Override public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("OnConnect").append("{");
        builder.append("Callback:").append(getCallback()).append(",");
        builder.append("}");
        return builder.toString();
    }
    
    
}
