// Part of the stand-in for the Go library's native side (see README): tuna.Service's name.
package golib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import tuna.Service;

@Implements(value = Service.class, isInAndroidSdk = false)
public class ShadowService {
    private String name;

    @Implementation
    protected String getName() {
        return name;
    }

    @Implementation
    protected void setName(String v) {
        name = v;
    }
}
