// Stand-in for the Lelink cast SDK's ILelinkServiceManager (vendor AAR, not served).
package com.hpplay.sdk.source.browse.api;

public interface ILelinkServiceManager {
    void setLelinkSetting(LelinkSetting setting);

    void setOnBrowseListener(IBrowseListener listener);

    void browse(int type);
}
