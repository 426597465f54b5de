/*
 * Exposes a Go-side VPN client to Java through a Seq proxy that holds only an integer reference
 * number. Every property accessor and lifecycle call, such as start, cancel and close, crosses
 * into native code, so all state lives on the Go side. For the same reason, equals, hashCode and
 * toString read that state afresh through the getters. Objects come from the public constructor,
 * which creates a new Go value, or from the package-private one, which wraps a reference passed in
 * from native code.
 */
package vpn;

import go.Seq;

import types.OnConnect;
import types.OnError;
import types.Server;

public final class Client implements Seq.Proxy {
    static {
        // Forces Vpn's static initializer to run, so the native package and the packages it
        // touches are initialised before any method here calls into Go.
        Vpn.touch();
    }

    /**
     * Handle of the Go object this proxy stands for; every native method acts on the object this
     * number names.
     */
    private final int refnum;

    @Override
    public final int incRefnum() {
        // Registers one more reference to refnum with Seq before handing the number back to the
        // caller.
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    Client(int refnum) {
        this.refnum = refnum;
        // Registers this proxy with Seq under the given number, tying the Go object to this Java
        // instance.
        Seq.trackGoRef(refnum, this);
    }

    /**
     * refnum is assigned from __New before tracking, so Seq never sees an unset number.
     */
    public Client() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    @Override
    public boolean equals(Object o) {
        // Equality is by field values read from Go, not by reference number, so two distinct
        // clients with the same five values compare equal, and the result can change after any
        // setter call or native state change.
        if (o == null || !(o instanceof Client)) {
            return false;
        }
        Client that = (Client)o;
                        OnConnect thisOnConnect = this.getOnConnect();
                        OnConnect thatOnConnect = that.getOnConnect();
                if (thisOnConnect == null) {
                    if (thatOnConnect != null) {
                        return false;
                    }
                } else if (!thisOnConnect.equals(thatOnConnect)) {
                    return false;
                }
                        OnError thisOnError = this.getOnError();
                        OnError thatOnError = that.getOnError();
                if (thisOnError == null) {
                    if (thatOnError != null) {
                        return false;
                    }
                } else if (!thisOnError.equals(thatOnError)) {
                    return false;
                }
                        int thisTimeout = this.getTimeout();
                        int thatTimeout = that.getTimeout();
                if (thisTimeout != thatTimeout) {
                    return false;
                }
                        long thisStatus = this.getStatus();
                        long thatStatus = that.getStatus();
                if (thisStatus != thatStatus) {
                    return false;
                }
                        Server thisRemoteNode = this.getRemoteNode();
                        Server thatRemoteNode = that.getRemoteNode();
                if (thisRemoteNode == null) {
                    if (thatRemoteNode != null) {
                        return false;
                    }
                } else if (!thisRemoteNode.equals(thatRemoteNode)) {
                    return false;
                }
                return true;
    }

    @Override
    public int hashCode() {
                // Hashes the same five fields equals compares, boxing Timeout and Status; because
                // the values come from Go, the hash can change while the object sits in a
                // hash-based collection.
                return java.util.Arrays.hashCode(new Object[] {getOnConnect(), getOnError(), getTimeout(), getStatus(), getRemoteNode()  });
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Client").append("{");
        b.append("OnConnect:").append(getOnConnect()).append(",");
        b.append("OnError:").append(getOnError()).append(",");
        b.append("Timeout:").append(getTimeout()).append(",");
        b.append("Status:").append(getStatus()).append(",");
        b.append("RemoteNode:").append(getRemoteNode()).append(",");
        // Every field is followed by a comma, including the last, e.g.
        // Client{OnConnect:null,OnError:null,Timeout:30,Status:2,RemoteNode:null,}.
        return b.append("}").toString();
    }

    public native void cancel();

    public native void close();

    public final native OnConnect getOnConnect();

    public final native OnError getOnError();

    public final native Server getRemoteNode();

    public final native long getStatus();

    public final native int getTimeout();

    /**
     * measure and n go to the native side unchanged; a native failure reaches the caller as an
     * Exception.
     */
    public native String getTopPerformanceNodes(boolean measure, long n) throws Exception;

    public native boolean isClosed();

    public native boolean isConnected();

    public native boolean isConnecting();

    public final native void setOnConnect(OnConnect v);

    public final native void setOnError(OnError v);

    public final native void setRemoteNode(Server v);

    public final native void setStatus(long v);

    public final native void setTimeout(int v);

    public native void start();

    private static native int __New();
}
