package tuna;

import go.Seq;

import java.util.Arrays;

/**
 * Java handle onto a Go-side entry configuration; all fields live in Go and each getter or setter
 * crosses into native code.
 */
public final  class EntryConfiguration implements Seq.Proxy {
    static {
		Tuna.touch();
	}
	
    /**
     * Go reference number that ties this proxy to its native object; it never changes.
     */
    private final int refnum;

    /**
     * Takes one more Go reference on behalf of a caller that passes this proxy back into Go.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Wraps a Go object that already exists; tracking it with Seq keeps the Go side alive while
     * this proxy is reachable.
     */
    EntryConfiguration(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    /**
     * Creates a new Go-side configuration and tracks it, so a caller can fill it in through the
     * setters.
     */
    public EntryConfiguration() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();
    public final native int getDialTimeout();
    public final native boolean getDownloadGeoDB();
    public final native String getGeoDBPath();
    public final native int getGetSubscribersBatchSize();
    public final native int getMaxMeasureWorkerPoolSize();
    public final native boolean getMeasureBandwidth();
    public final native int getMeasureBandwidthTimeout();
    public final native int getMeasureBandwidthWorkersTimeout();
    public final native String getMeasureStoragePath();
    public final native int getMeasurementBytesDownLink();
    /**
     * Fees, prices and amounts are carried as strings, not as numbers.
     */
    public final native String getNanoPayFee();
    public final native boolean getReverse();
    public final native String getReverseBeneficiaryAddr();
    public final native int getReverseClaimInterval();
    public final native String getReverseMinFlushAmount();
    public final native String getReversePrice();
    public final native String getReverseServiceListenIP();
    public final native String getReverseServiceName();
    public final native int getReverseSubscriptionDuration();
    public final native String getReverseSubscriptionFee();
    public final native String getReverseSubscriptionPrefix();
    public final native int getReverseTCP();
    public final native int getReverseUDP();
    public final native String getSubscriptionPrefix();
    public final native int getUDPTimeout();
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
     * Field-by-field comparison of the Go state, so two distinct proxies with equal settings are
     * equal; the first mismatch returns false.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof EntryConfiguration)) {
            return false;
        }
        EntryConfiguration that = (EntryConfiguration)o;
        int v =this.getDialTimeout();
        int vv = that.getDialTimeout();
        if(v != vv) {
           return false;
        }
        int v1 =this.getUDPTimeout();
        int vv1 = that.getUDPTimeout();
        if(v1 != vv1) {
           return false;
        }
        String v2 =this.getNanoPayFee();
        String vv2 = that.getNanoPayFee();
        // Null fields count as equal only when both sides are null.
        if (v2 == null ? vv2 != null : !v2.equals(vv2)) {
           return false;
        }
        String v3 =this.getSubscriptionPrefix();
        String vv3 = that.getSubscriptionPrefix();
        if (v3 == null ? vv3 != null : !v3.equals(vv3)) {
           return false;
        }
        boolean v4 =this.getReverse();
        boolean vv4 = that.getReverse();
        if(v4 != vv4) {
           return false;
        }
        String v5 =this.getReverseBeneficiaryAddr();
        String vv5 = that.getReverseBeneficiaryAddr();
        if (v5 == null ? vv5 != null : !v5.equals(vv5)) {
           return false;
        }
        int v6 =this.getReverseTCP();
        int vv6 = that.getReverseTCP();
        if(v6 != vv6) {
           return false;
        }
        int v7 =this.getReverseUDP();
        int vv7 = that.getReverseUDP();
        if(v7 != vv7) {
           return false;
        }
        String v8 =this.getReverseServiceListenIP();
        String vv8 = that.getReverseServiceListenIP();
        if (v8 == null ? vv8 != null : !v8.equals(vv8)) {
           return false;
        }
        String v9 =this.getReversePrice();
        String vv9 = that.getReversePrice();
        if (v9 == null ? vv9 != null : !v9.equals(vv9)) {
           return false;
        }
        int v10 =this.getReverseClaimInterval();
        int vv10 = that.getReverseClaimInterval();
        if(v10 != vv10) {
           return false;
        }
        String v11 =this.getReverseMinFlushAmount();
        String vv11 = that.getReverseMinFlushAmount();
        if (v11 == null ? vv11 != null : !v11.equals(vv11)) {
           return false;
        }
        String v12 =this.getReverseServiceName();
        String vv12 = that.getReverseServiceName();
        if (v12 == null ? vv12 != null : !v12.equals(vv12)) {
           return false;
        }
        String v13 =this.getReverseSubscriptionPrefix();
        String vv13 = that.getReverseSubscriptionPrefix();
        if (v13 == null ? vv13 != null : !v13.equals(vv13)) {
           return false;
        }
        int v14 =this.getReverseSubscriptionDuration();
        int vv14 = that.getReverseSubscriptionDuration();
        if(v14 != vv14) {
           return false;
        }
        String v15 =this.getReverseSubscriptionFee();
        String vv15 = that.getReverseSubscriptionFee();
        if (v15 == null ? vv15 != null : !v15.equals(vv15)) {
           return false;
        }
        String v16 =this.getGeoDBPath();
        String vv16 = that.getGeoDBPath();
        if (v16 == null ? vv16 != null : !v16.equals(vv16)) {
           return false;
        }
        boolean v17 =this.getDownloadGeoDB();
        boolean vv17 = that.getDownloadGeoDB();
        if(v17 != vv17) {
           return false;
        }
        int v18 =this.getGetSubscribersBatchSize();
        int vv18 = that.getGetSubscribersBatchSize();
        if(v18 != vv18) {
           return false;
        }
        boolean v19 =this.getMeasureBandwidth();
        boolean vv19 = that.getMeasureBandwidth();
        if(v19 != vv19) {
           return false;
        }
        int v20 =this.getMeasureBandwidthTimeout();
        int vv20 = that.getMeasureBandwidthTimeout();
        if(v20 != vv20) {
           return false;
        }
        int v21 =this.getMeasureBandwidthWorkersTimeout();
        int vv21 = that.getMeasureBandwidthWorkersTimeout();
        if(v21 != vv21) {
           return false;
        }
        int v22 =this.getMeasurementBytesDownLink();
        int vv22 = that.getMeasurementBytesDownLink();
        if(v22 != vv22) {
           return false;
        }
        String v23 =this.getMeasureStoragePath();
        String vv23 = that.getMeasureStoragePath();
        if (v23 == null ? vv23 != null : !v23.equals(vv23)) {
           return false;
        }
        int v24 =this.getMaxMeasureWorkerPoolSize();
        int vv24 = that.getMaxMeasureWorkerPoolSize();
        if(v24 != vv24) {
           return false;
        }        return true;	
      }

    /**
     * Hashes the same twenty-five fields that equals compares, so equal objects get equal hashes;
     * changing a field changes the hash, so keep the object unchanged while it is stored in a hash
     * set or map.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {getDialTimeout() , getUDPTimeout() , getNanoPayFee() , getSubscriptionPrefix() , getReverse() , getReverseBeneficiaryAddr() , getReverseTCP() , getReverseUDP() , getReverseServiceListenIP() , getReversePrice() , getReverseClaimInterval() , getReverseMinFlushAmount() , getReverseServiceName() , getReverseSubscriptionPrefix() , getReverseSubscriptionDuration() , getReverseSubscriptionFee() , getGeoDBPath() , getDownloadGeoDB() , getGetSubscribersBatchSize() , getMeasureBandwidth() , getMeasureBandwidthTimeout() , getMeasureBandwidthWorkersTimeout() , getMeasurementBytesDownLink() , getMeasureStoragePath() , getMaxMeasureWorkerPoolSize() });
    }

    /**
     * Builds an "EntryConfiguration{Name:value,...}" string with a trailing comma after the last
     * field; null strings print as "null".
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
