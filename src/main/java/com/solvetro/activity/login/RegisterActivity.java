/*
 * Collects a password for a sign-up that is either ordinary or tied to a third-party account, then
 * hands the data on to EditProfileActivity. actionIntent and getIntentData agree on two extras:
 * "type", where any value above zero selects the third-party parameter object, and "extra", which
 * holds whichever object was chosen. The register button stays disabled until the password field
 * has text; a click then checks emptiness, length, Chinese characters and spaces before doRegister
 * stores the encrypted password in the chosen object and starts the next screen. No request is
 * sent from here.
 */
package com.solvetro.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvetro.R;
import com.solvetro.api.param.auth.RegisterParam;
import com.solvetro.api.param.auth.ThirdRegisterParam;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.Configuration;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.SoftInputHandleUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity {

    /**
     * These fields are filled by RegisterActivity_ViewBinding and are null before it runs and
     * after it is unbound.
     */
    @BindView(R.id.login_cb_eyes)
    CheckBox cbEyes;
    @BindView(R.id.login_editor_pwd)
    EditText editorPwd;
    @BindView(R.id.register_btn_register)
    TextView btnRegister;
    /**
     * Only one of the two parameter objects is filled, chosen by type; the other stays null.
     */
    private RegisterParam registerParam;
    private ThirdRegisterParam thirdParam;
    private int type;
    private int thirdPart;

    /**
     * Example: type 2 puts thirdRegisterParam under "extra" and ignores registerParam, while type
     * 0 or any negative type puts registerParam there instead.
     */
    public static void actionIntent(Activity activity, RegisterParam registerParam, ThirdRegisterParam thirdRegisterParam, int type) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        Parcelable param;
        if (type > 0) {
            param = thirdRegisterParam;
        } else {
            param = registerParam;
        }
        intent.putExtra("extra", param);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_register;
    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing type extra reads as 0, which selects the ordinary registerParam path.
            type = intent.getIntExtra("type", 0);
            if (type > 0) {
                thirdParam = intent.getParcelableExtra("extra");
            } else {
                registerParam = intent.getParcelableExtra("extra");
            }
        }
    }

    /**
     * The binding routes only the register button here, so the switch has one case.
     */
    @OnClick(R.id.register_btn_register)
    public void onViewClick(View view) {
        switch (view.getId()) {
            // Checks run in order and stop at the first failure with a toast: emptiness is checked
            // again although the watcher keeps the button disabled for empty text, then any
            // password shorter than Configuration.MIN_PWD_LENGTH is rejected, while an exactly
            // equal length passes.
            case R.id.register_btn_register:
                //判断输入框
                if (TextUtils.isEmpty(editorPwd.getText().toString())) {
                    CommonUtils.showShortToast(RegisterActivity.this, getResources().getString(R.string.enter_the_pwd));
                    return;
                }
                //密码长度
                if (editorPwd.getText().toString().length() < Configuration.MIN_PWD_LENGTH) {
                    CommonUtils.showShortToast(RegisterActivity.this, getResources().getString(R.string.pwd_length_too_short));
                    return;
                }

                // The range covers common Chinese characters, and find matches anywhere, so a
                // password such as "ab中12" is rejected.
                Pattern p = Pattern.compile("[\u4e00-\u9fa5]"); //汉字匹配
                Matcher m = p.matcher(editorPwd.getText().toString());
                if (m.find()) {
                    CommonUtils.showShortToast(RegisterActivity.this, "密码不能包含中文");
                    return;
                }
                // Rejects passwords containing space characters, including the full-width space
                // that Chinese input methods produce.
                if (editorPwd.getText().toString().contains(" ") || editorPwd.getText().toString().contains(" ") || editorPwd.getText().toString().contains("　")) {
                    CommonUtils.showShortToast(RegisterActivity.this, "密码不能包含空格");
                    return;
                }
                doRegister();
                break;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        SoftInputHandleUtil.assistActivity(this);
        // Starts disabled; pwdLoginTextWatch enables it once the password field has any text.
        btnRegister.setEnabled(false);
    }

    @Override
    protected void addListener() {
        cbEyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checked shows the password as plain text, unchecked masks it again.
                editorPwd.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            }
        });
        editorPwd.addTextChangedListener(pwdLoginTextWatch);
    }

    /**
     * 验证密码没有为空的时候
     */
    private TextWatcher pwdLoginTextWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Runs after every edit, so deleting the last character disables the button again.
        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(editorPwd.getText())) {
                btnRegister.setEnabled(true);
            } else {
                btnRegister.setEnabled(false);
            }
        }
    };

    /**
     * 注册
     */
    private void doRegister() {
        // Only the password is set here; the rest of each parameter object arrived through the
        // intent.
        Intent intent = new Intent(this, EditProfileActivity.class);
        if (type > 0) {
            // trim can only strip characters such as tabs or line breaks at the ends, since spaces
            // were rejected earlier; the trimmed text is what gets encrypted.
            thirdParam.setPassword(CommonUtils.encrypt(editorPwd.getText().toString().trim()));
            // The third-party object also records its type, and both extras go out under the same
            // keys that actionIntent uses.
            thirdParam.setType(type);
            intent.putExtra("extra", thirdParam);
            intent.putExtra("type", type);
        } else {
            registerParam.setPassword(CommonUtils.encrypt(editorPwd.getText().toString().trim()));
            // Sends 0 as the type for the ordinary path, even when a negative type arrived here.
            intent.putExtra("type", 0);
            intent.putExtra("extra", registerParam);
        }
        this.startActivity(intent);
    }
}
