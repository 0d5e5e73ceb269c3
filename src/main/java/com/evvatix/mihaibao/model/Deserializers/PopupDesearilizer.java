/*
 * Reads one popup JSON element into the Popup subtype selected by its "type" string, matched
 * against the tag constants declared on Popup. A plain Gson then fills the chosen subtype from the
 * same element. Any unmatched tag yields PopupUnknown, so a JSON object with a type string still
 * produces a Popup.
 */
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

public class PopupDesearilizer implements JsonDeserializer<Popup> {
    @Override
    public Popup deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Gson gson = new Gson();
        // The element must be a JSON object with a "type" member, or the chained calls throw
        // before any popup is built.
        String type = json.getAsJsonObject().get("type").getAsString();
        Popup item;


        // A switch on a String needs compile-time constants, so the Popup tag fields used as case
        // labels must remain static final String constants.
        switch(type){
            case Popup.POPUP_NEW_PHONE:
                item = gson.fromJson(json, PopupNewPhone.class);
                break;
            case Popup.POPUP_EXISTING_PHONE:
                item = gson.fromJson(json, PopupExistingPhone.class);
                break;
            case Popup.POPUP_IMAGE:
                item = gson.fromJson(json, ImagePopup.class);
                break;
            case Popup.POPUP_INVITE_FRIEND:
                item = gson.fromJson(json, PopupInviteFriend.class);
                break;
            case Popup.POPUP_PRODUCT_RECOMENDATION:
                item = gson.fromJson(json, PopupProductRecommendation.class);
                break;
            default:
                item = gson.fromJson(json, PopupUnknown.class);
        }
        return item;
    }
}
