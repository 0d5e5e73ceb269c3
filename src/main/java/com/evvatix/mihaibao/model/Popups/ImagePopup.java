package com.evvatix.mihaibao.model.Popups;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Popup of type Popup.POPUP_IMAGE: one image that opens a link.
 */
public class ImagePopup extends Popup {

    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Deep link opened when the image is tapped.
     */
    @SerializedName("link")
    @Expose
    private String link;

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
