// Stand-in for the Mgmi ad SDK's AdResource greenDAO entity (vendor SDK, not served): an ad media file being fetched for offline play.
package com.teltenix.db.dao3;

public class AdResource {

    private Long id;
    private String url;
    private String path;
    private Long received;
    private long total;
    private Long status;

    public AdResource() {
    }

    public AdResource(Long id, String url, String path, Long received, long total, Long status) {
        this.id = id;
        this.url = url;
        this.path = path;
        this.received = received;
        this.total = total;
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Long getReceived() {
        return received;
    }

    public void setReceived(Long received) {
        this.received = received;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public Long getStatus() {
        return status;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public boolean isCompleted() {
        return total > 0 && received != null && received >= total;
    }
}
