/*
 * A PopupWindow subclass that adds nothing to PopupWindow.
 */
package com.dorronex.xblerge.view;

import android.widget.PopupWindow;

public class EyePopWindow extends PopupWindow {
}
