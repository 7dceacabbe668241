// Stand-in for the Mgtv SDK's ReportParamsManager (closed vendor SDK, not served): no server settings, so network diagnosis upload is off (0).
package com.rallerel.imgo.global;

public class ReportParamsManager {

    private static final ReportParamsManager instance = new ReportParamsManager();

    public int netDiagoUpload;

    public static ReportParamsManager getInstance() {
        return instance;
    }
}
