/*
 * Lets the user edit a text introduction. The value passed in is shown in the field. The save menu
 * item trims the text, rejects it if empty, closes at once if it matches the original, and
 * otherwise posts it to setting/introduceEdit with signed params. The loading dialog covers the
 * request. On success the text goes back to the caller; on failure the screen stays open with the
 * text for another try.
 */
package com.solvetro.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;

import com.solvetro.R;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.setting.EditIntroductionParam;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BaseResult;
import com.solvetro.utils.CommonUtils;

/**
 * 修改个人简介：当前简介在 "extra" 中传入，保存成功后以 RESULT_OK 把新简介放回 "extra"。
 */
public class EditIntroductionActivity extends BaseActivity {

    @BindView(R.id.intro_edt)
    EditText editIntroduction;

    /**
     * Introduction received from the caller; null when no extra was given, and null never equals
     * the typed text.
     */
    private String mData;

    @Override
    protected void getIntentData() {
        mData = getIntent().getStringExtra("extra");
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_edit_introduction;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        editIntroduction.setText(mData == null ? "" : mData);
        // Puts the cursor after the last character so typing appends to the existing text.
        editIntroduction.setSelection(editIntroduction.getText().length());
    }

    @Override
    protected void addListener() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_save) {
            // Trimming first means whitespace-only input is rejected as empty, and, for example, "
            // hi " is compared and sent as "hi".
            saveIntroduction(editIntroduction.getText().toString().trim());
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveIntroduction(final String introduction) {
        if (TextUtils.isEmpty(introduction)) {
            CommonUtils.showShortToast(this, "请输入个人简介");
            return;
        }
        // An unchanged introduction closes the screen without a request.
        if (introduction.equals(mData)) {
            finish();
            return;
        }
        showLoadingDialog();
        EditIntroductionParam param = new EditIntroductionParam();
        param.setIntroduce(introduction);
        // The sign is computed from the param as filled so far, so it has to come after
        // setIntroduce.
        param.setSign(CommonUtils.getMapParams(param));
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<BaseResult>() {
            @Override
            public void onSucceed(BaseResult result) {
                hideLoadingDialog();
                CommonUtils.showShortToast(EditIntroductionActivity.this, R.string.update_succeed);
                // Returns the trimmed text, the same value that was sent to the server.
                setResult(RESULT_OK, new Intent().putExtra("extra", introduction));
                finish();
            }

            @Override
            public void onFailed(Throwable throwable, int code) {
                hideLoadingDialog();
                CommonUtils.showShortToast(EditIntroductionActivity.this, throwable.getMessage());
            }
        });
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData("setting/introduceEdit",
                CommonUtils.getPostMap(param)), mApiObserver);
    }
}
