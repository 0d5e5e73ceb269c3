/*
 * Maps one news feed JSON element to the NewsFeedListItem subtype chosen by its "type" string,
 * then has a plain Gson fill that subtype from the same element; unmatched tags become
 * BlockUnknown, so a mixed feed list still parses.
 */
package com.evvatix.mihaibao.model.Deserializers;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.evvatix.mihaibao.model.NewsFeed.BlockPostMM;
import com.evvatix.mihaibao.model.NewsFeed.BlockSearch;
import com.evvatix.mihaibao.model.NewsFeed.BlockUnknown;
import com.evvatix.mihaibao.model.NewsFeed.NewsFeedListItem;

import java.lang.reflect.Type;

public class NewsFeedListDeserializer implements JsonDeserializer<NewsFeedListItem>{

    @Override
    public NewsFeedListItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Gson gson = new Gson();
        // Requires a JSON object holding a "type" string; a missing member makes get return null
        // and the chained call throws.
        String type = json.getAsJsonObject().get("type").getAsString();
        NewsFeedListItem item;

        switch(type){
            case "block_post_mm":
                item = gson.fromJson(json, BlockPostMM.class);
                break;
            case "block_search":
                item = gson.fromJson(json, BlockSearch.class);
                break;
            default:
                item = gson.fromJson(json, BlockUnknown.class);
        }
        return item;
    }
}
