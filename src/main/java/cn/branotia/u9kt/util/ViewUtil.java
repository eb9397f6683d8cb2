/*
 * Resolves resource ids by name and type within the context's own package, and finds child views
 * by id. Each lookup uses Resources.getIdentifier, which returns 0 when no resource of that name
 * and type exists, so callers must treat 0 as not found.
 */
package cn.branotia.u9kt.util;

import android.content.Context;
import android.view.View;

public class ViewUtil {

    public static int getIdRs(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getLayoutRs(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getStringId(Context context, String name) {
        return getIdentifierByType(context, name, "string");
    }

    public static int getStyleRs(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    public static int getMipmapId(Context context, String name) {
        return getIdentifierByType(context, name, "mipmap");
    }

    /**
     * Shared helper behind the string and mipmap getters; the other getters make the same call
     * inline.
     */
    private static int getIdentifierByType(Context context, String name, String defType) {
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }


    public static int getAnimRs(Context context, String name) {
        return context.getResources().getIdentifier(name, "anim", context.getPackageName());
    }

    public static int getDrawableRs(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }


    /**
     * 在给定 View 中, 根据 id 获得 View.
     */
    public static <T extends View> T getView(View parentView, int viewId) {
        // findViewById searches the given view and its descendants and returns null if nothing
        // matches. The caller chooses the return type, and a view of a different class fails with
        // ClassCastException at the assignment.
        return parentView.findViewById(viewId);
    }

    public static int getColorRs(Context context, String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }

    public static int getStyleableRs(Context context, String name) {
        return context.getResources().getIdentifier(name, "styleable", context.getPackageName());
    }

    public static int getAttrRs(Context context, String name) {
        return context.getResources().getIdentifier(name, "attr", context.getPackageName());
    }



}
