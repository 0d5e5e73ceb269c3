/*
 * Gson fills this model from the brand story response, matching each field to its serialized name;
 * the getters return the parsed values unchanged. The nested Video, Event and RelatedBrand classes
 * give the shape of the video object and of each element of the events and related_brands arrays.
 * Any key the response lacks leaves its field null. A brand without a video therefore gives a null
 * getVideo, and one without events gives a null list rather than an empty one.
 */
package com.evvatix.mihaibao.model.Brand;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the brand story page, the data of /2/brands/get.
 */
public class SingleBrand {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * An object holding only url, not the URL string itself; read getVideo().getUrl() after
     * checking getVideo for null.
     */
    @SerializedName("video")
    @Expose
    private Video video;
    /**
     * Each element becomes a RelatedBrand with its own id, name, image and like_count.
     */
    @SerializedName("related_brands")
    @Expose
    private List<RelatedBrand> relatedBrands = null;
    @SerializedName("events")
    @Expose
    private List<Event> events = null;

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public Video getVideo() {
        return video;
    }

    public List<RelatedBrand> getRelatedBrands() {
        return relatedBrands;
    }

    public List<Event> getEvents() {
        return events;
    }

    public class Video {

        @SerializedName("url")
        @Expose
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public class Event {

        /**
         * An Integer, so an absent id reads null and is not confused with 0.
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("description")
        @Expose
        private String description;

        public Integer getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getDescription() {
            return description;
        }
    }

    public class RelatedBrand {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("image")
        @Expose
        private String image;
        /**
         * Null when the response leaves out like_count; unboxing it without a check would throw.
         */
        @SerializedName("like_count")
        @Expose
        private Integer likeCount;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public Integer getLikeCount() {
            return likeCount;
        }
    }
}
