// Stand-in for EasingInterpolator's Ease (com.daasuu:EasingInterpolator, not served; ShineButton's ShineView and
// ShineAnimator use Ease.QUART_OUT).
package com.daasuu.ei;

public enum Ease {
    QUART_OUT
}
