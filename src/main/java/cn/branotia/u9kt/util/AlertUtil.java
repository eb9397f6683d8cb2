/*
 * Shows centered toasts built from a "toast_view" layout that is looked up by name, with a
 * "title_text" text view and an optional "toast_img" icon. Every static method forwards to one
 * shared ExtendedToast. That object inflates its views once, fills in the text, and replaces any
 * toast still showing with a new one. setContext must be called first: while the static context is
 * null, every show method returns without showing anything. The static entry points lock on the
 * class, and showToast locks on the shared instance.
 */
package cn.branotia.u9kt.util;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class AlertUtil {
    /**
     * Keeps the inflated view and its children between calls, so the layout is inflated only on
     * first use and the same view objects are reused afterwards.
     */
    private static class ExtendedToast {
        private View toastView;
        private TextView titleText;
        private Toast toast;
        private ImageView imageView;

        /**
         * Cancels and drops the previous toast first, so rapid calls replace each other instead of
         * queuing. Exceptions are logged and never reach the caller.
         */
        private synchronized void showToast() {
            try {
                if (toast != null) {
                    toast.cancel();
                    toast = null;
                }
                if (mContext == null) return;
                // long texts are shown with the long duration
                int duration = Toast.LENGTH_SHORT;
                // A text of exactly 14 characters stays short; one of 15 characters gets
                // LENGTH_LONG.
                if (titleText.getText().length() > 14) {
                    duration = Toast.LENGTH_LONG;
                }
                toast = new Toast(mContext);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(duration);
                toast.setView(toastView);
                toast.show();
            } catch (Exception ex) {
                Log.e("Alert", "toast exception", ex);
            }
        }

        public void showText(int resId) {
            // A resId of 0, which is what a name lookup returns for an unknown name, shows
            // nothing. Negative ids also show nothing.
            if (initViews() && resId > 0) {
                titleText.setText(resId);
                showToast();
            }
        }

        public void showText(CharSequence text) {
            if (initViews() && !StringUtil.isEmpty(text)) {
                titleText.setText(text);
                showToast();
            }
        }

        public void showTextWithIcon(CharSequence text, boolean showIcon) {
            if (initViews() && !StringUtil.isEmpty(text)) {
                titleText.setText(text);
                if (showIcon) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
                showToast();
            }
        }

        /**
         * Returns false only when no context is set. When the views are reused, the icon is hidden
         * again so that an earlier showTextWithIcon(text, true) does not carry over into later
         * plain-text toasts.
         */
        private boolean initViews() {
            if (mContext == null) return false;
            if (toastView != null && titleText != null && imageView != null) {
                imageView.setVisibility(View.GONE);
                return true;
            }
            // Inflating with a null parent gives a standalone view, which is passed to
            // Toast.setView.
            toastView = LayoutInflater.from(mContext).inflate(ViewUtil.getLayoutRs(mContext, "toast_view"), null);
            titleText = findViewByName(toastView, "title_text");
            imageView = findViewByName(toastView, "toast_img");
            return true;
        }

        public <T extends View> T findViewByName(View view, String name) {
            return ViewUtil.getView(view, ViewUtil.getIdRs(mContext, name));
        }
    }

    private static ExtendedToast mExtendedToast = new ExtendedToast();
    /**
     * Set through setContext and read by the nested class; it stays null until setContext is
     * called.
     */
    private static Context mContext;

    private AlertUtil() {
    }

    public static void setContext(Context ctx) {
        mContext = ctx;
    }

    public synchronized static void toastChartText(String text) {
        mExtendedToast.showText(text);
    }

    public synchronized static void toastText(String name) {
        // Resolves the string resource by name on each call. An unknown name yields 0, and
        // showText then ignores the call.
        mExtendedToast.showText(ViewUtil.getStringId(mContext, name));
    }

    public synchronized static void toastText(CharSequence text) {
        mExtendedToast.showText(text);
    }

    public synchronized static void toastText(CharSequence text, boolean showIcon) {
        mExtendedToast.showTextWithIcon(text, showIcon);
    }
}
