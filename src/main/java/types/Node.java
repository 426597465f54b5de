/*
 * Holds a Java handle to a Go-side Node with an address string and float delay and bandwidth, each
 * reached through native getters and setters. Loading the class runs Types.touch() first, so the
 * native library is initialised. equals, hashCode and toString call the getters anew each time, so
 * they reflect the current Go-side values.
 */
package types;

import go.Seq;

import java.util.Arrays;

public final class Node implements Seq.Proxy {
    
    static { Types.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Wraps an existing handle and registers it with Seq.
     */
    Node(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Asks native code for a fresh object, then tracks its handle.
     */
    public Node() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    
    public final native String getAddress();
    public final native void setAddress(String v);
    
    public final native float getDelay();
    public final native void setDelay(float v);
    
    public final native float getBandwidth();
    public final native void setBandwidth(float v);
    
    /**
     * Fields are compared in the order address, delay, bandwidth, and the first mismatch returns
     * false.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Node)) {
            return false;
        }
        Node that = (Node)o;
        String thisAddress = this.getAddress();
        String thatAddress = that.getAddress();
        if (thisAddress == null) {
            if (thatAddress != null)
                return false;
        } else if (!thisAddress.equals(thatAddress))
            return false;
        if (this.getDelay() != that.getDelay())
            return false;
        if (this.getBandwidth() != that.getBandwidth())
            return false;
        return true;
    }
    
    @Override public int hashCode() {
        // The floats are boxed to Float here, so Arrays.hashCode uses Float.hashCode for them.
        return Arrays.hashCode(new Object[] {getAddress(), getDelay(), getBandwidth()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Node").append("{");
        b.append("Address:").append(getAddress()).append(",");
        b.append("Delay:").append(getDelay()).append(",");
        // Gives output like "Node{Address:a,Delay:1.5,Bandwidth:2.0,}" with a trailing comma.
        b.append("Bandwidth:").append(getBandwidth()).append(",");
        return b.append("}").toString();
    }
}
