/*
 * Holds a name and an encryption string in a native object reached through a handle; the getters
 * and setters read and write that object on every call. The public constructor allocates a fresh
 * object, the package-private one adopts an existing handle, and both register it with Seq.
 * equals, hashCode and toString read Name then Encryption each time they run.
 */
package tuna;

import go.Seq;

import java.util.Arrays;

public final class Service implements Seq.Proxy {
    static { Tuna.touch(); }
    
    /**
     * Handle of the backing native object; ignored by equality and hashing.
     */
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    Service(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }
    
    public Service() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();
    
    
    // public java.lang.String Name
    
    public final native String getName();
    public final native void setName(String v);
    
    
    // public java.lang.String Encryption
    
    public final native String getEncryption();
    /**
     * Encryption is free text on the Java side; no value list is enforced here.
     */
    public final native void setEncryption(String v);
    
    
    /**
     * Equal when Name and Encryption both match as case-sensitive strings, null matching only
     * null; two services with different handles but the same values are equal.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Service)) {
            return false;
        }
        Service that = (Service)o;
        
        {
            String thisValue = this.getName();
            String thatValue = that.getName();
            if (thisValue == null) {
                if (thatValue != null)  { return false; }
            } else {
                if (!thisValue.equals(thatValue)) { return false; }
            }
        }
        
        {
            String thisValue = this.getEncryption();
            String thatValue = that.getEncryption();
            if (thisValue == null) {
                if (thatValue != null)  { return false; }
            } else {
                if (!thisValue.equals(thatValue)) { return false; }
            }
        }
        
        return true;
    }
    
    /**
     * Hashes Name then Encryption in equals order, so changing either after storing the object in
     * a hash-based collection misfiles it.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {
            getName(),
            getEncryption(),
        });
    } 
    
    /**
     * With Name "reverse" and Encryption null the text is Service{Name:reverse,Encryption:null,}.
     */
    @Override public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Service").append("{");
        builder.append("Name:").append(getName()).append(",");
        builder.append("Encryption:").append(getEncryption()).append(",");
        builder.append("}");
        return builder.toString();
    }
    
    
}
