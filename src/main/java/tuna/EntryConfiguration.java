/*
 * Holds a flat set of settings kept in a native object: timeouts, fees and prices as strings,
 * reverse-mode addresses, ports and subscription values, geo database options and bandwidth
 * measurement options. The public constructor allocates a fresh native object through __New, and
 * the package-private one wraps a handle that already exists; both register the handle with Seq.
 * Every getter and setter crosses into native code. equals, hashCode and toString read all
 * twenty-five values live on each call, so equality follows the current contents, not identity.
 */
package tuna;

import go.Seq;

import java.util.Arrays;

public final  class EntryConfiguration implements Seq.Proxy {
    static {
		// Initializing Tuna first means its static setup has finished before __New or any accessor
		// here is called.
		Tuna.touch();
	}
	
    /**
     * Handle of the native object; it is fixed for the wrapper's life and ignored by equals, so
     * two separately created configurations holding the same values compare equal.
     */
    private final int refnum;

    /**
     * Adds a Seq reference for this handle and returns the same number, so the handle can be given
     * to native code without the object being freed early.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Wraps a handle that already exists instead of allocating one; because it is package-private,
     * outside code can only get such wrappers from within tuna.
     */
    EntryConfiguration(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    /**
     * Allocates a new native object whose starting values are whatever __New sets, stores its
     * handle, and then registers that handle with Seq.
     */
    public EntryConfiguration() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    /**
     * Returns the handle number of a newly created native object; within this class only the
     * public constructor calls it.
     */
    private static native int __New();
    public final native int getDialTimeout();
    public final native boolean getDownloadGeoDB();
    public final native String getGeoDBPath();
    /**
     * This value is an int here, whereas Common's getter of the same name returns a long. Copying
     * from Common into this setter needs an explicit narrowing cast, and any value above
     * 2147483647 loses its high bits in that cast.
     */
    public final native int getGetSubscribersBatchSize();
    public final native int getMaxMeasureWorkerPoolSize();
    public final native boolean getMeasureBandwidth();
    public final native int getMeasureBandwidthTimeout();
    public final native int getMeasureBandwidthWorkersTimeout();
    public final native String getMeasureStoragePath();
    public final native int getMeasurementBytesDownLink();
    /**
     * Fees, prices and minimum flush amounts are strings, not numbers, so equals compares them as
     * text: "0.1" and "0.10" count as different even though they may denote the same amount.
     */
    public final native String getNanoPayFee();
    public final native boolean getReverse();
    public final native String getReverseBeneficiaryAddr();
    /**
     * ReverseClaimInterval and ReverseSubscriptionDuration are plain ints whose unit is set by the
     * native side, so keep the same unit when copying them between configurations.
     */
    public final native int getReverseClaimInterval();
    public final native String getReverseMinFlushAmount();
    public final native String getReversePrice();
    public final native String getReverseServiceListenIP();
    public final native String getReverseServiceName();
    public final native int getReverseSubscriptionDuration();
    public final native String getReverseSubscriptionFee();
    public final native String getReverseSubscriptionPrefix();
    /**
     * The ports are plain ints with no Java-side range check; a value such as 70000 reaches native
     * code unchanged.
     */
    public final native int getReverseTCP();
    public final native int getReverseUDP();
    public final native String getSubscriptionPrefix();
    public final native int getUDPTimeout();
    /**
     * Setters pass values straight to native code, and none is declared to throw, so nothing on
     * the Java side reports a rejected value.
     */
    public final native void setDialTimeout(int v);
    public final native void setDownloadGeoDB(boolean v);
    public final native void setGeoDBPath(String v);
    public final native void setGetSubscribersBatchSize(int v);
    public final native void setMaxMeasureWorkerPoolSize(int v);
    public final native void setMeasureBandwidth(boolean v);
    public final native void setMeasureBandwidthTimeout(int v);
    public final native void setMeasureBandwidthWorkersTimeout(int v);
    public final native void setMeasureStoragePath(String v);
    public final native void setMeasurementBytesDownLink(int v);
    public final native void setNanoPayFee(String v);
    public final native void setReverse(boolean v);
    public final native void setReverseBeneficiaryAddr(String v);
    public final native void setReverseClaimInterval(int v);
    public final native void setReverseMinFlushAmount(String v);
    public final native void setReversePrice(String v);
    public final native void setReverseServiceListenIP(String v);
    public final native void setReverseServiceName(String v);
    public final native void setReverseSubscriptionDuration(int v);
    public final native void setReverseSubscriptionFee(String v);
    public final native void setReverseSubscriptionPrefix(String v);
    public final native void setReverseTCP(int v);
    public final native void setReverseUDP(int v);
    public final native void setSubscriptionPrefix(String v);
    public final native void setUDPTimeout(int v);

    /**
     * Checks fields one at a time in a fixed order and stops at the first difference; the order
     * matches hashCode and toString.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof EntryConfiguration)) {
            return false;
        }
        EntryConfiguration that = (EntryConfiguration)o;
        // Each pair of getter calls means two native crossings, so a full match costs fifty calls
        // across the boundary.
        int thisDialTimeout =this.getDialTimeout();
        int thatDialTimeout = that.getDialTimeout();
        if(thisDialTimeout != thatDialTimeout) {
           return false;
        }
        int thisUDPTimeout =this.getUDPTimeout();
        int thatUDPTimeout = that.getUDPTimeout();
        if(thisUDPTimeout != thatUDPTimeout) {
           return false;
        }
        // Every string field uses the same null-safe pattern: null equals only null, and otherwise
        // String.equals decides. That comparison is case-sensitive, so "Tcp" and "tcp" differ.
        String thisNanoPayFee =this.getNanoPayFee();
        String thatNanoPayFee = that.getNanoPayFee();
        if (thisNanoPayFee == null ? thatNanoPayFee != null : !thisNanoPayFee.equals(thatNanoPayFee)) {
           return false;
        }
        String thisSubscriptionPrefix =this.getSubscriptionPrefix();
        String thatSubscriptionPrefix = that.getSubscriptionPrefix();
        if (thisSubscriptionPrefix == null ? thatSubscriptionPrefix != null : !thisSubscriptionPrefix.equals(thatSubscriptionPrefix)) {
           return false;
        }
        // Reverse is only a flag; the reverse-mode fields after it are compared whatever its
        // value, so two configurations with reverse off still differ if their reverse addresses
        // differ.
        boolean thisReverse =this.getReverse();
        boolean thatReverse = that.getReverse();
        if(thisReverse != thatReverse) {
           return false;
        }
        String thisReverseBeneficiaryAddr =this.getReverseBeneficiaryAddr();
        String thatReverseBeneficiaryAddr = that.getReverseBeneficiaryAddr();
        if (thisReverseBeneficiaryAddr == null ? thatReverseBeneficiaryAddr != null : !thisReverseBeneficiaryAddr.equals(thatReverseBeneficiaryAddr)) {
           return false;
        }
        int thisReverseTCP =this.getReverseTCP();
        int thatReverseTCP = that.getReverseTCP();
        if(thisReverseTCP != thatReverseTCP) {
           return false;
        }
        int thisReverseUDP =this.getReverseUDP();
        int thatReverseUDP = that.getReverseUDP();
        if(thisReverseUDP != thatReverseUDP) {
           return false;
        }
        String thisReverseServiceListenIP =this.getReverseServiceListenIP();
        String thatReverseServiceListenIP = that.getReverseServiceListenIP();
        if (thisReverseServiceListenIP == null ? thatReverseServiceListenIP != null : !thisReverseServiceListenIP.equals(thatReverseServiceListenIP)) {
           return false;
        }
        String thisReversePrice =this.getReversePrice();
        String thatReversePrice = that.getReversePrice();
        if (thisReversePrice == null ? thatReversePrice != null : !thisReversePrice.equals(thatReversePrice)) {
           return false;
        }
        int thisReverseClaimInterval =this.getReverseClaimInterval();
        int thatReverseClaimInterval = that.getReverseClaimInterval();
        if(thisReverseClaimInterval != thatReverseClaimInterval) {
           return false;
        }
        String thisReverseMinFlushAmount =this.getReverseMinFlushAmount();
        String thatReverseMinFlushAmount = that.getReverseMinFlushAmount();
        if (thisReverseMinFlushAmount == null ? thatReverseMinFlushAmount != null : !thisReverseMinFlushAmount.equals(thatReverseMinFlushAmount)) {
           return false;
        }
        String thisReverseServiceName =this.getReverseServiceName();
        String thatReverseServiceName = that.getReverseServiceName();
        if (thisReverseServiceName == null ? thatReverseServiceName != null : !thisReverseServiceName.equals(thatReverseServiceName)) {
           return false;
        }
        String thisReverseSubscriptionPrefix =this.getReverseSubscriptionPrefix();
        String thatReverseSubscriptionPrefix = that.getReverseSubscriptionPrefix();
        if (thisReverseSubscriptionPrefix == null ? thatReverseSubscriptionPrefix != null : !thisReverseSubscriptionPrefix.equals(thatReverseSubscriptionPrefix)) {
           return false;
        }
        int thisReverseSubscriptionDuration =this.getReverseSubscriptionDuration();
        int thatReverseSubscriptionDuration = that.getReverseSubscriptionDuration();
        if(thisReverseSubscriptionDuration != thatReverseSubscriptionDuration) {
           return false;
        }
        String thisReverseSubscriptionFee =this.getReverseSubscriptionFee();
        String thatReverseSubscriptionFee = that.getReverseSubscriptionFee();
        if (thisReverseSubscriptionFee == null ? thatReverseSubscriptionFee != null : !thisReverseSubscriptionFee.equals(thatReverseSubscriptionFee)) {
           return false;
        }
        // The geo database path is compared even when DownloadGeoDB is false.
        String thisGeoDBPath =this.getGeoDBPath();
        String thatGeoDBPath = that.getGeoDBPath();
        if (thisGeoDBPath == null ? thatGeoDBPath != null : !thisGeoDBPath.equals(thatGeoDBPath)) {
           return false;
        }
        boolean thisDownloadGeoDB =this.getDownloadGeoDB();
        boolean thatDownloadGeoDB = that.getDownloadGeoDB();
        if(thisDownloadGeoDB != thatDownloadGeoDB) {
           return false;
        }
        int thisGetSubscribersBatchSize =this.getGetSubscribersBatchSize();
        int thatGetSubscribersBatchSize = that.getGetSubscribersBatchSize();
        if(thisGetSubscribersBatchSize != thatGetSubscribersBatchSize) {
           return false;
        }
        // Likewise, the bandwidth timeouts, storage path and worker pool size are compared whether
        // MeasureBandwidth is set or not.
        boolean thisMeasureBandwidth =this.getMeasureBandwidth();
        boolean thatMeasureBandwidth = that.getMeasureBandwidth();
        if(thisMeasureBandwidth != thatMeasureBandwidth) {
           return false;
        }
        int thisMeasureBandwidthTimeout =this.getMeasureBandwidthTimeout();
        int thatMeasureBandwidthTimeout = that.getMeasureBandwidthTimeout();
        if(thisMeasureBandwidthTimeout != thatMeasureBandwidthTimeout) {
           return false;
        }
        int thisMeasureBandwidthWorkersTimeout =this.getMeasureBandwidthWorkersTimeout();
        int thatMeasureBandwidthWorkersTimeout = that.getMeasureBandwidthWorkersTimeout();
        if(thisMeasureBandwidthWorkersTimeout != thatMeasureBandwidthWorkersTimeout) {
           return false;
        }
        int thisMeasurementBytesDownLink =this.getMeasurementBytesDownLink();
        int thatMeasurementBytesDownLink = that.getMeasurementBytesDownLink();
        if(thisMeasurementBytesDownLink != thatMeasurementBytesDownLink) {
           return false;
        }
        String thisMeasureStoragePath =this.getMeasureStoragePath();
        String thatMeasureStoragePath = that.getMeasureStoragePath();
        if (thisMeasureStoragePath == null ? thatMeasureStoragePath != null : !thisMeasureStoragePath.equals(thatMeasureStoragePath)) {
           return false;
        }
        int thisMaxMeasureWorkerPoolSize =this.getMaxMeasureWorkerPoolSize();
        int thatMaxMeasureWorkerPoolSize = that.getMaxMeasureWorkerPoolSize();
        if(thisMaxMeasureWorkerPoolSize != thatMaxMeasureWorkerPoolSize) {
           return false;
        }        return true;	
      }

    /**
     * Hashes the same twenty-five values in the same order as equals, so equal configurations give
     * equal hashes. Primitives are boxed and a null string adds 0. Because the setters change
     * fields, a configuration stored as a key changes its hash if it is modified afterwards.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {getDialTimeout() , getUDPTimeout() , getNanoPayFee() , getSubscriptionPrefix() , getReverse() , getReverseBeneficiaryAddr() , getReverseTCP() , getReverseUDP() , getReverseServiceListenIP() , getReversePrice() , getReverseClaimInterval() , getReverseMinFlushAmount() , getReverseServiceName() , getReverseSubscriptionPrefix() , getReverseSubscriptionDuration() , getReverseSubscriptionFee() , getGeoDBPath() , getDownloadGeoDB() , getGetSubscribersBatchSize() , getMeasureBandwidth() , getMeasureBandwidthTimeout() , getMeasureBandwidthWorkersTimeout() , getMeasurementBytesDownLink() , getMeasureStoragePath() , getMaxMeasureWorkerPoolSize() });
    }

    /**
     * Prints each field as Name:value followed by a comma, including the last, so the text ends
     * like "MaxMeasureWorkerPoolSize:0,}"; null strings print as "null". Fees and addresses appear
     * exactly as stored, so any log of this text carries them in full.
     */
    @Override public String toString() {
        java.lang.StringBuilder b = new java.lang.StringBuilder();
        b.append("EntryConfiguration").append("{");
        b.append("DialTimeout:").append(getDialTimeout()).append(",");
        b.append("UDPTimeout:").append(getUDPTimeout()).append(",");
        b.append("NanoPayFee:").append(getNanoPayFee()).append(",");
        b.append("SubscriptionPrefix:").append(getSubscriptionPrefix()).append(",");
        b.append("Reverse:").append(getReverse()).append(",");
        b.append("ReverseBeneficiaryAddr:").append(getReverseBeneficiaryAddr()).append(",");
        b.append("ReverseTCP:").append(getReverseTCP()).append(",");
        b.append("ReverseUDP:").append(getReverseUDP()).append(",");
        b.append("ReverseServiceListenIP:").append(getReverseServiceListenIP()).append(",");
        b.append("ReversePrice:").append(getReversePrice()).append(",");
        b.append("ReverseClaimInterval:").append(getReverseClaimInterval()).append(",");
        b.append("ReverseMinFlushAmount:").append(getReverseMinFlushAmount()).append(",");
        b.append("ReverseServiceName:").append(getReverseServiceName()).append(",");
        b.append("ReverseSubscriptionPrefix:").append(getReverseSubscriptionPrefix()).append(",");
        b.append("ReverseSubscriptionDuration:").append(getReverseSubscriptionDuration()).append(",");
        b.append("ReverseSubscriptionFee:").append(getReverseSubscriptionFee()).append(",");
        b.append("GeoDBPath:").append(getGeoDBPath()).append(",");
        b.append("DownloadGeoDB:").append(getDownloadGeoDB()).append(",");
        b.append("GetSubscribersBatchSize:").append(getGetSubscribersBatchSize()).append(",");
        b.append("MeasureBandwidth:").append(getMeasureBandwidth()).append(",");
        b.append("MeasureBandwidthTimeout:").append(getMeasureBandwidthTimeout()).append(",");
        b.append("MeasureBandwidthWorkersTimeout:").append(getMeasureBandwidthWorkersTimeout()).append(",");
        b.append("MeasurementBytesDownLink:").append(getMeasurementBytesDownLink()).append(",");
        b.append("MeasureStoragePath:").append(getMeasureStoragePath()).append(",");
        b.append("MaxMeasureWorkerPoolSize:").append(getMaxMeasureWorkerPoolSize()).append(",");
        return b.append("}").toString();
    }
}
