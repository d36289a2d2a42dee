/*
 * Changes the password from three inputs: old, new and confirmation. On confirm the inputs are
 * validated, then the encrypted old and new passwords are posted to setting/passwordEdit, and the
 * screen closes on success. Validation stops at the first failing rule, shows a toast and sends
 * nothing.
 */
package com.solvetro.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvetro.R;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.setting.EditPasswordParam;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BaseResult;
import com.solvetro.base.Configuration;
import com.solvetro.utils.CommonUtils;

/**
 * 修改密码
 */
public class ChangePwdActivity extends BaseActivity {

    @BindView(R.id.pwd_edt_old)
    EditText editOld;
    @BindView(R.id.pwd_edt_new)
    EditText editNew;
    @BindView(R.id.pwd_edt_confirm)
    EditText editConfirm;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void addListener() {
    }

    @OnClick({R.id.pwd_tv_confirm})
    protected final void onClick(View view) {
        switch (view.getId()) {
            case R.id.pwd_tv_confirm:
                changePassword();
                break;
            default:
                break;
        }
    }

    private void changePassword() {
        // All three inputs are trimmed, so leading or trailing spaces never reach the space check.
        String oldPwd = editOld.getText().toString().trim();
        String newPwd = editNew.getText().toString().trim();
        String confirmPwd = editConfirm.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            CommonUtils.showShortToast(this, "请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            CommonUtils.showShortToast(this, "请输入新密码");
            return;
        }
        // Same rules as registration: at least 6 characters and no spaces.
        if (newPwd.length() < Configuration.MIN_PWD_LENGTH) {
            CommonUtils.showShortToast(this, "密码长度不能少于6位");
            return;
        }
        // Rejects both the ASCII space and the full-width space.
        if (newPwd.contains(" ") || newPwd.contains("　")) {
            CommonUtils.showShortToast(this, "密码不能包含空格");
            return;
        }
        // The confirmation is compared only after the new password passes the rules; an empty
        // confirmation fails here.
        if (!newPwd.equals(confirmPwd)) {
            CommonUtils.showShortToast(this, "两次输入的密码不一致");
            return;
        }
        showLoadingDialog();
        EditPasswordParam param = new EditPasswordParam();
        // Both passwords go through the same encrypt helper; the confirmation itself is never
        // sent.
        param.setOld_password(CommonUtils.encrypt(oldPwd));
        param.setPassword(CommonUtils.encrypt(newPwd));
        // The sign is set after the other fields, from the filled param.
        param.setSign(CommonUtils.getMapParams(param));
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<BaseResult>() {
            @Override
            public void onSucceed(BaseResult result) {
                hideLoadingDialog();
                CommonUtils.showShortToast(ChangePwdActivity.this, "密码修改成功");
                // Success closes the screen without setting a result.
                finish();
            }

            @Override
            public void onFailed(Throwable throwable, int code) {
                hideLoadingDialog();
                CommonUtils.showShortToast(ChangePwdActivity.this, throwable.getMessage());
            }
        });
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData("setting/passwordEdit",
                CommonUtils.getPostMap(param)), mApiObserver);
    }
}
