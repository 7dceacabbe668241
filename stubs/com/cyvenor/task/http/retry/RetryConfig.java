// Stand-in for the Mgtv SDK's RetryConfig (closed vendor SDK, not served): the backup-host settings HostRetryPolicy reads; timeouts in seconds.
package com.cyvenor.task.http.retry;

import java.util.ArrayList;
import java.util.List;

public class RetryConfig {
    public int mainHostTimeout;
    public int backupHostTimeout;
    public int retryInterval;
    public int retryStatus;
    public List<String> specialPath = new ArrayList<>();
    public List<Entry> retryHosts = new ArrayList<>();

    public static class Entry {
        public String host;
        public List<String> backup = new ArrayList<>();
        public List<String> scheme;
    }
}
