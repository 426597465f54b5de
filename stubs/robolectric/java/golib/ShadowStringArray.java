// Part of the stand-in for the Go library's native side (see README): types.StringArray's strings.
package golib;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import types.StringArray;

@Implements(value = StringArray.class, isInAndroidSdk = false)
public class ShadowStringArray {
    private final List<String> elems = new ArrayList<>();

    @Implementation
    protected void __constructor__(String v) {
        elems.add(v);
    }

    @Implementation
    protected void append(String v) {
        elems.add(v);
    }

    @Implementation
    protected long len() {
        return elems.size();
    }

    /** The strings of a list, none for null. */
    static List<String> strings(StringArray array) {
        return array == null ? new ArrayList<>() : new ArrayList<>(((ShadowStringArray) Shadow.extract(array)).elems);
    }
}
