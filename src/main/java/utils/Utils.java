package utils;

import go.Seq;

import nkn.Nkn;
import nkn.StringArray;

/**
 * Package entry point; it depends on nkn being initialised first.
 */
public abstract class Utils {
    
    static {
        Seq.touch(); // for loading the native library
        // Nkn must initialise before _init because measureSeedRPCServer takes an nkn.StringArray.
        Nkn.touch();
        _init();
    }
    
    private Utils() {} // uninstantiable
    
    // touch is called from other bound packages to initialize this package
    public static void touch() {}
    
    private static native void _init();
    
    /**
     * Declares Exception, so callers must handle failures raised by the native side.
     */
    public static native String measureSeedRPCServer(StringArray seedRPCServerAddr, int timeout) throws Exception;
    
}
