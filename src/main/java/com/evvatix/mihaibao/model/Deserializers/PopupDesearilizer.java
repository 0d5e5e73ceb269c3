package com.evvatix.mihaibao.model.Deserializers;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.evvatix.mihaibao.model.Popups.ImagePopup;
import com.evvatix.mihaibao.model.Popups.Popup;
import com.evvatix.mihaibao.model.Popups.PopupExistingPhone;
import com.evvatix.mihaibao.model.Popups.PopupInviteFriend;
import com.evvatix.mihaibao.model.Popups.PopupNewPhone;
import com.evvatix.mihaibao.model.Popups.PopupProductRecommendation;
import com.evvatix.mihaibao.model.Popups.PopupUnknown;

import java.lang.reflect.Type;

/**
 * Maps the popup "type" string to a Popup subclass; matching is exact and case-sensitive.
 */
public class PopupDesearilizer implements JsonDeserializer<Popup> {
    @Override
    public Popup deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // This Gson has no adapters, so parsing the chosen subclass never re-enters this
        // deserializer.
        Gson gson = new Gson();
        // A missing or non-string "type" throws here, before any mapping happens.
        String type = json.getAsJsonObject().get("type").getAsString();
        Popup item;


        switch(type){
            case "block_popup_add_phone_number_v2_pink":
                item = gson.fromJson(json, PopupNewPhone.class);
                break;
            case "block_popup_new_user_benefit_v2_pink":
                item = gson.fromJson(json, PopupExistingPhone.class);
                break;
            case "block_popup_image":
                item = gson.fromJson(json, ImagePopup.class);
                break;
            case "block_popup_referral_invite_friend_v2_pink":
                item = gson.fromJson(json, PopupInviteFriend.class);
                break;
            case "block_popup_referral_product_recommendation":
                item = gson.fromJson(json, PopupProductRecommendation.class);
                break;
            // Unmatched type strings fall back to PopupUnknown, so an unfamiliar popup type does
            // not break parsing.
            default:
                item = gson.fromJson(json, PopupUnknown.class);
        }
        return item;
    }
}
