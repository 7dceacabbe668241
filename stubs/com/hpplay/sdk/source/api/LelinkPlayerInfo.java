// Stand-in for the Lelink cast SDK's LelinkPlayerInfo (vendor AAR, not served): what is to be cast.
package com.hpplay.sdk.source.api;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class LelinkPlayerInfo {
    int type;
    String url;
    String localPath;
    final Map<Integer, Object[]> options = new HashMap<>();

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
        localPath = null;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
        url = null;
    }

    public void setOption(int option, Object... values) {
        options.put(option, values);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("type " + type + " " + (url != null ? url : localPath));
        for (Map.Entry<Integer, Object[]> option : options.entrySet()) {
            text.append(" option ").append(option.getKey()).append('=').append(Arrays.toString(option.getValue()));
        }
        return text.toString();
    }
}
