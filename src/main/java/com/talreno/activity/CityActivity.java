/*
 * Shows a grid of cities through ClassifyTypeAdapter and records a chosen name. onCreate sets the
 * layout and stores the context. It then builds the views and the adapter over an empty cityList,
 * and posts a "city" category request whose reply goes to categoryCallback. saveCity writes a name
 * to preferences, to the shared user info and to HomeFragment's refresh flag, then shows a tip
 * dialog.
 */
package com.talreno.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.talreno.MyApplication;
import com.talreno.R;
import com.talreno.adapter.ClassifyTypeAdapter;
import com.talreno.api.ApiClient;
import com.talreno.api.ResponseCallback;
import com.talreno.callback.IndexCallback;
import com.talreno.fragment.HomeFragment;
import com.talreno.utils.DialogUtils;
import com.talreno.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class CityActivity extends BaseActivity {
    private IndexCallback adapterCallback;
    private ImageView backButton;
    private TextView titleText;
    private GridView gridView;
    List cityList;
    ClassifyTypeAdapter cityAdapter;
    Context context;
    String city;
    ProgressDialog progressDialog;
    private ResponseCallback categoryCallback;

    /**
     * Both callbacks are created here, before onCreate runs, so that initViews can hand
     * adapterCallback to the adapter.
     */
    public CityActivity()
    {
        city = "";
        adapterCallback = new CityItemClickListener(this);
        categoryCallback = new CityCallback(this);
    }

    /**
     * Wraps DialogUtils.showTipDialog with this activity as host and the last flag set to true;
     * type and msg are passed through unchanged.
     */
    final void showToast(int type, String msg)
    {
        DialogUtils.showTipDialog(this, type, msg, true);
    }

    /**
     * Stores the picked city in preferences and on the shared user info. It then flags
     * HomeFragment to reload on its next resume.
     */
    final void saveCity(String name)
    {
        city = name;
        (new PreferenceStore(this)).putString("City", city);
        MyApplication.getInstance().getUserInfo().setCity(city);
        HomeFragment.needRefreshOnResume = true;
        showToast(1, "保存成功");
    }

    private void initViews()
    {
        View view = findViewById(R.id.view_top);
        backButton = (ImageView)view.findViewById(R.id.iv_back);
        titleText = (TextView)view.findViewById(R.id.tv_tital);
        titleText.setText("\u57CE\u5E02");
        gridView = (GridView)findViewById(R.id.gridView);
        cityList = new ArrayList();
        // Needs context, which onCreate assigns just before calling initViews; swapping those two
        // lines in onCreate would pass null here.
        cityAdapter = new ClassifyTypeAdapter(context, cityList, adapterCallback);
        gridView.setAdapter(cityAdapter);
        backButton.setOnClickListener(new CityClickListener(this));
    }

    private void requestCityList()
    {
        String url = ApiClient.getUrl("categoryList");
        RequestParams params = new RequestParams();
        params.put("type", "city");
        // Request code 17 marks this call, and the reply is handled by categoryCallback, which the
        // constructor creates.
        ApiClient.sendPost(url, 17, params, categoryCallback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_layout);
        context = this;
        initViews();
        requestCityList();
    }
}
