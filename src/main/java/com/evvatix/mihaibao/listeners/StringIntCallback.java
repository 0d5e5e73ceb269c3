/*
 * Callback carrying a String result together with the int position it belongs to.
 */
package com.evvatix.mihaibao.listeners;

public interface StringIntCallback {
    void onIndexedResult(String result, int position);
}
