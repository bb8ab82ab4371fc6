package com.example.education.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates getLayoutId(), then runs initView and initData in that order. findViewById looks only
 * in this fragment's own view, so two fragments with the same ids can share an activity.
 */
public abstract class BaseFragment extends Fragment {

    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutId(), container, false);
        initView(mView, savedInstanceState);
        initData();
        return mView;
    }

    protected <T extends View> T findViewById(int id) {
        return mView.findViewById(id);
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void initData();
}
