// Stand-in for the Mgtv player SDK's PVSourceEvent (closed vendor SDK, not served): the session id is made once per process.
package com.cyvenor.thirdsdk.datareport.event;

import java.util.UUID;

public class PVSourceEvent {

    private static final String sid = UUID.randomUUID().toString();

    public static String getSid() {
        return sid;
    }
}
