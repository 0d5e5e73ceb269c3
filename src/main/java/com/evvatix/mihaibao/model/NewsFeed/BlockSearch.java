/*
 * Models a feed list item for a search block, parsed by Gson. It carries a feed id and a data
 * object whose only mapped value is placeholder text, both null when the JSON lacks them.
 */
package com.evvatix.mihaibao.model.NewsFeed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BlockSearch extends NewsFeedListItem {

    @SerializedName("feed_id")
    @Expose
    private Integer feedId;
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public Integer getFeedId() {
        return feedId;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setFeedId(Integer feedId) {
        this.feedId = feedId;
    }

    /**
     * Non-static inner class mapping only the placeholder key; Gson ignores any other keys inside
     * data.
     */
    public class Data {

        @SerializedName("placeholder")
        @Expose
        private String placeholder;

        public String getPlaceholder() {
            return placeholder;
        }

        public void setPlaceholder(String placeholder) {
            this.placeholder = placeholder;
        }

    }
}
