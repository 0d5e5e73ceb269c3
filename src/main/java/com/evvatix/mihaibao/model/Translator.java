/*
 * Holds name, description, material and wash text and joins the non-null ones into one plain-text
 * block, each converted from HTML and ended by a newline.
 */
package com.evvatix.mihaibao.model;

import android.text.Html;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Translator {

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("material")
    private String material;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("wash")
    private String wash;

    /**
     * Arguments run name, description, material, wash, which differs from the field order.
     */
    public Translator(String name, String description, String material, String wash) {
        this.description = description;
        this.name = name;
        this.material = material;
        this.wash = wash;
    }

    public String getDescription() {
        return description;
    }

    public String getMaterial() {
        return material;
    }

    public String getName() {
        // Treats an empty name as absent so getOtherInformation skips it; the other fields get no
        // such check.
        return "".equals(name) ? null : name;
    }

    public String getOtherInformation() {
        StringBuilder builderInformation = new StringBuilder();
        if (getName() != null) {
            // Html.fromHtml strips tags and decodes entities, and appending the result keeps only
            // its text. For example, name "<b>Silk</b>" and wash "Cold" with the rest null give
            // "Silk\nCold\n".
            builderInformation.append(Html.fromHtml(getName())).append("\n");
        }
        if (getDescription() != null) {
            builderInformation.append(Html.fromHtml(getDescription())).append("\n");
        }
        if (getMaterial() != null) {
            builderInformation.append(Html.fromHtml(getMaterial())).append("\n");
        }
        if (getWash() != null) {
            builderInformation.append(Html.fromHtml(getWash())).append("\n");
        }
        return builderInformation.toString();
    }

    public String getWash() {
        return wash;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWash(String wash) {
        this.wash = wash;
    }
}
