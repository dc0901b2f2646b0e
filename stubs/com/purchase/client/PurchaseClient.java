// Stand-in for the purchase client DashBoard stops and releases on exit: tracks its own connection state only.
package com.purchase.client;

public class PurchaseClient {
    boolean connected = true;
    boolean released = false;

    public void stop() {
        connected = false;
    }

    public void release() {
        stop();
        released = true;
    }
}
