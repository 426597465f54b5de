package types;

/**
 * Implemented in Java to be handed errors from the native side.
 */
public interface OnErrorFunc {
    
    public void onError(Exception v1);
    
}
