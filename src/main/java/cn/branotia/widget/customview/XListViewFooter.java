/*
 * Footer view for a list that inflates a layout by name and finds a content area, a progress bar
 * and a hint text. Callers collapse or restore the content area and adjust its bottom margin. They
 * switch the hint and the progress bar with setState. Layout, view and string resources are all
 * resolved by name through AppHelper.application, not through the context passed in.
 */
package cn.branotia.widget.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branotia.u9kt.sdk.base.AppHelper;
import cn.branotia.u9kt.util.AppResources;
import cn.branotia.u9kt.util.ViewUtil;

/**
 * ListView的footer
 */
public class XListViewFooter extends LinearLayout {
	private Context context;

	private View contentView;
	private TextView hintTextView;
	private View progressBar;

	public XListViewFooter(Context context) {
		super(context);
		init(context);
	}

	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(context).inflate(ViewUtil.getLayoutRs(AppHelper.application, "xlistview_footer"), null);
		addView(moreView);
		moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		contentView = findViewByName(moreView, "xlistview_footer_content");
		progressBar = findViewByName(moreView, "xlistview_footer_progressbar");
		hintTextView = findViewByName(moreView, "xlistview_footer_hint_textview");
	}
	
	public void hideContent() {
		LayoutParams layoutParams = (LayoutParams)contentView.getLayoutParams();
		// A zero height collapses the content area while the footer itself stays in place;
		// showContent restores it.
		layoutParams.height = 0;
		contentView.setLayoutParams(layoutParams);
	}
	
	public void showContent() {
		LayoutParams layoutParams = (LayoutParams)contentView.getLayoutParams();
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(layoutParams);
	}

	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		return lp.bottomMargin;
	}
	
	public void setBottomMargin(int height) {
		// Negative values are ignored, so -5 keeps the current margin while 0 clears it.
		if (height < 0) return ;
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}

	/**
	 * 设置当前状态
	 * 
	 * @param state 0 隐藏提示, 1 就绪, 2 加载中, 3 没有更多数据, 其他 默认提示
	 */
	public void setState(int state) {
		// Both views start hidden so each state shows only what it turns on. State 2, for example,
		// shows the progress bar with no hint.
		hintTextView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		hintTextView.setVisibility(View.INVISIBLE);
		if (state == 0) {
			hintTextView.setVisibility(View.INVISIBLE);
		} else if (state == 1) {
			hintTextView.setVisibility(View.VISIBLE);
			hintTextView.setText(AppResources.getString(ViewUtil.getStringId(AppHelper.application,"xlistview_footer_hint_ready")));
		} else if (state == 3){
			hintTextView.setVisibility(View.VISIBLE);
			hintTextView.setText(AppResources.getString(ViewUtil.getStringId(AppHelper.application,"xlistview_footer_no_data")));
		} else if (state == 2) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			// Any value outside 0 to 3, such as 4 or -1, lands here and shows the default hint.
			hintTextView.setVisibility(View.VISIBLE);
			hintTextView.setText(AppResources.getString(ViewUtil.getStringId(AppHelper.application,"xlistview_footer_hint_normal")));
		}
	}

	public <T extends View> T findViewByName(View view, String findName) {
		return ViewUtil.getView(view, ViewUtil.getIdRs(AppHelper.application, findName));
	}
}
