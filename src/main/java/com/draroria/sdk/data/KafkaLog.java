/*
 * A flat, mutable record for one log event: device and SDK fields, status and channel fields, an
 * error code and log text with its level, local and remote candidate strings, and a free-form meta
 * map. getJsonKafkaLog turns the whole object into a Gson JsonObject, so the field names below
 * become the JSON keys.
 */
package com.draroria.sdk.data;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;

public class KafkaLog {
    /* 공통 */
    private String carrier;
    private String pId;
    private String device;
    /**
     * Every new instance starts with this SDK version string, and setSdkVersion can override it.
     */
    private String sdkVersion = "2.7.8";
    private String os;
    private String osVersion;

    /* 상태 */
    private String status;
    private String chId;
    private String chType;
    private String svcId;

    /**
     * Stored as text like every other field in this record.
     */
    private String networkType;

    private String errorCode;

    /**
     * The log text; logLevel holds its level as a separate string.
     */
    private String log;
    private String logLevel;

    /* 후보에 대한 정보 */
    private String localCandidate;
    private String remoteCandidate;

    /* 기타 */
    private HashMap<String, Object> meta = new HashMap<String, Object>();

    public String getCarrier() {
        return carrier;
    }

    public String getChId() {
        return chId;
    }

    public String getChType() {
        return chType;
    }

    public String getDevice() {
        return device;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Gson writes the fields to a JSON string, which is then parsed back into a tree. Gson leaves
     * out null fields by default, so with only status set the object holds sdkVersion, status and
     * an empty meta.
     */
    public JsonObject getJsonKafkaLog() {
        String jsonStr = new Gson().toJson(this, KafkaLog.class);

        JsonObject jsonObject = (JsonObject) JsonParser.parseString(jsonStr);

        return jsonObject;
    }

    public String getLocalCandidate() {
        return localCandidate;
    }

    public String getLog() {
        return log;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public HashMap<String, Object> getMeta() {
        return meta;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getOs() {
        return os;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getRemoteCandidate() {
        return remoteCandidate;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getStatus() {
        return status;
    }

    public String getSvcId() {
        return svcId;
    }

    public String getpId() {
        return pId;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setChId(String chId) {
        this.chId = chId;
    }

    public void setChType(String chType) {
        this.chType = chType;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setLocalCandidate(String localCandidate) {
        this.localCandidate = localCandidate;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    /**
     * Passing null removes meta from the JSON that getJsonKafkaLog produces.
     */
    public void setMeta(HashMap<String, Object> meta) {
        this.meta = meta;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setRemoteCandidate(String remoteCandidate) {
        this.remoteCandidate = remoteCandidate;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSvcId(String svcId) {
        this.svcId = svcId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }
}
