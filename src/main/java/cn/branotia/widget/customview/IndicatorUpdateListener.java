/*
 * Passes each animation frame's value to the strip's setFraction; the animator must produce Float
 * values or the cast fails.
 */
package cn.branotia.widget.customview;

import android.animation.ValueAnimator;

class IndicatorUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final NavigationTabStrip strip;
    
    IndicatorUpdateListener(NavigationTabStrip strip)
    {
        this.strip = strip;
    }
    
    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        strip.setFraction((Float) animation.getAnimatedValue());
    }
}
