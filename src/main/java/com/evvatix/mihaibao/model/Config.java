/*
 * Gson model of two optional feature switches read from the enable_deals and enable_invite_friends
 * keys.
 */
package com.evvatix.mihaibao.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Config {

    /**
     * Boxed Booleans stay null when a key is absent, so unboxing one without a null check throws
     * NullPointerException.
     */
    @SerializedName("enable_deals")
    @Expose
    private Boolean enableDeals;
    @SerializedName("enable_invite_friends")
    @Expose
    private Boolean enableInviteFriends;

    /**
     * @return The enableDeals
     */
    public Boolean getEnableDeals() {
        return enableDeals;
    }

    /**
     * @param enableDeals The enable_deals
     */
    public void setEnableDeals(Boolean enableDeals) {
        this.enableDeals = enableDeals;
    }

    /**
     * @return The enableInviteFriends
     */
    public Boolean getEnableInviteFriends() {
        return enableInviteFriends;
    }

    /**
     * @param enableInviteFriends The enable_invite_friends
     */
    public void setEnableInviteFriends(Boolean enableInviteFriends) {
        this.enableInviteFriends = enableInviteFriends;
    }

}
