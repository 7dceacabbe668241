// Stand-in for the Mgmi ad SDK's AdMaterial (vendor SDK, not served): an ad's click-tracking URLs.
package com.teltenix.model;

import com.teltenix.report.AdTrackingUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdMaterial {

    private final List<String> clickTrackings = new ArrayList<>();

    public List<String> getClickTrackings() {
        return clickTrackings;
    }

    public List<String> resolveClickTrackings(Map<String, String> params) {
        return AdTrackingUtil.resolve(clickTrackings, params);
    }
}
