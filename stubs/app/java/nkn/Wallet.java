// Stand-in for the NKN SDK's wallet; the app only names the type.
package nkn;

public final class Wallet {}
