/*
 * Shows the about page, filling the version text view with the installed app's versionName, which
 * is read from the package manager when the view is initialised.
 */
package com.solvetro.activity.mine;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.solvetro.R;
import com.solvetro.base.BaseActivity;

/**
 * 说明：关于页面
 */
public class AboutActivity extends BaseActivity{
    @BindView(R.id.version) TextView tvVersion;
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvVersion.setText(getVerName());
    }

    /**
     * Returns an empty string if the package lookup throws, so the page still opens with the
     * version left blank.
     */
    private String getVerName() {
        String verName = "";
        try {
            verName = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    @Override
    protected void addListener() {

    }
}
