/*
 * Stand-in for the Sobot SDK's com.sobot.chat.api.model.Information: the settings the app hands to
 * SobotApi.startSobotChat. The chat screen reads uid, sysNum and customInfo for its handshake; the
 * robot and voice settings have no use in this chat screen and are not kept.
 */
package com.sobot.chat.api.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Information implements Serializable {

    private String sysNum;
    private String uid;
    private HashMap<String, String> customInfo;

    public void setSysNum(String sysNum) {
        this.sysNum = sysNum;
    }

    public String getSysNum() {
        return sysNum;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setArtificialIntelligence(boolean artificialIntelligence) {
    }

    public void setArtificialIntelligenceNum(int artificialIntelligenceNum) {
    }

    public void setUseVoice(boolean useVoice) {
    }

    public void setInitModeType(int initModeType) {
    }

    public void setCustomInfo(Map<String, String> customInfo) {
        this.customInfo = customInfo == null ? null : new HashMap<>(customInfo);
    }

    public Map<String, String> getCustomInfo() {
        return customInfo;
    }
}
