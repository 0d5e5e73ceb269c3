/*
 * Stand-in for the Sobot SDK's com.sobot.chat.utils.ResourceUtils: looks resources up by name in
 * the app's own package.
 */
package com.sobot.chat.utils;

import android.content.Context;

public class ResourceUtils {

    /**
     * @param type resource type, e.g. "drawable" or "string"
     * @return the resource id, or 0 when there is no such resource
     */
    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
