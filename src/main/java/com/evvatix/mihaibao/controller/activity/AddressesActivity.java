/*
 * Edit screen for the user's delivery address. Validators are attached to the form first, then the
 * stored address is fetched and written into the fields. The save button only gets its click
 * handler once that fetch succeeds, because saving needs the fetched Addresses object. A
 * successful save closes the screen.
 */
package com.evvatix.mihaibao.controller.activity;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.helper.AddressHelper;
import com.evvatix.mihaibao.model.Addresses;
import com.evvatix.mihaibao.request.CustomRequest;

import org.json.JSONObject;

/**
 * Activity for Addresses
 */
public class AddressesActivity extends AbstractMihaibaoActivity {

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_addresses);
        final TextInputLayout nameTextInputLayout = (TextInputLayout) findViewById(R.id.addressNameTi);
        final TextInputLayout phoneTextInputLayout = (TextInputLayout) findViewById(R.id.addressPhoneNrTi);
        final TextInputLayout countryTextInputLayout = (TextInputLayout) findViewById(R.id.addressCountryTi);
        final TextInputLayout streetTextInputLayout = (TextInputLayout) findViewById(R.id.addressAddressTi);
        final EditText nameEditText = (EditText) findViewById(R.id.addressesNameEt);
        final EditText phoneEditText = (EditText) findViewById(R.id.addressesPhoneNrEt);
        final EditText countryEditText = (EditText) findViewById(R.id.addressesCountryEt);
        final EditText streetEditText = (EditText) findViewById(R.id.addressesStreetEt);
        final Button saveAddressBtn = (Button) findViewById(R.id.addressSaveBtn);
        // Country is read-only here: it is filled from the fetched address but is not among the
        // fields passed to saveAddress.
        countryEditText.setEnabled(false);
        // Validation is wired before the fetch starts, so it is already in place when fillForm
        // writes the fetched values.
        AddressHelper.attachValidators(nameTextInputLayout, phoneTextInputLayout,
                countryTextInputLayout, streetTextInputLayout, nameEditText,
                phoneEditText, countryEditText, streetEditText, saveAddressBtn);
        // Everything after the fetch runs in this callback; the success path fills the form and
        // enables saving.
        AddressHelper.fetchAddress(this, new CustomRequest.ResultHandler<Addresses>() {
            @Override
            public void onSuccess(final Addresses addresses) {
                AddressHelper.fillForm(addresses, nameEditText, phoneEditText,
                        countryEditText, streetEditText);
                // The listener is attached only on fetch success, so if the fetch fails this code
                // never gives the button a click handler.
                saveAddressBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the fetched Addresses together with the phone, street and name
                        // fields; country is not passed.
                        AddressHelper.saveAddress(AddressesActivity.this, addresses, phoneEditText,
                                streetEditText, nameEditText, new CustomRequest.ResultHandler<Addresses>() {
                                    @Override
                                    public void onSuccess(Addresses object) {
                                        // Closing on success returns the user to the previous
                                        // screen.
                                        AddressesActivity.this.finish();
                                    }

                                    @Override
                                    public void onError(String response) {

                                    }
                                });
                    }
                });
            }

            @Override
            public void onError(String s) {

            }
        });
    }

    @Override
    public String getPageName() {
        // Read from a string resource; the base class uses it for load and page tracking.
        return getString(R.string.tracking_page_name_my_address);

    }

    @Override
    public JSONObject getTrackingParams() {
        return null;
    }

}
