// Stand-in for the Lelink cast SDK's IBrowseListener (vendor AAR, not served).
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {
    void onBrowse(int resultCode, List<LelinkServiceInfo> list);
}
