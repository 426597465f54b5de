// Stand-in for the NKN SDK's multi-client; the app only names the type.
package nkn;

public final class MultiClient {}
