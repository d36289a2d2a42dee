/*
 * Lets the user edit one profile value (nickname, email or phone), chosen by the "type" extra and
 * prefilled from the "data" extra. getIntentData must run before initView, which reads mType to
 * set the title, hint and keyboard type. Saving goes through the options menu. A nickname is
 * posted straight to setting/nameEdit. An email is first checked at auth/checkEmail and, only on
 * success, posted to setting/emailEdit through requestPost. Each request signs a param object,
 * converts it to a map and passes it to ApiRetrofitClient.doOption. Every request outcome except a
 * failed email check ends with a toast and finish().
 */
package com.solvetro.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solvetro.R;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.auth.CheckEmailParam;
import com.solvetro.api.param.setting.EditEmailParam;
import com.solvetro.api.param.setting.EditNameParam;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BaseResult;
import com.solvetro.utils.CommonUtils;

import io.reactivex.Observable;

import java.util.Map;

/** 修改资料界面
 */

public class EditorActivity extends BaseActivity {

    @BindView(R.id.edit_edt) EditText   editEditor;
    @BindView(R.id.edit_iv_clean) ImageView   ivClean;
    @BindView(R.id.toolbar_title) TextView  tvTitle;

    /**
     * The value passed in through the intent. It may be null when the extra is absent, and
     * changeName compares against it to skip saving an unchanged name.
     */
    private String mData;
    /**
     * Holds one of the EDIT_* codes. If the intent has no "type" extra it becomes EDIT_NICK_NAME;
     * if there is no intent at all it stays 0, which matches no case.
     */
    private int mType;
    /**
     * These codes only need to be distinct and to agree with the int read from the "type" extra.
     */
    protected static final int EDIT_NICK_NAME = 0X0B;
    protected static final int EDIT_EMAIL = 0X0C;
    protected static final int EDIT_PHONE = 0X0D;

    @Override protected void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mType = intent.getIntExtra("type", EDIT_NICK_NAME);
            mData = intent.getStringExtra("data");
        }
    }

    @Override protected int getLayoutRes() {
        return R.layout.activity_editor;
    }

    @Override protected void initView(Bundle savedInstanceState) {
        // A type that matches no case sets no title or hint.
        switch (mType){
            case EDIT_NICK_NAME:
                tvTitle.setText(getResources().getString(R.string.nick_name));
                editEditor.setHint(getResources().getString(R.string.enter_your_nick_name));
                break;
            case EDIT_EMAIL:
                tvTitle.setText(getResources().getString(R.string.email));
                editEditor.setHint(getResources().getString(R.string.enter_your_email));
                editEditor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case EDIT_PHONE:
                tvTitle.setText(getResources().getString(R.string.phone));
                editEditor.setInputType(InputType.TYPE_CLASS_PHONE);
                editEditor.setHint(getResources().getString(R.string.enter_your_phone));
                break;
        }
        // A null value gives an empty field with the clear icon hidden; any non-null value shows
        // the icon.
        editEditor.setText(mData == null ? "" : mData);
        ivClean.setVisibility(mData == null ? View.GONE:View.VISIBLE);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_save){
            // Only the nickname and email types have a save path here; any other type, phone
            // included, falls through to the superclass call without sending a request.
            switch (mType){
                case EDIT_NICK_NAME:
                    changeName(editEditor.getText().toString());
                    break;
                case EDIT_EMAIL:
                    saveEmail(editEditor.getText().toString());
                    break;
            }
        }
        // Nothing consumes the event here, so the superclass still receives every item, save
        // included.
        return super.onOptionsItemSelected(item);
    }

    @Override protected void addListener() {
        // The clear icon follows whether the field has text. afterTextChanged sees the new
        // content, so it sets the final state after each edit, including after the clear button
        // empties the field.
        editEditor.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ivClean.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                ivClean.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        ivClean.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Setting empty text fires the watcher above, which then hides the icon.
                editEditor.setText("");
            }
        });
    }

    private void saveEmail(String email) {
        // 首先判断是否为空
        if (TextUtils.isEmpty(email)) {
            // An empty email stops here with a hint toast and no request. Whitespace is not
            // trimmed, so " " passes on to the check.
            CommonUtils.showShortToast(EditorActivity.this,
                    getResources().getString(R.string.enter_your_email));
            return;
        }
        checkEmail(email);
    }

    /** 判断邮箱是否已存在，存在不可以存
     * @param email
     */
    private void checkEmail(String email) {
        // The dialog is hidden in both callbacks, so the follow-up edit request in onSucceed runs
        // with no dialog shown.
        showLoadingDialog();
        CheckEmailParam checkEmailParam = new CheckEmailParam();

        checkEmailParam.setEmail(email);
        // setSign comes after setEmail because its value is computed from the object as already
        // filled; swapping the two lines would compute it from an object without the email.
        checkEmailParam.setSign(CommonUtils.getMapParams(checkEmailParam));
        // 校验邮箱
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getData("auth/checkEmail",
                CommonUtils.getPostMap(checkEmailParam)), new ApiObserver<>(
                        new ApiObserver.RequestCallback() {
                            // A successful check leads straight to the edit request. The same
                            // string is signed again in a fresh EditEmailParam, and requestPost
                            // handles the result.
                            @Override public void onSucceed(Object o) {
                                hideLoadingDialog();
                                EditEmailParam editEmailParam = new EditEmailParam();
                                editEmailParam.setEmail(email);
                                editEmailParam.setSign(CommonUtils.getMapParams(editEmailParam));
//                                编辑
                                requestPost("setting/emailEdit", CommonUtils.getPostMap(editEmailParam));
                            }

                            // A failed check shows the error's message and leaves the screen open,
                            // so the user can change the address.
                            @Override public void onFailed(Throwable e, int errorCode) {
                                hideLoadingDialog();
                                CommonUtils.showShortToast(EditorActivity.this, e.getMessage());
                            }
                        }));
    }

    private void changeName(final String newUserName) {
        if (TextUtils.isEmpty(newUserName)) {
            CommonUtils.showShortToast(EditorActivity.this,
                    R.string.enter_your_nick_name);
            return;
        }
        // A name equal to the original counts as saved. For example, if mData is "abc" and the
        // input is "abc", the success toast shows and the screen closes with no request.
        if (newUserName.equals(mData)) {
            CommonUtils.showShortToast(EditorActivity.this, R.string.update_succeed);
            finish();
            return;
        }

        showLoadingDialog();
        EditNameParam editNameParam = new EditNameParam();

        editNameParam.setUserName(newUserName);
        editNameParam.setSign(CommonUtils.getMapParams(editNameParam));

        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData(
                "setting/nameEdit", CommonUtils.getPostMap(editNameParam)), new ApiObserver<>(
                new ApiObserver.RequestCallback() {
                    @Override public void onSucceed(Object o) {
                        hideLoadingDialog();
                        CommonUtils.showShortToast(EditorActivity.this, R.string.update_succeed);
                        finish();
                    }

                    // Unlike a failed email check, a failed rename still closes the screen after
                    // its toast.
                    @Override public void onFailed(Throwable e, int errorCode) {
                        hideLoadingDialog();
                        CommonUtils.showShortToast(EditorActivity.this, R.string.operation_failed);
                        finish();
                    }
                }));
    }

    /**
     * Posts an already signed map and closes the activity whatever the result. The observer is
     * stored in mApiObserver, a field inherited from BaseActivity.
     */
    private void requestPost(String url, Map<String, Object> param){
        Observable<BaseResult> observable = ApiRetrofitClient.buildApi().postData(url, param);
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<BaseResult>() {
            @Override public void onSucceed(BaseResult baseResult) {
                CommonUtils.showShortToast(EditorActivity.this,
                        getResources().getString(R.string.saved_succeed));
                finish();
            }

            @Override public void onFailed(Throwable throwable, int code) {
                CommonUtils.showShortToast(EditorActivity.this,
                        getResources().getString(R.string.operation_failed));
                finish();
            }
        });
        ApiRetrofitClient.doOption(observable, mApiObserver);
    }
}
