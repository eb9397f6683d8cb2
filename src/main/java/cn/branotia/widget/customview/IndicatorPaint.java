/*
 * A fill-style Paint created with the given flags and tied to a NavigationTabStrip.
 */
package cn.branotia.widget.customview;

import android.graphics.Paint;

class IndicatorPaint extends Paint
{
    final NavigationTabStrip strip;
    
    IndicatorPaint(NavigationTabStrip strip, int flags)
    {
        super(flags);
        this.strip = strip;
        setStyle(Style.FILL);
    }
}
