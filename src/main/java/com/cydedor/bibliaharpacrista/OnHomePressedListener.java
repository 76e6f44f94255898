/*
 * Callback pair for a short and a long press of the home key, implemented by whichever class
 * listens.
 */
package com.cydedor.bibliaharpacrista;

public interface OnHomePressedListener {
    void onHomePressed();
    void onHomeLongPressed();
}
