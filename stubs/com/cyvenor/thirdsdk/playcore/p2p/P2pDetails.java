// Stand-in for the Mgtv player SDK's P2pDetails (closed vendor SDK, not served).
package com.cyvenor.thirdsdk.playcore.p2p;

public class P2pDetails {
    public int proxystatus;
    public int status;
    public int uploadstatus;
}
