/*
 * Lists one text row per delivery option, using the Title of each Logistics entry that
 * AccountManager holds for the country of saved address 0. With no address or no list, the screen
 * opens empty. The rows follow the list's order, so a row's position is also the option's index in
 * that list, which the opener reads back after result 999.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.AddressInfo;
import com.torbedex.casedesign.http.model.Logistics;

import java.util.ArrayList;

import base.BaseActivity;
import manager.AccountManager;
import util.CacheManager;

/**
 * Lists the delivery options of the first saved address's country. A tap caches the option's
 * index in CacheManager slot 33 and answers 999.
 */
public class DeliveryOptionActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.examine_Logistics);
        ArrayList<String> titles = new ArrayList<String>();
        AddressInfo address = AccountManager.getInstance().getAddress(0);
        // A null address skips the lookup entirely, so no CountryId is read.
        ArrayList<Logistics> options = address == null ? null : AccountManager.getInstance().getLogisticsList(address.CountryId);
        if (options != null) {
            for (Logistics logistics : options) {
                titles.add(logistics.Title);
            }
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions start at 0: tapping the third row stores 2.
        CacheManager.put(33, position);
        setResult(999);
        finish();
    }
}
