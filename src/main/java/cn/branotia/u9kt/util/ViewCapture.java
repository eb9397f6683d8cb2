/*
 * Renders a laid-out view into a new bitmap drawn over the "black" color resource. It returns null
 * for a null view or one with zero width or height, for example before layout has run.
 */
package cn.branotia.u9kt.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import cn.branotia.u9kt.sdk.base.AppHelper;

public class ViewCapture {
    public static Bitmap captureView(View view) {
        if (view == null) {
            return null;
        }
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        int width = view.getWidth();
        int height = view.getHeight();
        // ARGB_4444 takes 2 bytes per pixel, half of ARGB_8888.
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(b);
        // The color goes through AppResources, so AppResources.setApplication must already have
        // run.
        c.drawColor(AppResources.getColor(ViewUtil.getColorRs(AppHelper.application, "black")));
        view.draw(c);
        return b;
    }
}
