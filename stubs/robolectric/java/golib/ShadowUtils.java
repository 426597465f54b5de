// Part of the stand-in for the Go library's native side (see README): the utils package.
package golib;

import java.util.ArrayList;
import java.util.List;

import nkn.StringArray;

import org.json.JSONArray;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import utils.Utils;

@Implements(value = Utils.class, isInAndroidSdk = false)
public class ShadowUtils {

    /** The seeds that answer within timeout ms, fastest first, as a JSON array text. */
    @Implementation
    protected static String measureSeedRPCServer(StringArray seedRPCServerAddr, int timeout) {
        List<String> seeds = new ArrayList<>();
        for (long i = 0; seedRPCServerAddr != null && i < seedRPCServerAddr.len(); i++) {
            seeds.add(seedRPCServerAddr.get(i));
        }
        return new JSONArray(SeedRpc.live(seeds, timeout)).toString();
    }
}
