/*
 * Base class for popup dialogs that, on every dismissal, calls UserHelper.trackDismissal with the
 * subclass's popup id and the shouldMarkShown flag.
 */
package com.evvatix.mihaibao.controller.fragments.Popup;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;

import com.evvatix.mihaibao.helper.UserHelper;

public abstract class AbstractMihaibaoPopupDialogFragment extends DialogFragment {

    public abstract int getPopupId();

    /**
     * False by default, so a plain dismissal reports false unless a subclass sets it first.
     */
    private boolean shouldMarkShown = false;

    public void setShouldMarkShown(boolean b) {
        shouldMarkShown = b;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        UserHelper.trackDismissal(getContext(), getPopupId(), shouldMarkShown);
    }
}
