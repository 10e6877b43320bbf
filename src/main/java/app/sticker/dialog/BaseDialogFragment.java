/*
 * Base for sticker dialogs built as AlertDialogs from a layout chosen by a subclass. onCreate
 * caches the activity and resources, and onCreateDialog then inflates getLayoutRes and lets
 * bindViews fill the views. It runs the builder through configureBuilder and then customizeBuilder
 * before creating the dialog. Subclasses can opt into closing the dialog after a delay. Button
 * clicks are forwarded to an optional ButtonCallback through the inner listener classes.
 */
package app.sticker.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment {
    protected Activity activity;
    protected Resources resources;
    protected AlertDialog dialog;
    private ButtonCallback callback;
    private DismissListener dismissListener;

    public interface DismissListener {
        void onDismiss();
    }

    public interface ButtonCallback {
        void onConfirm();

        void onCancel();
    }

    public abstract int getLayoutRes();

    public boolean isAutoDismissEnabled() {
        return false;
    }

    /**
     * The hooks run in this fixed order, so customizeBuilder sees and may override anything
     * configureBuilder set; both return the builder unchanged by default.
     */
    protected AlertDialog.Builder createBuilder(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(view);
        builder = configureBuilder(builder);
        builder = customizeBuilder(builder);
        return builder;
    }

    /**
     * Delay in milliseconds for Handler.postDelayed, read only when isAutoDismissEnabled returns
     * true.
     */
    public int getAutoDismissDelay() {
        return 0;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setCallback(ButtonCallback callback) {
        this.callback = callback;
    }

    protected AlertDialog.Builder customizeBuilder(AlertDialog.Builder builder) {
        return builder;
    }

    protected AlertDialog.Builder configureBuilder(AlertDialog.Builder builder) {
        return builder;
    }

    protected void bindViews(View dialogView) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme.
        this.setStyle(DialogFragment.STYLE_NORMAL, 0);
        // Cached before onCreateDialog runs, so bindViews and the builder hooks can use activity
        // and resources.
        activity = this.getActivity();
        resources = getResources();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int layoutRes = getLayoutRes();
        View view = LayoutInflater.from(activity).inflate(layoutRes, null, false);
        // bindViews runs before the builder hooks, on a view not yet placed in a dialog.
        bindViews(view);
        dialog = createBuilder(view).create();
        // Touching outside does not close the dialog
        dialog.setCanceledOnTouchOutside(false);

        // The timer starts when the dialog is shown, not when it is created; with a delay of 2000
        // it closes two seconds after appearing.
        if (isAutoDismissEnabled()) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog2) {
                    //Auto dismiss timer
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // If the user closed the dialog before the delay ran out, this check
                            // skips the listener, so onDismiss fires only for the automatic close
                            // and before dismiss is called.
                            if (dialog.isShowing()) {
                                if (dismissListener != null) {
                                    dismissListener.onDismiss();
                                }
                                dialog.dismiss();
                            }
                        }
                    }, getAutoDismissDelay());
                }
            });
        }

        return dialog;
    }

    protected class NegativeClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    protected class PositiveClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            if (callback != null) {
                callback.onConfirm();
            }
        }
    }
}
