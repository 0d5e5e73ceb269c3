/*
 * Single-method callback that hands one String result back to its caller.
 */
package com.evvatix.mihaibao.listeners;

public interface StringCallback {
    void onResult(String result);
}
