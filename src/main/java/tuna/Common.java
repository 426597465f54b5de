/*
 * Wraps a native object, identified by an integer reference number, and exposes its settings and
 * connection state through native getters and setters. Loading the class first initializes Tuna.
 * The constructor registers the wrapper with Seq so the native object stays tied to it. Each
 * getter reads the live value across the native boundary, so equals, hashCode and toString see
 * current state, not a snapshot. Equality and hashing cover only the sixteen final getters,
 * leaving out the connected flag, the active session count, the payment receiver and the remote
 * address.
 */
package tuna;

import go.Seq;

import java.util.Arrays;

import nkn.MultiClient;
import nkn.Wallet;

public final  class Common implements Seq.Proxy {
    static {
		// Calling a static method of Tuna forces that class to finish its static initialization
		// before any Common instance or native method here is used.
		Tuna.touch();
	}
	
    /**
     * Handle of the native object this wrapper stands for; it never changes and equals ignores it,
     * so two different handles with matching settings compare equal.
     */
    private final int refnum;

    /**
     * Registers one more Seq reference for this handle and returns the same number, so the handle
     * can be passed on without its native object being released underneath it.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Package-private, so only code in tuna wraps an existing handle; trackGoRef ties the handle
     * to the lifetime of this Java object.
     */
    Common(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    /**
     * Errors from the native implementation surface as checked exceptions; setPaymentReceiver and
     * updateServerConn report failures the same way.
     */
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
     * lock, rLock, rUnlock and unlock have no Java body; whatever they do happens entirely in the
     * native implementation, and nothing on the Java side checks how calls are paired.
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
    /**
     * The bytes are handed to native code as given; their format is defined there, not here.
     */
    public native void updateServerConn(byte[] data) throws Exception;
    public native void waitSessions();

    /**
     * Compares field by field through the getters and returns false at the first mismatch; object
     * fields use a null-safe test in which two nulls match, while a null against a value does not.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Common)) {
            return false;
        }
        Common that = (Common)o;
        // Each getter is a native call, so a full match costs thirty-two crossings, two for each
        // of the sixteen fields.
        Service thisService =this.getService();
        Service thatService = that.getService();
        if (thisService == null ? thatService != null : !thisService.equals(thatService)) {
           return false;
        }
        ServiceInfo thisServiceInfo =this.getServiceInfo();
        ServiceInfo thatServiceInfo = that.getServiceInfo();
        if (thisServiceInfo == null ? thatServiceInfo != null : !thisServiceInfo.equals(thatServiceInfo)) {
           return false;
        }
        Wallet thisWallet =this.getWallet();
        Wallet thatWallet = that.getWallet();
        if (thisWallet == null ? thatWallet != null : !thisWallet.equals(thatWallet)) {
           return false;
        }
        MultiClient thisClient =this.getClient();
        MultiClient thatClient = that.getClient();
        if (thisClient == null ? thatClient != null : !thisClient.equals(thatClient)) {
           return false;
        }
        // Primitive fields are compared with != directly; boxing happens only in hashCode.
        int thisDialTimeout =this.getDialTimeout();
        int thatDialTimeout = that.getDialTimeout();
        if(thisDialTimeout != thatDialTimeout) {
           return false;
        }
        String thisSubscriptionPrefix =this.getSubscriptionPrefix();
        String thatSubscriptionPrefix = that.getSubscriptionPrefix();
        if (thisSubscriptionPrefix == null ? thatSubscriptionPrefix != null : !thisSubscriptionPrefix.equals(thatSubscriptionPrefix)) {
           return false;
        }
        boolean thisReverse =this.getReverse();
        boolean thatReverse = that.getReverse();
        if(thisReverse != thatReverse) {
           return false;
        }
        OnConnect thisOnConnect =this.getOnConnect();
        OnConnect thatOnConnect = that.getOnConnect();
        if (thisOnConnect == null ? thatOnConnect != null : !thisOnConnect.equals(thatOnConnect)) {
           return false;
        }
        boolean thisIsServer =this.getIsServer();
        boolean thatIsServer = that.getIsServer();
        if(thisIsServer != thatIsServer) {
           return false;
        }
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
        long thisGetSubscribersBatchSize =this.getGetSubscribersBatchSize();
        long thatGetSubscribersBatchSize = that.getGetSubscribersBatchSize();
        if(thisGetSubscribersBatchSize != thatGetSubscribersBatchSize) {
           return false;
        }
        boolean thisMeasureBandwidth =this.getMeasureBandwidth();
        boolean thatMeasureBandwidth = that.getMeasureBandwidth();
        if(thisMeasureBandwidth != thatMeasureBandwidth) {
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
        int thisMaxPoolSize =this.getMaxPoolSize();
        int thatMaxPoolSize = that.getMaxPoolSize();
        if(thisMaxPoolSize != thatMaxPoolSize) {
           return false;
        }        return true;	
      }

    /**
     * Hashes the same sixteen values that equals compares, in the same order, which keeps the two
     * consistent; primitives are boxed and a null entry adds 0. The setters change these values,
     * so an instance's hash moves after a set, and an instance used as a map key should not be
     * modified while it is stored.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {getService() , getServiceInfo() , getWallet() , getClient() , getDialTimeout() , getSubscriptionPrefix() , getReverse() , getOnConnect() , getIsServer() , getGeoDBPath() , getDownloadGeoDB() , getGetSubscribersBatchSize() , getMeasureBandwidth() , getMeasurementBytesDownLink() , getMeasureStoragePath() , getMaxPoolSize() });
    }

    /**
     * Lists every compared field in equals order, each followed by a comma, so the text ends like
     * "MaxPoolSize:4,}"; object fields print through their own toString and null prints as "null".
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
