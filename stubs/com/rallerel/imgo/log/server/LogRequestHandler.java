// Stand-in for the Mgtv SDK's LogRequestHandler (closed vendor SDK, not served): the SDK's log goes to logcat only, so there is no log file to zip.
package com.rallerel.imgo.log.server;

import java.io.File;

public class LogRequestHandler {

    private static final LogRequestHandler instance = new LogRequestHandler();

    public static LogRequestHandler getInstance() {
        return instance;
    }

    public void writeDiagno() {
    }

    public File getCompressedLogFile() {
        return null;
    }

    public void deleteReportLogFile() {
    }
}
