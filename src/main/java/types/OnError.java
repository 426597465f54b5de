/*
 * Wraps a Go-side object built from a delay and an OnErrorFunc callback, with native receive
 * taking an Exception and a next call that may throw one. The callback is reached through native
 * accessors. equals, hashCode and toString depend on the callback alone, since the delay has no
 * getter.
 */
package types;

import go.Seq;

import java.util.Arrays;

public final class OnError implements Seq.Proxy {
    
    static { Types.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Hands the delay and callback to native code and tracks the handle it returns.
     */
    public OnError(long delay, OnErrorFunc callback) { this.refnum = __NewOnError(delay, callback); Seq.trackGoRef(refnum, this); }
    
    private static native int __NewOnError(long delay, OnErrorFunc callback);

    /**
     * Wraps an existing handle without creating a new object.
     */
    OnError(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    
    public native void receive(Exception v1);
    
    /**
     * Declared to throw Exception, so an error from the native side reaches the caller as a
     * checked exception.
     */
    public native void next() throws Exception;
    
    public final native OnErrorFunc getCallback();
    public final native void setCallback(OnErrorFunc v);
    
    /**
     * Null callbacks match only each other; otherwise the callback's own equals decides.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof OnError)) {
            return false;
        }
        OnError that = (OnError)o;
        OnErrorFunc thisCallback = this.getCallback();
        OnErrorFunc thatCallback = that.getCallback();
        if (thisCallback == null) {
            if (thatCallback != null)
                return false;
        } else if (!thisCallback.equals(thatCallback))
            return false;
        return true;
    }
    
    @Override public int hashCode() {
        // Uses the same single field as equals, keeping equal proxies' hashes equal.
        return Arrays.hashCode(new Object[] {getCallback()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("OnError").append("{");
        b.append("Callback:").append(getCallback()).append(",");
        return b.append("}").toString();
    }
}
