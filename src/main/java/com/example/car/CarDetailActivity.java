/*
 * Fetches one car series by the "id" extra and fills the detail screen. BaseActivity runs initView
 * before initData, so the four view fields are bound before the request goes out. Okhttp.get hands
 * the answer to onSuccess on the main thread, where it is parsed with fastjson and the first
 * entry's name, price, level and cover go into those views.
 */
package com.example.car;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.R;
import com.example.car3.NewCarListBeen;
import com.example.education.base.BaseActivity;
import com.example.http.Okhttp;
import com.example.utils.GlideUtils;

/**
 * Shows the car series whose CsId NewCarListFragment puts in the string "id" extra.
 */
public class CarDetailActivity extends BaseActivity {

    private TextView mTvTitle;
    private ImageView mImgCover;
    private TextView mTvPrice;
    private TextView mTvLevel;

    @Override
    protected int setContentView() {
        return R.layout.activity_car_detail;
    }

    @Override
    protected void initView() {
        findViewById(R.id.img_back).setOnClickListener((View v) -> {
            finish();
        });
        mTvTitle = findViewById(R.id.tv_title);
        mImgCover = findViewById(R.id.img_cover);
        mTvPrice = findViewById(R.id.tv_car_price);
        mTvLevel = findViewById(R.id.tv_car_number);
    }

    @Override
    protected void initData() {
        // When the extra is missing, getStringExtra returns null, and string concatenation puts
        // the text "null" into the query.
        String url = "http://carapi.app.yiche.com/car/GetSerialInfoById?csid=" + getIntent().getStringExtra("id");
        // Both callbacks run on the main thread, so they can set the views directly.
        Okhttp.get(url, null, new Okhttp.ObjectCallback() {
            @Override
            public void onSuccess(String data) {
                NewCarListBeen been = JSON.parseObject(data, NewCarListBeen.class);
                // Answered in the shape of the monthly list, with the one series in data.
                if (been.getStatus() == 1 && been.getData().size() > 0) {
                    // Only the first entry is shown; the size check above keeps an empty data list
                    // from reaching get(0).
                    NewCarListBeen.DataBean car = been.getData().get(0);
                    mTvTitle.setText(car.getCsName());
                    mTvPrice.setText(car.getRefPrice());
                    // The level is shown after a label, so a series of level 中型SUV reads "车型 :
                    // 中型SUV".
                    mTvLevel.setText("车型 : " + car.getLevel());
                    GlideUtils.loadImage(CarDetailActivity.this, car.getCoverImage(), mImgCover);
                }
            }

            // A failed request leaves every view as the layout inflated it.
            @Override
            public void onFailure(int code, String message) {

            }
        });
    }
}
