package tuna;

import go.Seq;

import java.util.Arrays;

import nkn.MultiClient;
import nkn.Wallet;

/**
 * Java handle onto a Go-side Common value; all state lives in Go and each accessor crosses into
 * native code.
 */
public final  class Common implements Seq.Proxy {
    static {
		Tuna.touch();
	}
	
    /**
     * Go reference number for the native object; it is fixed for the life of this proxy and
     * identifies it to Seq.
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
     * Only built from an existing Go reference; registering it with Seq keeps the Go object alive
     * while this proxy is reachable.
     */
    Common(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public native void createServerConn(boolean force) throws Exception;
    public native boolean getConnected();
    public final native MultiClient getClient();
    public final native int getDialTimeout();
    public final native boolean getDownloadGeoDB();
    public final native String getGeoDBPath();
    public final native long getGetSubscribersBatchSize();
    public final native boolean getIsServer();
    public final native int getMaxPoolSize();
    public final native boolean getMeasureBandwidth();
    public final native String getMeasureStoragePath();
    public final native int getMeasurementBytesDownLink();
    public native long getNumActiveSessions();
    public final native OnConnect getOnConnect();
    public native String getPaymentReceiver();
    public native String getRemoteNknAddress();
    public final native boolean getReverse();
    public final native Service getService();
    public final native ServiceInfo getServiceInfo();
    public final native String getSubscriptionPrefix();
    public final native Wallet getWallet();
    /**
     * lock/unlock and rLock/rUnlock must be called in matching pairs on the Go side; an unmatched
     * call leaves the Go lock held.
     */
    public native void lock();
    public native void rLock();
    public native void rUnlock();
    public final native void setClient(MultiClient v);
    public native void setConnected(boolean v);
    public final native void setDialTimeout(int v);
    public final native void setDownloadGeoDB(boolean v);
    public final native void setGeoDBPath(String v);
    public final native void setGetSubscribersBatchSize(long v);
    public final native void setIsServer(boolean v);
    public final native void setMaxPoolSize(int v);
    public final native void setMeasureBandwidth(boolean v);
    public final native void setMeasureStoragePath(String v);
    public final native void setMeasurementBytesDownLink(int v);
    public final native void setOnConnect(OnConnect v);
    public native void setPaymentReceiver(String v) throws Exception;
    public native void setRemoteNknAddress(String v);
    public final native void setReverse(boolean v);
    public final native void setService(Service v);
    public final native void setServiceInfo(ServiceInfo v);
    public final native void setSubscriptionPrefix(String v);
    public final native void setWallet(Wallet v);
    public native void unlock();
    public native void updateServerConn(byte[] data) throws Exception;
    public native void waitSessions();

    /**
     * Compares field by field through native getters, so two distinct proxies with equal Go state
     * are equal; the first mismatch returns false.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Common)) {
            return false;
        }
        Common that = (Common)o;
        Service v =this.getService();
        Service vv = that.getService();
        // Both null counts as equal; one null against one non-null does not.
        if (v == null ? vv != null : !v.equals(vv)) {
           return false;
        }
        ServiceInfo v1 =this.getServiceInfo();
        ServiceInfo vv1 = that.getServiceInfo();
        if (v1 == null ? vv1 != null : !v1.equals(vv1)) {
           return false;
        }
        Wallet v2 =this.getWallet();
        Wallet vv2 = that.getWallet();
        if (v2 == null ? vv2 != null : !v2.equals(vv2)) {
           return false;
        }
        MultiClient v3 =this.getClient();
        MultiClient vv3 = that.getClient();
        if (v3 == null ? vv3 != null : !v3.equals(vv3)) {
           return false;
        }
        // Not every field is compared: connection state, payment receiver, remote address and
        // session count are left out.
        int v4 =this.getDialTimeout();
        int vv4 = that.getDialTimeout();
        if(v4 != vv4) {
           return false;
        }
        String v5 =this.getSubscriptionPrefix();
        String vv5 = that.getSubscriptionPrefix();
        if (v5 == null ? vv5 != null : !v5.equals(vv5)) {
           return false;
        }
        boolean v6 =this.getReverse();
        boolean vv6 = that.getReverse();
        if(v6 != vv6) {
           return false;
        }
        OnConnect v7 =this.getOnConnect();
        OnConnect vv7 = that.getOnConnect();
        if (v7 == null ? vv7 != null : !v7.equals(vv7)) {
           return false;
        }
        boolean v8 =this.getIsServer();
        boolean vv8 = that.getIsServer();
        if(v8 != vv8) {
           return false;
        }
        String v9 =this.getGeoDBPath();
        String vv9 = that.getGeoDBPath();
        if (v9 == null ? vv9 != null : !v9.equals(vv9)) {
           return false;
        }
        boolean v10 =this.getDownloadGeoDB();
        boolean vv10 = that.getDownloadGeoDB();
        if(v10 != vv10) {
           return false;
        }
        long v11 =this.getGetSubscribersBatchSize();
        long vv11 = that.getGetSubscribersBatchSize();
        if(v11 != vv11) {
           return false;
        }
        boolean v12 =this.getMeasureBandwidth();
        boolean vv12 = that.getMeasureBandwidth();
        if(v12 != vv12) {
           return false;
        }
        int v13 =this.getMeasurementBytesDownLink();
        int vv13 = that.getMeasurementBytesDownLink();
        if(v13 != vv13) {
           return false;
        }
        String v14 =this.getMeasureStoragePath();
        String vv14 = that.getMeasureStoragePath();
        if (v14 == null ? vv14 != null : !v14.equals(vv14)) {
           return false;
        }
        int v15 =this.getMaxPoolSize();
        int vv15 = that.getMaxPoolSize();
        if(v15 != vv15) {
           return false;
        }        return true;	
      }

    /**
     * Hashes the same sixteen fields that equals compares, so equal objects get equal hashes; the
     * values are read live, so the hash can change when a setter runs.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {getService() , getServiceInfo() , getWallet() , getClient() , getDialTimeout() , getSubscriptionPrefix() , getReverse() , getOnConnect() , getIsServer() , getGeoDBPath() , getDownloadGeoDB() , getGetSubscribersBatchSize() , getMeasureBandwidth() , getMeasurementBytesDownLink() , getMeasureStoragePath() , getMaxPoolSize() });
    }

    /**
     * Builds a "Common{Name:value,...}" string; every field, including the last one, is followed
     * by a comma.
     */
    @Override public String toString() {
        java.lang.StringBuilder b = new java.lang.StringBuilder();
        b.append("Common").append("{");
        b.append("Service:").append(getService()).append(",");
        b.append("ServiceInfo:").append(getServiceInfo()).append(",");
        b.append("Wallet:").append(getWallet()).append(",");
        b.append("Client:").append(getClient()).append(",");
        b.append("DialTimeout:").append(getDialTimeout()).append(",");
        b.append("SubscriptionPrefix:").append(getSubscriptionPrefix()).append(",");
        b.append("Reverse:").append(getReverse()).append(",");
        b.append("OnConnect:").append(getOnConnect()).append(",");
        b.append("IsServer:").append(getIsServer()).append(",");
        b.append("GeoDBPath:").append(getGeoDBPath()).append(",");
        b.append("DownloadGeoDB:").append(getDownloadGeoDB()).append(",");
        b.append("GetSubscribersBatchSize:").append(getGetSubscribersBatchSize()).append(",");
        b.append("MeasureBandwidth:").append(getMeasureBandwidth()).append(",");
        b.append("MeasurementBytesDownLink:").append(getMeasurementBytesDownLink()).append(",");
        b.append("MeasureStoragePath:").append(getMeasureStoragePath()).append(",");
        b.append("MaxPoolSize:").append(getMaxPoolSize()).append(",");
        return b.append("}").toString();
    }
}
