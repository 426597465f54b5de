/*
 * Holds a Java handle to a Log value that lives on the Go side; its only field, the message, is
 * read and written through native accessors. Loading the class first runs Types.touch(), so the
 * native library is initialised before any constructor runs. equals, hashCode and toString read
 * the message fresh on each call.
 */
package types;

import go.Seq;

import java.util.Arrays;

public final class Log implements Seq.Proxy {
    
    static { Types.touch(); }
    
    /**
     * Handle naming the Go object; every native accessor works on the object behind it.
     */
    private final int refnum;
    
    /**
     * Counts one more Go reference before handing out the handle, so the object stays alive while
     * the handle is held elsewhere.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Wraps a handle that already exists, while the public constructor asks native code for a new
     * one.
     */
    Log(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public Log() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    
    public final native String getMessage();
    public final native void setMessage(String v);
    
    /**
     * A null message equals only another null message.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Log)) {
            return false;
        }
        Log that = (Log)o;
        String thisMessage = this.getMessage();
        String thatMessage = that.getMessage();
        if (thisMessage == null) {
            if (thatMessage != null)
                return false;
        } else if (!thisMessage.equals(thatMessage))
            return false;
        return true;
    }
    
    @Override public int hashCode() {
        // Hashes the same single field equals compares; for example a null message gives 31*1+0 =
        // 31.
        return Arrays.hashCode(new Object[] {getMessage()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Log").append("{");
        // Leaves a trailing comma, for example "Log{Message:hi,}".
        b.append("Message:").append(getMessage()).append(",");
        return b.append("}").toString();
    }
}
