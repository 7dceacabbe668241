// Stand-in for the Mgmi ad SDK's AdItem (vendor SDK, not served): one ad's tracking URLs and which of its events were reported.
package com.teltenix.model;

import com.teltenix.report.AdTrackingUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdItem {

    private AdExtensionInfo extensionInfo;
    private VideoAdInfo videoAdInfo;
    private String lostUrl;
    private final List<String> impressionUrls = new ArrayList<>();
    private final List<String> startUrls = new ArrayList<>();
    private final List<String> firstQuartileUrls = new ArrayList<>();
    private final List<String> midpointUrls = new ArrayList<>();
    private final List<String> thirdQuartileUrls = new ArrayList<>();
    private final List<String> completeUrls = new ArrayList<>();
    private boolean impressionReported;
    private boolean firstQuartileReported;
    private boolean midpointReported;
    private boolean thirdQuartileReported;
    private boolean completeReported;

    public AdExtensionInfo getExtensionInfo() {
        return extensionInfo;
    }

    public VideoAdInfo getVideoAdInfo() {
        return videoAdInfo;
    }

    public String getLostUrl() {
        return lostUrl;
    }

    public List<String> getImpressionUrls(Map<String, String> params) {
        return AdTrackingUtil.resolve(impressionUrls, params);
    }

    public List<String> getStartUrls(Map<String, String> params) {
        return AdTrackingUtil.resolve(startUrls, params);
    }

    public List<String> getFirstQuartileUrls(Map<String, String> params) {
        return AdTrackingUtil.resolve(firstQuartileUrls, params);
    }

    public List<String> getMidpointUrls(Map<String, String> params) {
        return AdTrackingUtil.resolve(midpointUrls, params);
    }

    public List<String> getThirdQuartileUrls(Map<String, String> params) {
        return AdTrackingUtil.resolve(thirdQuartileUrls, params);
    }

    public List<String> getCompleteUrls(Map<String, String> params) {
        return AdTrackingUtil.resolve(completeUrls, params);
    }

    public boolean isImpressionReported() {
        return impressionReported;
    }

    public void setImpressionReported(boolean reported) {
        impressionReported = reported;
    }

    public boolean isFirstQuartileReported() {
        return firstQuartileReported;
    }

    public void setFirstQuartileReported(boolean reported) {
        firstQuartileReported = reported;
    }

    public boolean isMidpointReported() {
        return midpointReported;
    }

    public void setMidpointReported(boolean reported) {
        midpointReported = reported;
    }

    public boolean isThirdQuartileReported() {
        return thirdQuartileReported;
    }

    public void setThirdQuartileReported(boolean reported) {
        thirdQuartileReported = reported;
    }

    public boolean isCompleteReported() {
        return completeReported;
    }

    public void setCompleteReported(boolean reported) {
        completeReported = reported;
    }
}
