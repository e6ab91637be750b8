/*
 * Measures a view's width and rewrites its size and margins. Each setter edits the view's existing
 * LayoutParams in place and hands them back through setLayoutParams, which requests a new layout.
 */
package com.valnorex.basiclib.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    /**
     * The width the view measures to: its LayoutParams width when that is fixed, else the width of
     * its content.
     */
    public static int getViewWidth(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A width of 0 or more is a fixed size. MATCH_PARENT (-1) and WRAP_CONTENT (-2) are
        // negative, so both fall back to UNSPECIFIED and measure the content.
        int widthSpec = params != null && params.width >= 0
                ? View.MeasureSpec.makeMeasureSpec(params.width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Height is left unspecified because only the measured width is read.
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    public static void setSize(View view, int width, int height) {
        // The view must already have LayoutParams, because they are changed here rather than
        // created.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void setLeftMargin(View view, float margin) {
        // The cast needs the parent to supply MarginLayoutParams. The float is truncated, not
        // rounded, so 12.9 becomes 12; the same holds in the two setters below.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = (int) margin;
        view.setLayoutParams(params);
    }

    public static void setRightMargin(View view, float margin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.rightMargin = (int) margin;
        view.setLayoutParams(params);
    }

    public static void setTopMargin(View view, float margin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = (int) margin;
        view.setLayoutParams(params);
    }
}
