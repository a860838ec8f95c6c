/*
 * Resolves resource ids by name and type through getIdentifier, scoped to the app's own package,
 * with one public method per resource type.
 */
package com.talnora.core.tools;

import android.content.Context;

/**
 * Looks resources up by name in the app package.
 */
public class EfunResourceUtil {

    private static int findIdByName(Context context, String name, String type) {
        // getIdentifier returns 0 when nothing matches. Only findStringByName turns that into a
        // fallback value; the id methods hand 0 back to the caller.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** The string's value, or "" when no string has that name. */
    public static String findStringByName(Context context, String name) {
        int id = findIdByName(context, name, "string");
        // Checking for 0 first avoids Resources.NotFoundException from getString.
        return id == 0 ? "" : context.getResources().getString(id);
    }

    public static int findDrawableIdByName(Context context, String name) {
        return findIdByName(context, name, "drawable");
    }

    public static int findViewIdByName(Context context, String name) {
        return findIdByName(context, name, "id");
    }

    public static int findLayoutIdByName(Context context, String name) {
        return findIdByName(context, name, "layout");
    }

    public static int findStyleIdByName(Context context, String name) {
        return findIdByName(context, name, "style");
    }
}
