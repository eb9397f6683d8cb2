/*
 * Text paint for the tab strip that centres each title on the x coordinate passed to drawText.
 */
package cn.branotia.widget.customview;

import android.text.TextPaint;

/**
 * 文本样式
 */
class TabTextPaint extends TextPaint
{
    final NavigationTabStrip strip;
    
    TabTextPaint(NavigationTabStrip strip, int flags)
    {
        super(flags);
        this.strip = strip;
        setTextAlign(Align.CENTER);
    }
}
