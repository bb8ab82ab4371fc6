/*
 * Wraps an AlertDialog around a caller's view. builder() must run before show() or hideDialog(),
 * because both use the dialog it creates. It returns this for chaining, and each call replaces the
 * earlier dialog.
 */
package com.example.education.base;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * A dialog that shows the view given to builder().
 */
public class BaseDialog {

    private final Context mContext;
    private AlertDialog mDialog;

    public BaseDialog(Context context) {
        mContext = context;
    }

    public BaseDialog builder(View view) {
        mDialog = new AlertDialog.Builder(mContext).setView(view).create();
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public void hideDialog() {
        mDialog.dismiss();
    }
}
