// Stand-in for the Mgmi ad SDK's AdEventReporter (vendor SDK, not served): the events AdReportListener handles.
package com.teltenix.report.api;

import com.teltenix.model.AdItem;
import com.teltenix.model.AdPod;
import com.teltenix.net.bean.BootAdBean;
import com.teltenix.report.AdEventCallback;

import java.util.List;

public interface AdEventReporter {
    void onAdItemChanged(int index, AdItem newItem, AdEventCallback callback);

    void reportClick(AdItem item, AdEventCallback callback);

    void onAdPrepared(AdItem item);

    void onAdProgress(AdItem item, int position, int duration);

    void reportImpression(AdItem item, AdEventCallback callback);

    void reportComplete(AdItem item, AdEventCallback callback);

    void reportFirstQuartile(AdItem item, AdEventCallback callback);

    void reportStart(AdItem item, AdEventCallback callback);

    void reportVideoClick(AdItem item, AdEventCallback callback);

    void onAdPodChanged(int index, AdPod newPod, AdEventCallback callback);

    void reportMidpoint(AdItem item, AdEventCallback callback);

    void onAdStateChanged(AdItem oldAdItem, String state, int errorCode);

    void onAdEvent(AdItem item, String eventType, int code, int value);

    void reportThirdQuartile(AdItem item, AdEventCallback callback);

    void onBootAdLoaded(BootAdBean bootAdBean);

    void onBootAdShow(BootAdBean bootAdBean, AdEventCallback callback);

    void onAdError(AdItem item, String eventType, AdEventCallback callback);

    void reportUrls(List<String> adUrls);

    void reportLost(AdItem item, int lostId, String tpn, long lostTime, AdEventCallback callback);

    void onBootAdClick(BootAdBean bootAdBean, AdEventCallback callback);

    void onAdSkipped(AdItem item, AdEventCallback callback);
}
