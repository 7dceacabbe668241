// Stand-in for EasingInterpolator's EasingInterpolator (com.daasuu:EasingInterpolator, not served; ShineButton's
// ShineView and ShineAnimator build it on every shine animation): quartic ease-out.
package com.daasuu.ei;

import android.view.animation.Interpolator;

public class EasingInterpolator implements Interpolator {
    public EasingInterpolator(Ease ease) {
    }

    @Override
    public float getInterpolation(float input) {
        float rest = 1 - input;
        return 1 - rest * rest * rest * rest;
    }
}
