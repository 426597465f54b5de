/*
 * Pairs an address string with a price string held in a native object reached through a handle,
 * with getters and setters that read and write that object directly. The public constructor
 * allocates an empty object, the package-private one adopts an existing handle, and both register
 * it with Seq. Equality, hashing and the text form read Address then Price each time they run.
 */
package tuna;

import go.Seq;

import java.util.Arrays;

/**
 * Exit service information
 */
public final class ExitServiceInfo implements Seq.Proxy {
    static { Tuna.touch(); }
    
    /**
     * Handle of the backing native object; it is not part of equality or hashing.
     */
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    ExitServiceInfo(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }
    
    public ExitServiceInfo() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();
    
    
    // public java.lang.String Address
    
    public final native String getAddress();
    /**
     * Stored natively; nothing in Java validates the address format.
     */
    public final native void setAddress(String v);
    
    
    // public java.lang.String Price
    
    public final native String getPrice();
    /**
     * Price is kept as text, so equals treats "0.1" and "0.10" as different.
     */
    public final native void setPrice(String v);
    
    
    /**
     * Equal when Address and Price both match as strings, null matching only null, even across
     * different handles.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ExitServiceInfo)) {
            return false;
        }
        ExitServiceInfo that = (ExitServiceInfo)o;
        
        {
            String thisValue = this.getAddress();
            String thatValue = that.getAddress();
            if (thisValue == null) {
                if (thatValue != null)  { return false; }
            } else {
                if (!thisValue.equals(thatValue)) { return false; }
            }
        }
        
        {
            String thisValue = this.getPrice();
            String thatValue = that.getPrice();
            if (thisValue == null) {
                if (thatValue != null)  { return false; }
            } else {
                if (!thisValue.equals(thatValue)) { return false; }
            }
        }
        
        return true;
    }
    
    /**
     * Hashes Address then Price, matching equals; a later setter call changes the result.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {
            getAddress(),
            getPrice(),
        });
    } 
    
    /**
     * For Address "a" and a null Price the text is ExitServiceInfo{Address:a,Price:null,}.
     */
    @Override public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ExitServiceInfo").append("{");
        builder.append("Address:").append(getAddress()).append(",");
        builder.append("Price:").append(getPrice()).append(",");
        builder.append("}");
        return builder.toString();
    }
    
    
}
