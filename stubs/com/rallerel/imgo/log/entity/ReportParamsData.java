// Stand-in for the Mgtv SDK's ReportParamsData (closed vendor SDK, not served): one feedback report (log file path and retry count), stored as JSON bytes.
package com.rallerel.imgo.log.entity;

import com.cyvenor.task.http.MultiParts;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportParamsData {

    private String filePath;
    private int retryTime;

    public static ReportParamsData unmarshall(byte[] data) throws JSONException {
        JSONObject json = new JSONObject(new String(data));
        ReportParamsData params = new ReportParamsData();
        params.filePath = json.optString("filePath", null);
        params.retryTime = json.optInt("retryTime");
        return params;
    }

    public byte[] toByteArray() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("filePath", filePath);
        json.put("retryTime", retryTime);
        return json.toString().getBytes();
    }

    public MultiParts getMultiParts() {
        return new MultiParts();
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getRetryTime() {
        return retryTime;
    }

    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }
}
