// Part of the stand-in for the Go library's native side (see README): types.Server's fields.
package golib;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import types.Server;

/**
 * Keeps the four fields in Java, unlike the gomobile-bound Server, whose accessors are native
 * calls into Go.
 */
@Implements(value = Server.class, isInAndroidSdk = false)
public class ShadowServer {
    private String ip;
    private String address;
    private String price;
    private String metadata;

    @Implementation
    protected String getIp() {
        return ip;
    }

    @Implementation
    protected void setIp(String v) {
        ip = v;
    }

    @Implementation
    protected String getAddress() {
        return address;
    }

    @Implementation
    protected void setAddress(String v) {
        address = v;
    }

    @Implementation
    protected String getPrice() {
        return price;
    }

    @Implementation
    protected void setPrice(String v) {
        price = v;
    }

    @Implementation
    protected String getMetadata() {
        return metadata;
    }

    @Implementation
    protected void setMetadata(String v) {
        metadata = v;
    }

    /** Reads a server's ip and price from its metadata. */
    static void readMetadata(Server server) throws JSONException {
        JSONObject metadata = new JSONObject(server.getMetadata());
        server.setIp(metadata.getString("ip"));
        server.setPrice(metadata.getString("price"));
    }
}
