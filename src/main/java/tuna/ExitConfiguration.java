/*
 * Holds a settings record whose values live in a native object reached only through a numeric
 * handle, so each getter and setter is a native call and the Java instance stores nothing but that
 * handle. A caller either builds a new record with the public constructor and fills it through the
 * setters, or gets one from native methods such as Tuna.defaultExitConfig or
 * Tuna.mergedExitConfig. Equality, hashing and the text form re-read every property through the
 * getters each time they run, so they show the latest setter calls rather than a snapshot.
 */
package tuna;

import go.Seq;

import java.util.Arrays;

/**
 * Loading this class runs Tuna.touch() in its static block, which forces Tuna's static initializer
 * (Seq, Nkn, Transaction, then the native _init) to finish before any native method here is
 * called.
 */
public final class ExitConfiguration implements Seq.Proxy {
    static { Tuna.touch(); }
    
    /**
     * Handle of the backing native object, fixed for the life of this wrapper; equals, hashCode
     * and toString never look at it, so two wrappers over different native objects with the same
     * property values compare equal.
     */
    private final int refnum;
    
    /**
     * Seq.Proxy contract: raises the native reference count for this handle through Seq.incGoRef
     * and returns the handle so the receiving side can locate the same object.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Adopts a native object that already exists, given its handle; being package-private, only
     * code in this package can wrap a raw handle, and like every constructor here it registers the
     * handle with Seq against this wrapper.
     */
    ExitConfiguration(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }
    
    /**
     * Allocates a new backing object through __New and adopts the returned handle; property values
     * are whatever that allocation supplies until setters change them.
     */
    public ExitConfiguration() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }
    
    /**
     * Native allocator returning the handle of a fresh backing object; being private, it is
     * reached only from the public constructor.
     */
    private static native int __New();
    
    
    // public java.lang.String BeneficiaryAddr
    
    public final native String getBeneficiaryAddr();
    /**
     * Nothing is cached on the Java side: a value passed to a setter is what the next getter,
     * equals, hashCode or toString reads back from the native object.
     */
    public final native void setBeneficiaryAddr(String v);
    
    
    // public int ListenTCP
    
    public final native int getListenTCP();
    /**
     * No int property gets a range check in Java; any int, negative or zero included, goes
     * straight to the native setter.
     */
    public final native void setListenTCP(int v);
    
    
    // public int ListenUDP
    
    public final native int getListenUDP();
    /**
     * Ports and timeouts are plain ints here, with no unit attached on the Java side.
     */
    public final native void setListenUDP(int v);
    
    
    // public int DialTimeout
    
    public final native int getDialTimeout();
    public final native void setDialTimeout(int v);
    
    
    // public int UDPTimeout
    
    public final native int getUDPTimeout();
    public final native void setUDPTimeout(int v);
    
    
    // public java.lang.String SubscriptionPrefix
    
    public final native String getSubscriptionPrefix();
    /**
     * String properties may be read back as null, and equals and hashCode handle that case,
     * treating two nulls as equal.
     */
    public final native void setSubscriptionPrefix(String v);
    
    
    // public int SubscriptionDuration
    
    public final native int getSubscriptionDuration();
    /**
     * Like every int property, this one compares by exact value in equals, so 0 and an unset value
     * that reads back as 0 cannot be told apart.
     */
    public final native void setSubscriptionDuration(int v);
    
    
    // public java.lang.String SubscriptionFee
    
    public final native String getSubscriptionFee();
    /**
     * Fee and amount properties are strings, so equals compares them as text: "1" and "1.0" are
     * different values even though both parse to the same number.
     */
    public final native void setSubscriptionFee(String v);
    
    
    // public int ClaimInterval
    
    public final native int getClaimInterval();
    public final native void setClaimInterval(int v);
    
    
    // public java.lang.String MinFlushAmount
    
    public final native String getMinFlushAmount();
    /**
     * Changing this after the object sits in a HashSet or HashMap key changes its hash, as with
     * every other setter.
     */
    public final native void setMinFlushAmount(String v);
    
    
    // public boolean Reverse
    
    public final native boolean getReverse();
    /**
     * Boolean properties compare with != in equals and are boxed to Boolean in hashCode.
     */
    public final native void setReverse(boolean v);
    
    
    // public boolean ReverseRandomPorts
    
    public final native boolean getReverseRandomPorts();
    /**
     * This flag and the Reverse flag are separate properties, each compared and hashed on its own.
     */
    public final native void setReverseRandomPorts(boolean v);
    
    
    // public java.lang.String ReverseMaxPrice
    
    public final native String getReverseMaxPrice();
    /**
     * A price kept as text; equality is case- and format-sensitive, so leading zeros or spaces
     * make two values unequal.
     */
    public final native void setReverseMaxPrice(String v);
    
    
    // public java.lang.String ReverseNanoPayFee
    
    public final native String getReverseNanoPayFee();
    public final native void setReverseNanoPayFee(String v);
    
    
    // public java.lang.String ReverseServiceName
    
    public final native String getReverseServiceName();
    public final native void setReverseServiceName(String v);
    
    
    // public java.lang.String ReverseSubscriptionPrefix
    
    public final native String getReverseSubscriptionPrefix();
    public final native void setReverseSubscriptionPrefix(String v);
    
    
    // public java.lang.String ReverseEncryption
    
    public final native String getReverseEncryption();
    /**
     * Compared case-sensitively in equals, so values differing only in letter case are different
     * configurations.
     */
    public final native void setReverseEncryption(String v);
    
    
    // public java.lang.String GeoDBPath
    
    public final native String getGeoDBPath();
    /**
     * Paths are plain strings, compared as text: "a/b" and "a/b/" are different values.
     */
    public final native void setGeoDBPath(String v);
    
    
    // public boolean DownloadGeoDB
    
    public final native boolean getDownloadGeoDB();
    /**
     * Read and written natively like the rest; no Java-side link ties it to the path property
     * above.
     */
    public final native void setDownloadGeoDB(boolean v);
    
    
    // public int GetSubscribersBatchSize
    
    public final native int getGetSubscribersBatchSize();
    public final native void setGetSubscribersBatchSize(int v);
    
    
    // public boolean MeasureBandwidth
    
    public final native boolean getMeasureBandwidth();
    public final native void setMeasureBandwidth(boolean v);
    
    
    // public int MeasureBandwidthTimeout
    
    public final native int getMeasureBandwidthTimeout();
    /**
     * Timeouts in this group are independent ints; nothing on the Java side checks one against
     * another.
     */
    public final native void setMeasureBandwidthTimeout(int v);
    
    
    // public int MeasureBandwidthWorkersTimeout
    
    public final native int getMeasureBandwidthWorkersTimeout();
    public final native void setMeasureBandwidthWorkersTimeout(int v);
    
    
    // public int MeasurementBytesDownLink
    
    public final native int getMeasurementBytesDownLink();
    /**
     * Held as an int, so the Java side cannot carry a value above Integer.MAX_VALUE here.
     */
    public final native void setMeasurementBytesDownLink(int v);
    
    
    // public java.lang.String MeasureStoragePath
    
    public final native String getMeasureStoragePath();
    /**
     * Another text path property, null-safe in equals and hashed as 0 when null.
     */
    public final native void setMeasureStoragePath(String v);
    
    
    // public int MaxMeasureWorkerPoolSize
    
    public final native int getMaxMeasureWorkerPoolSize();
    /**
     * Last property; equals, hashCode and toString all end with it.
     */
    public final native void setMaxMeasureWorkerPoolSize(int v);
    
    
    /**
     * Walks every property in declaration order and returns false at the first mismatch, so later
     * getters are not called once one differs; each step is two native reads, one per object.
     */
    @Override public boolean equals(Object o) {
        // The class is final, so instanceof accepts only ExitConfiguration itself and equality
        // stays symmetric.
        if (o == null || !(o instanceof ExitConfiguration)) {
            return false;
        }
        ExitConfiguration that = (ExitConfiguration)o;
        
        {
            // Each block scopes its own thisValue and thatValue, so the same names can be reused
            // for every property.
            String thisValue = this.getBeneficiaryAddr();
            String thatValue = that.getBeneficiaryAddr();
            // Null-safe string check: two nulls match, null against a value fails, otherwise
            // String.equals decides.
            if (thisValue == null) {
                if (thatValue != null)  { return false; }
            } else {
                // thatValue may still be null here; String.equals returns false for a null
                // argument, so no separate check is needed.
                if (!thisValue.equals(thatValue)) { return false; }
            }
        }
        
        {
            // Int and boolean properties compare by value with !=, with no null case to handle.
            int thisValue = this.getListenTCP();
            int thatValue = that.getListenTCP();
            if (thisValue != thatValue) { return false; }
        }
        
        {
            int thisValue = this.getListenUDP();
            int thatValue = that.getListenUDP();
            if (thisValue != thatValue) { return false; }
        }
        
        {
            int thisValue = this.getDialTimeout();
            int thatValue = that.getDialTimeout();
            if (thisValue != thatValue) { return false; }
        }
        
        {
            int thisValue = this.getUDPTimeout();
            int thatValue = that.getUDPTimeout();
            if (thisValue != thatValue) { return false; }
        }
        
        {
            String thisValue = this.getSubscriptionPrefix();
            String thatValue = that.getSubscriptionPrefix();
            if (thisValue == null) {
                if (thatValue != null)  { return false; }
            } else {
                if (!thisValue.equals(thatValue)) { return false; }
            }
        }
        
        {
            int thisValue = this.getSubscriptionDuration();
            int thatValue = that.getSubscriptionDuration();
            if (thisValue != thatValue) { return false; }
        }
        
        {
            String thisValue = this.getSubscriptionFee();
            String thatValue = that.getSubscriptionFee();
            if (thisValue == null) {
                if (thatValue != null)  { return false; }
            } else {
                if (!thisValue.equals(thatValue)) { return false; }
            }
        }
        
        {
            int thisValue = this.getClaimInterval();
            int thatValue = that.getClaimInterval();
            if (thisValue != thatValue) { return false; }
        }
        
        {
            String thisValue = this.getMinFlushAmount();
            String thatValue = that.getMinFlushAmount();
            if (thisValue == null) {
                if (thatValue != null)  { return false; }
            } else {
                if (!thisValue.equals(thatValue)) { return false; }
            }
        }
        
        {
            boolean thisValue = this.getReverse();
            boolean thatValue = that.getReverse();
            if (thisValue != thatValue) { return false; }
        }
        
        {
            boolean thisValue = this.getReverseRandomPorts();
            boolean thatValue = that.getReverseRandomPorts();
            if (thisValue != thatValue) { return false; }
        }
        
        {
            String thisValue = this.getReverseMaxPrice();
            String thatValue = that.getReverseMaxPrice();
            if (thisValue == null) {
                if (thatValue != null)  { return false; }
            } else {
                if (!thisValue.equals(thatValue)) { return false; }
            }
        }
        
        {
            String thisValue = this.getReverseNanoPayFee();
            String thatValue = that.getReverseNanoPayFee();
            if (thisValue == null) {
                if (thatValue != null)  { return false; }
            } else {
                if (!thisValue.equals(thatValue)) { return false; }
            }
        }
        
        {
            String thisValue = this.getReverseServiceName();
            String thatValue = that.getReverseServiceName();
            if (thisValue == null) {
                if (thatValue != null)  { return false; }
            } else {
                if (!thisValue.equals(thatValue)) { return false; }
            }
        }
        
        {
            String thisValue = this.getReverseSubscriptionPrefix();
            String thatValue = that.getReverseSubscriptionPrefix();
            if (thisValue == null) {
                if (thatValue != null)  { return false; }
            } else {
                if (!thisValue.equals(thatValue)) { return false; }
            }
        }
        
        {
            String thisValue = this.getReverseEncryption();
            String thatValue = that.getReverseEncryption();
            if (thisValue == null) {
                if (thatValue != null)  { return false; }
            } else {
                if (!thisValue.equals(thatValue)) { return false; }
            }
        }
        
        {
            String thisValue = this.getGeoDBPath();
            String thatValue = that.getGeoDBPath();
            if (thisValue == null) {
                if (thatValue != null)  { return false; }
            } else {
                if (!thisValue.equals(thatValue)) { return false; }
            }
        }
        
        {
            boolean thisValue = this.getDownloadGeoDB();
            boolean thatValue = that.getDownloadGeoDB();
            if (thisValue != thatValue) { return false; }
        }
        
        {
            int thisValue = this.getGetSubscribersBatchSize();
            int thatValue = that.getGetSubscribersBatchSize();
            if (thisValue != thatValue) { return false; }
        }
        
        {
            boolean thisValue = this.getMeasureBandwidth();
            boolean thatValue = that.getMeasureBandwidth();
            if (thisValue != thatValue) { return false; }
        }
        
        {
            int thisValue = this.getMeasureBandwidthTimeout();
            int thatValue = that.getMeasureBandwidthTimeout();
            if (thisValue != thatValue) { return false; }
        }
        
        {
            int thisValue = this.getMeasureBandwidthWorkersTimeout();
            int thatValue = that.getMeasureBandwidthWorkersTimeout();
            if (thisValue != thatValue) { return false; }
        }
        
        {
            int thisValue = this.getMeasurementBytesDownLink();
            int thatValue = that.getMeasurementBytesDownLink();
            if (thisValue != thatValue) { return false; }
        }
        
        {
            String thisValue = this.getMeasureStoragePath();
            String thatValue = that.getMeasureStoragePath();
            if (thisValue == null) {
                if (thatValue != null)  { return false; }
            } else {
                if (!thisValue.equals(thatValue)) { return false; }
            }
        }
        
        {
            int thisValue = this.getMaxMeasureWorkerPoolSize();
            int thatValue = that.getMaxMeasureWorkerPoolSize();
            if (thisValue != thatValue) { return false; }
        }
        
        // Reached only when no property differed.
        return true;
    }
    
    /**
     * Boxes every property into an Object array in the same order as equals and hashes it with
     * Arrays.hashCode, so equal configurations hash alike and a null string contributes 0. Because
     * the hash comes from mutable native state, changing any property after the object is stored
     * in a hash-based collection leaves it filed under its old hash.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {
            getBeneficiaryAddr(),
            getListenTCP(),
            getListenUDP(),
            getDialTimeout(),
            getUDPTimeout(),
            getSubscriptionPrefix(),
            getSubscriptionDuration(),
            getSubscriptionFee(),
            getClaimInterval(),
            getMinFlushAmount(),
            getReverse(),
            getReverseRandomPorts(),
            getReverseMaxPrice(),
            getReverseNanoPayFee(),
            getReverseServiceName(),
            getReverseSubscriptionPrefix(),
            getReverseEncryption(),
            getGeoDBPath(),
            getDownloadGeoDB(),
            getGetSubscribersBatchSize(),
            getMeasureBandwidth(),
            getMeasureBandwidthTimeout(),
            getMeasureBandwidthWorkersTimeout(),
            getMeasurementBytesDownLink(),
            getMeasureStoragePath(),
            getMaxMeasureWorkerPoolSize(),
        });
    } 
    
    /**
     * Builds ExitConfiguration{Name:value,...} with every property in equals order, each followed
     * by a comma including the last; with BeneficiaryAddr null and ListenTCP 0 the text begins
     * ExitConfiguration{BeneficiaryAddr:null,ListenTCP:0, and StringBuilder prints null strings as
     * the word null.
     */
    @Override public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ExitConfiguration").append("{");
        builder.append("BeneficiaryAddr:").append(getBeneficiaryAddr()).append(",");
        builder.append("ListenTCP:").append(getListenTCP()).append(",");
        builder.append("ListenUDP:").append(getListenUDP()).append(",");
        builder.append("DialTimeout:").append(getDialTimeout()).append(",");
        builder.append("UDPTimeout:").append(getUDPTimeout()).append(",");
        builder.append("SubscriptionPrefix:").append(getSubscriptionPrefix()).append(",");
        builder.append("SubscriptionDuration:").append(getSubscriptionDuration()).append(",");
        builder.append("SubscriptionFee:").append(getSubscriptionFee()).append(",");
        builder.append("ClaimInterval:").append(getClaimInterval()).append(",");
        builder.append("MinFlushAmount:").append(getMinFlushAmount()).append(",");
        builder.append("Reverse:").append(getReverse()).append(",");
        builder.append("ReverseRandomPorts:").append(getReverseRandomPorts()).append(",");
        builder.append("ReverseMaxPrice:").append(getReverseMaxPrice()).append(",");
        builder.append("ReverseNanoPayFee:").append(getReverseNanoPayFee()).append(",");
        builder.append("ReverseServiceName:").append(getReverseServiceName()).append(",");
        builder.append("ReverseSubscriptionPrefix:").append(getReverseSubscriptionPrefix()).append(",");
        builder.append("ReverseEncryption:").append(getReverseEncryption()).append(",");
        builder.append("GeoDBPath:").append(getGeoDBPath()).append(",");
        builder.append("DownloadGeoDB:").append(getDownloadGeoDB()).append(",");
        builder.append("GetSubscribersBatchSize:").append(getGetSubscribersBatchSize()).append(",");
        builder.append("MeasureBandwidth:").append(getMeasureBandwidth()).append(",");
        builder.append("MeasureBandwidthTimeout:").append(getMeasureBandwidthTimeout()).append(",");
        builder.append("MeasureBandwidthWorkersTimeout:").append(getMeasureBandwidthWorkersTimeout()).append(",");
        builder.append("MeasurementBytesDownLink:").append(getMeasurementBytesDownLink()).append(",");
        builder.append("MeasureStoragePath:").append(getMeasureStoragePath()).append(",");
        builder.append("MaxMeasureWorkerPoolSize:").append(getMaxMeasureWorkerPoolSize()).append(",");
        // The trailing comma from the last property stays in place, so the text ends with ",}".
        builder.append("}");
        return builder.toString();
    }
    
    
}
