/*
 * Callback with a single no-argument method, passed into OnConnect.
 */
package tuna;

public interface OnConnectFunc {
    
    public void onConnect();
    
    
}
