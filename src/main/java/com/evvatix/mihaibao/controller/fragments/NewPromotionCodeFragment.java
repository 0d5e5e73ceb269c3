/*
 * Lets the user type a promotion code in a full-screen dialog, shows rules fetched from the
 * server, and submits the code. onCreateView wires it all together. A TextWatcher upper-cases the
 * text, strips spaces and toggles a check icon at codeLength characters. One request loads the
 * rules HTML into a WebView. The right button sends the code and, on success, reports it to the
 * host activity through PromotionCodeSaveListener before going back. Cancelling, the left button
 * and a successful save all end with the activity's onBackPressed.
 */
package com.evvatix.mihaibao.controller.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.customViews.MHBProgressDialog;
import com.evvatix.mihaibao.model.PromotionCode.NewPromotionCode;
import com.evvatix.mihaibao.model.PromotionCode.PromotionCodeContent;
import com.evvatix.mihaibao.request.CustomRequest;
import com.evvatix.mihaibao.request.UserRequest;

public class NewPromotionCodeFragment extends DialogFragment implements DialogInterface.OnCancelListener {
    /**
     * Taken from the host activity in onCreateView; the send callback checks it for null before
     * using it.
     */
    private PromotionCodeSaveListener saveListener;

    /**
     * Exact length that counts as a complete code: onTextChanged compares against it, so 7 or 9
     * characters leave the check icon hidden.
     */
    final int codeLength = 8;

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the dialog, for example with the back key, also sends the host activity back,
        // the same action the left button takes.
        super.onCancel(dialog);
        Activity activity = getActivity();
        activity.onBackPressed();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog with the full-screen style replaces the default dialog window; its
        // content is the view returned by onCreateView.
        return new Dialog(getActivity(), R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Activity activity;
        final View root = inflater.inflate(R.layout.fragment_new_promotion_code, container, false);
        final WebView rulesView = (WebView) root.findViewById(R.id.promotion_code_add_new_rules);
        final InputMethodManager inputMethodManager = (InputMethodManager) root.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        final EditText codeField = (EditText) root.findViewById(R.id.promotion_code_enter_new_code_field);
        final ImageView lengthOkIcon = (ImageView) root.findViewById(R.id.new_promotion_code_length_ok_icon);

        activity = getActivity();
        final MHBProgressDialog loadingSpinner = (MHBProgressDialog) root.findViewById(R.id.loadingSpinnerView);

        // Throws ClassCastException if the host activity does not implement
        // PromotionCodeSaveListener, so every host must implement it.
        saveListener = (PromotionCodeSaveListener) activity;


        lengthOkIcon.setVisibility(View.INVISIBLE);
        codeField.setText("");
        // The AllCaps filter upper-cases typed and pasted characters before the watcher below sees
        // them, so "ab" is stored as "AB".
        codeField.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        codeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // A complete code shows the check icon and hides the keyboard
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == codeLength) {
                    lengthOkIcon.setVisibility(View.VISIBLE);
                    // Passing 0 as the flags hides the keyboard without extra conditions; the root
                    // view supplies the window token.
                    inputMethodManager.hideSoftInputFromWindow(root.getWindowToken(), 0);
                } else {
                    if (lengthOkIcon.getVisibility() == View.VISIBLE) {
                        lengthOkIcon.setVisibility(View.INVISIBLE);
                    }
                }
            }

            // Spaces are stripped from the entered code
            @Override
            public void afterTextChanged(Editable s) {
                String result = s.toString().replaceAll(" ", "");

                // This check ends the re-entry: setText calls this watcher again, and that second
                // pass finds no spaces and changes nothing. Example: "AB CD" becomes "ABCD", and
                // the cursor moves to index 4, the end of the text.
                if (!s.toString().equals(result)) {
                    codeField.setText(result);

                    codeField.setSelection(result.length());
                }
            }
        });

        UserRequest userRequest = new UserRequest(root.getContext(), null);

        // The rules are fetched once per view. Only a successful response shows the rules; onError
        // hides the spinner and shows the error text.
        userRequest.loadPromotionCodeContent(new CustomRequest.ResultHandler<PromotionCodeContent>() {
            @Override
            public void onSuccess(PromotionCodeContent content) {
                // The HTML is loaded as data with no base URL.
                rulesView.loadData(content.getContent(), "text/html; charset=utf-8", "UTF-8");
                // activity was captured when the view was built, so this checks only that it was
                // non-null at that time.
                if (activity != null) {
                    codeField.requestFocus();

                    InputMethodManager imm = (InputMethodManager) root.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);

                    // Opens the keyboard for the code field that just took focus.
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }

                codeField.setHint("");
                loadingSpinner.setVisibility(View.INVISIBLE);
                rulesView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String error) {
                loadingSpinner.setVisibility(View.INVISIBLE);
                Toast.makeText(root.getContext(), error, Toast.LENGTH_SHORT).show();
            }
        });

        final TextView btncancel = (TextView) root.findViewById(R.id.promotion_code_enter_new_left_button);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        final TextView btnSend = (TextView) root.findViewById(R.id.promotion_code_enter_new_right_button);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserRequest userRequest = new UserRequest(root.getContext(), null);

                // The field text is sent as it is, after the filter and watcher above; its length
                // is not checked here.
                userRequest.addPromotionCode(codeField.getText().toString(), new CustomRequest.ResultHandler<NewPromotionCode>() {
                    @Override
                    public void onSuccess(NewPromotionCode success) {
                        if (saveListener != null) {
                            // Hands the server's NewPromotionCode on as an Object before leaving
                            // the screen.
                            saveListener.onPromotionCodeSaved(success);
                        }

                        activity.onBackPressed();
                    }

                    @Override
                    public void onError(String error) {
                        // On failure the dialog stays open, so the user can edit the code and send
                        // it again.
                        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                    }
                }).setMessageResource(R.string.save_address);
            }
        });

        return root;
    }

    /**
     * Implemented by the host activity; its argument is the NewPromotionCode returned by the add
     * request.
     */
    public interface PromotionCodeSaveListener {
        public void onPromotionCodeSaved(Object code);
    }
}
