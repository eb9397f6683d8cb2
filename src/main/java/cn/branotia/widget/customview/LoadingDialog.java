/*
 * A loading indicator with a message line. The constructor builds a separate untitled Dialog with
 * a transparent, undimmed background that ignores outside touches. showMessage sets its text and
 * shows it, and hideDialog dismisses it.
 */
package cn.branotia.widget.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.branotia.u9kt.util.ViewUtil;

public class LoadingDialog extends Dialog
{

	private Dialog dialog;
	TextView messageView;

	public LoadingDialog(Context context)
	{
		super(context);
		dialog = createDialog(context);
	}

	public Dialog createDialog(Context context)
	{
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View layoutView = LayoutInflater.from(context).inflate(ViewUtil.getLayoutRs(context, "loading_dialog"), null);
		dialog.setContentView(layoutView);
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 设置背景透明
		// Outside touches don't close the loader; hideDialog does, while the back key keeps the
		// Dialog default.
		dialog.setCanceledOnTouchOutside(false);
		messageView = ViewUtil.getView(layoutView, ViewUtil.getIdRs(context, "mProgressTV"));
		return dialog;
	}

	public void showMessage(String message)
	{
		// The text is set before show, so the dialog appears with the new message; calling this
		// again on a showing dialog just updates the text.
		if (dialog != null && messageView != null)
		{
			messageView.setText(message);
			dialog.show();
		}
	}

	public void hideDialog()
	{
		if (dialog != null)
		{
			dialog.dismiss();
		}
	}

}
