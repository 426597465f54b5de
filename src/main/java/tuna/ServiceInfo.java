/*
 * Holds a maximum price and a listen IP as strings in a native object reached through a handle;
 * every getter and setter is a native call on that object. The public constructor allocates a new
 * object, the package-private one adopts an existing handle, and both register it with Seq.
 * Equality, hashing and the text form read MaxPrice then ListenIP each time they run.
 */
package tuna;

import go.Seq;

import java.util.Arrays;

/**
 * Service information
 */
public final class ServiceInfo implements Seq.Proxy {
    static { Tuna.touch(); }
    
    /**
     * Handle of the backing native object; ignored by equality and hashing.
     */
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    ServiceInfo(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }
    
    public ServiceInfo() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();
    
    
    // public java.lang.String MaxPrice
    
    public final native String getMaxPrice();
    /**
     * MaxPrice is text, so equals treats "1" and "1.0" as different.
     */
    public final native void setMaxPrice(String v);
    
    
    // public java.lang.String ListenIP
    
    public final native String getListenIP();
    /**
     * ListenIP is stored as given; no address-format check happens in Java.
     */
    public final native void setListenIP(String v);
    
    
    /**
     * Equal when MaxPrice and ListenIP both match as strings, null matching only null.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ServiceInfo)) {
            return false;
        }
        ServiceInfo that = (ServiceInfo)o;
        
        {
            String thisValue = this.getMaxPrice();
            String thatValue = that.getMaxPrice();
            if (thisValue == null) {
                if (thatValue != null)  { return false; }
            } else {
                if (!thisValue.equals(thatValue)) { return false; }
            }
        }
        
        {
            String thisValue = this.getListenIP();
            String thatValue = that.getListenIP();
            if (thisValue == null) {
                if (thatValue != null)  { return false; }
            } else {
                if (!thisValue.equals(thatValue)) { return false; }
            }
        }
        
        return true;
    }
    
    /**
     * Hashes MaxPrice then ListenIP, matching equals, so a later setter call changes the result.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {
            getMaxPrice(),
            getListenIP(),
        });
    } 
    
    @Override public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ServiceInfo").append("{");
        builder.append("MaxPrice:").append(getMaxPrice()).append(",");
        builder.append("ListenIP:").append(getListenIP()).append(",");
        builder.append("}");
        return builder.toString();
    }
    
    
}
