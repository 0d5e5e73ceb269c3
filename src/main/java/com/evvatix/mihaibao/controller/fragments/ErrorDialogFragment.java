package com.evvatix.mihaibao.controller.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.evvatix.mihaibao.R;

/**
 * The dialog CustomRequest shows when the network cannot be reached. Retry hands over to the
 * listener set with setOnRetryListener, which sends the failed call again; Cancel only closes the
 * dialog. The listener may be set after show(), since it is only read when Retry is tapped.
 */
public class ErrorDialogFragment extends DialogFragment {
    private DialogInterface.OnClickListener retryListener;

    public void setOnRetryListener(DialogInterface.OnClickListener retryListener) {
        this.retryListener = retryListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Like the request's other error dialogs it cannot be closed by back or an outside tap.
        setCancelable(false);

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.error_dialog_network_title)
                .setMessage(R.string.error_dialog_network_message)
                .setPositiveButton(R.string.error_dialog_network_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (retryListener != null) {
                            retryListener.onClick(dialog, which);
                        }
                    }
                })
                .setNegativeButton(R.string.error_dialog_network_cancel, null)
                .create();
    }
}
