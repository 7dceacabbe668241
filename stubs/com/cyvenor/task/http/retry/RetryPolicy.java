// Stand-in for the Mgtv SDK's RetryPolicy (closed vendor SDK, not served): the methods HostRetryPolicy implements.
package com.cyvenor.task.http.retry;

public interface RetryPolicy {
    int getMainTimeout(String url, String method);

    int getBackupTimeout(String url, String method);

    int getRetryCount(String url, String method);

    int getRetryInterval(String url, String method);

    RetryListener getListener();

    String nextRetryUrl(String baseUrl, String method, Exception exception) throws Exception;
}
