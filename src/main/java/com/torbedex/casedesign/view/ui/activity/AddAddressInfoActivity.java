/*
 * Runs as a chain of asynchronous posts: the saved-address list, then a country's delivery
 * options, then the save. Each answer goes to a handler object built with this activity.
 * newAddress carries the form's data between those steps, so readForm must run before
 * requestLogistics and saveAddress. Being started for a result decides both which address prefills
 * the form and how createOrder ends the screen.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.AddressInfo;
import com.torbedex.casedesign.http.model.BaseConfig;
import com.torbedex.casedesign.http.model.UserInfo;
import com.torbedex.casedesign.http.model.response.IAddressListRes;
import com.torbedex.casedesign.http.model.response.IAddressRes;
import com.torbedex.casedesign.http.model.response.ILogisticsRes;

import java.util.ArrayList;

import api.ApiUrls;
import base.BaseActivity;
import manager.AccountManager;
import manager.ConfigManager;
import util.ToastUtil;

/**
 * The delivery address form: a name (from a list of the names on the user's saved addresses when
 * there are any), phone, country, area, city and street. Saving loads the country's delivery
 * options first, then saves the address and goes on to the order form. Opened from the order form
 * (request 32) it edits the address the form shows and answers 999.
 */
public class AddAddressInfoActivity extends BaseActivity {

    Context context;
    /** The signed-in user's id when the form opened. */
    String accountKey;
    /** A saved address to go on with, once there is one. */
    AddressInfo address;
    /** The address being changed, when opened from the order form. */
    AddressInfo editAddress;
    View inputView;
    EditText nameInput;
    Spinner nameSpinner;
    /**
     * Distinct full names, first and last name joined with no space, in the order they first
     * appear.
     */
    ArrayList<String> nameList = new ArrayList<String>();
    /**
     * Must hold the chosen or typed name before validateInput or readForm runs, since both trim
     * it.
     */
    String selectedName;

    private EditText phoneInput, areaInput, cityInput, streetInput;
    private Spinner countrySpinner;
    /**
     * Starts empty, so a missing config gives an empty spinner rather than a null list.
     */
    private ArrayList<BaseConfig.Country> countries = new ArrayList<BaseConfig.Country>();
    /** The address read from the form, saved once its country's delivery options are in. */
    private AddressInfo newAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        context = this;
        UserInfo user = AccountManager.getInstance().getUser();
        accountKey = user != null ? user.UserId : null;
        // Started for a result means opened from the order form; the first stored address is the
        // one to change.
        if (getCallingActivity() != null) {
            editAddress = AccountManager.getInstance().getAddress(0);
        }
        // initViews prefills from editAddress, so editAddress must be set first; loadData then
        // fetches the list.
        initViews();
        loadData();
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.add_address);
        // One listener object serves the back, cancel and save buttons.
        View.OnClickListener listener = new AddAddressClickListener(this);
        findViewById(R.id.ivTopLeftImg).setOnClickListener(listener);
        findViewById(R.id.btnCancel).setOnClickListener(listener);
        findViewById(R.id.btnTopRightBtn).setOnClickListener(listener);
        inputView = findViewById(R.id.llForm);
        nameSpinner = (Spinner) findViewById(R.id.spName);
        nameInput = (EditText) findViewById(R.id.edtName);
        phoneInput = (EditText) findViewById(R.id.edtPhone);
        areaInput = (EditText) findViewById(R.id.edtArea);
        cityInput = (EditText) findViewById(R.id.edtCity);
        streetInput = (EditText) findViewById(R.id.edtStreet);
        countrySpinner = (Spinner) findViewById(R.id.spCountry);

        // Spinner positions equal indexes in countries; readForm relies on that.
        BaseConfig config = ConfigManager.getInstance().getConfig(this);
        if (config != null && config.CountryList != null) {
            countries = config.CountryList;
        }
        ArrayList<String> countryNames = new ArrayList<String>();
        for (BaseConfig.Country country : countries) {
            countryNames.add(country.Name);
        }
        countrySpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, countryNames));

        if (editAddress != null) {
            // Uses the same no-space join as nameList, so showNames can find this name later.
            nameInput.setText(editAddress.FirstName + editAddress.LastName);
            phoneInput.setText(editAddress.Phone);
            areaInput.setText(editAddress.Area);
            cityInput.setText(editAddress.City);
            streetInput.setText(editAddress.Address1);
            // There is no break, so if CountryIds repeat, the last match stays selected.
            for (int i = 0; i < countries.size(); i++) {
                if (countries.get(i).CountryId.equals(editAddress.CountryId)) {
                    countrySpinner.setSelection(i);
                }
            }
        }
        // Runs before any list arrives, so at first the free-text name field shows.
        showNames();
    }

    /** The user's saved addresses. */
    @Override
    protected void loadData() {
        showLoading(R.string.please_wait, false);
        // The post sends no parameters of its own.
        AccountManager.getInstance().getHttpClient().post(this, ApiUrls.ADDRESS_LIST, new RequestParams(),
                new AddressListHandler(this, IAddressListRes.class));
    }

    /**
     * Keeps the saved addresses and offers their names. Unless an address is being changed, the
     * last saved one is gone on with.
     */
    final void showAddresses(ArrayList<AddressInfo> list) {
        // Hands the whole list to AccountManager first, replacing what it held.
        AccountManager.getInstance().setAddresses(list);
        // Each name is added once; names from earlier calls stay in the list.
        for (AddressInfo info : list) {
            String name = info.FirstName + info.LastName;
            if (!nameList.contains(name)) {
                nameList.add(name);
            }
        }
        showNames();
        // With no address being changed, goes straight on with the first address and skips the
        // form; an empty list leaves the form to be filled.
        if (editAddress == null && list.size() > 0) {
            address = list.get(0);
            requestLogistics(address.CountryId);
        }
    }

    /** The name list in the spinner when there are names, else the name field. */
    private void showNames() {
        boolean hasNames = nameList.size() > 0;
        nameSpinner.setVisibility(hasNames ? View.VISIBLE : View.GONE);
        nameInput.setVisibility(hasNames ? View.GONE : View.VISIBLE);
        // The adapter is rebuilt on every call so that names added since show up.
        nameSpinner.setAdapter(new ArrayAdapter<String>(this, R.layout.item_address_name, R.id.tvName, nameList));
        if (editAddress != null && hasNames) {
            // indexOf gives -1 for a name not in the list; max turns that into position 0.
            nameSpinner.setSelection(Math.max(0, nameList.indexOf(editAddress.FirstName + editAddress.LastName)));
        }
    }

    /** Every field filled and the phone a phone number; otherwise a toast says what is wrong. */
    boolean validateInput() {
        // A position below 0 means nothing is selected, for example when the config had no
        // countries.
        if (selectedName.trim().length() == 0 || isEmpty(phoneInput) || countrySpinner.getSelectedItemPosition() < 0
                || isEmpty(areaInput) || isEmpty(cityInput) || isEmpty(streetInput)) {
            ToastUtil.show(this, R.string.prompt_fill_address);
            return false;
        }
        // Patterns.PHONE accepts digits with spaces, dashes, brackets or a leading +, so letters
        // fail but a loose format passes.
        if (!Patterns.PHONE.matcher(phoneInput.getText().toString().trim()).matches()) {
            ToastUtil.show(this, R.string.prompt_wrong_phone);
            return false;
        }
        return true;
    }

    private static boolean isEmpty(EditText edit) {
        // Input of only whitespace counts as empty.
        return edit.getText().toString().trim().length() == 0;
    }

    void addAddress() {
        newAddress = readForm();
        // Only the delivery options are requested here; the save comes after they load.
        requestLogistics(newAddress.CountryId);
    }

    void updateAddress() {
        newAddress = readForm();
        // Sends the edited address's id with the save; a new address leaves AddressId null.
        newAddress.AddressId = editAddress.AddressId;
        requestLogistics(newAddress.CountryId);
    }

    private AddressInfo readForm() {
        // A new address is saved before going on, not one found earlier.
        address = null;
        AddressInfo info = new AddressInfo();
        info.FirstName = selectedName.trim();
        // The whole name goes into FirstName; LastName, Villages and Address2 are sent as empty
        // strings.
        info.LastName = "";
        info.Phone = phoneInput.getText().toString().trim();
        // Needs a selected position of 0 or more, which validateInput checks first.
        info.CountryId = countries.get(countrySpinner.getSelectedItemPosition()).CountryId;
        info.Area = areaInput.getText().toString().trim();
        info.City = cityInput.getText().toString().trim();
        info.Villages = "";
        info.Address1 = streetInput.getText().toString().trim();
        info.Address2 = "";
        return info;
    }

    /** The country's delivery options; LogisticsListHandler goes on from there. */
    private void requestLogistics(String countryId) {
        showLoading(R.string.please_wait, false);
        RequestParams params = new RequestParams();
        params.put("CountryId", countryId);
        AccountManager.getInstance().getHttpClient().post(this, ApiUrls.LOGISTICS_LIST, params,
                new LogisticsListHandler(this, ILogisticsRes.class));
    }

    void saveAddress() {
        showLoading(R.string.please_wait, false);
        RequestParams params = new RequestParams();
        // Reads newAddress, so addAddress or updateAddress must have run before this; fields are
        // sent as form parameters, not JSON.
        params.put("AddressId", newAddress.AddressId);
        params.put("FirstName", newAddress.FirstName);
        params.put("LastName", newAddress.LastName);
        params.put("Phone", newAddress.Phone);
        params.put("CountryId", newAddress.CountryId);
        params.put("Area", newAddress.Area);
        params.put("City", newAddress.City);
        params.put("Villages", newAddress.Villages);
        params.put("Address1", newAddress.Address1);
        params.put("Address2", newAddress.Address2);
        AccountManager.getInstance().getHttpClient().post(this, ApiUrls.ADDRESS_SAVE, params,
                new AddressSaveHandler(this, IAddressRes.class));
    }

    /** Goes on to the order form; opened from it, answers 999 so that it shows the address. */
    void createOrder() {
        // Same test as in onCreate: a screen started for a result returns to its caller instead of
        // opening a new order form.
        if (getCallingActivity() != null) {
            setResult(999);
        } else {
            openActivity(ShopOrderInfoActivity.class);
        }
        // Finishes in both cases, so going back never returns to this form.
        finish();
    }

    void cancel() {
        finish();
    }

    /** The user who opened the form is no longer signed in. */
    void onLookupFailed() {
        // Shows the "not signed in" message, then closes the form.
        ToastUtil.show(this, R.string.prompt_not_signed_in);
        finish();
    }
}
