// Stand-in for the nkn package of the NKN SDK bound with gomobile: only its initialisation hook.
package nkn;

/**
 * Unlike the gomobile binding, loading this class loads no native library.
 */
public abstract class Nkn {
    private Nkn() {}

    public static void touch() {}
}
