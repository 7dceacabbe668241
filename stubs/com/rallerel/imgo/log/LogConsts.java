// Stand-in for the Mgtv SDK's LogConsts (closed vendor SDK, not served): no log directory is kept; feedback is retried 3 times, at least 5 minutes apart.
package com.rallerel.imgo.log;

public class LogConsts {

    public static String LOG_ROOT_DIR;

    public static int getFeedbackRetryTimes() {
        return 3;
    }

    public static long getMinFeedbackRetryInteval() {
        return 5;
    }
}
