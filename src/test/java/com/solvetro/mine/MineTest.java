/*
 * Robolectric tests for the signed-in user's own area, each run against the TestServer rule. Every
 * test signs in one or more fresh accounts and seeds data by posting the app's own request params.
 * It then drives the screens by clicking real views or starting activities directly, and picks up
 * each launched screen with openStarted. Most steps finish asynchronously, so checks are gated by
 * waitFor and then compared both with what views show and with what the app's Retrofit API reads
 * back. A @Before step re-enables ButterKnife's static click switch so one test's last click
 * cannot silence the next test's first one.
 */
package com.solvetro.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.internal.DebouncingOnClickListener;

import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.TestServer;
import com.solvetro.activity.common.CityCollageSelectionActivity;
import com.solvetro.activity.discovery.NoteDetailsActivity;
import com.solvetro.activity.discovery.QuestionDetailsActivity;
import com.solvetro.activity.home.HomePageActivity;
import com.solvetro.activity.mine.AboutActivity;
import com.solvetro.activity.mine.BindActivity;
import com.solvetro.activity.mine.BindNewPhoneActivity;
import com.solvetro.activity.mine.ChangePwdActivity;
import com.solvetro.activity.mine.CheckOldPhoneActivity;
import com.solvetro.activity.mine.CouponListActivity;
import com.solvetro.activity.mine.EditIntroductionActivity;
import com.solvetro.activity.mine.EditorActivity;
import com.solvetro.activity.mine.FeedbackActivity;
import com.solvetro.activity.mine.MerchantCertificationActivity;
import com.solvetro.activity.mine.MineInfoActivity;
import com.solvetro.activity.mine.MsgSettingActivity;
import com.solvetro.activity.mine.MyFollowActivity;
import com.solvetro.activity.mine.MyLikeNCollectionActivity;
import com.solvetro.activity.mine.OtherActivity;
import com.solvetro.activity.mine.PersonalHomePageActivity;
import com.solvetro.activity.mine.ProfileActivity;
import com.solvetro.activity.mine.SettingActivity;
import com.solvetro.api.configuration.ApiConstants;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.auth.LoginParam;
import com.solvetro.api.param.auth.ThirdLoginParam;
import com.solvetro.api.param.common.FollowUserParam;
import com.solvetro.api.param.discovery.note.BaseDetailsParam;
import com.solvetro.api.param.mine.GetMineInfoParam;
import com.solvetro.api.param.publish.GoodPublishParam;
import com.solvetro.api.param.publish.LocalServicePublishParam;
import com.solvetro.api.param.mine.CertificationParam;
import com.solvetro.api.param.setting.EditEmailParam;
import com.solvetro.api.result.common.ImageUploadResult;
import com.solvetro.api.result.discovery.city.LocalServiceLikeResult;
import com.solvetro.api.param.publish.NotePublishParam;
import com.solvetro.api.param.publish.QuestionPublishParam;
import com.solvetro.base.BaseParam;
import com.solvetro.bean.auth.UserBean;
import com.solvetro.bean.mine.CertificationBean;
import com.solvetro.bean.mine.UserInfoBean;
import com.solvetro.bean.setting.PushSettingBean;
import com.solvetro.bean.setting.SettingInfoBean;
import com.solvetro.fragment.mine.UnusableCouponFragment;
import com.solvetro.fragment.mine.UsableCouponFragment;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.ImagesUploadUtil;
import com.solvetro.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;


import static com.solvetro.TestServer.signed;
import static com.solvetro.TestServer.post;
import static com.solvetro.TestServer.call;
import static com.solvetro.TestServer.openStarted;
import static com.solvetro.TestServer.startAppUntil;
import static com.solvetro.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Me and profile: the profile hub, profile edits, homepages, likes, follows, certification, coupons, feedback, settings. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Each test gets its own server through this rule. loginFreshUser changes the signed-in
     * account, so the last login or saveUser before a screen opens decides whose data that screen
     * shows.
     */
    @Rule
    public TestServer server = new TestServer();

    // ---------------------------------------------------------------- the hub

    @Test
    public void hubShowsCountsInviteCodeAndCertificationState() {
        // The hub counts must come from someone else's actions, so the note is published as me and
        // the follow and like are made as a second account.
        UserBean me = server.loginFreshUser();
        String myName = server.userName();
        long note = publishNote("周末去海边");
        server.loginFreshUser();
        follow(me.getVisittoken());
        post(ApiConstants.NOTE_LIKE, noteParam(note));
        // Switching back to me without a new login means the follow and like above, made as the
        // second account, land on my counts.
        SolveTroApplication.saveUser(me);

        // The hub is reached through the home screen's avatar here, unlike openHub, which starts
        // it directly.
        HomePageActivity home = startAppUntil(HomePageActivity.class);
        click(home.findViewById(R.id.avatar));
        MineInfoActivity mine = openStarted(MineInfoActivity.class);
        // The name is filled only after the hub's info request returns, so every count below is
        // read after that point.
        waitFor(() -> text(mine, R.id.mine_tv_name).length() > 0);
        assertEquals(myName, text(mine, R.id.mine_tv_name));
        // Each count label is the number, a newline, then the caption. The expected values are one
        // follower (the second account), zero following (me followed nobody) and one like (on my
        // note).
        assertEquals("1\n粉丝", text(mine, R.id.mine_tv_follower));
        assertEquals("0\n关注", text(mine, R.id.mine_tv_following));
        assertEquals("1\n获赞与收藏", text(mine, R.id.mine_tv_like));
        assertFalse(text(mine, R.id.tv_invite_code).isEmpty());
        assertEquals("未审核", text(mine, R.id.tv_certificate_status));
        // The message dot is polled rather than asserted at once, so it may turn visible after the
        // name has appeared.
        waitFor(() -> mine.findViewById(R.id.iv_msg_dot).getVisibility() == View.VISIBLE);

        // The share menu item starts an activity whose extras carry a title built from my name and
        // a url ending in my visit token.
        shadowOf(mine).clickMenuItem(R.id.menu_item_share);
        Intent share = shadowOf(mine).getNextStartedActivity();
        assertEquals(myName + "的主页", share.getStringExtra("title"));
        assertTrue(share.getStringExtra("url").endsWith("share/user/" + me.getVisittoken()));
    }

    // ---------------------------------------------------------------- editing the profile

    @Test
    public void nicknameEditedFromTheHubIsShownThere() {
        server.loginFreshUser();
        MineInfoActivity mine = openHub();
        click(mine.findViewById(R.id.mine_tv_name));
        EditorActivity editor = openStarted(EditorActivity.class);
        // The editor opens pre-filled with the current nickname, so its text must equal the name
        // the server gave the fresh account.
        assertEquals(server.userName(), text(editor, R.id.edit_edt));
        fill(editor, R.id.edit_edt, "海边的猫");
        shadowOf(editor).clickMenuItem(R.id.menu_item_save);
        waitFor(editor::isFinishing);

        // A new hub instance re-reads the user info, which proves the nickname reached the server
        // and is not only a local change.
        MineInfoActivity again = openHub();
        waitFor(() -> "海边的猫".equals(text(again, R.id.mine_tv_name)));
    }

    @Test
    public void emailAndIntroductionEditedFromTheProfile() {
        server.loginFreshUser();
        ProfileActivity profile = openProfile();
        // The email row opens the generic editor, while the introduction row opens its own
        // activity that hands its text back as a result.
        click(profile.findViewById(R.id.profile_tv_email));
        EditorActivity editor = openStarted(EditorActivity.class);
        fill(editor, R.id.edit_edt, "cat@example.org");
        shadowOf(editor).clickMenuItem(R.id.menu_item_save);
        waitFor(editor::isFinishing);

        click(profile.findViewById(R.id.profile_tv_introduction));
        EditIntroductionActivity intro = openStarted(EditIntroductionActivity.class);
        fill(intro, R.id.intro_edt, "喜欢看海");
        shadowOf(intro).clickMenuItem(R.id.menu_item_save);
        waitFor(intro::isFinishing);
        // The profile updates the introduction text only when the child's result is delivered, and
        // Robolectric delivers it only through this manual hand-back.
        returnResult(profile, intro);
        assertEquals("喜欢看海", text(profile, R.id.profile_tv_introduction));

        // Both values are read back from the server's settings info, so the check holds even if
        // the profile view was updated only locally.
        SettingInfoBean saved = settingInfo();
        assertEquals("cat@example.org", saved.getEmail());
        assertEquals("喜欢看海", saved.getIntroduction());
    }

    @Test
    public void cityAndCollegeChosenFromTheProfile() {
        server.loginFreshUser();
        ProfileActivity profile = openProfile();
        // The profile's city row saves as city and its college row saves as university, as the
        // server read below shows.
        String city = choose(profile, R.id.profile_tv_city);
        String college = choose(profile, R.id.profile_tv_collage);
        assertEquals(city, text(profile, R.id.profile_tv_city));
        assertEquals(college, text(profile, R.id.profile_tv_collage));

        SettingInfoBean saved = settingInfo();
        assertEquals(city, saved.getCity());
        assertEquals(college, saved.getUniversity());
    }

    @Test
    public void avatarPickedFromTheGalleryIsUploadedAndSaved() throws IOException {
        server.loginFreshUser();
        // Robolectric starts the app with no runtime permissions granted, so gallery access is
        // granted before the avatar picker is opened.
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        ProfileActivity profile = openProfile();
        click(profile.findViewById(R.id.profile_iv_avatar));
        Dialog pick = ShadowDialog.getLatestDialog();
        click(pick.findViewById(R.id.tv_choose_from_gallery));

        // The gallery intent is taken off the started list and answered with a file uri, standing
        // in for the gallery app's reply.
        Intent gallery = shadowOf(profile).getNextStartedActivity();
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("avatar"))));
        // The portrait stays empty until the upload and the profile save have both finished, so
        // the check polls the server until it changes.
        waitFor(() -> !settingInfo().getPortrait().isEmpty());
        assertTrue(settingInfo().getPortrait().contains("/files/"));
    }

    @Test
    public void phoneChangedAfterCodesToTheOldAndTheNewNumber() {
        server.loginFreshUser();
        String oldPhone = server.phone();
        ProfileActivity profile = openProfile();
        assertEquals(oldPhone, text(profile, R.id.profile_tv_phone));

        click(profile.findViewById(R.id.profile_tv_phone));
        CheckOldPhoneActivity check = openStarted(CheckOldPhoneActivity.class);
        click(check.findViewById(R.id.check_tv_send_code));
        // The code sent to the old number is read from the server stub, keyed by country code and
        // phone, once the send request has reached it.
        waitFor(() -> server.stub().codeFor(TestServer.COUNTRY_CODE, oldPhone) != null);
        fill(check, R.id.check_edt_vcode, server.stub().codeFor(TestServer.COUNTRY_CODE, oldPhone));
        click(check.findViewById(R.id.check_tv_next));
        // Peeking leaves the started intent in place, so openStarted can still take it on the next
        // line.
        waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);

        BindNewPhoneActivity bind = openStarted(BindNewPhoneActivity.class);
        String newPhone = TestServer.newPhone();
        // The country code label starts with a one-character prefix, and substring(1) strips it to
        // give the bare code the stub keys on.
        String code = text(bind, R.id.bind_tv_code).substring(1);
        fill(bind, R.id.edt_phone, newPhone);
        click(bind.findViewById(R.id.tv_send_code));
        waitFor(() -> server.stub().codeFor(code, newPhone) != null);
        fill(bind, R.id.edt_vcode, server.stub().codeFor(code, newPhone));
        click(bind.findViewById(R.id.tv_complete));
        waitFor(bind::isFinishing);
        // The bind screen's result goes back to the old-phone check, which is expected to finish
        // on receiving it, so both screens close together.
        returnResult(check, bind);
        assertTrue(check.isFinishing());

        assertEquals(newPhone, settingInfo().getMobile());
    }

    @Test
    public void passwordChangedFromSettingsIsTheOneThatLogsIn() {
        server.loginFreshUser();
        ChangePwdActivity change = openChangePassword();
        // The old password is the rule's shared one and the new one is typed twice identically, so
        // the request goes past local checks to the server.
        fillPasswords(change, TestServer.PASSWORD, "xyz789", "xyz789");
        waitFor(change::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // A null error means the login succeeded with the new password. The old password must now
        // fail with the server's account-or-password message.
        assertNull(passwordLogin(server.phone(), "xyz789").error);
        assertEquals("账号或密码错误", passwordLogin(server.phone(), TestServer.PASSWORD).error.getMessage());
    }

    @Test
    public void bindScreenShowsBoundAccountsAndTheUnavailableSignIns() {
        server.loginFreshUser();
        // The account is bound directly through the API. The sign is computed from the param's
        // other fields, so it must be set after them and just before sending.
        ThirdLoginParam weibo = new ThirdLoginParam();
        weibo.setThird_id("wb-1001");
        weibo.setType(3);
        weibo.setSign(CommonUtils.getMapParams(weibo));
        call(ApiRetrofitClient.buildApi().settingBindThird(CommonUtils.getPostMap(weibo))).get();

        ProfileActivity profile = openProfile();
        // The profile shows an icon per bound account, so only the one bound above becomes visible
        // and the other stays gone.
        waitFor(() -> profile.findViewById(R.id.iv_weibo).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, profile.findViewById(R.id.iv_qq).getVisibility());
        click(profile.findViewById(R.id.profile_tv_third_part));
        BindActivity bind = openStarted(BindActivity.class);
        // The bind screen's toggles show the bound label for the bound account and the plain bind
        // label for the two unbound ones.
        waitFor(() -> "已绑定".equals(text(bind, R.id.tb_weibo)));
        assertEquals("绑定", text(bind, R.id.tb_qq));
        assertEquals("绑定", text(bind, R.id.tb_wechat));

        // No QQ or WeChat app here; their SDKs can only say so.
        click(bind.findViewById(R.id.tb_qq));
        assertEquals("您还未安装QQ客户端", ShadowToast.getTextOfLatestToast());
        click(bind.findViewById(R.id.tb_wechat));
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- homepages

    @Test
    public void myHomepageCountsAndListsMyPosts() {
        server.loginFreshUser();
        publishNote("第一篇笔记");
        // The question's id is kept to check that the first row opens that question's details with
        // the same id.
        long question = publishQuestion("伦敦哪里好停车？");
        MineInfoActivity mine = openHub();
        click(mine.findViewById(R.id.ll_like_and_collection));
        PersonalHomePageActivity page = openStarted(PersonalHomePageActivity.class);

        // The page's views are polled for because they may not exist until the page has loaded its
        // data.
        waitFor(() -> page.findViewById(R.id.personal_tab_recycler) != null);
        RecyclerView tabs = page.findViewById(R.id.personal_tab_recycler);
        waitFor(() -> tabs.getChildCount() == 5);
        // The all tab carries no count. The other four tabs show per-kind counts: one note, one
        // question, no local services and no goods.
        assertEquals(listOf("所有笔记", "笔记(1)", "同城(0)", "闲置(0)", "问答(1)"), itemTexts(tabs, R.id.text));
        RecyclerView all = page.findViewById(R.id.personal_recycler);
        waitFor(() -> all.getChildCount() == 2);
        // The question, published after the note, is the first row, so the list is ordered newest
        // first.
        assertEquals(listOf("伦敦哪里好停车？", "第一篇笔记"), itemTexts(all, R.id.note_item_content));

        click(all.getChildAt(0));
        Intent details = shadowOf(page).getNextStartedActivity();
        // A question row opens the question details activity rather than note details, passing the
        // question's id as the long extra.
        assertEquals(QuestionDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(question, details.getLongExtra("id", 0));
    }

    @Test
    public void aNoteWithoutAWidthStillListsOnMyHomepage() {
        server.loginFreshUser();
        NotePublishParam param = new NotePublishParam();
        param.setContent("没有宽度的笔记");
        param.setCity("London");
        // A zero width with a non-zero height is the case under test, and the note must still show
        // as one row.
        param.setHigh(3);
        param.setWide(0);
        post(ApiConstants.PUBLISH_NOTE, param);
        MineInfoActivity mine = openHub();
        click(mine.findViewById(R.id.ll_like_and_collection));
        PersonalHomePageActivity page = openStarted(PersonalHomePageActivity.class);

        waitFor(() -> page.findViewById(R.id.personal_recycler) != null);
        RecyclerView all = page.findViewById(R.id.personal_recycler);
        waitFor(() -> all.getChildCount() == 1);
        assertEquals(listOf("没有宽度的笔记"), itemTexts(all, R.id.note_item_content));
    }

    @Test
    public void myAvatarOnMyNoteOpensMyHomepage() {
        server.loginFreshUser();
        NoteDetailsActivity note = start(NoteDetailsActivity.class, new Intent().putExtra("id", publishNote("我的笔记")));
        // The avatar gets its click listener only after the note's details load, so the click
        // waits for that.
        waitFor(() -> note.findViewById(R.id.details_iv_avatar).hasOnClickListeners());
        click(note.findViewById(R.id.details_iv_avatar));
        // The author of the note is the signed-in user, so the avatar leads to the own homepage
        // activity rather than another user's page.
        openStarted(PersonalHomePageActivity.class);
    }

    @Test
    public void anotherUsersHomepageTabsListOneKindEach() {
        UserBean author = server.loginFreshUser();
        publishNote("作者的笔记");
        // One post of each kind is published, so each kind's tab must list exactly its own post
        // and nothing from the other tabs.
        publishService("上门修电脑", "2099-12-31", "5", "立减");
        publishGoods("旧台灯");
        publishQuestion("哪里好停车？");
        // Viewing as a second account puts the author's homepage in the other-user activity.
        server.loginFreshUser();
        OtherActivity other = openOther(author.getVisittoken());

        waitFor(() -> other.findViewById(R.id.personal_tab_recycler) != null);
        RecyclerView tabs = other.findViewById(R.id.personal_tab_recycler);
        waitFor(() -> tabs.getChildCount() == 5);
        assertEquals(listOf("所有笔记", "笔记(1)", "同城(1)", "闲置(1)", "问答(1)"), itemTexts(tabs, R.id.text));
        // The tab index follows the tab row order asserted above: 1 notes, 2 local services, 3
        // goods, 4 questions.
        assertEquals(listOf("作者的笔记"), tab(other, 1));
        assertEquals(listOf("上门修电脑"), tab(other, 2));
        assertEquals(listOf("旧台灯"), tab(other, 3));
        assertEquals(listOf("哪里好停车？"), tab(other, 4));
    }

    @Test
    public void anotherUsersHomepageFromMyFollowingShowsTheirPostsAndUnfollows() {
        UserBean author = server.loginFreshUser();
        String authorName = server.userName();
        publishNote("作者的笔记");
        server.loginFreshUser();
        follow(author.getVisittoken());

        MyFollowActivity following = openFollowList(R.id.mine_tv_following);
        RecyclerView list = following.findViewById(R.id.my_follow_recycler);
        waitFor(() -> list.getChildCount() == 1);
        // The row's inner layout view carries the click that opens the followed user's page,
        // rather than the row itself.
        click(list.getChildAt(0).findViewById(R.id.layout));
        OtherActivity other = openStarted(OtherActivity.class);

        waitFor(() -> authorName.equals(text(other, R.id.mine_tv_name)));
        // The follow button reads as followed because this account followed the author before
        // opening the page.
        assertEquals("已关注", text(other, R.id.tv_concern));
        RecyclerView posts = other.findViewById(R.id.personal_recycler);
        waitFor(() -> posts.getChildCount() == 1);
        assertEquals(listOf("作者的笔记"), itemTexts(posts, R.id.note_item_content));

        click(other.findViewById(R.id.tv_concern));
        waitFor(() -> "+ 关注".equals(text(other, R.id.tv_concern)));
        // Unfollowing is checked on the server through the author's info, whose attention flag is
        // relative to the signed-in viewer.
        assertEquals(0, infoOf(author.getVisittoken()).getIsAttention());
    }

    @Test
    public void blockingFromAnotherUsersHomepageAsksFirstAndTogglesTheBlock() {
        UserBean author = server.loginFreshUser();
        server.loginFreshUser();
        OtherActivity other = openOther(author.getVisittoken());
        // The block icon is swapped by resource, so the helper compares the resource id the image
        // view was last given.
        waitFor(() -> icon(other, R.id.mine_iv_edit_name) == R.mipmap.ic_other_block);

        click(other.findViewById(R.id.mine_iv_edit_name));
        Dialog ask = ShadowDialog.getLatestDialog();
        // The author is still unblocked while the dialog is open, so the block is sent only on
        // confirming.
        assertEquals(0, (int) infoOf(author.getVisittoken()).getIsBlacked());
        click(ask.findViewById(R.id.tv_block));
        waitFor(() -> icon(other, R.id.mine_iv_edit_name) == R.mipmap.ic_other_unblock);
        assertEquals(1, (int) infoOf(author.getVisittoken()).getIsBlacked());

        // Unblocking needs no confirmation.
        click(other.findViewById(R.id.mine_iv_edit_name));
        waitFor(() -> icon(other, R.id.mine_iv_edit_name) == R.mipmap.ic_other_block);
        assertEquals(0, (int) infoOf(author.getVisittoken()).getIsBlacked());
        // Identity with the earlier dialog proves the unblock click opened no new dialog.
        assertTrue(ask == ShadowDialog.getLatestDialog());
    }

    // ---------------------------------------------------------------- likes, collections, follows

    @Test
    public void myLikesAndMyCollectionsListWhatIMarked() {
        server.loginFreshUser();
        long liked = publishNote("被赞的笔记");
        long kept = publishNote("被收藏的笔记");
        // The third note gets neither a like nor a collection and must not appear in either list.
        publishNote("没人理的笔记");
        server.loginFreshUser();
        post(ApiConstants.NOTE_LIKE, noteParam(liked));
        post(ApiConstants.NOTE_COLLECTION, noteParam(kept));

        MineInfoActivity mine = openHub();
        click(mine.findViewById(R.id.mine_tv_like));
        MyLikeNCollectionActivity likes = openStarted(MyLikeNCollectionActivity.class);
        assertEquals(listOf("被赞的笔记"), listed(likes, R.id.like_collection_recycler, R.id.note_item_content, 1));
        // A row in the likes list opens note details with the liked note's id.
        click(((RecyclerView) likes.findViewById(R.id.like_collection_recycler)).getChildAt(0));
        Intent details = shadowOf(likes).getNextStartedActivity();
        assertEquals(NoteDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(liked, details.getLongExtra("id", 0));

        // The collection entry reuses the same activity, told apart by its title.
        click(mine.findViewById(R.id.tv_my_collection));
        MyLikeNCollectionActivity collections = openStarted(MyLikeNCollectionActivity.class);
        assertEquals("我的收藏", text(collections, R.id.tv_title));
        assertEquals(listOf("被收藏的笔记"), listed(collections, R.id.like_collection_recycler, R.id.note_item_content, 1));
    }

    @Test
    public void unfollowingFromMyFollowingDropsTheRowAndFollowingBackAFan() {
        // Three accounts are used. Me follows one of them, a second follows me, and me is then
        // restored as the signed-in user.
        UserBean followed = server.loginFreshUser();
        UserBean fan = server.loginFreshUser();
        String fanName = server.userName();
        UserBean me = server.loginFreshUser();
        follow(followed.getVisittoken());
        SolveTroApplication.saveUser(fan);
        follow(me.getVisittoken());
        SolveTroApplication.saveUser(me);

        MyFollowActivity following = openFollowList(R.id.mine_tv_following);
        RecyclerView list = following.findViewById(R.id.my_follow_recycler);
        waitFor(() -> list.getChildCount() == 1);
        click(list.getChildAt(0).findViewById(R.id.item_toggle_follow));
        // The adapter's count is checked rather than the shown children, so the row must be gone
        // from the data, not only hidden.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, infoOf(followed.getVisittoken()).getIsAttention());

        MyFollowActivity fans = openFollowList(R.id.mine_tv_follower);
        RecyclerView fanList = fans.findViewById(R.id.my_follow_recycler);
        waitFor(() -> fanList.getChildCount() == 1);
        assertEquals(listOf(fanName), itemTexts(fanList, R.id.item_tv_name));
        ToggleButton back = fanList.getChildAt(0).findViewById(R.id.item_toggle_follow);
        // The fan row's toggle starts unchecked because me does not follow the fan back. Clicking
        // it follows, and the row stays in the fans list.
        assertFalse(back.isChecked());
        click(back);
        waitFor(() -> infoOf(fan.getVisittoken()).getIsAttention() == 1);
        assertTrue(back.isChecked());
        assertEquals(1, fanList.getAdapter().getItemCount());
    }

    @Test
    public void emptyFollowingListRecommendsPeople() {
        // The only other account made in this test is expected to be the single recommended user
        // when my following list is empty.
        server.loginFreshUser();
        String someoneName = server.userName();
        server.loginFreshUser();
        MyFollowActivity following = openFollowList(R.id.mine_tv_following);
        RecyclerView recommend = following.findViewById(R.id.nearby_rv_recommend);
        waitFor(() -> recommend.getChildCount() == 1);
        assertEquals(View.VISIBLE, following.findViewById(R.id.nearby_recommend_layout).getVisibility());
        assertEquals(listOf(someoneName), itemTexts(recommend, R.id.item_tv_name));
    }

    // ---------------------------------------------------------------- merchant certification

    @Test
    public void certificationWithAPictureGoesUnderReviewAndLocksTheForm() throws IOException {
        server.loginFreshUser();
        // Camera and both storage permissions are granted because the add-image flow is taken
        // through the gallery path here.
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MineInfoActivity mine = openHub();
        click(mine.findViewById(R.id.msg_tv_merchant_certificate));
        MerchantCertificationActivity form = openStarted(MerchantCertificationActivity.class);

        click(form.findViewById(R.id.publish_tv_add_img));
        Intent gallery = shadowOf(form).getNextStartedActivity();
        // One file is returned as the gallery result, so the locked form later shows exactly one
        // image.
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("licence"))));
        fill(form, R.id.pb_edt_company_name, "海边贸易有限公司");
        fill(form, R.id.pb_edt_company_address, "1 Sea Road, London");
        fill(form, R.id.pb_edt_contact_name, "王五");
        fill(form, R.id.pb_edt_contact_phone, "07700900123");
        fill(form, R.id.pb_edt_contact_email, "shop@example.org");
        fill(form, R.id.pb_edt_contact_wechat, "seashop");
        click(form.findViewById(R.id.pb_btn_submit));
        // The form finishes only after the picture upload and the submit both succeed.
        waitFor(form::isFinishing);

        MineInfoActivity again = openHub();
        waitFor(() -> "认证审核中".equals(text(again, R.id.tv_certificate_status)));
        click(again.findViewById(R.id.msg_tv_merchant_certificate));
        MerchantCertificationActivity locked = openStarted(MerchantCertificationActivity.class);
        waitFor(() -> "海边贸易有限公司".equals(text(locked, R.id.pb_edt_company_name)));
        // Once under review, the form reloads the saved values with its fields disabled, shows the
        // review state and hides submit.
        assertFalse(locked.findViewById(R.id.pb_edt_company_name).isEnabled());
        assertEquals("认证审核中", text(locked, R.id.pb_tv_state));
        assertEquals(View.GONE, locked.findViewById(R.id.pb_btn_submit).getVisibility());
        assertEquals(1, ((RecyclerView) locked.findViewById(R.id.publish_rv_img)).getAdapter().getItemCount());
    }

    @Test
    public void certificationSendsEveryPictureOfAFullPick() throws IOException {
        server.loginFreshUser();
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Started directly with the type extra, the form's submit becomes visible once it has set
        // itself up.
        MerchantCertificationActivity form = start(MerchantCertificationActivity.class, new Intent().putExtra("type", 0));
        waitFor(() -> form.findViewById(R.id.pb_btn_submit).getVisibility() == View.VISIBLE);

        click(form.findViewById(R.id.publish_tv_add_img));
        Intent gallery = shadowOf(form).getNextStartedActivity();
        // The pick holds nine uris: one created with the clip and eight more added for indexes 1
        // to 8.
        ClipData pick = ClipData.newRawUri("", Uri.fromFile(picture("licence0")));
        for (int i = 1; i < 9; i++) {
            pick.addItem(new ClipData.Item(Uri.fromFile(picture("licence" + i))));
        }
        Intent picked = new Intent();
        picked.setClipData(pick);
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, picked);
        fill(form, R.id.pb_edt_company_name, "海边贸易有限公司");
        fill(form, R.id.pb_edt_company_address, "1 Sea Road, London");
        fill(form, R.id.pb_edt_contact_name, "王五");
        fill(form, R.id.pb_edt_contact_phone, "07700900123");
        fill(form, R.id.pb_edt_contact_email, "shop@example.org");
        fill(form, R.id.pb_edt_contact_wechat, "seashop");
        click(form.findViewById(R.id.pb_btn_submit));
        waitFor(form::isFinishing);

        // The server keeps the picture urls as one comma-joined string, so nine parts mean every
        // picked file was uploaded and sent.
        assertEquals(9, authOf().getPicUrls().split(",").length);
    }

    @Test
    public void certificationIsNotSentWithoutAPicture() {
        server.loginFreshUser();
        MerchantCertificationActivity form = start(MerchantCertificationActivity.class, new Intent().putExtra("type", 0));
        waitFor(() -> form.findViewById(R.id.pb_btn_submit).getVisibility() == View.VISIBLE);
        click(form.findViewById(R.id.pb_btn_submit));
        // Without a picture the form stops locally with a toast, and the server has no
        // certification at all, so authOf returns null.
        assertEquals("请上传证件图片", ShadowToast.getTextOfLatestToast());
        assertNull(authOf());
    }

    // ---------------------------------------------------------------- coupons

    @Test
    public void couponFromALikedLocalServiceIsUsableAndAnExpiredOneIsNot() {
        server.loginFreshUser();
        // The first account publishes two coupon services, one usable until a far date and one
        // whose end date has already passed.
        long service = publishService("上门修电脑", "2099-12-31", "9.50", "修电脑立减");
        long old = publishService("旧服务", "2001-01-31", "3", "早已过期");
        server.loginFreshUser();
        // The like is sent through the literal path, so the coupon from the expired service is
        // still granted to the second account.
        post("localservice/like", serviceParam(old));
        // The like response carries the granted coupon, whose cost is expected back exactly as the
        // published string.
        LocalServiceLikeResult got = call(ApiRetrofitClient.buildApi().localServiceLike(CommonUtils.getPostMap(signed(serviceParam(service))))).get();
        assertEquals("9.50", got.getUserCoupon().getCost());

        MineInfoActivity mine = openHub();
        click(mine.findViewById(R.id.msg_item_coupon));
        CouponListActivity coupons = openStarted(CouponListActivity.class);
        // Each coupon fragment's list is read once it shows one row. The usable tab holds the live
        // coupon and the unusable tab the expired one.
        assertEquals(listOf("修电脑立减"), listedIn(coupons, UsableCouponFragment.class, R.id.coupon_recycler, R.id.item_tv_explain, 1));
        assertEquals(listOf("早已过期"), listedIn(coupons, UnusableCouponFragment.class, R.id.coupon_recycler, R.id.item_tv_explain, 1));
    }

    // ---------------------------------------------------------------- feedback, about, settings

    @Test
    public void feedbackFromTheHubIsSent() {
        server.loginFreshUser();
        MineInfoActivity mine = openHub();
        click(mine.findViewById(R.id.msg_item_suggestion));
        FeedbackActivity feedback = openStarted(FeedbackActivity.class);
        fill(feedback, R.id.feedback_editor, "希望增加夜间模式");
        click(feedback.findViewById(R.id.feedback_tv_confirm));
        waitFor(feedback::isFinishing);
        // Submitting non-blank feedback closes the screen and shows the success toast.
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackOfNothingButSpacesIsRefusedAndKept() {
        server.loginFreshUser();
        FeedbackActivity feedback = start(FeedbackActivity.class, new Intent());
        click(feedback.findViewById(R.id.feedback_tv_confirm));
        assertEquals("请输入您的反馈内容", ShadowToast.getTextOfLatestToast());

        // Clearing the toast record means the second check can only pass on a toast raised by the
        // blank-text submit.
        ShadowToast.reset();
        fill(feedback, R.id.feedback_editor, "   ");
        click(feedback.findViewById(R.id.feedback_tv_confirm));
        assertEquals("请输入您的反馈内容", ShadowToast.getTextOfLatestToast());
        // Text of spaces alone is refused like empty text, and the screen stays open so the input
        // is kept.
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void aboutFromSettingsShowsTheVersion() {
        server.loginFreshUser();
        SettingActivity settings = openSettings();
        click(settings.findViewById(R.id.setting_tv_about));
        AboutActivity about = openStarted(AboutActivity.class);
        // The about screen shows the app's version name as its version text.
        assertEquals("1.0", text(about, R.id.version));
    }

    @Test
    public void messageSettingSwitchIsSavedOnTheServerAndInPrefs() {
        server.loginFreshUser();
        HomePageActivity home = startAppUntil(HomePageActivity.class);
        // The message settings are reached from the home screen's message tab, whose settings view
        // exists only after that tab is shown.
        click(home.findViewById(R.id.home_tv_message));
        waitFor(() -> home.findViewById(R.id.setting) != null);
        click(home.findViewById(R.id.setting));
        MsgSettingActivity settings = openStarted(MsgSettingActivity.class);
        SwitchCompat privateMsg = settings.findViewById(R.id.msg_switch_private);
        assertTrue(privateMsg.isChecked());

        click(privateMsg);
        // Turning the switch off stores 1 in the prefs key. The server's chat flag also becomes 1
        // while the system flag stays 0, so in this test 1 is the off state.
        waitFor(() -> PreferenceUtil.getInt("switchPrivateMsg", 0) == 1);
        PushSettingBean saved = pushSetting();
        assertEquals(1, saved.getChatFlg());
        assertEquals(0, saved.getSysFlg());
        // A new settings instance reads the stored value back and shows the switch unchecked.
        assertFalse(((SwitchCompat) start(MsgSettingActivity.class, new Intent()).findViewById(R.id.msg_switch_private)).isChecked());
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void editorRefusesAnEmptyNameAndAnEmailThatIsTaken() {
        server.loginFreshUser();
        EditEmailParam taken = new EditEmailParam();
        taken.setEmail("taken@example.org");
        // The first account takes the email through the same endpoint the editor uses, so the
        // second account's attempt must clash with it.
        post("setting/emailEdit", taken);

        server.loginFreshUser();
        // The editor is started directly with the data and type extras it reads, and its clear
        // button empties the name before saving.
        EditorActivity name = start(EditorActivity.class, new Intent().putExtra("data", server.userName()).putExtra("type", 11));
        click(name.findViewById(R.id.edit_iv_clean));
        shadowOf(name).clickMenuItem(R.id.menu_item_save);
        // An empty nickname is refused locally with a toast at once, without a server round trip,
        // and the editor stays open.
        assertEquals("请输入您的昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());

        EditorActivity email = start(EditorActivity.class, new Intent().putExtra("data", "").putExtra("type", 12));
        fill(email, R.id.edit_edt, "taken@example.org");
        shadowOf(email).clickMenuItem(R.id.menu_item_save);
        // The taken email is refused by the server, so the toast is awaited, and the account's
        // email stays empty.
        waitFor(() -> "该邮箱已被注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(email.isFinishing());
        assertEquals("", settingInfo().getEmail());
    }

    @Test
    public void passwordChangeRefusesAMismatchAndAWrongOldPassword() {
        server.loginFreshUser();
        ChangePwdActivity change = openChangePassword();
        fillPasswords(change, TestServer.PASSWORD, "xyz789", "xyz780");
        // A mismatched confirmation is caught locally, so the toast is asserted at once with no
        // wait.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        fillPasswords(change, "wrong1", "xyz789", "xyz789");
        // A wrong old password needs the server, so its toast is awaited. Afterwards the original
        // password must still log in.
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
        assertNull(passwordLogin(server.phone(), TestServer.PASSWORD).error);
    }

    @Test
    public void oldPhoneCheckWithAWrongCodeGoesNoFurther() {
        server.loginFreshUser();
        CheckOldPhoneActivity check = start(CheckOldPhoneActivity.class,
                new Intent().putExtra("extra", server.phone()).putExtra("countryCode", TestServer.COUNTRY_CODE));
        click(check.findViewById(R.id.check_tv_next));
        // Pressing next with no code is refused locally before any request is made.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        click(check.findViewById(R.id.check_tv_send_code));
        waitFor(() -> server.stub().codeFor(TestServer.COUNTRY_CODE, server.phone()) != null);
        // Appending a digit makes the entered code differ from the one the stub issued.
        fill(check, R.id.check_edt_vcode, server.stub().codeFor(TestServer.COUNTRY_CODE, server.phone()) + "9");
        String before = ShadowToast.getTextOfLatestToast();
        click(check.findViewById(R.id.check_tv_next));
        // Any new toast text counts as the server's refusal. After it, no screen was started and
        // the check stays open.
        waitFor(() -> !before.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(check).getNextStartedActivity());
        assertFalse(check.isFinishing());
    }

    @Test
    public void aNewNumberThatIsTakenGetsNoCode() {
        server.loginFreshUser();
        String taken = server.phone();
        server.loginFreshUser();
        BindNewPhoneActivity bind = start(BindNewPhoneActivity.class, new Intent().putExtra("countryCode", TestServer.COUNTRY_CODE));
        click(bind.findViewById(R.id.bind_tv_code));
        CityCollageSelectionActivity codes = openStarted(CityCollageSelectionActivity.class);
        RecyclerView list = codes.findViewById(R.id.city_collage_recycler);
        waitFor(() -> list.getChildCount() > 1);
        // The row whose country code label matches the test's code is picked from the shown rows
        // by its index.
        click(list.getChildAt(itemTexts(list, R.id.item_tv_country_code).indexOf("+" + TestServer.COUNTRY_CODE)));
        waitFor(codes::isFinishing);
        returnResult(bind, codes);
        assertEquals("+" + TestServer.COUNTRY_CODE, text(bind, R.id.bind_tv_code));

        fill(bind, R.id.edt_phone, taken);
        click(bind.findViewById(R.id.tv_send_code));
        waitFor(() -> "该手机号已被绑定".equals(ShadowToast.getTextOfLatestToast()));
        // The taken number gets no code, so the send button stays clickable and keeps its original
        // label rather than counting down.
        assertTrue(bind.findViewById(R.id.tv_send_code).isClickable());
        assertEquals("发送验证码", text(bind, R.id.tv_send_code));
    }

    @Test
    public void certificationUnderReviewCannotBeSentAgain() throws IOException {
        server.loginFreshUser();
        CertificationParam first = new CertificationParam();
        // The first submission bypasses the form by uploading a picture and posting the
        // certification param directly.
        first.setPic_urls(upload(picture("licence")));
        first.setCompany_name("海边贸易有限公司");
        first.setCompany_address("1 Sea Road, London");
        first.setContact_name("王五");
        first.setContact_mobile("07700900123");
        first.setContact_email("shop@example.org");
        first.setContact_wechat("seashop");
        post("user/sellerAuth", first);

        MineInfoActivity mine = openHub();
        waitFor(() -> "认证审核中".equals(text(mine, R.id.tv_certificate_status)));
        click(mine.findViewById(R.id.msg_tv_merchant_certificate));
        MerchantCertificationActivity form = openStarted(MerchantCertificationActivity.class);
        waitFor(() -> form.findViewById(R.id.menu_item_edit).getVisibility() == View.VISIBLE
                && "海边贸易有限公司".equals(text(form, R.id.pb_edt_company_name)));
        // The edit menu item asks for confirmation first. Confirming re-enables the fields.
        click(form.findViewById(R.id.menu_item_edit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertTrue(form.findViewById(R.id.pb_edt_company_name).isEnabled());
        fill(form, R.id.pb_edt_company_name, "海边贸易集团");
        click(form.findViewById(R.id.pb_btn_submit));
        // The server refuses a second submission while one is under review. The form stays open
        // and the server keeps the first company name.
        waitFor(() -> "已提交认证，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertEquals("海边贸易有限公司", authOf().getCompanyName());
    }

    @Test
    public void anotherUsersFollowersAreTheirsNotMine() {
        UserBean author = server.loginFreshUser();
        server.loginFreshUser();
        String fanName = server.userName();
        follow(author.getVisittoken());
        server.loginFreshUser();
        OtherActivity other = openOther(author.getVisittoken());
        // The follower count is the author's, one from the second account, even though a third
        // account is viewing.
        waitFor(() -> "1\n粉丝".equals(text(other, R.id.mine_tv_follower)));
        click(other.findViewById(R.id.mine_tv_follower));
        MyFollowActivity fans = openStarted(MyFollowActivity.class);
        RecyclerView list = fans.findViewById(R.id.my_follow_recycler);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(listOf(fanName), itemTexts(list, R.id.item_tv_name));
    }

    // ---------------------------------------------------------------- shared steps

    /**
     * ButterKnife's click listeners turn clicks off until the main looper runs a re-arm; a test that ends right
     * after a click leaves them off for the next one.
     */
    @Before
    public void rearmClicks() throws ReflectiveOperationException {
        // The flag is a static field, so it is set with a null target. The field is private, so
        // setAccessible is needed first.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Clicks, then runs the main looper (which also re-arms ButterKnife's clicks). */
    private static void click(View view) {
        // Running the main looper right after the click lets the posted work run before the test
        // reads any view.
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass points the caller's intent at the wanted activity. setup() takes it through
        // create, start and resume, so its views exist on return.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** The hub as the home screen's avatar opens it (no extras). */
    /** The hub, once it shows the signed-in user's info. */
    private static MineInfoActivity openHub() {
        // The name is filled only once the info request answers, so a returned hub already shows
        // the signed-in user's data.
        MineInfoActivity mine = start(MineInfoActivity.class, new Intent());
        waitFor(() -> text(mine, R.id.mine_tv_name).length() > 0);
        return mine;
    }

    /** The hub's avatar opens the profile once the hub knows the country code. */
    private static ProfileActivity openProfile() {
        MineInfoActivity mine = openHub();
        waitFor(() -> text(mine, R.id.mine_tv_name).length() > 0);
        // The hub's head image is the entry to the profile. The profile's name text marks that its
        // own data has arrived.
        click(mine.findViewById(R.id.mine_iv_head));
        ProfileActivity profile = openStarted(ProfileActivity.class);
        waitFor(() -> text(profile, R.id.profile_tv_name).length() > 0);
        return profile;
    }

    /** Settings through the hub's toolbar, which shows menu_mine's 设置. */
    private static SettingActivity openSettings() {
        MineInfoActivity mine = openHub();
        Toolbar toolbar = mine.findViewById(R.id.toolbar);
        // The menu title is checked before clicking, so the test fails on a wrong menu rather than
        // on a missing activity.
        assertEquals("设置", toolbar.getMenu().findItem(R.id.menu_item_setting).getTitle().toString());
        shadowOf(mine).clickMenuItem(R.id.menu_item_setting);
        return openStarted(SettingActivity.class);
    }

    private static ChangePwdActivity openChangePassword() {
        SettingActivity settings = openSettings();
        click(settings.findViewById(R.id.setting_tv_change_pwd));
        return openStarted(ChangePwdActivity.class);
    }

    private static MyFollowActivity openFollowList(int hubView) {
        MineInfoActivity mine = openHub();
        // The given hub view picks the list: following or followers. Both open the same activity.
        click(mine.findViewById(hubView));
        return openStarted(MyFollowActivity.class);
    }

    /** Another user's page as CommonUtils.goToPersonalHomePage opens it. */
    private static OtherActivity openOther(String visitToken) {
        MineInfoActivity mine = openHub();
        // The hub is used only as the context for the app's own navigation helper, which starts
        // the other user's page for the token.
        CommonUtils.goToPersonalHomePage(mine, visitToken);
        return openStarted(OtherActivity.class);
    }

    /**
     * Clicks tab i of a homepage and waits for its list to show one row; the rows' texts. The all and idle tabs
     * list in the page itself, the others in the child fragment shown in the container.
     */
    private static List<String> tab(Activity page, int i) {
        // Each tab row's text view carries the click. The array is a mutable holder, since the
        // lambda below may only capture effectively final locals.
        waitFor(() -> page.findViewById(R.id.personal_tab_recycler) != null);
        RecyclerView tabs = page.findViewById(R.id.personal_tab_recycler);
        click(tabs.getChildAt(i).findViewById(R.id.text));
        RecyclerView[] list = new RecyclerView[1];
        // Each poll starts from the page's own list, then switches to the recycler of any shown
        // child of a shown container. The fragment's list wins whenever a fragment is visible, and
        // polling stops at exactly one row.
        waitFor(() -> {
            list[0] = page.findViewById(R.id.personal_recycler);
            ViewGroup container = page.findViewById(R.id.personal_container);
            for (int c = 0; c < container.getChildCount(); c++) {
                if (container.getVisibility() == View.VISIBLE && container.getChildAt(c).getVisibility() == View.VISIBLE) {
                    list[0] = container.getChildAt(c).findViewById(R.id.recycler);
                }
            }
            return list[0] != null && list[0].getChildCount() == 1;
        });
        return itemTexts(list[0], R.id.note_item_content);
    }

    /** Picks the first entry of the city or college list that the profile row opens; the name picked. */
    private static String choose(ProfileActivity profile, int row) {
        // The name is read from the first row before clicking, since the row and its list go away
        // once the choice screen finishes.
        click(profile.findViewById(row));
        CityCollageSelectionActivity choice = openStarted(CityCollageSelectionActivity.class);
        RecyclerView list = choice.findViewById(R.id.city_collage_recycler);
        waitFor(() -> list.getChildCount() > 0);
        String name = itemTexts(list, R.id.item_tv_city_collage).get(0);
        click(list.getChildAt(0));
        waitFor(choice::isFinishing);
        returnResult(profile, choice);
        return name;
    }

    /**
     * The three fields are filled without running the looper, and only the confirm click runs it.
     */
    private static void fillPasswords(ChangePwdActivity change, String old, String fresh, String confirm) {
        fill(change, R.id.pwd_edt_old, old);
        fill(change, R.id.pwd_edt_new, fresh);
        fill(change, R.id.pwd_edt_confirm, confirm);
        click(change.findViewById(R.id.pwd_tv_confirm));
    }

    /** Hands the finished child's result back to the activity that started it for a result. */
    private static void returnResult(Activity parent, Activity child) {
        // The child's own start intent identifies the request, so the parent's result handler
        // receives the child's result code and data.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** A small PNG in the app's cache, as a gallery pick would name it. */
    private static File picture(String name) throws IOException {
        // The file takes its name in the app's cache dir, so a repeated name overwrites the
        // earlier file. The stream is closed by try-with-resources even if compressing throws.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * setText runs no looper, so listeners triggered by text changes run only at the next click or
     * wait.
     */
    private static void fill(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** The resource the image view was last given. */
    private static int icon(Activity activity, int id) {
        // Robolectric's drawable shadow records which resource the drawable was inflated from, and
        // icon swaps are compared by that id.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity activity, int id) {
        // The view must be a TextView, and its current text is returned as a String.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> listOf(String... items) {
        // A plain ArrayList is built so it compares element by element, in order, with the lists
        // itemTexts returns.
        List<String> out = new ArrayList<>();
        for (String s : items) {
            out.add(s);
        }
        return out;
    }

    /** The text of the given view in each shown row. */
    private static List<String> itemTexts(RecyclerView list, int id) {
        // Only children currently laid out are read, in layout order, so rows scrolled off or not
        // yet bound are not included.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The rows of the activity's list once it shows this many. */
    private static List<String> listed(Activity activity, int listId, int textId, int rows) {
        // The list is polled first because it may not exist until the activity's data arrives,
        // then polled again until it shows the given count.
        waitFor(() -> activity.findViewById(listId) != null);
        RecyclerView list = activity.findViewById(listId);
        waitFor(() -> list.getChildCount() == rows);
        return itemTexts(list, textId);
    }

    /** The rows of the list in the activity's fragment of this type once it shows this many. */
    private static List<String> listedIn(FragmentActivity activity, Class<? extends Fragment> type, int listId, int textId, int rows) {
        // The fragment is polled until added and its view created, since its list can be searched
        // only once the view exists.
        waitFor(() -> fragment(activity, type) != null && fragment(activity, type).getView() != null);
        RecyclerView list = fragment(activity, type).getView().findViewById(listId);
        waitFor(() -> list.getChildCount() == rows);
        return itemTexts(list, textId);
    }

    private static Fragment fragment(FragmentActivity activity, Class<? extends Fragment> type) {
        // The first fragment of the type in the support manager is returned, or null when none has
        // been added.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- data through the app's requests

    private static SettingInfoBean settingInfo() {
        // A bare base param, signed as the app signs, asks for the signed-in user's own settings,
        // including email, phone, city, university and portrait.
        BaseParam param = new BaseParam();
        param.setSign(CommonUtils.getMapParams(param));
        return call(ApiRetrofitClient.buildApi().getSettingInfo(CommonUtils.getPostMap(param))).get().getUser();
    }

    /**
     * The info param without a visit token fetches the signed-in user's push flags.
     */
    private static PushSettingBean pushSetting() {
        GetMineInfoParam param = new GetMineInfoParam();
        param.setSign(CommonUtils.getMapParams(param));
        return call(ApiRetrofitClient.buildApi().pushSetting(CommonUtils.getPostMap(param))).get().getSetting();
    }

    /**
     * With a visit token the info is the named user's as seen by the signed-in one, so the follow
     * and block flags are relative to the viewer.
     */
    private static UserInfoBean infoOf(String visitToken) {
        GetMineInfoParam param = new GetMineInfoParam();
        param.setVisittoken(visitToken);
        param.setSign(CommonUtils.getMapParams(param));
        return call(ApiRetrofitClient.buildApi().getMineInfo(CommonUtils.getPostMap(param))).get().getUser();
    }

    private static String upload(File file) {
        // The outcome serves as the upload callback, and await blocks until it completes. The
        // returned file url is what a certification's picture list holds.
        TestServer.Outcome<ImageUploadResult> done = new TestServer.Outcome<>();
        ImagesUploadUtil.getInstance().uploadImage(file.getPath(), 1, done);
        return done.await().get().getFileUrl();
    }

    /**
     * This returns null when the signed-in user has not submitted any certification, as the
     * no-picture test expects.
     */
    private static CertificationBean authOf() {
        BaseParam param = new BaseParam();
        param.setSign(CommonUtils.getMapParams(param));
        return call(ApiRetrofitClient.buildApi().merchantCertification(CommonUtils.getPostMap(param))).get().getAuth();
    }

    private static TestServer.Outcome<?> passwordLogin(String phone, String password) {
        LoginParam login = new LoginParam();
        login.setAccount(phone);
        login.setCountry_code(TestServer.COUNTRY_CODE);
        // The password is encrypted as the app's login does. The returned outcome's error is null
        // on success and holds the server's message on failure.
        login.setPassword(CommonUtils.encrypt(password));
        login.setSign(CommonUtils.getMapParams(login));
        return call(ApiRetrofitClient.buildApi().getUserInfo(ApiConstants.LOGIN, CommonUtils.getPostMap(login)));
    }

    private static long publishNote(String content) {
        NotePublishParam param = new NotePublishParam();
        param.setContent(content);
        param.setCity("London");
        // post returns the server's id as an untyped value, and it is widened through Number to a
        // long.
        return ((Number) post(ApiConstants.PUBLISH_NOTE, param)).longValue();
    }

    private static long publishQuestion(String title) {
        QuestionPublishParam param = new QuestionPublishParam();
        param.setTitle(title);
        // The question text is reused as its content, and the classify name is set as the
        // question's category.
        param.setContent(title);
        param.setClassify_name("生活");
        return ((Number) post(ApiConstants.PUBLISH_QUESTION, param)).longValue();
    }

    private static void publishGoods(String title) {
        GoodPublishParam param = new GoodPublishParam();
        param.setTitle(title);
        // The goods post gets a fixed price, category and city. Its id is not needed, since tests
        // find goods only through the goods tab.
        param.setContent(title + "，八成新");
        param.setPrice("20");
        param.setClassify_name("家具");
        param.setCity("London");
        post(ApiConstants.PUBLISH_GOODS, param);
    }

    /** A local service that hands out a coupon, usable until the given day. */
    private static long publishService(String title, String useEnd, String cost, String explain) {
        LocalServicePublishParam param = new LocalServicePublishParam();
        param.setTitle(title);
        param.setContent(title);
        param.setCity("London");
        param.setClassify_name("维修");
        // The coupon flag is set, so a like hands out a coupon with this cost and explain. The
        // start date is fixed far in the past, so only the end date decides between usable and
        // expired.
        param.setHave_coupon(1);
        param.setCost(cost);
        param.setExplain(explain);
        param.setUse_time_start("2000-01-01");
        param.setUse_time_end(useEnd);
        return ((Number) post("publish/localServer", param)).longValue();
    }

    private static BaseDetailsParam noteParam(long id) {
        BaseDetailsParam param = new BaseDetailsParam();
        // Only the note id is set, and post signs the param for the like or collection endpoints.
        param.setNote_id(id);
        return param;
    }

    private static BaseDetailsParam serviceParam(long id) {
        BaseDetailsParam param = new BaseDetailsParam();
        // The same details param carries a service id instead, for the local service like
        // endpoints.
        param.setService_id(id);
        return param;
    }

    private static void follow(String visitToken) {
        FollowUserParam param = new FollowUserParam();
        param.setVisittoken(visitToken);
        // The follow is made as whichever account is signed in when this runs.
        post(ApiConstants.MESSAGE_USER_ATTENTION, param);
    }
}
