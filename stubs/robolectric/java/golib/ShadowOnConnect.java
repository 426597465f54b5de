// Part of the stand-in for the Go library's native side (see README): types.OnConnect's callback.
package golib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import types.OnConnect;
import types.OnConnectFunc;

@Implements(value = OnConnect.class, isInAndroidSdk = false)
public class ShadowOnConnect {
    private OnConnectFunc callback;

    @Implementation
    protected void __constructor__(long delay, OnConnectFunc callback) {
        this.callback = callback;
    }

    @Implementation
    protected OnConnectFunc getCallback() {
        return callback;
    }

    @Implementation
    protected void setCallback(OnConnectFunc v) {
        callback = v;
    }
}
