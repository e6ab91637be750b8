/*
 * Looks up drawables and colours by resource id through the running application object, which is
 * fetched again by reflection on every call rather than stored.
 */
package com.valnorex.basiclib.utils;

import android.app.Application;
import android.graphics.drawable.Drawable;

/**
 * The application's drawables and colours by resource id. No set-up is needed: the running
 * application is found through android.app.ActivityThread.
 */
public class ResUtils {

    /**
     * Calls the static ActivityThread.currentApplication through reflection, so no context has to
     * be passed in.
     */
    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure is rethrown unchecked, with the cause attached.
            throw new IllegalStateException("No running application", e);
        }
    }

    public static Drawable getDrawable(int resId) {
        return application().getDrawable(resId);
    }

    public static int getColor(int resId) {
        return application().getColor(resId);
    }
}
