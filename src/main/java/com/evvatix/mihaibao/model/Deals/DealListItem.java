package com.evvatix.mihaibao.model.Deals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Base of the blocks of the deals feed. Subclasses add their own fields.
 */
public class DealListItem {

    /**
     * block_post_deal, block_promotion_code, block_banner or anything else; DealListItemDeserializer picks the subclass from it.
     */
    @SerializedName("type")
    @Expose
    private String type;

    public String getType() {
        return type;
    }
}
