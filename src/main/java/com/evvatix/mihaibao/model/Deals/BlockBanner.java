package com.evvatix.mihaibao.model.Deals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a banner block of the deals feed: the slides of an image slider.
 */
public class BlockBanner extends DealListItem {

    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    public List<Datum> getData() {
        return data;
    }

    public class Datum {

        @SerializedName("image")
        @Expose
        private String image;
        /**
         * Deep link opened when the slide is tapped; may be null.
         */
        @SerializedName("url")
        @Expose
        private String url;

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }
}
