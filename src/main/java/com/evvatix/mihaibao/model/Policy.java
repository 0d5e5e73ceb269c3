/*
 * Pairs a policy page's numeric id with its display name, filled by Gson from the keys id and
 * name; a missing key leaves the getter returning null.
 */
package com.evvatix.mihaibao.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one policy page of /2/policy/pages.
 */
public class Policy {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
