/*
 * Loading the class initializes Seq, then runs the native package init; it also holds the nonce
 * length, 32.
 */
package transaction;

import go.Seq;

public abstract class Transaction {

    private Transaction() {
    }

    static {
        Seq.touch();
        _init();
    }

    private static native void _init();

    public static void touch() {
    }

    public static final long TransactionNonceLength = 32;
}
