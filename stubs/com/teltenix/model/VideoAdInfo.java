// Stand-in for the Mgmi ad SDK's VideoAdInfo (vendor SDK, not served).
package com.teltenix.model;

public class VideoAdInfo {

    private AdMaterial clickMaterial;

    public AdMaterial getClickMaterial() {
        return clickMaterial;
    }
}
