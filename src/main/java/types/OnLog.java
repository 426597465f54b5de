/*
 * Wraps a Go-side object built from a delay and an OnLogFunc callback, whose native receive and
 * next pass Log values. The callback is read and set through native accessors. Equality, hashing
 * and toString look only at the callback, because the delay has no getter.
 */
package types;

import go.Seq;

import java.util.Arrays;

public final class OnLog implements Seq.Proxy {
    
    static { Types.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Sends the delay and callback to native code and tracks the returned handle.
     */
    public OnLog(long delay, OnLogFunc callback) { this.refnum = __NewOnLog(delay, callback); Seq.trackGoRef(refnum, this); }
    
    private static native int __NewOnLog(long delay, OnLogFunc callback);

    /**
     * Wraps an existing handle instead of creating a new object.
     */
    OnLog(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    
    public native void receive(Log v1);
    
    public native Log next();
    
    public final native OnLogFunc getCallback();
    public final native void setCallback(OnLogFunc v);
    
    /**
     * Null callbacks are equal only to null; otherwise the callback's equals is used.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof OnLog)) {
            return false;
        }
        OnLog that = (OnLog)o;
        OnLogFunc thisCallback = this.getCallback();
        OnLogFunc thatCallback = that.getCallback();
        if (thisCallback == null) {
            if (thatCallback != null)
                return false;
        } else if (!thisCallback.equals(thatCallback))
            return false;
        return true;
    }
    
    @Override public int hashCode() {
        // Hashes only the callback, matching equals.
        return Arrays.hashCode(new Object[] {getCallback()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("OnLog").append("{");
        b.append("Callback:").append(getCallback()).append(",");
        return b.append("}").toString();
    }
}
