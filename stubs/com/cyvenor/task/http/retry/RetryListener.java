// Stand-in for the Mgtv SDK's RetryListener (closed vendor SDK, not served): only its type is used.
package com.cyvenor.task.http.retry;

public interface RetryListener {
}
