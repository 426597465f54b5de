package types;

/**
 * Implemented in Java to receive each connected server from the native side.
 */
public interface OnConnectFunc {
    
    public void onConnect(Server v1);
    
}
