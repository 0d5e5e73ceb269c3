/*
 * Gson-mapped base model for a popup, holding a numeric id, a delay and a type string. The id and
 * delay getters turn a missing value into 0, so callers can unbox them without null checks. The
 * public constants are fixed type strings to compare against getType().
 */
package com.evvatix.mihaibao.model.Popups;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Popup {

    public static final String POPUP_IMAGE = "block_popup_image";

    public static final String POPUP_NEW_PHONE = "block_popup_add_phone_number_v2_pink";

    public static final String POPUP_EXISTING_PHONE = "block_popup_new_user_benefit_v2_pink";

    public static final String POPUP_PRODUCT_RECOMENDATION = "block_popup_referral_product_recommendation";

    public static final String POPUP_INVITE_FRIEND = "block_popup_referral_invite_friend_v2_pink";

    @SerializedName("delay_after_show")
    @Expose
    private Integer delayAfterShow;

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("type")
    @Expose
    private String type;

    public Integer getDelayAfterShow() {
        // Falls back to 0 when the JSON had no delay_after_show key, so auto-unboxing by a caller
        // can't throw. For example, a payload with only id and type yields a delay of 0.
        return delayAfterShow == null ? 0 : delayAfterShow;
    }

    public Integer getId() {
        // A missing id reads as 0 here too, so 0 can't be told apart from an absent id.
        return id == null ? 0 : id;
    }

    public String getType() {
        // Unlike the numeric getters, there is no default: this returns null when type is absent.
        // Writing POPUP_IMAGE.equals(getType()) avoids a NullPointerException.
        return type;
    }

    public void setDelayAfterShow(Integer delayAfterShow) {
        this.delayAfterShow = delayAfterShow;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
