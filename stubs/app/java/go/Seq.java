// Stand-in for gomobile's go.Seq, the bridge between the Java proxies and the Go library. It loads
// no native library: under Robolectric the proxies' native methods are served by the shadows in
// stubs/robolectric, so the reference counting here has nothing to keep alive.
package go;

public class Seq {
    /** A Java object that stands for a Go object with a reference number. */
    public interface Proxy {
        int incRefnum();
    }

    public static void touch() {}

    public static void incGoRef(int refnum, Proxy proxy) {}

    public static void trackGoRef(int refnum, Proxy proxy) {}
}
