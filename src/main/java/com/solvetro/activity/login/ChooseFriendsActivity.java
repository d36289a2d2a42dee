/*
 * Finishes sign-up by reading the address book and asking the server which numbers belong to
 * registered users. It lists those users for selection and, on done, submits either the ordinary
 * or the third-party registration with the selected items. The type extra decides which of the two
 * params is present and which endpoint is called; a positive type means third party. A successful
 * reply stores the user and opens HomePageActivity.
 */
package com.solvetro.activity.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.home.HomePageActivity;
import com.solvetro.activity.login.adapter.ContactRecyclerAdapter;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.auth.MobileFriendsParam;
import com.solvetro.api.param.auth.RegisterParam;
import com.solvetro.api.param.auth.ThirdRegisterParam;
import com.solvetro.api.result.auth.MobileUsersResult;
import com.solvetro.api.result.auth.UserInfoResult;
import com.solvetro.base.BaseActivity;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.PreferenceUtil;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * 注册的最后一步：从通讯录找到已注册的好友并选择关注，然后提交注册
 * （auth/register，第三方为 auth/thirdRegister）。选中好友的 visittoken 记在 accesstokens 中。
 */
public class ChooseFriendsActivity extends BaseActivity {

    private static final int REQUEST_CONTACTS = 1;

    @BindView(R.id.choose_friends_recycler)
    RecyclerView mRecycler;

    /**
     * Exactly one of registerParam and thirdParam is set, chosen by type in getIntentData; the
     * other stays null.
     */
    private RegisterParam registerParam;
    private ThirdRegisterParam thirdParam;
    private int type;
    private ContactRecyclerAdapter mAdapter;

    public static void actionIntent(Context context, RegisterParam registerParam, ThirdRegisterParam thirdParam, int type) {
        Intent intent = new Intent(context, ChooseFriendsActivity.class);
        // The casts give both branches the Parcelable type so the Parcelable overload of putExtra
        // is used; the param not chosen is not sent.
        intent.putExtra("extra", type > 0 ? (Parcelable) thirdParam : (Parcelable) registerParam);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        // Uses the same type > 0 rule as actionIntent, so the param is read into the field that
        // register will use.
        if (type > 0) {
            thirdParam = intent.getParcelableExtra("extra");
        } else {
            registerParam = intent.getParcelableExtra("extra");
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_choose_friends;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new ContactRecyclerAdapter(this);
        mRecycler.setAdapter(mAdapter);

        // With the permission already granted the list loads at once; otherwise it loads from
        // onRequestPermissionsResult once the user allows it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadFriends();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS);
        }
    }

    @Override
    protected void addListener() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without the address book the list stays empty and registration can still be finished.
        if (requestCode == REQUEST_CONTACTS && CommonUtils.isAllowed(grantResults)) {
            loadFriends();
        }
    }

    @OnClick({R.id.choose_friends_tv_done})
    protected final void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_friends_tv_done:
                register();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the phone numbers of the address book, digits only, without duplicates.
     */
    private String readContactPhones() {
        // LinkedHashSet drops repeated numbers and keeps the order in which they were first seen.
        Set<String> phones = new LinkedHashSet<>();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String number = cursor.getString(0);
                    if (!TextUtils.isEmpty(number)) {
                        // Every non-digit is stripped: "+1 (555) 010-2030" becomes "15550102030",
                        // and an entry with no digits is skipped.
                        String digits = number.replaceAll("[^0-9]", "");
                        if (!TextUtils.isEmpty(digits)) {
                            phones.add(digits);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failed query is logged and the numbers read so far are still returned; the cursor
            // is closed in finally either way.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Joined with commas, for example "123,456"; an empty set yields an empty string.
        return TextUtils.join(",", phones);
    }

    /**
     * 获取通讯录中已注册的用户
     */
    private void loadFriends() {
        String mobiles = readContactPhones();
        // With no numbers, no request is made and no loading dialog is shown.
        if (TextUtils.isEmpty(mobiles)) {
            return;
        }
        showLoadingDialog();
        MobileFriendsParam param = new MobileFriendsParam();
        param.setMobiles(mobiles);
        param.setSign(CommonUtils.getMapParams(param));
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<MobileUsersResult>() {
            @Override
            public void onSucceed(MobileUsersResult result) {
                hideLoadingDialog();
                if (result != null) {
                    // Only a successful, non-null reply fills the adapter; a failure just hides
                    // the dialog and leaves the list empty.
                    mAdapter.updateData(result.getUsers());
                }
            }

            @Override
            public void onFailed(Throwable throwable, int code) {
                hideLoadingDialog();
            }
        });
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getMobileFriends(CommonUtils.getPostMap(param)), mApiObserver);
    }

    /**
     * 注册
     */
    private void register() {
        showLoadingDialog();
        String url;
        Map<String, Object> params;
        if (type > 0) {
            // Selected items are set before the sign is computed, so the sign is taken from the
            // param including them.
            thirdParam.setAccesstokens(mAdapter.getSelectedItems());
            thirdParam.setSign(CommonUtils.getMapParams(thirdParam));
            url = "auth/thirdRegister";
            params = CommonUtils.getPostMap(thirdParam);
        } else {
            registerParam.setAccesstokens(mAdapter.getSelectedItems());
            registerParam.setSign(CommonUtils.getMapParams(registerParam));
            url = "auth/register";
            params = CommonUtils.getPostMap(registerParam);
        }
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<UserInfoResult>() {
            @Override
            public void onSucceed(UserInfoResult result) {
                hideLoadingDialog();
                // A reply without a user is treated as a failed registration, and the screen stays
                // open.
                if (result == null || result.getUser() == null) {
                    CommonUtils.showShortToast(ChooseFriendsActivity.this, "注册失败，请稍后再试");
                    return;
                }
                SolveTroApplication.saveUser(result.getUser());
                // The "is_flg" preference is stored as false, and uploadPushID runs only when the
                // "my_save" preference is non-blank after trimming.
                PreferenceUtil.save("is_flg", false);
                if (!TextUtils.isEmpty(PreferenceUtil.getString("my_save", "").trim())) {
                    uploadPushID();
                }
                // HomePageActivity is opened through startActivityWithClearTask, and this screen
                // then finishes.
                startActivityWithClearTask(ChooseFriendsActivity.this, HomePageActivity.class);
                finish();
            }

            @Override
            public void onFailed(Throwable throwable, int code) {
                hideLoadingDialog();
                CommonUtils.showShortToast(ChooseFriendsActivity.this, throwable.getMessage());
            }
        });
        // Both registrations go through the same getUserInfo call with the chosen url and post
        // map, and one callback handles either reply.
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getUserInfo(url, params), mApiObserver);
    }
}
