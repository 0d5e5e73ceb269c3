/*
 * Runs a two-step phone verification inside a full-screen popup. phoneWatcher sends taps on
 * counterText to either invalidPhoneClick or resendClick, depending on the number's length.
 * resendClick calls requestCode unless the countdown is running. A successful request stores
 * mobileLogin, starts the countdown, unlocks the code field and attaches codeWatcher. codeWatcher
 * then moves the confirm button between invalidCodeClick and confirmClick. submitCode sends the
 * phone, the code and the access key from mobileLogin. On success it toasts the popup's success
 * message, marks the popup shown and dismisses. onCreateDialog must parse popup before
 * onCreateView reads its labels.
 */
package com.evvatix.mihaibao.controller.fragments.Popup;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evvatix.mihaibao.CountDownButtonHelper;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.model.Common.StylableObject;
import com.evvatix.mihaibao.model.MobileLogin.MobileLogin;
import com.evvatix.mihaibao.model.Popups.PopupNewPhone;
import com.evvatix.mihaibao.request.AuthRequest;
import com.evvatix.mihaibao.request.CustomRequest;

public class PopupWithPhoneFragment extends AbstractMihaibaoPopupDialogFragment {

    /**
     * Parsed in onCreateDialog. getPopupId, the three labels and the success toast all read it.
     */
    private PopupNewPhone popup;
    private TextView counterText;
    private EditText phoneEditText;
    private EditText codeEditText;
    private TextInputLayout confirmCodeLayout;
    /**
     * Result of the code request. submitCode reads its login access key, so it has to be set
     * before confirmClick can ever run.
     */
    private MobileLogin mobileLogin;
    private Button confirmButton;
    /**
     * Built in onCreateView. resendClick checks it to block new requests while a wait is running.
     */
    private CountDownButtonHelper countdownTimer;
    // Enables sending the code only once the phone number has 11 digits
    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Exactly 11 characters, not at least 11, and only the length is checked. A 12th
            // character sends taps back to invalidPhoneClick.
            if (s.length() == 11) {
                counterText.setOnClickListener(resendClick);
            } else {
                counterText.setOnClickListener(invalidPhoneClick);
            }
        }
    };

    // Enables confirming only once the verification code has 6 digits
    private TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The keyboard is hidden once the sixth character arrives. Any other length, shorter
            // or longer, keeps confirm on invalidCodeClick.
            if (s.length() == 6) {
                MihaibaoUiHelper.hideKeyboard(getActivity());
                confirmButton.setOnClickListener(confirmClick);
            } else {
                confirmButton.setOnClickListener(invalidCodeClick);
            }
        }
    };

    private View.OnClickListener invalidPhoneClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Toast.makeText(getContext(), "手机号码需要11位数字哦", Toast.LENGTH_SHORT).show();
        }
    };

    private View.OnClickListener invalidCodeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Toast.makeText(getContext(), "请输入6位验证码", Toast.LENGTH_SHORT).show();
        }
    };

    private View.OnClickListener resendClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // While the countdown runs, a tap only toasts the remaining time and sends no new
            // request.
            if (countdownTimer.isRunning()) {
                Toast.makeText(getContext(), countdownTimer.getRemainingText() + "秒后重发", Toast.LENGTH_SHORT).show();
                return;
            }

            requestCode(v);
        }
    };

    private View.OnClickListener confirmClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            submitCode();
        }
    };

    private void requestCode(View view) {
        // The typed number gets a +86 prefix, so 13800000000 is sent as +8613800000000.
        new AuthRequest(getContext()).requestMobileVerificationCode("+86" + phoneEditText.getText().toString(), (Integer) null, new CustomRequest.ResultHandler<MobileLogin>() {
            @Override
            public void onSuccess(MobileLogin result) {
                // Stored for submitCode, which needs the login access key from this response.
                mobileLogin = result;
                // The countdown starts only after success. After an error the user can tap again
                // right away.
                countdownTimer.startTimer();
                // The code field stays locked until a code has actually been requested.
                codeEditText.setEnabled(true);
                codeEditText.setFocusable(true);
                codeEditText.setFocusableInTouchMode(true);
                codeEditText.requestFocus();
                codeEditText.addTextChangedListener(codeWatcher);

                enableConfirmButton();

                // The button now looks active but still rejects taps with a toast until
                // codeWatcher sees six characters.
                confirmButton.setOnClickListener(invalidCodeClick);
            }

            @Override
            public void onError(String error) {
                Toast.makeText(getContext(), "" + error, Toast.LENGTH_SHORT).show();
            }
        }).setMessage("努力加载中");
    }

    public static PopupWithPhoneFragment newInstance(String popupJson) {
        Bundle args = new Bundle();
        args.putString("popup", popupJson);
        PopupWithPhoneFragment fragment = new PopupWithPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Gives the confirm button its white text and selector background. It is only called from
     * requestCode's success handler.
     */
    private void enableConfirmButton() {
        confirmButton.setEnabled(true);
        confirmButton.setTextColor(getContext().getResources().getColor(R.color.colorWhite));
        confirmButton.setBackground(getContext().getResources().getDrawable(R.drawable.button_popup_selector));
    }

    private void submitCode() {
        // Sends the same +86-prefixed number, the typed code and the access key from the earlier
        // request. mobileLogin is non-null here because confirmClick is attached only by
        // codeWatcher, which is attached only after mobileLogin has been set.
        new AuthRequest(getContext()).confirmMobileCode(
                "+86" + phoneEditText.getText().toString(),
                codeEditText.getText().toString(),
                mobileLogin.getData().getLoginAccessKey(),
                new CustomRequest.ResultHandler<MobileLogin>() {
                    @Override
                    public void onSuccess(MobileLogin result) {
                        Toast.makeText(getContext(), "" + popup.getSuccessMessage(), Toast.LENGTH_SHORT).show();
                        // Only a confirmed code marks the popup shown. On error the popup stays
                        // open for another try.
                        setShouldMarkShown(true);
                        dismiss();
                    }

                    @Override
                    public void onError(String error) {
                        Toast.makeText(getContext(), "" + error, Toast.LENGTH_SHORT).show();
                    }
                }
        ).setMessage("努力加载中");
    }

    @Override
    public int getPopupId() {
        return popup.getId();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Parsed before onCreateView, which reads its labels right away.
        popup = new Gson().fromJson(getArguments().getString("popup"), PopupNewPhone.class);
        return new Dialog(getActivity(), R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.popup_with_new_phone, container, false);
        TextView text1 = (TextView) v.findViewById(R.id.popupWithPhoneTv1);
        TextView text2 = (TextView) v.findViewById(R.id.popupWithPhoneTv2);
        TextView text3 = (TextView) v.findViewById(R.id.popupWithPhoneTv3);
        confirmCodeLayout = (TextInputLayout) v.findViewById(R.id.popupNewPhone2ConfirmCodeTIL);
        phoneEditText = (EditText) v.findViewById(R.id.popupNewPhoneMobilePhoneEt);
        codeEditText = (EditText) v.findViewById(R.id.popupNewPhoneConfirmCodeEt);
        counterText = (TextView) v.findViewById(R.id.popupWithNewPhoneCounterTv);
        MihaibaoUiHelper.expandTouchArea(v.findViewById(R.id.popupNewPhone2PhoneNrTIL), counterText);
        // 60000 ms counted in 1000 ms steps gives a 60-second wait between code requests, shown on
        // counterText.
        countdownTimer = new CountDownButtonHelper(
                60000,
                1000,
                counterText,
                getContext().getResources().getColor(R.color.colorWatermelon),
                getContext().getResources().getColor(R.color.colorSilverTwo),
                getContext().getResources().getColor(R.color.colorWhite),
                getContext().getResources().getColor(R.color.colorWhite),
                "发送"
        );
        StylableObject.applyStyledText(text1, getContext(), popup.getLabel1());
        StylableObject.applyStyledText(text2, getContext(), popup.getLabel2());
        StylableObject.applyStyledText(text3, getContext(), popup.getLabel3());
        confirmButton = (Button) v.findViewById(R.id.popupWithNewPhoneBtn);
        // Attached after counterText is assigned, because the watcher's callback sets listeners on
        // it.
        phoneEditText.addTextChangedListener(phoneWatcher);

        // Until phoneWatcher sees 11 characters, a tap on counterText only shows a toast.
        counterText.setOnClickListener(invalidPhoneClick);
        // Swallow clicks on the image so they do nothing
        v.findViewById(R.id.popupNewPhone2Iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return v;
    }
}
