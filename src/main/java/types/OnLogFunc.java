package types;

/**
 * Implemented in Java to be handed log entries from the native side.
 */
public interface OnLogFunc {
    
    public void onLog(Log v1);
    
}
