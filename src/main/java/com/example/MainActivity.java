package com.example;

import com.example.car3.CarGirlFragment;
import com.example.car3.NewCarListFragment;
import com.example.education.base.BaseActivity;

/**
 * The launcher: the car-model gallery above the new cars of the month.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int setContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_car_girl, new CarGirlFragment())
                .add(R.id.fl_new_car, new NewCarListFragment())
                .commit();
    }

    @Override
    protected void initData() {
        // Each fragment loads its own first page.
    }
}
