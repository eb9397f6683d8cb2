/*
 * Base click listener whose subclasses implement onDebouncedClick.
 */
package cn.branotia.u9kt.customview.floatview.listener;

import android.view.View;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener{
    private long lastClickTime=0;
    @Override
    public void onClick(View v) {
        long time= Calendar.getInstance().getTimeInMillis();
        // Only accepted clicks move lastClickTime. Clicks at 5000, 5600 and 6100 ms run the first
        // and third.
        if (time-lastClickTime>1000){
            lastClickTime=time;
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View v);
}
