/*
 * Sends ad playback events to tracking URLs through AdTrackingUtil, passing the shared tracking
 * parameters to the item or material that builds each URL list. Impression, first quartile,
 * midpoint, third quartile and complete reports each check a flag on the AdItem and set it after
 * sending, so each fires once per item. Start reports have no flag and resend on every call.
 * Clicks come from either the extension material or the video click material, and lost reports
 * fill placeholders in the item's lost URL. The remaining callbacks have empty bodies, and no
 * method uses its AdEventCallback argument.
 */
package com.teltenix.download;

import android.content.Context;
import android.text.TextUtils;

import com.teltenix.model.AdExtensionInfo;
import com.teltenix.model.AdItem;
import com.teltenix.model.AdMaterial;
import com.teltenix.model.AdPod;
import com.teltenix.model.VideoAdInfo;
import com.teltenix.net.bean.BootAdBean;
import com.teltenix.report.AdEventCallback;
import com.teltenix.report.AdTrackingUtil;
import com.teltenix.report.api.AdEventReporter;

import java.util.List;

import mgadplus.com.mgutil.SourceKitLogger;

public class AdReportListener implements AdEventReporter {

	private static final String TAG = "c";
	protected Context context;

	public AdReportListener(Context context) {
		this.context = context;
	}

	@Override
	public void onAdItemChanged(int index, AdItem newItem, AdEventCallback callback) {

	}

	@Override
	public void reportClick(AdItem item, AdEventCallback callback) {

		// Each missing link in the chain item, extension info, material, click trackings ends the
		// call silently with nothing reported.
		if(item == null) {
			return ;
		}
		
		
		AdExtensionInfo extensionInfo = item.getExtensionInfo();
		
		if(extensionInfo == null) {
			return;
		}
		
		AdMaterial extensionMaterial = extensionInfo.getMaterial();
		
		if(extensionMaterial == null) {
			return;
		}
		
		// The raw click tracking list is checked before resolving, so a material without one sends
		// no click.
		if(extensionMaterial.getClickTrackings() == null) {
			return;
		}
			
		AdTrackingUtil.reportClick(extensionMaterial.resolveClickTrackings(AdTrackingUtil.getTrackingParams()));
		
		
	}

	@Override
	public void onAdPrepared(AdItem item) {

	}

	@Override
	public void onAdProgress(AdItem item, int position, int duration) {

	}

	@Override
	public void reportImpression(AdItem item, AdEventCallback callback) {

		// A second call for the same item only logs. The flag is set after reportUrls returns, so
		// if that call throws, the flag stays false.
		if (item == null || item.isImpressionReported()) {
			SourceKitLogger.log(TAG, "reportImpression error-----------------");
			return;
		}

		AdTrackingUtil.reportUrls(item.getImpressionUrls(AdTrackingUtil.getTrackingParams()));
		item.setImpressionReported(true);

	}

	@Override
	public void reportComplete(AdItem item, AdEventCallback callback) {

		if (item == null || item.isCompleteReported()) {
			return;
		}

		AdTrackingUtil.reportUrls(item.getCompleteUrls(AdTrackingUtil.getTrackingParams()));
		item.setCompleteReported(true);

	}

	@Override
	public void reportFirstQuartile(AdItem item, AdEventCallback callback) {

		if (item == null || item.isFirstQuartileReported()) {
			return;
		}

		AdTrackingUtil.reportUrls(item.getFirstQuartileUrls(AdTrackingUtil.getTrackingParams()));
		item.setFirstQuartileReported(true);

	}

	@Override
	public void reportStart(AdItem item, AdEventCallback callback) {

		// Unlike the other event reports, start has no reported flag, so every call sends the
		// start URLs again.
		if (item == null) {
			return;
		}
		
		AdTrackingUtil.reportUrls(item.getStartUrls(AdTrackingUtil.getTrackingParams()));

	}

	@Override
	public void reportVideoClick(AdItem item, AdEventCallback callback) {

		if (item == null) {
			return;
		}

		// Video clicks read the click material of VideoAdInfo, not the extension material that
		// reportClick uses.
		VideoAdInfo videoAdInfo = item.getVideoAdInfo();

		if (videoAdInfo == null) {
			return;
		}

		AdMaterial clickMaterial = videoAdInfo.getClickMaterial();

		if (clickMaterial == null) {
			return;
		}

		AdTrackingUtil.reportClick(clickMaterial.resolveClickTrackings(AdTrackingUtil.getTrackingParams()));

	}

	@Override
	public void onAdPodChanged(int index, AdPod newPod, AdEventCallback callback) {

	}

	@Override
	public void reportMidpoint(AdItem item, AdEventCallback callback) {

		if (item == null || item.isMidpointReported()) {
			return;
		}

		AdTrackingUtil.reportUrls(item.getMidpointUrls(AdTrackingUtil.getTrackingParams()));
		item.setMidpointReported(true);

	}

	@Override
	public void onAdStateChanged(AdItem oldAdItem, String state, int errorCode) {

	}

	@Override
	public void onAdEvent(AdItem item, String eventType, int code, int value) {

	}

	@Override
	public void reportThirdQuartile(AdItem item, AdEventCallback callback) {

		if (item == null || item.isThirdQuartileReported()) {
			return;
		}

		AdTrackingUtil.reportUrls(item.getThirdQuartileUrls(AdTrackingUtil.getTrackingParams()));
		item.setThirdQuartileReported(true);

	}

	@Override
	public void onBootAdLoaded(BootAdBean bootAdBean) {


	}

	@Override
	public void onBootAdShow(BootAdBean bootAdBean, AdEventCallback callback) {

	}

	@Override
	public void onAdError(AdItem item, String eventType, AdEventCallback callback) {

	}

	@Override
	public void reportUrls(List adUrls) {
		// The list is forwarded as given, with no tracking parameters applied.
		AdTrackingUtil.reportUrls(adUrls);
	}

	@Override
	public void reportLost(AdItem item, int lostId, String tpn, long lostTime, AdEventCallback callback) {

		SourceKitLogger.log("mgmi", "report adlost");
		// A null lost URL and an empty one both skip the report after logging.
		if (item == null || item.getLostUrl() == null || TextUtils.isEmpty(item.getLostUrl())) {
			SourceKitLogger.log("mgmi", "report adlost but error");
			return;
		}

		// A null tpn becomes an empty string because String.replace throws on a null replacement.
		// With lost URL "id=[LOSTID]&t=[TPN]&ts=[LOSTTIME]", lostId 3, tpn null and lostTime 1500,
		// the result is "id=3&t=&ts=1500", and every occurrence of a placeholder is replaced.
		String rTpn = tpn != null ? tpn : "";
		String url = item.getLostUrl().replace("[LOSTID]", String.valueOf(lostId)).replace("[TPN]", rTpn)
				.replace("[LOSTTIME]", String.valueOf(lostTime));

		AdTrackingUtil.reportUrl(url);

	}

	@Override
	public void onBootAdClick(BootAdBean bootAdBean, AdEventCallback callback) {
	}
	
	@Override
	public void onAdSkipped(AdItem item, AdEventCallback callback) {
		
	}
}
