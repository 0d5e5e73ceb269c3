package com.evvatix.mihaibao.helper;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.evvatix.mihaibao.model.Addresses;
import com.evvatix.mihaibao.request.CustomRequest;
import com.evvatix.mihaibao.request.UserRequest;

/**
 * The address form shared by the address page and the checkout dialog: validation, loading the
 * saved address into the fields, and saving the fields.
 */
public class AddressHelper {

    /**
     * Name, phone and street must not be empty. An emptied field shows an error on its layout,
     * and the submit button is enabled only while all three are filled. The country field is
     * display-only and is not checked.
     */
    public static void attachValidators(TextInputLayout nameLayout, TextInputLayout phoneLayout,
                                        TextInputLayout countryLayout, TextInputLayout streetLayout,
                                        EditText nameEditText, EditText phoneEditText,
                                        EditText countryEditText, EditText streetEditText,
                                        Button submitButton) {
        EditText[] required = {nameEditText, phoneEditText, streetEditText};
        watch(nameLayout, nameEditText, required, submitButton);
        watch(phoneLayout, phoneEditText, required, submitButton);
        watch(streetLayout, streetEditText, required, submitButton);
        submitButton.setEnabled(allFilled(required));
    }

    /**
     * Loads the user's saved address (GET /2/user/address/get).
     */
    public static void fetchAddress(Activity activity, CustomRequest.ResultHandler<Addresses> handler) {
        new UserRequest(activity, null).loadAddress(handler);
    }

    /**
     * Puts the fetched values into the fields. Values the address does not have leave their field
     * as it is, so an empty address raises no errors before the user types.
     */
    public static void fillForm(Addresses address, EditText nameEditText, EditText phoneEditText,
                                EditText countryEditText, EditText streetEditText) {
        if (address == null) return;
        if (address.getName() != null) nameEditText.setText(address.getName());
        if (address.getPhone() != null) phoneEditText.setText(address.getPhone());
        if (address.getCountryName() != null) countryEditText.setText(address.getCountryName());
        if (address.getAddress() != null) streetEditText.setText(address.getAddress());
    }

    /**
     * Saves the entered phone, street and name under the fetched address's id and country
     * (POST /2/user/address/save). A user without a saved address has no id yet, sent as 0.
     * The handler receives the saved address.
     */
    public static void saveAddress(Activity activity, Addresses address, EditText phoneEditText,
                                   EditText streetEditText, EditText nameEditText,
                                   CustomRequest.ResultHandler<Addresses> handler) {
        int id = address.getId() != null ? address.getId() : 0;
        int countryId = address.getCountryId() != null ? address.getCountryId() : 0;
        new UserRequest(activity, null).saveAddress(id,
                phoneEditText.getText().toString().trim(),
                streetEditText.getText().toString().trim(),
                nameEditText.getText().toString().trim(),
                countryId, handler);
    }

    private static void watch(final TextInputLayout layout, final EditText editText,
                              final EditText[] required, final Button submitButton) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isEmpty(editText)) {
                    CharSequence hint = layout.getHint();
                    layout.setError("请填写" + (hint == null ? "" : hint));
                } else {
                    layout.setError(null);
                }
                submitButton.setEnabled(allFilled(required));
            }
        });
    }

    private static boolean allFilled(EditText[] fields) {
        for (EditText field : fields) {
            if (isEmpty(field)) return false;
        }
        return true;
    }

    private static boolean isEmpty(EditText editText) {
        return editText.getText().toString().trim().isEmpty();
    }
}
