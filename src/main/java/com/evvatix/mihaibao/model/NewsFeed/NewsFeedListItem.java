package com.evvatix.mihaibao.model.NewsFeed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Base of the blocks of the news feed. Subclasses add their own fields.
 */
public class NewsFeedListItem {

    /**
     * block_post_mm, block_search or anything else; NewsFeedListDeserializer picks the subclass from it.
     */
    @SerializedName("type")
    @Expose
    private String type;

    public String getType() {
        return type;
    }
}
