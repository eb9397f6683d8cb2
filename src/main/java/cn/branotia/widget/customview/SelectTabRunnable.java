/*
 * Holds a strip and a tab index so that setTabIndex(index, true) can run later, whenever this
 * Runnable is executed.
 */
package cn.branotia.widget.customview;

class SelectTabRunnable implements Runnable
{
    final NavigationTabStrip strip;
    
    final int index;
    
    SelectTabRunnable(NavigationTabStrip strip, int index)
    {
        this.strip = strip;
        this.index = index;
    }
    
    @Override
    public void run()
    {
        strip.setTabIndex(index, true);
    }
}
