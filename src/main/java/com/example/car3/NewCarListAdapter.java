/*
 * Binds each new-car row: series name, reference price text, level after "车型 : ", a launch date
 * from month and day, and the cover image through GlideUtils.
 */
package com.example.car3;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.R;
import com.example.utils.GlideUtils;

public class NewCarListAdapter extends BaseQuickAdapter<NewCarListBeen.DataBean, BaseViewHolder> {

    public NewCarListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewCarListBeen.DataBean item) {
        helper.setText(R.id.tv_car_name, item.getCsName());
        helper.setText(R.id.tv_car_price, item.getRefPrice());
        helper.setText(R.id.tv_car_number, "车型 : " + item.getLevel());
        // Example: MMonth 10 and MDay 8 give "10月8日上市"; the year is not shown.
        helper.setText(R.id.tv_car_ranking, item.getMMonth() + "月" + item.getMDay() + "日上市");
        ImageView imageView = helper.getView(R.id.img_cover);
        GlideUtils.loadImage(mContext, item.getCoverImage(), imageView);
    }
}
