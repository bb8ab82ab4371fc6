/*
 * Shows the detail of one item: it reads the "id" string extra, requests the detail endpoint, and
 * on result code 0 writes the title into the TextView and the content, wrapped by
 * RichTextUtils.getHtmlData, into the WebView. The success callback writes to the views looked up
 * in initView, so those lookups have to happen before a response arrives.
 */
package com.example.car3;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.R;
import com.example.education.base.BaseActivity;
import com.example.http.Okhttp;
import com.example.utils.RichTextUtils;
import com.google.gson.Gson;

public class CarGirlDetailActivity extends BaseActivity {

    private TextView mTvTitle;
    private WebView mWebView;

    @Override
    protected int setContentView() {
        return R.layout.activity_car_girl_detail;
    }

    @Override
    protected void initView() {
        findViewById(R.id.img_back).setOnClickListener((View v) -> {
            finish();
        });
        mTvTitle = findViewById(R.id.tv_title);
        mWebView = findViewById(R.id.webView);
    }

    @Override
    protected void initData() {
        // The id is the string extra set by CarGirlFragment; a missing extra makes getStringExtra
        // return null, which concatenates as the text "null".
        String url = "http://a.qcsapp.com/Api/Modelcar_6/detail?id=" + getIntent().getStringExtra("id");
        Okhttp.get(url, null, new Okhttp.ObjectCallback() {
            @Override
            public void onSuccess(String data) {
                CarGirlDetailBeen detailBeen = new Gson().fromJson(data, CarGirlDetailBeen.class);
                if (detailBeen.getCode() == 0) {
                    CarGirlDetailBeen.DataBean detailBeenData = detailBeen.getData();
                    mTvTitle.setText(detailBeenData.getTitle());
                    String htmlData = RichTextUtils.getHtmlData(detailBeenData.getContent());
                    mWebView.loadDataWithBaseURL(null, "" + htmlData, "text/html", "utf-8", null);
                }
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }
}
