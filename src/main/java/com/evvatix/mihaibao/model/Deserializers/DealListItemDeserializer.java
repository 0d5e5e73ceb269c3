/*
 * Picks the concrete DealListItem subtype for one JSON element from its "type" string. A plain
 * Gson then fills that subtype's fields from the same element, so a list of mixed deal blocks can
 * be read in one pass.
 */
package com.evvatix.mihaibao.model.Deserializers;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.evvatix.mihaibao.model.Deals.BlockBanner;
import com.evvatix.mihaibao.model.Deals.BlockPostDeal;
import com.evvatix.mihaibao.model.Deals.BlockPromotionCode;
import com.evvatix.mihaibao.model.Deals.BlockUnknown;
import com.evvatix.mihaibao.model.Deals.DealListItem;

import java.lang.reflect.Type;

public class DealListItemDeserializer implements JsonDeserializer<DealListItem> {

    @Override
    public DealListItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A new Gson with no custom adapters binds the chosen subtype field by field.
        Gson gson = new Gson();
        DealListItem item;
        // The element must be a JSON object with a "type" member; otherwise the chained calls
        // throw before the switch is reached.
        String type = json.getAsJsonObject().get("type").getAsString();

        switch(type){
            case "block_post_deal":
                item = gson.fromJson(json, BlockPostDeal.class);
                break;
            case "block_promotion_code":
                item = gson.fromJson(json, BlockPromotionCode.class);
                break;
            case "block_banner":
                item = gson.fromJson(json, BlockBanner.class);
                break;
            // Any other tag string becomes BlockUnknown instead of an error.
            default:
                item = gson.fromJson(json, BlockUnknown.class);
        }
        return item;
    }
}
