package com.evvatix.mihaibao.model.Search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of /2/search/mixmatch/results.
 */
public class SearchBarMixMatchResult {

    @SerializedName("filter")
    @Expose
    private Filter filter;
    /**
     * An empty page means the end of the results.
     */
    @SerializedName("mixmatch")
    @Expose
    private List<Mixmatch> mixmatch = null;

    public Filter getFilter() {
        return filter;
    }

    public List<Mixmatch> getMixmatch() {
        return mixmatch;
    }

    public class Filter {

        @SerializedName("quick_filter")
        @Expose
        private QuickFilter quickFilter;

        public QuickFilter getQuickFilter() {
            return quickFilter;
        }
    }

    public class QuickFilter {

        @SerializedName("data")
        @Expose
        private List<Datum> data = null;

        public List<Datum> getData() {
            return data;
        }
    }

    public class Datum {

        @SerializedName("text")
        @Expose
        private String text;
        /**
         * Sent back as quick_filter.
         */
        @SerializedName("value")
        @Expose
        private String value;

        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * One mix-match of the results: the same keys as a recommended one.
     */
    public class Mixmatch extends SearchRecommendedMixMatch {
    }
}
