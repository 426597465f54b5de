/*
 * Exposes a native exit object only through a handle: there is no public constructor, so instances
 * come from native code, and every accessor and action is a native call. It shares the entry's set
 * of calls for Common, remote address, payment receiver, connection flags, server connection,
 * closing, session counts and locking, and adds start() with no argument, startReverse(randomPort)
 * and an OnConnect property. Equality, hashing and the text form use Common and OnConnect.
 */
package tuna;

import go.Seq;

import java.util.Arrays;

public final class TunaExit implements Seq.Proxy {
    static { Tuna.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Package-private, so only code in this package can wrap a handle; it registers the handle
     * with Seq.
     */
    TunaExit(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }
    
    
    // public tuna.Common common
    
    public final native Common getCommon();
    public final native void setCommon(Common v);
    
    
    // public java.lang.String remoteNknAddress
    
    public native String getRemoteNknAddress();
    public native void setRemoteNknAddress(String v);
    
    
    // public java.lang.String paymentReceiver
    
    public native String getPaymentReceiver();
    /**
     * Declared to throw, unlike setRemoteNknAddress, so the native side can refuse the value.
     */
    public native void setPaymentReceiver(String v) throws Exception;
    
    
    // public java.lang.Error CreateServerConn(boolean reverse)
    
    public native void createServerConn(boolean reverse) throws Exception;
    
    
    // public boolean connected
    
    public native boolean getConnected();
    /**
     * Only connected is writable from Java; closed and numActiveSessions are read-only.
     */
    public native void setConnected(boolean v);
    
    
    // public boolean closed
    
    public native boolean isClosed();
    
    
    // public java.lang.Error UpdateServerConn(byte[] resp)
    
    public native void updateServerConn(byte[] resp) throws Exception;
    
    
    // public long numActiveSessions
    
    public native long getNumActiveSessions();
    
    
    // public void Close()
    
    public native void close();
    
    
    // public void Lock()
    
    public native void lock();
    
    
    // public void Unlock()
    
    public native void unlock();
    
    
    // public void RLock()
    
    public native void rLock();
    
    
    // public void RUnlock()
    
    public native void rUnlock();
    
    
    // public void WaitSessions()
    
    public native void waitSessions();
    
    
    // public java.lang.Error Start()
    
    public native void start() throws Exception;
    
    
    // public java.lang.Error StartReverse(boolean randomPort)
    
    public native void startReverse(boolean randomPort) throws Exception;
    
    
    // public tuna.OnConnect onConnect
    
    public final native OnConnect getOnConnect();
    /**
     * Replacing the OnConnect object changes equals, hashCode and toString, since all three read
     * it.
     */
    public final native void setOnConnect(OnConnect v);
    
    
    /**
     * Compares Common first, then OnConnect, each by its own equals and null-safely. Because
     * OnConnect equality checks only its callback, two exits whose OnConnect objects share a
     * callback but differ in session count still match.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof TunaExit)) {
            return false;
        }
        TunaExit that = (TunaExit)o;
        
        {
            Common thisValue = this.getCommon();
            Common thatValue = that.getCommon();
            if (thisValue == null) {
                if (thatValue != null)  { return false; }
            } else {
                if (!thisValue.equals(thatValue)) { return false; }
            }
        }
        
        {
            OnConnect thisValue = this.getOnConnect();
            OnConnect thatValue = that.getOnConnect();
            if (thisValue == null) {
                if (thatValue != null)  { return false; }
            } else {
                if (!thisValue.equals(thatValue)) { return false; }
            }
        }
        
        return true;
    }
    
    /**
     * Hashes Common then OnConnect, the same pair equals uses.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {
            getCommon(),
            getOnConnect(),
        });
    } 
    
    /**
     * With Common null and an OnConnect whose callback is null the text is
     * TunaExit{Common:null,OnConnect:OnConnect{Callback:null,},}.
     */
    @Override public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("TunaExit").append("{");
        builder.append("Common:").append(getCommon()).append(",");
        builder.append("OnConnect:").append(getOnConnect()).append(",");
        builder.append("}");
        return builder.toString();
    }
    
    
}
