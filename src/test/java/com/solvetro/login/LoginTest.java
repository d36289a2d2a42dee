/*
 * Robolectric tests of sign-up, password, email and code logins, password reset, invite codes,
 * third-party buttons, logout and the sign-in gate. Robolectric records activity starts without
 * running them, so open takes the next started Intent, checks its target, copies it through a
 * Parcel and builds that activity. choose drives the city, college and country-code list and hands
 * its result back by hand. The shared state is the application's saved user and token, the shadow
 * application's queue of started Intents, and the latest toast. drainStarted empties the Intent
 * queue so that an old start is not mistaken for a new one. Outcomes are checked on the app's
 * screens and again by calling the server's API directly.
 */
package com.solvetro.login;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Parcel;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewSwitcher;

import com.rey.vcodeedittext.VCodeEditor;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.TestServer;
import com.solvetro.activity.common.CityCollageSelectionActivity;
import com.solvetro.activity.home.HomePageActivity;
import com.solvetro.activity.login.ChooseFriendsActivity;
import com.solvetro.activity.login.ChooseTagActivity;
import com.solvetro.activity.login.EditProfileActivity;
import com.solvetro.activity.login.ForgetPasswordActivity;
import com.solvetro.activity.login.InvitationActivity;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.activity.login.RegisterActivity;
import com.solvetro.activity.login.VerifyCodeActivity;
import com.solvetro.activity.mine.MineInfoActivity;
import com.solvetro.activity.mine.SettingActivity;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.auth.LoginParam;
import com.solvetro.api.param.auth.RegisterParam;
import com.solvetro.api.param.mine.GetMineInfoParam;
import com.solvetro.api.param.mine.GetMineUserListParam;
import com.solvetro.api.param.setting.EditEmailParam;
import com.solvetro.base.BaseParam;
import com.solvetro.bean.auth.UserBean;
import com.solvetro.bean.mine.MyUserListBean;
import com.solvetro.bean.setting.SettingInfoBean;
import com.solvetro.utils.CommonUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;


import static com.solvetro.TestServer.signed;
import static com.solvetro.TestServer.post;
import static com.solvetro.TestServer.call;
import static com.solvetro.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up, the logins, password reset, third-party sign-in, logout and the login gate. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * As a JUnit rule it gives every test its own server; server.phone() and userName() refer to
     * the last user signed in through it.
     */
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void signUpWithPhoneAndCode() {
        // The first user signs up only to be the new user's contact; saveUser(null) then leaves
        // the app signed out.
        UserBean friend = registeredAndSignedOut();
        // The fake address book holds the first user's number with a +86 prefix, so the friends
        // step can match it.
        Contacts.number = "+86 " + server.phone();
        // The provider is registered under the contacts authority, so the app's contact query
        // reaches Contacts.query.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The new user's number is freshly made, and no account has it yet.
        String phone = TestServer.newPhone();
        LoginActivity login = loginFromHome();
        type(login, R.id.login_editor_phone, phone);
        VerifyCodeActivity verify = openVerify(login);
        // No country code is chosen on this path, and the code is read from the stub under 44.
        enterCode(verify, server.stub().codeFor("44", phone));
        click(verify, R.id.verify_btn_submit);
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.login_editor_pwd, "abc123");
        click(register, R.id.register_btn_register);

        EditProfileActivity profile = open(EditProfileActivity.class);
        type(profile, R.id.editor_name, "新用户");
        type(profile, R.id.editor_email, phone + "@mail.example");
        click(profile, R.id.edit_profile_btn);
        ViewSwitcher pages = profile.findViewById(R.id.edit_profile_switcher);
        // The first press of the profile button moves the switcher to its second page, where city
        // and college are chosen.
        waitFor(() -> pages.getDisplayedChild() == 1);
        // Passing null picks the first row, and the picked text is kept to compare with the server
        // later.
        String city = choose(profile, R.id.tv_city, null);
        String college = choose(profile, R.id.tv_collage, null);
        click(profile, R.id.edit_profile_btn);

        InvitationActivity invitation = open(InvitationActivity.class);
        // The invitation step is skipped through its menu item, with no code given.
        shadowOf(invitation).clickMenuItem(R.id.menu_item_skip);
        ChooseTagActivity tags = open(ChooseTagActivity.class);
        ViewGroup cloud = tags.findViewById(R.id.tags_flow_layout);
        waitFor(() -> cloud.getChildCount() > 0);
        click(cloud.getChildAt(0));
        // Choosing one tag is enough to enable the button.
        assertTrue(tags.findViewById(R.id.choose_tag_btn).isEnabled());
        click(tags, R.id.choose_tag_btn);
        ChooseFriendsActivity friends = open(ChooseFriendsActivity.class);
        RecyclerView contacts = friends.findViewById(R.id.choose_friends_recycler);
        // The one contact row must be the first user, whose number is in the fake address book.
        waitFor(() -> contacts.getChildCount() == 1);
        assertEquals(server.userName(), ((TextView) contacts.getChildAt(0).findViewById(R.id.item_iv_name)).getText().toString());
        ToggleButton follow = contacts.getChildAt(0).findViewById(R.id.item_tgb_follow);
        click(follow);
        // The toggle turns checked only after the follow is acknowledged, so the test waits for
        // it.
        waitFor(follow::isChecked);
        click(friends, R.id.choose_friends_tv_done);

        // The end of sign-up starts the home page with a cleared task.
        assertHomeStartedClearingTask();
        // The saved profile is read back from the server's settings info and compared field by
        // field with what was entered.
        SettingInfoBean me = call(ApiRetrofitClient.buildApi().getSettingInfo(CommonUtils.getPostMap(signed(new BaseParam())))).get().getUser();
        assertEquals("新用户", me.getUserName());
        assertEquals(phone + "@mail.example", me.getEmail());
        assertEquals(city, me.getCity());
        assertEquals(college, me.getUniversity());
        // The password set at registration must work against auth/login under country code 44.
        assertTrue(passwordLogin("44", phone, "abc123"));
        GetMineUserListParam following = new GetMineUserListParam();
        following.setPage(1);
        // The user/attentions list must hold exactly the one user followed during sign-up.
        List<MyUserListBean> followed = call(ApiRetrofitClient.buildApi().getMineUserList("user/attentions",
                CommonUtils.getPostMap(signed(following)))).get().getUsers();
        assertEquals(1, followed.size());
        assertEquals(friend.getVisittoken(), followed.get(0).getVisittoken());
    }

    @Test
    public void logInWithPassword() {
        UserBean user = registeredAndSignedOut();
        LoginActivity login = loginFromHome();
        click(login, R.id.login_tv_pwd);
        // The country code is picked from the list, and the button shows it with a space after the
        // plus.
        choose(login, R.id.bind_tv_code_normal, "+" + TestServer.COUNTRY_CODE);
        assertEquals("+ 86", ((TextView) login.findViewById(R.id.bind_tv_code_normal)).getText().toString());
        type(login, R.id.login_editor_account, server.phone());
        type(login, R.id.login_editor_pwd, TestServer.PASSWORD);
        click(login, R.id.login_btn_login);

        waitFor(login::isFinishing);
        // After a password login, the token the application holds equals the access token the
        // server issued.
        assertEquals(user.getAccesstoken(), SolveTroApplication.getVisitToken());
    }

    @Test
    public void passwordLoginRejectsShortAndWrongPasswords() {
        registeredAndSignedOut();
        LoginActivity login = loginFromHome();
        click(login, R.id.login_tv_pwd);
        choose(login, R.id.bind_tv_code_normal, "+" + TestServer.COUNTRY_CODE);
        type(login, R.id.login_editor_account, server.phone());
        TextView error = login.findViewById(R.id.login_tv_error);

        // Five characters are refused before any request, with the error shown at once.
        type(login, R.id.login_editor_pwd, "abc12");
        click(login, R.id.login_btn_login);
        assertEquals(View.VISIBLE, error.getVisibility());

        // A six-character password that is wrong goes to the server, and the server's error text
        // is awaited.
        type(login, R.id.login_editor_pwd, "abc124");
        click(login, R.id.login_btn_login);
        waitFor(() -> "账号或密码错误".equals(error.getText().toString()));
        assertEquals(View.VISIBLE, error.getVisibility());
        assertFalse(login.isFinishing());
        assertNull(SolveTroApplication.getVisitToken());
    }

    @Test
    public void logInWithEmailAndPassword() {
        UserBean user = server.loginFreshUser();
        String email = server.phone() + "@mail.example";
        // The email is bound to the account through the API, and then the user is signed out
        // locally.
        EditEmailParam param = new EditEmailParam();
        param.setEmail(email);
        post("setting/emailEdit", param);
        SolveTroApplication.saveUser(null);

        LoginActivity login = loginFromHome();
        click(login, R.id.login_tv_mail);
        assertEquals(login.getString(R.string.login_with_mail_pwd), ((TextView) login.findViewById(R.id.headerText)).getText().toString());
        // A phone number in the email field is refused with the email-format toast, and no login
        // happens.
        type(login, R.id.login_editor_account, server.phone());
        type(login, R.id.login_editor_pwd, TestServer.PASSWORD);
        click(login, R.id.login_btn_login);
        assertEquals(login.getString(R.string.enter_the_correct_email), ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_editor_account, email);
        click(login, R.id.login_btn_login);
        waitFor(login::isFinishing);
        assertEquals(user.getAccesstoken(), SolveTroApplication.getVisitToken());
    }

    @Test
    public void backOnPasswordPageReturnsToCodePage() {
        LoginActivity login = loginFromHome();
        ViewSwitcher pages = login.findViewById(R.id.login_view_switcher);
        click(login, R.id.login_tv_pwd);
        // Choosing password login shows the NORMAL_LOGIN page of the switcher.
        assertEquals(LoginActivity.NORMAL_LOGIN, pages.getDisplayedChild());

        // Back on the password page returns to the quick page and keeps the screen open; only a
        // second back finishes it.
        login.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(LoginActivity.QUICK_LOGIN, pages.getDisplayedChild());
        assertFalse(login.isFinishing());
        login.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(login.isFinishing());
    }

    @Test
    public void logInWithCodeAfterAWrongOne() {
        UserBean user = registeredAndSignedOut();
        LoginActivity login = loginFromHome();
        choose(login, R.id.bind_tv_code, "+" + TestServer.COUNTRY_CODE);
        assertEquals("+ 86", ((TextView) login.findViewById(R.id.bind_tv_code)).getText().toString());
        type(login, R.id.login_editor_phone, server.phone());
        VerifyCodeActivity verify = openVerify(login);
        String code = server.stub().codeFor(TestServer.COUNTRY_CODE, server.phone());

        // The wrong code always differs from the real one: if the real code is 000000 the test
        // sends 000001, otherwise 000000.
        enterCode(verify, code.equals("000000") ? "000001" : "000000");
        click(verify, R.id.verify_btn_submit);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(SolveTroApplication.getVisitToken());

        enterCode(verify, code);
        click(verify, R.id.verify_btn_submit);
        assertHomeStartedClearingTask();
        assertEquals(user.getAccesstoken(), SolveTroApplication.getVisitToken());
    }

    @Test
    public void resendCodeOnceTheCountdownEnds() {
        UserBean user = registeredAndSignedOut();
        // The code screen is built directly with the extras the login screen would give it, with
        // no code requested yet.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyCodeActivity.class)
                .putExtra("extra", server.phone()).putExtra("data", TestServer.COUNTRY_CODE)
                .putExtra("data_type", 0).putExtra("type", VerifyCodeActivity.TYPE_LOGIN).putExtra("id", (String) null);
        VerifyCodeActivity verify = Robolectric.buildActivity(VerifyCodeActivity.class, intent).setup().get();
        TextView resend = verify.findViewById(R.id.verify_tv_resent);
        // The resend control stays disabled while the countdown runs.
        assertFalse(resend.isEnabled());

        // Advancing the main looper by 60 seconds ends the countdown, and the control becomes
        // enabled with the resend text.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(resend.isEnabled());
        assertEquals(verify.getString(R.string.resent), resend.getText().toString());
        click(resend);
        // The test waits until the stub holds a code for this number, and then that code is
        // entered.
        waitFor(() -> server.stub().codeFor(TestServer.COUNTRY_CODE, server.phone()) != null);
        enterCode(verify, server.stub().codeFor(TestServer.COUNTRY_CODE, server.phone()));
        click(verify, R.id.verify_btn_submit);
        assertHomeStartedClearingTask();
        assertEquals(user.getAccesstoken(), SolveTroApplication.getVisitToken());
    }

    @Test
    public void resetForgottenPasswordThenLogIn() {
        registeredAndSignedOut();
        LoginActivity login = loginFromHome();
        click(login, R.id.login_tv_pwd);
        choose(login, R.id.bind_tv_code_normal, "+" + TestServer.COUNTRY_CODE);
        type(login, R.id.login_editor_account, server.phone());
        click(login, R.id.login_tv_forget_pwd);

        // The forgot-password screen starts with the number already typed on the login screen.
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class);
        assertEquals(server.phone(), ((TextView) forget.findViewById(R.id.forget_edt_phone)).getText().toString());
        click(forget, R.id.forget_tv_send_code);
        waitFor(() -> server.stub().codeFor(TestServer.COUNTRY_CODE, server.phone()) != null);
        type(forget, R.id.forget_edt_vcode, server.stub().codeFor(TestServer.COUNTRY_CODE, server.phone()));
        type(forget, R.id.forget_edt_pwd, "xyz789");
        click(forget, R.id.forget_tv_confirm);
        // The reset screen finishes itself and shows a toast, while the login screen underneath
        // stays open.
        waitFor(forget::isFinishing);
        assertEquals("密码已重置，请重新登录", ShadowToast.getTextOfLatestToast());

        // The same login screen, still on its password page, now accepts the new password.
        type(login, R.id.login_editor_pwd, "xyz789");
        click(login, R.id.login_btn_login);
        waitFor(login::isFinishing);
        assertTrue(SolveTroApplication.isUserLogin());
    }

    @Test
    public void registrationPasswordRules() {
        // The registration screen is built on its own from registerIntent, without the steps
        // before it.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, registerIntent(RegisterActivity.class)).setup().get();

        // Each pair is a password and the toast it must cause; the last case uses the wide
        // ideographic space, so both kinds of space are refused.
        String[][] rejected = {{"abc12", register.getString(R.string.pwd_length_too_short)},
                {"abc123中", "密码不能包含中文"}, {"abc 123", "密码不能包含空格"}, {"abc　123", "密码不能包含空格"}};
        for (String[] r : rejected) {
            type(register, R.id.login_editor_pwd, r[0]);
            click(register, R.id.register_btn_register);
            assertEquals(r[0], r[1], ShadowToast.getTextOfLatestToast());
            // A refused password must start no next step.
            assertNull(r[0], shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
        type(register, R.id.login_editor_pwd, "abc123");
        click(register, R.id.register_btn_register);
        // A valid password leads on to the profile step.
        open(EditProfileActivity.class);
    }

    @Test
    public void profileStepNeedsAFreeEmailAndACity() {
        server.loginFreshUser();
        // The email is made taken by binding it to a fresh user, who is then signed out.
        String taken = server.phone() + "@mail.example";
        EditEmailParam param = new EditEmailParam();
        param.setEmail(taken);
        post("setting/emailEdit", param);
        SolveTroApplication.saveUser(null);
        EditProfileActivity profile = Robolectric.buildActivity(EditProfileActivity.class, registerIntent(EditProfileActivity.class)).setup().get();
        ViewSwitcher pages = profile.findViewById(R.id.edit_profile_switcher);
        type(profile, R.id.editor_name, "新用户");

        // Two malformed addresses are refused by format, and the taken one by the server's reply.
        String[][] rejected = {{"mail.example", profile.getString(R.string.enter_the_correct_email)},
                {"@", profile.getString(R.string.enter_the_correct_email)}, {taken, "该邮箱已被注册"}};
        for (String[] r : rejected) {
            type(profile, R.id.editor_email, r[0]);
            click(profile, R.id.edit_profile_btn);
            waitFor(() -> r[1].equals(ShadowToast.getTextOfLatestToast()));
            // The switcher stays on its first page after each refusal.
            assertEquals(r[0], 0, pages.getDisplayedChild());
        }
        type(profile, R.id.editor_email, "free@mail.example");
        click(profile, R.id.edit_profile_btn);
        waitFor(() -> pages.getDisplayedChild() == 1);
        // Pressing on with no city chosen is refused with a toast and starts nothing.
        click(profile, R.id.edit_profile_btn);
        assertEquals("请选择所在城市", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void inviteCodeIsCheckedAndCarriedOn() {
        server.loginFreshUser();
        // The invite code is the signed-in user's own, read through the mine-info API before
        // signing out.
        String code = call(ApiRetrofitClient.buildApi().getMineInfo(CommonUtils.getPostMap(signed(new GetMineInfoParam()))))
                .get().getUser().getInviteCode();
        SolveTroApplication.saveUser(null);
        InvitationActivity invitation = Robolectric.buildActivity(InvitationActivity.class, registerIntent(InvitationActivity.class)).setup().get();

        // The wrong code always differs from the real one, chosen as in the code login test.
        type(invitation, R.id.invitation_edt_code, code.equals("000000") ? "000001" : "000000");
        click(invitation, R.id.invitation_tv_next);
        waitFor(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        type(invitation, R.id.invitation_edt_code, code);
        click(invitation, R.id.invitation_tv_next);
        // The valid code travels on in the RegisterParam passed to the tag step.
        RegisterParam carried = open(ChooseTagActivity.class).getIntent().getParcelableExtra("extra");
        assertEquals(code, carried.getInvite_code());
    }

    @Test
    public void thirdPartySignInFailuresAreShown() {
        LoginActivity login = loginFromHome();
        // Each third-party button shows only a toast, and none of them starts a screen or signs
        // anyone in.
        click(login, R.id.login_iv_weibo);
        assertEquals("微博登录不可用", ShadowToast.getTextOfLatestToast());
        click(login, R.id.login_iv_wechat);
        assertEquals("您未安装微信客户端，暂时无法使用微信登录", ShadowToast.getTextOfLatestToast());
        click(login, R.id.login_iv_qq);
        assertEquals("暂未开通QQ登录", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(SolveTroApplication.getVisitToken());
    }

    @Test
    public void logOutFromSettings() {
        server.loginFreshUser();
        HomePageActivity home = home();
        // Signed in, the avatar leads to the user's own info screen, and settings opens from its
        // menu.
        click(home, R.id.avatar);
        MineInfoActivity mine = open(MineInfoActivity.class);
        shadowOf(mine).clickMenuItem(R.id.menu_item_setting);
        SettingActivity setting = open(SettingActivity.class);
        click(setting, R.id.setting_tv_logout);

        // Logging out restarts the home page with a cleared task and clears the token and the
        // login state.
        assertHomeStartedClearingTask();
        assertNull(SolveTroApplication.getVisitToken());
        assertFalse(SolveTroApplication.isUserLogin());
        // open consumes the home Intent that assertHomeStartedClearingTask only peeked at.
        HomePageActivity again = open(HomePageActivity.class);
        waitFor(() -> again.findViewById(R.id.avatar) != null);
        click(again, R.id.avatar);
        open(LoginActivity.class);
    }

    @Test
    public void messagesWhileSignedOutOpenLogin() {
        HomePageActivity home = home();
        click(home, R.id.home_tv_message);
        open(LoginActivity.class);
        // The message fragment must not be added while signed out.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("message"));
    }

    @Test
    public void tokenTheServerNoLongerKnowsSignsOutAndOpensLogin() throws Exception {
        UserBean user = server.loginFreshUser();
        // Restarting the server makes it forget the issued token, and saving the old user makes
        // the app hold that token locally.
        server.stop();
        server.start();
        SolveTroApplication.saveUser(user);

        HomePageActivity home = home();
        // Starts queued while the home page loads are cleared, so the next open sees only what the
        // avatar tap causes.
        drainStarted();
        click(home, R.id.avatar);
        open(MineInfoActivity.class);
        // The info screen's request with the stale token leads to the login screen, a toast, and
        // the saved user being cleared.
        open(LoginActivity.class);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(SolveTroApplication.isUserLogin());
        assertNull(SolveTroApplication.getVisitToken());
    }

    // --- shared steps

    /** The Intent each registration step gives the next one: a new number's RegisterParam, ordinary path (type 0). */
    private static Intent registerIntent(Class<? extends Activity> step) {
        // Each call makes a new number under country code 44; the password is put through
        // CommonUtils.encrypt before it goes into the param.
        RegisterParam param = new RegisterParam();
        param.setAccount(TestServer.newPhone());
        param.setCountry_code("44");
        param.setPassword(CommonUtils.encrypt("abc123"));
        return new Intent(RuntimeEnvironment.getApplication(), step).putExtra("extra", param).putExtra("type", 0);
    }

    private UserBean registeredAndSignedOut() {
        // Returns the server's user record, whose tokens tests later compare with what the app
        // holds.
        UserBean user = server.loginFreshUser();
        SolveTroApplication.saveUser(null);
        return user;
    }

    private static HomePageActivity home() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class)).setup().get();
        // The home page is ready once its avatar view exists.
        waitFor(() -> home.findViewById(R.id.avatar) != null);
        return home;
    }

    /** Signed out, the home tab's avatar opens the login screen. */
    private static LoginActivity loginFromHome() {
        HomePageActivity home = home();
        // Queued starts are cleared before the tap, so open returns the login screen and not an
        // earlier start.
        drainStarted();
        click(home, R.id.avatar);
        return open(LoginActivity.class);
    }

    /** Asks for a code on the login screen's first page and opens the code screen it leads to. */
    private static VerifyCodeActivity openVerify(LoginActivity login) {
        click(login, R.id.login_btn_quick_login);
        return open(VerifyCodeActivity.class);
    }

    /** Types the code into the code boxes the way the keyboard does; the submit button must take it. */
    private static void enterCode(VerifyCodeActivity verify, String code) {
        // The code boxes are scanned for EditText children, and the loop keeps the last one it
        // finds to type into.
        VCodeEditor editor = verify.findViewById(R.id.vcode_editor);
        EditText input = null;
        for (int i = 0; i < editor.getChildCount(); i++) {
            if (editor.getChildAt(i) instanceof EditText) {
                input = (EditText) editor.getChildAt(i);
            }
        }
        input.setText(code);
        // The submit button must be enabled once the code is typed, or the assertion names the
        // rejected code.
        assertTrue("submit takes the code " + code, verify.findViewById(R.id.verify_btn_submit).isEnabled());
    }

    /**
     * Taps the view that opens the city / college / country-code list, picks the row showing {@code want} (the
     * first row if null), hands the list's result back and returns the text of the picked row.
     */
    private static String choose(Activity from, int viewId, String want) {
        // The queue is cleared first, so the next started Intent is the list request caused by
        // this click.
        drainStarted();
        click(from, viewId);
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The list screen is built from the app's own request Intent, so it lists what that
        // request asked for.
        CityCollageSelectionActivity list = Robolectric.buildActivity(CityCollageSelectionActivity.class, request).setup().get();
        RecyclerView rows = list.findViewById(R.id.city_collage_recycler);
        waitFor(() -> rows.getChildCount() > 0);
        String picked = null;
        // The loop stops at the first matching row; only rows that are laid out are searched.
        for (int i = 0; i < rows.getChildCount() && picked == null; i++) {
            String text = rowText(rows.getChildAt(i));
            if (want == null || want.equals(text)) {
                picked = text;
                rows.getChildAt(i).performClick();
            }
        }
        // The list finishes once a row is clicked, and its result Intent is then delivered to the
        // calling screen by hand.
        waitFor(list::isFinishing);
        shadowOf(from).receiveResult(request, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        return picked;
    }

    private static String rowText(View row) {
        // Country-code rows have the code view; city and college rows only have the name view.
        TextView code = row.findViewById(R.id.item_tv_country_code);
        TextView name = row.findViewById(R.id.item_tv_city_collage);
        return (code != null ? code : name).getText().toString();
    }

    private static void assertHomeStartedClearingTask() {
        // peekNextStartedActivity leaves the Intent queued, so a later open can still take the
        // home page.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        // The Intent must carry FLAG_ACTIVITY_CLEAR_TASK, which removes the screens below it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /**
     * Waits until the app asks for an activity, checks its type and starts it with a copy of the Intent that went
     * through a Parcel, as extras do between screens.
     */
    private static <T extends Activity> T open(Class<T> type) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // This call removes the Intent from the queue, unlike the peek used in the wait above.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The Parcel round trip makes extras such as RegisterParam be written and read back as
        // they are between real screens.
        Parcel parcel = Parcel.obtain();
        next.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The class loader of the target class is set so that the app's Parcelable extras can be
        // unmarshalled.
        copy.setExtrasClassLoader(type.getClassLoader());
        return Robolectric.buildActivity(type, copy).setup().get();
    }

    /** The address book: one contact with this number. */
    public static class Contacts extends ContentProvider {
        /**
         * The field is static, so the test sets it before the provider is created, and it keeps
         * its value for the whole run.
         */
        static String number;

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has only the phone-number column, and its one row holds number, which is
            // null if the test never set it.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{number});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void drainStarted() {
        // The looper is run first, so that starts still pending are queued before the queue is
        // cleared.
        ShadowLooper.idleMainLooper();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        // Looks the view up by id and goes through the one-view click below, with its looper run.
        click(activity.findViewById(id));
    }

    /** Clicks, then runs the looper once (ButterKnife ignores a second click until then). */
    private static void click(View view) {
        // Each click is followed by one run of the main looper.
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Whether auth/login, sent the app's way, accepts this number and password. */
    private static boolean passwordLogin(String countryCode, String phone, String password) {
        // The request is built like the app's: country code, account, and the password passed
        // through CommonUtils.encrypt.
        LoginParam param = new LoginParam();
        param.setAccount(phone);
        param.setCountry_code(countryCode);
        param.setPassword(CommonUtils.encrypt(password));
        // The number and password count as accepted when the call comes back with no error.
        return call(ApiRetrofitClient.buildApi().getUserInfo("auth/login", CommonUtils.getPostMap(signed(param)))).error == null;
    }
}
