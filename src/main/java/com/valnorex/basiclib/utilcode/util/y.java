package com.valnorex.basiclib.utilcode.util;

import android.content.res.Resources;

/**
 * Screen helpers; e() is the screen width in pixels.
 */
public class y {

    public static int e() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
