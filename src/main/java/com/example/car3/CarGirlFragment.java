/*
 * Shows a paged list with a banner header. getData requests one page from the index endpoint. On
 * code 0 it replaces the adapter's rows for page 1 and appends them for later pages, ending the
 * matching refresh or load-more indicator. mPage is shared by the refresh and load-more listeners
 * and by the failure callback, which steps it back. Tapping a row opens CarGirlDetailActivity with
 * the row's id, and the banner shows five fixed image URLs set up in initData.
 */
package com.example.car3;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.R;
import com.example.education.base.BaseFragment;
import com.example.http.Okhttp;
import com.example.utils.BannerImageLoader;
import com.example.view.RecycleViewDivider;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 美女车欣赏
 */
public class CarGirlFragment extends BaseFragment {

    private Banner mBanner;
    private CarGirlListAdapter mAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Page last requested. Refresh sets it to 1, load-more increments it before requesting, and a
     * failed load-more steps it back.
     */
    private int mPage = 1;
    private ArrayList<String> bannerImageList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_car_girl;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Inflated without a parent because the adapter attaches it as a header view below.
        View headView = getLayoutInflater().inflate(R.layout.car_tools2_headview, null);

        mBanner = headView.findViewById(R.id.banner);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });

        RecyclerView mRecycleView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());

        //添加分割线
        mRecycleView.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.HORIZONTAL));
        mRecycleView.setLayoutManager(manager);
        mAdapter = new CarGirlListAdapter(R.layout.car_girl_item);
        mAdapter.bindToRecyclerView(mRecycleView);
        mAdapter.addHeaderView(headView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CarGirlListBeen.DataBean item = mAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), CarGirlDetailActivity.class);
                // The id is sent as a string because CarGirlDetailActivity reads it with
                // getStringExtra.
                intent.putExtra("id", "" + item.getId());
                startActivity(intent);
            }
        });

        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPage = 1;
                getData(mPage);
            }
        });
        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPage++;
                getData(mPage);
            }
        });

    }

    @Override
    protected void initData() {
        // With mPage at its initial 1, the first response takes the setNewData branch and ends the
        // refresh indicator.
        getData(mPage);
        //轮播图数据

        bannerImageList.add("http://pic.qcsapp.com/Uploads/attach/2019-12-28/5e06cd5e7aef5.jpg?x-oss-process=image/resize,w_300");
        bannerImageList.add("http://pic.qcsapp.com/Uploads/attach/2019-12-19/5dfb3b84b44b3.jpg?x-oss-process=image/resize,w_300");
        bannerImageList.add("http://pic.qcsapp.com/Uploads/attach/2019-12-14/5df43a89932e7.jpg?x-oss-process=image/resize,w_300");
        bannerImageList.add("http://pic.qcsapp.com/Uploads/attach/2019-12-14/5df44daa97fa1.jpg?x-oss-process=image/resize,w_300");
        bannerImageList.add("http://pic.qcsapp.com/Uploads/attach/2019-12-12/5df1a90be9ab6.jpg?x-oss-process=image/resize,w_300");

        // The loader has to be set before start, which loads the five fixed URLs into the header
        // banner.
        mBanner.setImageLoader(new BannerImageLoader());
        mBanner.setImages(bannerImageList);
        mBanner.start();
    }

    /**
     * Each callback keeps its own page argument, so it picks replace or append by the page it
     * asked for, whatever mPage holds when the response comes.
     */
    private void getData(int page) {
        String url = "http://a.qcsapp.com/Api/Modelcar_6/index?pn=" + page;
        Okhttp.get(url, null, new Okhttp.ObjectCallback() {
            @Override
            public void onSuccess(String data) {
                CarGirlListBeen listBeen = new Gson().fromJson(data, CarGirlListBeen.class);
                if (listBeen.getCode() == 0) {
                    List<CarGirlListBeen.DataBean> listBeenData = listBeen.getData();
                    // Page 1 replaces the whole list, so a refresh drops rows appended by earlier
                    // load-mores.
                    if (page == 1) {
                        mAdapter.setNewData(listBeenData);
                        mSmartRefreshLayout.finishRefresh();
                    } else {
                        mAdapter.addData(listBeenData);
                        mSmartRefreshLayout.finishLoadmore();
                    }
                } else {
                    // A non-zero code is treated as a failure, with the raw body passed as the
                    // message.
                    onFailure(listBeen.getCode(), data);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // The indicator ends, and the next load-more asks for the failed page again.
                if (page == 1) {
                    mSmartRefreshLayout.finishRefresh();
                } else {
                    // Example: load-more raised mPage from 2 to 3 and page 3 failed; mPage goes
                    // back to 2, so the next load-more raises it to 3 again.
                    mPage = page - 1;
                    mSmartRefreshLayout.finishLoadmore();
                }
                Toast.makeText(getActivity(), "请求错误!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
