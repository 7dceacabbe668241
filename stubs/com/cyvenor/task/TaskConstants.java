// Stand-in for the Mgtv SDK's TaskConstants (closed vendor SDK, not served).
package com.cyvenor.task;

public class TaskConstants {
    public static final int DEFAULT_TIMEOUT = 10000;
}
