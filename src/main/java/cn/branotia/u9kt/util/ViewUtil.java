package cn.branotia.u9kt.util;

import android.content.Context;
import android.view.View;

public class ViewUtil {

    public static int getIdRs(Context context, String type) {
        return context.getResources().getIdentifier(type, "id", context.getPackageName());
    }

    public static int getLayoutRs(Context context, String type) {
        return context.getResources().getIdentifier(type, "layout", context.getPackageName());
    }

    public static int getStringId(Context context, String type) {
        return getIdentifierByType(context, type, "string");
    }

    public static int getStyleRs(Context context, String type) {
        return context.getResources().getIdentifier(type, "style", context.getPackageName());
    }

    public static int getMipmapId(Context context, String type) {
        return getIdentifierByType(context, type, "mipmap");
    }

    private static int getIdentifierByType(Context context, String type, String defType) {
        return context.getResources().getIdentifier(type, defType, context.getPackageName());
    }


    public static int getAnimRs(Context context, String type) {
        return context.getResources().getIdentifier(type, "anim", context.getPackageName());
    }

    public static int getDrawableRs(Context context, String type) {
        return context.getResources().getIdentifier(type, "drawable", context.getPackageName());
    }


    /**
     * 在给定 View 中, 根据 id 获得 View.
     */
    public static <T extends View> T getView(View parentView, int viewId) {
        return parentView.findViewById(viewId);
    }

    public static int getColorRs(Context context, String type) {
        return context.getResources().getIdentifier(type, "color", context.getPackageName());
    }

    public static int getStyleableRs(Context context, String type) {
        return context.getResources().getIdentifier(type, "styleable", context.getPackageName());
    }

    public static int getAttrRs(Context context, String type) {
        return context.getResources().getIdentifier(type, "attr", context.getPackageName());
    }



}
