/*
 * Lists the car series launching in one chosen month, ten per page. mYear, mMonth and mPage hold
 * the current query: refresh sets the page to 1, load-more increments it, and each button in the
 * date dialog sets a fixed year and month and reloads page 1. On status 1, getData replaces the
 * rows for page 1, appends them for later pages, and toasts on an empty page. On any other status
 * or a failed request, it ends the indicator and steps a failed load-more back. Tapping a row
 * opens CarDetailActivity with the series id.
 */
package com.example.car3;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.R;
import com.example.car.CarDetailActivity;
import com.example.education.base.BaseDialog;
import com.example.education.base.BaseFragment;
import com.example.http.Okhttp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 新车上市
 */

public class NewCarListFragment extends BaseFragment {

    private NewCarListAdapter mAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Page last requested; also stepped back in onFailure when a load-more fails.
     */
    private int mPage = 1;
    /**
     * mYear and mMonth start at 2019 and 9, the same month as the dialog's first button, and are
     * what refresh and load-more request.
     */
    private int mYear = 2019;
    private int mMonth = 9;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_smass_video;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        RecyclerView mRecycleView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());

        //添加Android自带的分割线
        mRecycleView.addItemDecoration(new DividerItemDecoration(
                getActivity(), DividerItemDecoration.VERTICAL));
        mRecycleView.setLayoutManager(manager);
        mAdapter = new NewCarListAdapter(R.layout.choose_car_list_item);
        mAdapter.bindToRecyclerView(mRecycleView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewCarListBeen.DataBean item = mAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), CarDetailActivity.class);
                // The id goes as a string extra named "id".
                intent.putExtra("id", "" + item.getCsId());
                startActivity(intent);
            }
        });

        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more keeps the month last chosen and only advances the page.
                mPage++;
                getData(mYear, mMonth, mPage);
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPage = 1;
                getData(mYear, mMonth, mPage);
            }
        });

        // The date icon opens the six-button dialog built in showDialog.
        ImageView img_date_chose = findViewById(R.id.img_date_chose);
        img_date_chose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }

    private void showListDialog() {
        final String[] items = {"2019年9月", "2019年10月", "2019年11月", "2019年12月",
                "2020年1月", "2020年2月"};
        AlertDialog.Builder listDialog = new AlertDialog.Builder(getActivity());
        listDialog.setTitle("选择月份");
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        listDialog.show();
    }

    /**
     * Each button writes the fields before requesting, so later refreshes and load-mores stay on
     * the chosen month; the dialog is hidden right after the request starts, not after its
     * response.
     */
    private void showDialog() {

        BaseDialog baseDialog = new BaseDialog(getActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_date, null);
        BaseDialog dialog = baseDialog.builder(dialogView);

        // Buttons dialog_1 to dialog_6 map to 2019-9, 2019-10, 2019-11, 2019-12, 2020-1 and
        // 2020-2.
        dialogView.findViewById(R.id.dialog_1).setOnClickListener((View v) -> {
            mPage = 1;
            mYear = 2019;
            mMonth = 9;
            getData(mYear, mMonth, mPage);
            dialog.hideDialog();
        });
        dialogView.findViewById(R.id.dialog_2).setOnClickListener((View v) -> {
            mPage = 1;
            mYear = 2019;
            mMonth = 10;
            getData(mYear, mMonth, mPage);
            dialog.hideDialog();
        });
        dialogView.findViewById(R.id.dialog_3).setOnClickListener((View v) -> {
            mPage = 1;
            mYear = 2019;
            mMonth = 11;
            getData(mYear, mMonth, mPage);
            dialog.hideDialog();
        });
        dialogView.findViewById(R.id.dialog_4).setOnClickListener((View v) -> {
            mPage = 1;
            mYear = 2019;
            mMonth = 12;
            getData(mYear, mMonth, mPage);
            dialog.hideDialog();
        });
        dialogView.findViewById(R.id.dialog_5).setOnClickListener((View v) -> {
            mPage = 1;
            mYear = 2020;
            mMonth = 1;
            getData(mYear, mMonth, mPage);
            dialog.hideDialog();
        });
        dialogView.findViewById(R.id.dialog_6).setOnClickListener((View v) -> {
            mPage = 1;
            mYear = 2020;
            mMonth = 2;
            getData(mYear, mMonth, mPage);
            dialog.hideDialog();
        });

        dialog.show();
    }

    @Override
    protected void initData() {
        getData(mYear, mMonth, mPage);
    }

    private void getData(int year, int month, int page) {

        // Example: year 2019, month 10, page 2 gives the query
        // year=2019&pagesize=10&month=10&pageindex=2; the page size is fixed at 10.
        String url = "http://carapi.app.yiche.com/car/GetSerialInfoForNewByMonth?year=" + year
                + "&pagesize=10&month=" + month + "&pageindex=" + page;

        Okhttp.get(url, null, new Okhttp.ObjectCallback() {
            @Override
            public void onSuccess(String data) {
                // Parsed with fastjson here, whereas CarGirlFragment uses Gson for its responses.
                NewCarListBeen listBeen = JSON.parseObject(data, NewCarListBeen.class);
                // Status 1 means success; any other status goes to onFailure with the raw body as
                // the message.
                if (listBeen.getStatus() == 1) {
                    List<NewCarListBeen.DataBean> listBeenData = listBeen.getData();
                    // An empty page still ends the matching indicator before returning. On page 1
                    // it empties the list, so no other month's rows stay.
                    if (listBeenData.size() == 0) {
                        // stop the running refresh / load-more indicator
                        if (page == 1) {
                            mAdapter.setNewData(listBeenData);
                            mSmartRefreshLayout.finishRefresh();
                        } else {
                            // An empty load-more leaves mPage on the empty page: if page 3 came
                            // back empty, mPage stays 3 and the next load-more asks for page 4.
                            mSmartRefreshLayout.finishLoadmore();
                        }
                        Toast.makeText(getActivity(), "该月暂无新车上市!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Page 1 replaces the rows, so switching months or refreshing drops earlier
                    // pages; later pages are appended.
                    if (page == 1) {
                        mAdapter.setNewData(listBeenData);
                        mSmartRefreshLayout.finishRefresh();
                    } else {
                        mAdapter.addData(listBeenData);
                        mSmartRefreshLayout.finishLoadmore();
                    }
                } else {
                    onFailure(listBeen.getStatus(), data);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // The indicator ends, and the next load-more asks for the failed page again.
                if (page == 1) {
                    mSmartRefreshLayout.finishRefresh();
                } else {
                    // Example: load-more raised mPage from 1 to 2 and page 2 failed; mPage returns
                    // to 1 and the next load-more requests page 2 again, still for the same year
                    // and month.
                    mPage = page - 1;
                    mSmartRefreshLayout.finishLoadmore();
                }
                Toast.makeText(getActivity(), "请求错误!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
