/*
 * Shows at most one progress dialog at a time for a context that is only weakly held. showProgress
 * first dismisses any current dialog, then inflates the custom layout and shows an undimmed
 * dialog. It also attaches a ProgressDismissListener, which clears the tracked dialog when that
 * same dialog closes. dismissProgress closes the tracked dialog and clears it.
 */
package cn.veldero.trip.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.veldero.trip.R;

import java.lang.ref.WeakReference;

public class ProgressDialogHelper {
    /**
     * Package-private so that ProgressDismissListener can clear it when the dialog is dismissed by
     * any means.
     */
    ProgressDialog progressDialog;
    /**
     * Held weakly so the helper does not keep the context alive. If the context has been
     * collected, showProgress does nothing.
     */
    private WeakReference<Context> contextRef;

    public ProgressDialogHelper(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void showProgress(String text, boolean cancel, DialogInterface.OnCancelListener cancelListener) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.customized_progressbar, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(text)) {
            tv_title.setText(text);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        tv_title.setVisibility(View.GONE);
        progressDialog = new ProgressDialog(context, R.style.mydialog);
        progressDialog.show();
        // The window attributes are changed after show(), and a dim amount of 0 leaves the screen
        // behind the dialog undarkened.
        WindowManager.LayoutParams lp = progressDialog.getWindow().getAttributes();
        lp.dimAmount = 0;
        progressDialog.getWindow().setAttributes(lp);
        progressDialog.setContentView(view);
        progressDialog.setOnCancelListener(cancelListener);
        progressDialog.setCancelable(cancel);
        // Touching outside never cancels the dialog, even when cancel is true; only the cancelable
        // setting governs other cancelling.
        progressDialog.setCanceledOnTouchOutside(false);
        // The listener checks identity, so a late dismissal of a replaced dialog cannot clear the
        // newer one.
        progressDialog.setOnDismissListener(new ProgressDismissListener(this));
    }
}
