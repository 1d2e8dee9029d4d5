/*
 * Single-method callback with no arguments, invoked once a connection is made.
 */
package ilia.anrdAcunt.buyExtras.util.communication;

public interface OnConnectListener {
    
    void connected();
    
}
