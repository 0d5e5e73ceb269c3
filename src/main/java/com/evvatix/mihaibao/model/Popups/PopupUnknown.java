/*
 * Popup subclass adding no fields, so only the base id, delay and type are mapped.
 */
package com.evvatix.mihaibao.model.Popups;

public class PopupUnknown extends Popup {
}
