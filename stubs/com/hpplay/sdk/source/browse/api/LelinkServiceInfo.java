// Stand-in for the Lelink cast SDK's LelinkServiceInfo (vendor AAR, not served): a TV found by browse().
package com.hpplay.sdk.source.browse.api;

public class LelinkServiceInfo {
    private final String name;

    LelinkServiceInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
