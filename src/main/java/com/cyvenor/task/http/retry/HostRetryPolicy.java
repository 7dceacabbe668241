/*
 * Chooses timeouts and the next URL to try when a request fails, by swapping the URL's host for a
 * configured backup host. Timeouts and the retry interval come from explicit fields when those are
 * nonzero, otherwise from a process-wide RetryConfig set through setRetryConfig, which counts only
 * while its retryStatus is nonzero. findRetryEntry is the shared gate: it returns a host rule only
 * for non-POST requests whose host has backups and whose exact host and path are not listed as
 * special. Each nextRetryUrl call advances the instance's retryCount, which picks the next backup
 * host and moves the timeout getters from main-host to backup-host values, so one instance tracks
 * one request's retry sequence.
 */
package com.cyvenor.task.http.retry;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cyvenor.task.TaskConstants;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;

/**
 * 如果指定了backup地址,会将host替换为backup指定的地址
 */
public class HostRetryPolicy implements RetryPolicy {

    /**
     * Shared by every instance; volatile so a config set on one thread is seen by requests running
     * on others.
     */
    @Nullable
    private static volatile RetryConfig globalConfig;

    protected final float backoffFactor;
    protected int mainTimeout;
    protected int backupTimeout;
    protected int initialTimeout;
    protected int maxRetries;

    protected RetryListener listener;

    /**
     * Number of failed attempts so far: 0 while the first request to the main host is in play, and
     * n after n calls to nextRetryUrl.
     */
    protected int retryCount;

    private final Map<String, RetryConfig.Entry> entryCache = new Hashtable<>();

    public HostRetryPolicy(int mainTimeout, int backupTimeout, int maxRetries, float backoffFactor) {
        this.mainTimeout = mainTimeout;
        this.backupTimeout = backupTimeout;
        this.maxRetries = maxRetries;
        this.backoffFactor = backoffFactor;
        this.initialTimeout = this.mainTimeout;
    }

    public HostRetryPolicy() {
        this(0, 0, 3, 1f);
    }

    public void setMainTimeout(int mainTimeout) {
        this.mainTimeout = mainTimeout;
        this.initialTimeout = this.mainTimeout;
    }

    public void setBackupTimeout(int backupTimeout) {
        this.backupTimeout = backupTimeout;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public static void setRetryConfig(@Nullable RetryConfig config) {
        globalConfig = config;
    }

    @Override
    public int getMainTimeout(String url, String method) {
        if (mainTimeout != 0) {
            return mainTimeout;
        }

        RetryConfig retryConfig = getRetryConfig();
        if (retryConfig == null) {
            return TaskConstants.DEFAULT_TIMEOUT;
        }

        RetryConfig.Entry entry = findRetryEntry(url, method);
        if (entry == null) {
            return TaskConstants.DEFAULT_TIMEOUT;
        }

        // Config values are in seconds: mainHostTimeout 5 gives 5000 ms on the first attempt,
        // after any retry backupHostTimeout is used instead, and a value of 0 or below falls back
        // to the default.
        if (retryCount == 0) {
            return retryConfig.mainHostTimeout > 0 ? retryConfig.mainHostTimeout * 1000 : TaskConstants.DEFAULT_TIMEOUT;
        } else {
            return retryConfig.backupHostTimeout > 0 ? retryConfig.backupHostTimeout * 1000 : TaskConstants.DEFAULT_TIMEOUT;
        }
    }

    @Override
    public int getBackupTimeout(String url, String method) {
        if (backupTimeout != 0) {
            return backupTimeout;
        }

        RetryConfig retryConfig = getRetryConfig();
        if (retryConfig == null) {
            return backupTimeout;
        }

        RetryConfig.Entry entry = findRetryEntry(url, method);
        if (entry == null) {
            return backupTimeout;
        }

        // Same seconds-to-milliseconds rule as getMainTimeout, but a missing or non-positive value
        // yields the field, which is always 0 on this path because a nonzero field returned above.
        if (retryCount == 0) {
            return retryConfig.mainHostTimeout > 0 ? retryConfig.mainHostTimeout * 1000 : backupTimeout;
        } else {
            return retryConfig.backupHostTimeout > 0 ? retryConfig.backupHostTimeout * 1000 : backupTimeout;
        }
    }

    @Override
    public int getRetryCount(String url, String method) {
        return retryCount;
    }

    @Override
    public int getRetryInterval(String url, String method) {
        RetryConfig config = getRetryConfig();
        if (config == null) {
            return 0;
        }

        RetryConfig.Entry entry = findRetryEntry(url, method);
        if (entry == null) {
            return 0;
        }

        // 配置值乘以1000后返回
        return config.retryInterval * 1000;
    }

    @Override
    public RetryListener getListener() {
        return listener;
    }

    @Override
    public String nextRetryUrl(String baseUrl, String method, Exception exception) throws Exception {
        // 重试次数+1
        retryCount++;

        // 按退避系数增大主超时时间
        mainTimeout += mainTimeout * backoffFactor;

        // The count and timeout are advanced before this check, so with maxRetries 3 the first
        // three calls may continue and the fourth rethrows; mainTimeout 1000 with factor 0.5
        // becomes 1500 after one call, the float result narrowed back to int.
        if (!shouldRetry(baseUrl, method)) {
            throw exception;
        }

        // A null entry (POST, config off, special path or unlisted host) makes the caller receive
        // null rather than an exception.
        RetryConfig.Entry entry = findRetryEntry(baseUrl, method);
        if (entry != null) {
            // The first retry uses backup.get(0) and the second backup.get(1); once retryCount
            // passes the list size, backupHost stays null and the original exception is rethrown.
            int index = retryCount - 1;
            String backupHost = null;
            if (index < entry.backup.size()) {
                backupHost = entry.backup.get(index);
            }

            if (TextUtils.isEmpty(backupHost)) {
                // 如果该host无备份,让接口抛出原来的异常
                throw exception;
            }

            URL url = new URL(baseUrl);
            // Only the host part after the scheme separator is swapped; the path and query stay.
            int hostIndex = baseUrl.indexOf(url.getHost(), baseUrl.indexOf("://") + 3);
            String newUrl = baseUrl.substring(0, hostIndex) + backupHost
                    + baseUrl.substring(hostIndex + url.getHost().length());

            // The scheme list is optional and indexed like the backup list; a missing or empty
            // value keeps the protocol, otherwise replaceFirst swaps the first match of the
            // protocol text, e.g. "http" to "https".
            if (entry.scheme != null) {
                if (index < entry.scheme.size()) {
                    String scheme = entry.scheme.get(index);
                    if (!TextUtils.isEmpty(scheme)) {
                        // 替换scheme
                        newUrl = newUrl.replaceFirst(url.getProtocol(), scheme);
                    }
                }
            }

            return newUrl;

        }

        return null;

    }

    /**
     * 判断是否需要重试(发生异常的情况下)
     * <p>
     * 1. 重试次数少于等于 {@link #maxRetries}
     *
     * @param baseUrl 当前的URL
     * @param method  请求类型
     * @return true 代表需要进行重试流程; false 不需要重试
     */
    protected boolean shouldRetry(String baseUrl, String method) {
        return retryCount <= maxRetries;
    }

    protected boolean isRetryable(String baseUrl, String method) {
        // Only POST, in any letter case, is excluded, so such requests never reach a backup host
        // and get default timeouts unless one is set explicitly.
        return !"POST".equalsIgnoreCase(method);
    }

    //---------------------------------------------------------
    // private methods
    //---------------------------------------------------------

    /**
     * 判断是否需要重试(全局开关和局部配置)
     *
     * @param baseUrl 当前的URL
     * @param method  请求类型
     * @return null:不需要替换; other:替换host的规则;
     */
    private RetryConfig.Entry findRetryEntry(String baseUrl, String method) {
        if (!isRetryable(baseUrl, method)) {
            return null;
        }
        RetryConfig config = getRetryConfig();
        if (config == null) {
            return null;
        }

        try {
            URL url = new URL(baseUrl);
            String host = url.getHost();
            String path = url.getPath();

            RetryConfig.Entry cacheEntry = entryCache.get(host);
            if (cacheEntry != null) {
                return cacheEntry;
            }

            //check all of specialPath
            for (String disableHost : config.specialPath) {
                // Special entries read "host/path": the text before the first '/' must equal the
                // URL host and the rest, slash included, must equal its path exactly; entries
                // without a slash are ignored.
                int pos = disableHost.indexOf('/');
                if (pos == -1) {
                    continue;
                }
                String testHosttest = disableHost.substring(0, pos);
                String testRawPath = disableHost.substring(pos, disableHost.length());
                if (testHosttest.equals(host) && testRawPath.equals(path)) {
                    return null;
                }
            }

            // The first matching entry wins, but entries with an empty backup list are skipped, so
            // a later entry for the same host can still match.
            for (RetryConfig.Entry entry : config.retryHosts) {
                if (entry.host.equals(host) && !entry.backup.isEmpty()) {
                    entryCache.put(baseUrl, entry);
                    return entry;
                }
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    protected RetryConfig getRetryConfig() {
        RetryConfig config = globalConfig;
        // A retryStatus of 0 turns retry off globally: every lookup then behaves as if no config
        // were set.
        if (config == null || config.retryStatus == 0) {
            return null;
        }
        return config;
    }


}
