/*
 * A DealListItem subtype that declares no fields or methods of its own.
 */
package com.evvatix.mihaibao.model.Deals;

public class BlockUnknown extends DealListItem{
}
