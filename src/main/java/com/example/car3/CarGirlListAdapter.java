/*
 * Binds each list row: title, nickname, a "浏览 : " hit count, and up to two pictures loaded by
 * Glide into img_1 and img_2 with corners rounded at radius 20.
 */
package com.example.car3;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.R;

import java.util.List;

public class CarGirlListAdapter extends BaseQuickAdapter<CarGirlListBeen.DataBean, BaseViewHolder> {
    public CarGirlListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarGirlListBeen.DataBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_tag, item.getNickname());
        // The hit count is concatenated as-is after the label.
        helper.setText(R.id.tv_watch_num, "浏览 : " + item.getHits());

        // Picture paths are relative, so the image host is prepended. A picture the item lacks loads
        // null, which clears the recycled view.
        List<String> pic = item.getPic();
        ImageView img_1 = helper.getView(R.id.img_1);
        ImageView img_2 = helper.getView(R.id.img_2);

        // Example: a pic list with one path fills img_1 from the image host plus that path and
        // loads null into img_2; an empty list clears both.
        Glide.with(mContext).load(pic.size() > 0 ? "http://pic.qcsapp.com" + pic.get(0) : null)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(img_1);
        Glide.with(mContext).load(pic.size() > 1 ? "http://pic.qcsapp.com" + pic.get(1) : null)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(img_2);
    }
}
