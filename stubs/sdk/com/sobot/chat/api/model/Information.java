/*
 * Stand-in for the Sobot SDK's com.sobot.chat.api.model.Information: the settings the app hands to
 * SobotApi.startSobotChat. The chat screen reads uid, sysNum and customInfo for its handshake.
 */
package com.sobot.chat.api.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Information implements Serializable {

    private String sysNum;
    private String uid;
    private boolean artificialIntelligence;
    private int artificialIntelligenceNum;
    private boolean useVoice;
    private int initModeType;
    private HashMap<String, String> customInfo;

    public Information() {
    }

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
        this.artificialIntelligence = artificialIntelligence;
    }

    public void setArtificialIntelligenceNum(int artificialIntelligenceNum) {
        this.artificialIntelligenceNum = artificialIntelligenceNum;
    }

    public void setUseVoice(boolean useVoice) {
        this.useVoice = useVoice;
    }

    public void setInitModeType(int initModeType) {
        this.initModeType = initModeType;
    }

    public void setCustomInfo(Map<String, String> customInfo) {
        this.customInfo = customInfo == null ? null : new HashMap<>(customInfo);
    }

    public Map<String, String> getCustomInfo() {
        return customInfo;
    }
}
