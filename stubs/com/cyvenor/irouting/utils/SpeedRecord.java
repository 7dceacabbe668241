// Stand-in for the Mgtv SDK's SpeedRecord (closed vendor SDK, not served): one request's timing as JSON.
package com.cyvenor.irouting.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeedRecord {

    public String mode;
    public String domain;
    public int netType;
    public int netOperator;
    public long reqCost;
    public String connectCost;
    public String ip;
    public int errorCode;

    public SpeedRecord(String mode) {
        this.mode = mode;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("mode", mode);
            json.put("domain", domain);
            json.put("netType", netType);
            json.put("netOperator", netOperator);
            json.put("reqCost", reqCost);
            json.put("connectCost", connectCost);
            json.put("ip", ip);
            json.put("errorCode", errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public String toJsonString() {
        return toJson().toString();
    }
}
