// Stand-in for the Mgtv SDK's downloader task entity DownloadItem (closed vendor SDK, not served).
package com.cyvenor.downloader.net.entity;

public class DownloadItem {

    public String url;
    public String filePath;
    public long completedSize;
    public Long totalSize;
    public int type;
    public String channel;
    public boolean enabled;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
