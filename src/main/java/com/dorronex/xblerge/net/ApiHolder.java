/*
 * Lazily builds one SearchApi through a new ServiceFactory on the first getService call, under
 * lock, and returns that same instance on every later call.
 */
package com.dorronex.xblerge.net;

public class ApiHolder {

    protected static final Object lock = new Object();
    static SearchApi service = null;

    public static SearchApi getService() {
        synchronized (lock) {
            if (service == null) {
                service = new ServiceFactory().getService();
            }
            return service;
        }
    }
}
