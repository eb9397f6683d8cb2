/*
 * Custom View that draws its titles in equal-width columns and a bar under the selected one.
 * setTabIndex saves the previous index as lastIndex and runs a 200 ms ValueAnimator from 0 to 1.
 * setFraction stores the current value and redraws, and onDraw slides the bar from lastIndex
 * toward selectedIndex by that fraction. init hands this view to the animator's update and
 * lifecycle listeners. Releasing a touch selects the tab under it.
 */
package cn.branotia.widget.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 标签栏: 标题等分宽度, 选中标签下有一条指示线, 切换时指示线滑到新标签
 */
public class NavigationTabStrip extends View {
    /**
     * Starts empty, so drawing and touch handling do nothing until setTitles is called.
     */
    String[] titles = new String[0];
    int selectedIndex;
    boolean skipEndCallback;
    TabSelectListener onTabSelectedListener;

    private int lastIndex;
    /**
     * Starts at 1, so before any animation the bar sits under selectedIndex, which is tab 0.
     */
    private float fraction = 1f;
    private int selectedColor = 0xFFFF7F24;
    private int normalColor = Color.GRAY;
    private float indicatorHeight;
    private TabTextPaint textPaint;
    private IndicatorPaint indicatorPaint;
    private ValueAnimator animator;

    public NavigationTabStrip(Context context) {
        super(context);
        init();
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        // Bar height is 2 dp in pixels, e.g. 4 px at density 2.
        indicatorHeight = 2 * density;
        textPaint = new TabTextPaint(this, Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        indicatorPaint = new IndicatorPaint(this, Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setColor(selectedColor);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(200);
        animator.addUpdateListener(new IndicatorUpdateListener(this));
        animator.addListener(new TabAnimatorListener(this));
    }

    public void setTitles(String... titles) {
        // The array is kept by reference, so changing it later changes what is drawn on the next
        // redraw.
        this.titles = titles;
        requestLayout();
        invalidate();
    }

    public void setOnTabStripSelectedIndexListener(TabSelectListener listener) {
        onTabSelectedListener = listener;
    }

    public void setTabIndex(int index) {
        setTabIndex(index, false);
    }

    /**
     * 开始时回调 onStartTabSelected, 动画结束时回调 onEndTabSelected; force 时立即到位
     */
    public void setTabIndex(int index, boolean force) {
        // Re-selecting the current tab is ignored unless force is true. A forced re-select runs
        // the animation with lastIndex equal to selectedIndex, so the bar stays where it is.
        if (index == selectedIndex && !force) {
            return;
        }
        // 上一次的动画未结束时直接停下, 不再回调它的结束
        if (animator.isRunning()) {
            // cancel() on a running ValueAnimator notifies onAnimationCancel and then
            // onAnimationEnd synchronously. That is why the flag is raised only around this call
            // and cleared before the new animation starts.
            skipEndCallback = true;
            animator.cancel();
            skipEndCallback = false;
        }
        // After a cut-off animation, the bar restarts from the previous target tab, not from its
        // mid-way position.
        lastIndex = selectedIndex;
        selectedIndex = index;
        animator.start();
        if (force) {
            // end() jumps the animator straight to its final value of 1, which places the bar
            // under the new tab at once.
            animator.end();
        }
    }

    void setFraction(float fraction) {
        this.fraction = fraction;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wanted height is 2.5 text sizes plus the bar. At density 2, 14 sp is 28 px, giving 70 +
        // 4 = 74 px. The parent's spec can still limit it.
        int height = (int) (textPaint.getTextSize() * 2.5f + indicatorHeight);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles.length == 0) {
            return;
        }
        float tabWidth = getWidth() / (float) titles.length;
        // Shifts the baseline so that the middle of the text sits at the middle of the area above
        // the bar. ascent is negative, so the subtraction moves the baseline down.
        float baseline = (getHeight() - indicatorHeight) / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        for (int i = 0; i < titles.length; i++) {
            textPaint.setColor(i == selectedIndex ? selectedColor : normalColor);
            canvas.drawText(titles[i], tabWidth * i + tabWidth / 2f, baseline, textPaint);
        }
        // Interpolates the bar's left edge. With 3 tabs over 300 px, moving from tab 0 to tab 2 at
        // fraction 0.5 gives 100 * (0 + 2 * 0.5) = 100, so the bar spans 100 to 200.
        float left = tabWidth * (lastIndex + (selectedIndex - lastIndex) * fraction);
        canvas.drawRect(left, getHeight() - indicatorHeight, left + tabWidth, getHeight(), indicatorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && titles.length > 0 && getWidth() > 0) {
            // Maps the release x to a column and clamps it to the last one. With 3 tabs over 300
            // px, x = 299 gives 2, and x = 300 would give 3, which is clamped to 2.
            setTabIndex(Math.min((int) (event.getX() * titles.length / getWidth()), titles.length - 1));
        }
        // Returning true for every event, ACTION_DOWN included, keeps the gesture coming to this
        // view so that ACTION_UP arrives.
        return true;
    }

    /**
     * ResetPwdTabSelectListener is one implementer, and it acts only in onEndTabSelected.
     */
    public interface TabSelectListener {
        void onStartTabSelected(String title, int index);

        void onEndTabSelected(String title, int index);
    }
}
