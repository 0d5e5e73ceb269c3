/*
 * An empty NewsFeedListItem subclass that adds no fields of its own.
 */
package com.evvatix.mihaibao.model.NewsFeed;

public class BlockUnknown extends NewsFeedListItem {
}
