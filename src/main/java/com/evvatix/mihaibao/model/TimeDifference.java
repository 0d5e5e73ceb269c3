/*
 * Holds one "timestamp" value read by Gson; it has no setter, so only deserialization fills it.
 */
package com.evvatix.mihaibao.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimeDifference {

    @Expose
    @SerializedName("timestamp")
    private Integer timestamp;

    public Integer getTimestamp() {
        return timestamp;
    }
}
