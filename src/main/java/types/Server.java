/*
 * Holds a Java handle to a Go-side Server with four string fields (ip, address, price, metadata),
 * each reached by a native getter and setter. Loading the class runs Types.touch() first, so the
 * native library is ready. equals, hashCode and toString all walk the four fields in the same
 * order, reading them fresh from native code each time.
 */
package types;

import go.Seq;

import java.util.Arrays;

public final class Server implements Seq.Proxy {
    
    static { Types.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Wraps a handle that already exists and registers it with Seq.
     */
    Server(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Asks native code for a new, empty object and tracks its handle.
     */
    public Server() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    
    public final native String getIp();
    public final native void setIp(String v);
    
    public final native String getAddress();
    public final native void setAddress(String v);
    
    /**
     * Price is a string, so comparisons on it are textual.
     */
    public final native String getPrice();
    public final native void setPrice(String v);
    
    public final native String getMetadata();
    public final native void setMetadata(String v);
    
    /**
     * Compares ip, then address, price and metadata, and returns false at the first mismatch; a
     * null field matches only null.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Server)) {
            return false;
        }
        Server that = (Server)o;
        String thisIp = this.getIp();
        String thatIp = that.getIp();
        if (thisIp == null) {
            if (thatIp != null)
                return false;
        } else if (!thisIp.equals(thatIp))
            return false;
        String thisAddress = this.getAddress();
        String thatAddress = that.getAddress();
        if (thisAddress == null) {
            if (thatAddress != null)
                return false;
        } else if (!thisAddress.equals(thatAddress))
            return false;
        // As text, "1.0" and "1.00" count as different prices.
        String thisPrice = this.getPrice();
        String thatPrice = that.getPrice();
        if (thisPrice == null) {
            if (thatPrice != null)
                return false;
        } else if (!thisPrice.equals(thatPrice))
            return false;
        String thisMetadata = this.getMetadata();
        String thatMetadata = that.getMetadata();
        if (thisMetadata == null) {
            if (thatMetadata != null)
                return false;
        } else if (!thisMetadata.equals(thatMetadata))
            return false;
        return true;
    }
    
    @Override public int hashCode() {
        // Hashes the same four fields in the same order as equals, so equal servers hash alike.
        return Arrays.hashCode(new Object[] {getIp(), getAddress(), getPrice(), getMetadata()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Server").append("{");
        b.append("Ip:").append(getIp()).append(",");
        b.append("Address:").append(getAddress()).append(",");
        b.append("Price:").append(getPrice()).append(",");
        // Every field, the last included, is followed by a comma, as in
        // "Server{Ip:a,Address:b,Price:c,Metadata:d,}".
        b.append("Metadata:").append(getMetadata()).append(",");
        return b.append("}").toString();
    }
}
