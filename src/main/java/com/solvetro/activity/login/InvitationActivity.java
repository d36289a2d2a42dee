/*
 * Collects an optional invite code during registration. A typed code is checked with a GET to
 * common/validInviteCode; on success it is written into the registration param and the flow moves
 * to ChooseTagActivity, while the skip menu item moves on without a code. actionIntent packs
 * exactly one of the two params into "extra", chosen by type, and getIntentData unpacks it into
 * the matching field, leaving the other null. Both params and type are then handed on to
 * ChooseTagActivity, changed only by the invite code.
 */
package com.solvetro.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvetro.R;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.auth.RegisterParam;
import com.solvetro.api.param.auth.ThirdRegisterParam;
import com.solvetro.api.param.common.InviteCodeParam;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BaseResult;
import com.solvetro.utils.CommonUtils;

/**
 * 注册流程中填写邀请码：邀请码经 common/validInviteCode 校验后记入注册参数，也可以跳过。
 * `type` > 0 为第三方注册，只用 `thirdParam`；否则只用 `registerParam`。
 */
public class InvitationActivity extends BaseActivity {

    @BindView(R.id.invitation_edt_code)
    EditText editCode;

    private RegisterParam registerParam;
    private ThirdRegisterParam thirdParam;
    private int type;

    /**
     * Callers must pass the param that matches type: a positive type sends thirdParam, and
     * anything else sends registerParam.
     */
    public static void actionIntent(Context context, ThirdRegisterParam thirdParam, RegisterParam registerParam, int type) {
        Intent intent = new Intent(context, InvitationActivity.class);
        // The casts give both branches the type Parcelable, so the putExtra(String, Parcelable)
        // overload is used.
        intent.putExtra("extra", type > 0 ? (Parcelable) thirdParam : (Parcelable) registerParam);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        // A missing "type" reads as 0, the ordinary registration case.
        type = intent.getIntExtra("type", 0);
        if (type > 0) {
            thirdParam = intent.getParcelableExtra("extra");
        } else {
            registerParam = intent.getParcelableExtra("extra");
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_invitation;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void addListener() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_skip, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the skip item is handled. It passes both params on as they are, including the null
        // one.
        if (item.getItemId() == R.id.menu_item_skip) {
            // Skipping goes on without an invite code.
            ChooseTagActivity.actionIntent(this, registerParam, thirdParam, type);
        }
        // Super is called for every item, skip included.
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.invitation_tv_next})
    protected final void onClick(View view) {
        switch (view.getId()) {
            case R.id.invitation_tv_next:
                String code = editCode.getText().toString().trim();
                // An empty code is stopped here; to go on without a code the user must use skip.
                if (TextUtils.isEmpty(code)) {
                    CommonUtils.showShortToast(this, "请输入邀请码");
                    return;
                }
                validInviteCode(code);
                break;
            default:
                break;
        }
    }

    private void validInviteCode(final String code) {
        showLoadingDialog();
        InviteCodeParam param = new InviteCodeParam();
        param.setInvite_code(code);
        param.setSign(CommonUtils.getMapParams(param));
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<BaseResult>() {
            @Override
            public void onSucceed(BaseResult result) {
                hideLoadingDialog();
                // The code is written only after the request succeeds, into whichever param
                // getIntentData filled.
                if (type > 0) {
                    thirdParam.setInvite_code(code);
                } else {
                    registerParam.setInvite_code(code);
                }
                // This activity is not finished here, so it stays in the back stack after moving
                // on.
                ChooseTagActivity.actionIntent(InvitationActivity.this, registerParam, thirdParam, type);
            }

            @Override
            public void onFailed(Throwable throwable, int code) {
                hideLoadingDialog();
                CommonUtils.showShortToast(InvitationActivity.this, throwable.getMessage());
            }
        });
        // This is a GET, with the sign carried in the same map as the code.
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getData("common/validInviteCode",
                CommonUtils.getPostMap(param)), mApiObserver);
    }
}
