// Stand-in for the Mgmi ad SDK's AdExtensionInfo (vendor SDK, not served).
package com.teltenix.model;

public class AdExtensionInfo {

    private AdMaterial material;

    public AdMaterial getMaterial() {
        return material;
    }
}
