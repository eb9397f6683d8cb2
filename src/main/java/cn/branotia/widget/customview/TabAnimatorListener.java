/*
 * Tells the strip's listener when the indicator animation starts and ends, passing the title and
 * index at selectedIndex. selectedIndex must lie within titles.
 */
package cn.branotia.widget.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class TabAnimatorListener extends AnimatorListenerAdapter
{
    final NavigationTabStrip strip;
    
    TabAnimatorListener(NavigationTabStrip strip)
    {
        this.strip = strip;
    }
    
    @Override
    public void onAnimationEnd(Animator animation)
    {
        // When skipEndCallback is set, the end event is dropped and the listener is not notified.
        if (strip.skipEndCallback)
        {
            return;
        }
        // Removing and then re-adding itself moves this listener to the end of the animator's
        // listener list.
        animation.removeListener(this);
        animation.addListener(this);
        if (strip.onTabSelectedListener != null)
        {
            strip.onTabSelectedListener.onEndTabSelected(strip.titles[strip.selectedIndex], strip.selectedIndex);
        }
    }
    
    @Override
    public void onAnimationStart(Animator animation)
    {
        if (strip.onTabSelectedListener != null)
        {
            strip.onTabSelectedListener.onStartTabSelected(strip.titles[strip.selectedIndex], strip.selectedIndex);
        }
        animation.removeListener(this);
        animation.addListener(this);
    }
}
