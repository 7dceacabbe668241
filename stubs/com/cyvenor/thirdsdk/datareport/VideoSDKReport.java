// Stand-in for the Mgtv player SDK's VideoSDKReport (closed vendor SDK, not served): play reports go nowhere.
package com.cyvenor.thirdsdk.datareport;

public class VideoSDKReport {

    private static final VideoSDKReport instance = new VideoSDKReport();

    public static VideoSDKReport getInstance() {
        return instance;
    }

    public void init() {
    }

    public void setPlayer(Object player) {
    }
}
