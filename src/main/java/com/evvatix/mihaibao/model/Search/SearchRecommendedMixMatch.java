/*
 * Holds one recommended mix-match as Gson fills it: an id, an image, an optional author and a
 * social block. SearchBarMixMatchResult.Mixmatch extends this class, so search results and
 * recommendations share these keys.
 */
package com.evvatix.mihaibao.model.Search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one mix-match of /2/search/post/recommendations.
 */
public class SearchRecommendedMixMatch {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * May be null.
     */
    @SerializedName("author")
    @Expose
    private Author author;
    /**
     * Nested social data; at present only the like count is read.
     */
    @SerializedName("social")
    @Expose
    private Social social;

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public Author getAuthor() {
        return author;
    }

    public Social getSocial() {
        return social;
    }

    public class Author {

        @SerializedName("name")
        @Expose
        private String name;

        public String getName() {
            return name;
        }
    }

    public class Social {

        /**
         * Integer, so a missing like_count gives null, not 0.
         */
        @SerializedName("like_count")
        @Expose
        private Integer likeCount;

        public Integer getLikeCount() {
            return likeCount;
        }
    }
}
