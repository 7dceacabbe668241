// Stand-in for the Mgtv player SDK's PlayerData (closed vendor SDK, not served): state of the stand-in player; status 7 is paused.
package com.cyvenor.thirdsdk.playcore;

public class PlayerData {

    static final int STATUS_IDLE = 0;
    static final int STATUS_PREPARING = 1;
    static final int STATUS_PLAYING = 2;
    static final int STATUS_COMPLETE = 3;
    static final int STATUS_ERROR = 4;
    static final int STATUS_PAUSE = 7;

    public int loadingSpeed;
    public int mCurrentDefinition;
    int status = STATUS_IDLE;

    public int getPlayerStatus() {
        return status;
    }
}
