/*
 * Robolectric tests drive the app's message centre, message lists, chat, follower list, message
 * settings and push service against the server held by the TestServer rule, using the app's own
 * API client. Each test first builds server state by signing users in and posting notes, comments,
 * likes, follows and chats as whichever user was saved last with SolveTroApplication.saveUser,
 * then switches user and opens screens. Screens opened through open() are recorded in the static
 * OPENED list, and closeScreens tears them down after each test. Pushes are simulated by starting
 * PushIntentService with the push SDK's intents, and results are read from views, toasts, started
 * intents, notifications and the server's API.
 */
package com.solvetro.messages;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.igexin.sdk.GTIntentService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.TestServer;
import com.solvetro.activity.discovery.NoteDetailsActivity;
import com.solvetro.activity.home.HomePageActivity;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.activity.message.ChatActivity;
import com.solvetro.activity.message.CommentNReplyActivity;
import com.solvetro.activity.message.LikeNCollectionActivity;
import com.solvetro.activity.message.PersonalMessageActivity;
import com.solvetro.activity.message.ReceivedFollowActivity;
import com.solvetro.activity.message.SystemMessageActivity;
import com.solvetro.activity.mine.MsgSettingActivity;
import com.solvetro.api.configuration.ApiConstants;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.discovery.note.BaseDetailsParam;
import com.solvetro.api.param.discovery.question.BasePublishCommentParam;
import com.solvetro.api.param.message.BaseMessageParam;
import com.solvetro.api.param.message.FollowParam;
import com.solvetro.api.param.message.SendMessageParam;
import com.solvetro.api.param.mine.BlockUserParam;
import com.solvetro.api.param.publish.NotePublishParam;
import com.solvetro.base.BaseParam;
import com.solvetro.base.BaseResult;
import com.solvetro.bean.auth.UserBean;
import com.solvetro.bean.message.NewAttentionBean;
import com.solvetro.bean.message.ReceiveCommentDataBean;
import com.solvetro.event.RefreshMsgEvent;
import com.solvetro.service.PushIntentService;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.PreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;

import static com.solvetro.TestServer.call;
import static com.solvetro.TestServer.settle;
import static com.solvetro.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages and push: the message centre, received comments, @s, likes and followers, chat, settings and push. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Device id given to the push service by registerClientId; deliverPushes asks the stub server
     * for payloads sent to this same id, so both must use this constant.
     */
    private static final String CLIENT_ID = "cid-author-device";

    /**
     * Backs every API call made here; server.stub() is used to stop the server and to read what it
     * pushed to a device.
     */
    @Rule
    public TestServer server = new TestServer();

    /**
     * Set by twoUsersAndANote; tests that skip it leave these null, so they take their users
     * straight from loginFreshUser instead.
     */
    private UserBean author;
    private UserBean visitor;
    /**
     * Read from server.userName() right after each login, while that user is still the current
     * one.
     */
    private String authorName;
    private String visitorName;
    /** Screens this test started, closed after it (they subscribe to EventBus, which outlives a test). */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /**
     * Runs after every test, so screens left open by a failing test are also destroyed.
     */
    @After
    public void closeScreens() {
        // Lets what the test left queued run, such as ButterKnife's re-enabling of clicks after the last one.
        ShadowLooper.idleMainLooper();
        // Walks newest first, so a screen is destroyed before the screen opened ahead of it.
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            OPENED.get(i).pause().stop().destroy();
        }
        // OPENED is static and outlives this test's instance, so it must be emptied here or the
        // next test would destroy these controllers again.
        OPENED.clear();
    }

    // ---------------------------------------------------------------- message centre (F1)

    @Test
    public void messageTabShowsWhatAnotherUserDid() {
        // twoUsersAndANote leaves the visitor signed in, so the comment, like and chat below are
        // the visitor acting on the author's note and toward the author.
        long note = twoUsersAndANote();
        comment(note, "拍得真好", null);
        like(note);
        chat(author, "你好，在吗");
        // Switches to the author before the home screen is built, so the tab loads the author's
        // messages.
        SolveTroApplication.saveUser(author);

        View page = openMessageTab(home());
        RecyclerView chats = page.findViewById(R.id.recycler);
        waitFor(() -> chats.getAdapter().getItemCount() == 1);
        View row = row(chats, 0);
        assertEquals(visitorName, text(row, R.id.name));
        assertEquals("你好，在吗", text(row, R.id.content));
        // One chat message from the visitor gives an unread count of "1".
        assertEquals("1", text(row, R.id.unread));
        assertTrue(text(page, R.id.message_discuss_content).contains("拍得真好"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.message_discuss_dot).getVisibility());
        assertTrue(text(page, R.id.message_like_content).contains("赞了你的笔记"));
        // The comment quotes no users (null), so the @ dot stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.message_at_dot).getVisibility());
        assertEquals("欢迎加入SolveTro！", text(page, R.id.message_system_content));
    }

    @Test
    public void deletedChatLeavesTheListForGood() {
        // Only the visitor's single chat exists, so the list holds exactly one row to delete.
        twoUsersAndANote();
        chat(author, "你好");
        SolveTroApplication.saveUser(author);
        View page = openMessageTab(home());
        RecyclerView chats = page.findViewById(R.id.recycler);
        waitFor(() -> chats.getAdapter().getItemCount() == 1);

        chats.getChildAt(0).findViewById(R.id.delete).performClick();
        waitFor(() -> chats.getAdapter().getItemCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Reads the author's chat list back from the server, so the test fails if the row only
        // left the adapter.
        assertTrue(call(ApiRetrofitClient.buildApi().chatUser(signed(new BaseParam()))).get().getChatUsers().isEmpty());
    }

    @Test
    public void twoQuickDeletesRemoveBothTappedChats() {
        // The extra loginFreshUser makes a third user who also chats the author, giving the author
        // two chat rows.
        twoUsersAndANote();
        chat(author, "你好");
        server.loginFreshUser();
        chat(author, "在吗");
        SolveTroApplication.saveUser(author);
        View page = openMessageTab(home());
        RecyclerView chats = page.findViewById(R.id.recycler);
        waitFor(() -> chats.getAdapter().getItemCount() == 2);

        // Both deletes are tapped before settle(), so the second tap happens while the first
        // delete is still outstanding; the test expects both rows gone, on screen and on the
        // server.
        chats.getChildAt(0).findViewById(R.id.delete).performClick();
        chats.getChildAt(1).findViewById(R.id.delete).performClick();
        settle();
        assertEquals(0, chats.getAdapter().getItemCount());
        assertTrue(call(ApiRetrofitClient.buildApi().chatUser(signed(new BaseParam()))).get().getChatUsers().isEmpty());
    }

    @Test
    public void failedRefreshOfTheMessageTabStopsTheIndicator() {
        twoUsersAndANote();
        View page = openMessageTab(home());
        settle();
        SmartRefreshLayout smart = page.findViewById(R.id.smart);
        // The header's animation is captured before the refresh, so the check below reads the same
        // drawable the failed refresh would have started.
        AnimationDrawable spinner = (AnimationDrawable) smart.<ImageView>findViewById(R.id.img).getDrawable();
        // Stopping the stub server makes the refresh request fail.
        server.stub().stop();
        smart.autoRefresh();
        settle();
        assertFalse(spinner.isRunning());
    }

    @Test
    public void messageTabClosedWhileItLoadsDoesNotCrash() {
        twoUsersAndANote();
        openMessageTab(home());
        settle();
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot deliver go to this handler; collecting them lets a late error after
        // destroy fail the assertion below. The finally block restores the default handler for
        // later tests.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            // The event starts a reload of the tab; the home screen, last in OPENED, is destroyed
            // while that reload is still out.
            EventBus.getDefault().post(new RefreshMsgEvent());
            // Removed from OPENED so closeScreens does not destroy it a second time.
            OPENED.remove(OPENED.size() - 1).pause().stop().destroy();
            settle();
        } finally {
            RxJavaPlugins.reset();
        }
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void messageTabSendsAVisitorToLogin() {
        // No user has signed in during this test, so the tap is expected to start LoginActivity
        // and leave the "message" fragment uncreated.
        HomePageActivity home = home();
        home.findViewById(R.id.home_tv_message).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("message"));
    }

    @Test
    public void pushMarksTheMessageTabAndRefreshesItWhenOpen() {
        twoUsersAndANote();
        SolveTroApplication.saveUser(author);
        HomePageActivity home = home();
        View dot = home.findViewById(R.id.home_iv_message_dot);
        // A payload carrying only type 17 is expected to show the home screen's message dot.
        push("{\"type\":17}");
        waitFor(() -> dot.getVisibility() == View.VISIBLE);

        View page = openMessageTab(home);
        // Opening the tab is expected to clear the dot.
        assertEquals(View.GONE, dot.getVisibility());
        RecyclerView chats = page.findViewById(R.id.recycler);
        settle(); // the tab's own first load must not land after the push's refresh
        // The visitor sends a new chat, then the author is restored before the second push, so the
        // open tab's refresh loads the author's view.
        SolveTroApplication.saveUser(visitor);
        chat(author, "刚发了新笔记");
        SolveTroApplication.saveUser(author);
        push("{\"type\":17}");
        waitFor(() -> chats.getAdapter().getItemCount() == 1);
        assertEquals("刚发了新笔记", text(row(chats, 0), R.id.content));
        // With the tab open, the push refreshes it and the dot stays hidden.
        assertEquals(View.GONE, dot.getVisibility());
    }

    // ---------------------------------------------------------------- system messages, comments, @s, likes (F2-F4)

    @Test
    public void systemMessagesListWhatTheServerSent() {
        // A brand-new user is expected to have exactly one system message from the server.
        server.loginFreshUser();
        SystemMessageActivity screen = open(SystemMessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), SystemMessageActivity.class));
        RecyclerView list = screen.findViewById(R.id.msg_rv_sys_msg);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("欢迎", text(row(list, 0), R.id.sys_msg_tv_title));
        assertEquals("欢迎加入SolveTro！", text(row(list, 0), R.id.sys_msg_tv_content));
    }

    @Test
    public void messageListsClosedWhileTheyLoadDoNotCrash() {
        // Gives every list below data to load, so each screen has a request in flight when it is
        // destroyed.
        long note = twoUsersAndANote();
        comment(note, "拍得真好", null);
        like(note);
        follow(author);
        chat(author, "你好");
        SolveTroApplication.saveUser(author);
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            // Each screen is only created, then destroyed at once, so its first load is still
            // outstanding; these controllers are not added to OPENED because they end here.
            for (Class<? extends Activity> type : java.util.Arrays.asList(SystemMessageActivity.class, ReceivedFollowActivity.class,
                    CommentNReplyActivity.class, LikeNCollectionActivity.class)) {
                Robolectric.buildActivity(type).create().destroy();
            }
            // The chat list loads again when its window gains focus, while its first load is still out.
            ActivityController<PersonalMessageActivity> chats = Robolectric.buildActivity(PersonalMessageActivity.class).create();
            // Calls the focus callback by hand to start the second load that focus would trigger.
            chats.get().onWindowFocusChanged(true);
            chats.destroy();
            settle();
        } finally {
            RxJavaPlugins.reset();
        }
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void receivedCommentIsAnsweredFromTheList() {
        // The visitor comments on the author's note; the author then reads it.
        long note = twoUsersAndANote();
        comment(note, "拍得真好", null);
        SolveTroApplication.saveUser(author);

        // Extra type 1 gives the comments list; mentionOpensTheNoteItIsOn uses 2 for the @ list.
        CommentNReplyActivity screen = receivedComments(1);
        assertEquals("评论我的", text(screen, R.id.toolbar_title));
        RecyclerView list = screen.findViewById(R.id.msg_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = list.getChildAt(0);
        assertEquals(visitorName, text(row, R.id.name));
        assertEquals("拍得真好", text(row, R.id.action));
        assertEquals("周末去海边", text(row, R.id.title));
        // Tapping reply is expected to show the comment input layout.
        row.findViewById(R.id.reply).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.comment_layout).getVisibility());
        EditText editor = screen.findViewById(R.id.reply_editor);
        editor.setText("谢谢");
        // Enter sends the reply; success shows the toast and empties the editor.
        pressEnter(editor);
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", editor.getText().toString());

        // The reply reaches the visitor as a reply to their comment.
        SolveTroApplication.saveUser(visitor);
        // Read as the visitor: page 1 of type 1 holds the author's reply, with the author's name
        // as its user.
        List<ReceiveCommentDataBean> got = receivedBy(1);
        assertEquals(1, got.size());
        assertEquals("谢谢", got.get(0).getData().getComment().getContent());
        assertEquals(authorName, got.get(0).getData().getComment().getUser().getUserName());
    }

    @Test
    public void mentionOpensTheNoteItIsOn() {
        long note = twoUsersAndANote();
        // quote_users holds the author's token followed by a comma, which makes this comment a
        // mention of the author.
        comment(note, "@" + authorName + " 快来看", author.getVisittoken() + ",");
        SolveTroApplication.saveUser(author);

        CommentNReplyActivity screen = receivedComments(2);
        assertEquals("@我的", text(screen, R.id.toolbar_title));
        RecyclerView list = screen.findViewById(R.id.msg_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("@" + authorName + " 快来看", text(list.getChildAt(0), R.id.action));
        // The row's detail view is expected to start NoteDetailsActivity with the note's id in the
        // "id" extra.
        list.getChildAt(0).findViewById(R.id.detail).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(NoteDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(note, detail.getLongExtra("id", 0));
    }

    @Test
    public void likesAndCollectionsIReceivedOpenTheNote() {
        long note = twoUsersAndANote();
        like(note);
        // Collecting posts the same note param as liking, to a different path.
        post("note/collection", noteParam(note));
        SolveTroApplication.saveUser(author);

        LikeNCollectionActivity screen = open(LikeNCollectionActivity.class, new Intent(RuntimeEnvironment.getApplication(), LikeNCollectionActivity.class));
        RecyclerView list = screen.findViewById(R.id.msg_recycler);
        // The order of the two rows is not fixed, so their actions are gathered and checked with
        // contains.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        List<String> actions = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            assertEquals(visitorName, text(row(list, i), R.id.name));
            actions.add(text(row(list, i), R.id.action));
        }
        assertTrue(actions.toString(), actions.contains("赞了你的笔记") && actions.contains("收藏了你的笔记"));
        list.getChildAt(0).findViewById(R.id.detail).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(NoteDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(note, detail.getLongExtra("id", 0));
    }

    // ---------------------------------------------------------------- chat (F5) and the chat list

    @Test
    public void chatReachesTheOtherUserThroughTheChatList() {
        // Leaves the visitor signed in, so the visitor is the one writing to the author.
        twoUsersAndANote();
        // Detail pages and the profile page open the chat with the other user's name and token.
        ChatActivity chat = openChat(chatIntent(author, authorName));
        assertEquals(authorName, text(chat, R.id.toolbar_title));
        EditText edit = chat.findViewById(R.id.edit);
        edit.setText("笔记里的海边在哪");
        pressEnter(edit);
        RecyclerView messages = chat.findViewById(R.id.recycler);
        waitFor(() -> messages.getAdapter().getItemCount() == 1);
        // The sender sees their own message in the r_text view; the receiver sees it in l_text
        // further down.
        assertEquals("笔记里的海边在哪", text(row(messages, 0), R.id.r_text));
        assertEquals("", edit.getText().toString());

        // The author finds it in the chat list screen and opens the conversation from there.
        SolveTroApplication.saveUser(author);
        PersonalMessageActivity list = open(PersonalMessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonalMessageActivity.class));
        RecyclerView chats = list.findViewById(R.id.msg_rv_personal);
        // Counts laid-out children, not adapter items, because the row's layout view is clicked
        // next and must be on screen.
        waitFor(() -> chats.getChildCount() == 1);
        assertEquals(visitorName, text(chats.getChildAt(0), R.id.name));
        chats.getChildAt(0).findViewById(R.id.layout).performClick();
        // The intent the list row started goes through openChat, which checks it targets
        // ChatActivity.
        ChatActivity reply = openChat(shadowOf(list).getNextStartedActivity());
        RecyclerView received = reply.findViewById(R.id.recycler);
        waitFor(() -> received.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, row(received, 0).findViewById(R.id.l_text).getVisibility());
        assertEquals("笔记里的海边在哪", text(row(received, 0), R.id.l_text));
    }

    @Test
    public void pickedPictureIsSentAsAnImageMessage() throws IOException {
        twoUsersAndANote();
        ChatActivity chat = openChat(chatIntent(author, authorName));
        // Storage permission is granted before the tap, so the picker dialog path can go on to the
        // gallery choice.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        chat.findViewById(R.id.image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_from_gallery).performClick();
        // The gallery option is expected to start a GET_CONTENT request for a result.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // Feeds back a real PNG file's uri as the picked result.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        RecyclerView messages = chat.findViewById(R.id.recycler);
        waitFor(() -> messages.getAdapter().getItemCount() == 1);
        // An image message shows the r_image view and hides the text view.
        assertEquals(View.VISIBLE, row(messages, 0).findViewById(R.id.r_image).getVisibility());
        assertEquals(View.GONE, row(messages, 0).findViewById(R.id.r_text).getVisibility());
        SolveTroApplication.saveUser(author);
        // Read as the author, the server's chat list stores the image message's last content as
        // this fixed placeholder string.
        assertEquals("[图片]", call(ApiRetrofitClient.buildApi().chatUser(signed(new BaseParam()))).get()
                .getChatUsers().get(0).getLastContent());
    }

    @Test
    public void chatRefusesBlankTextAndReportsAMessageTheServerRefused() {
        twoUsersAndANote();
        ChatActivity chat = openChat(chatIntent(author, authorName));
        EditText edit = chat.findViewById(R.id.edit);
        // Whitespace-only text is refused with a toast before any request is made.
        edit.setText("   ");
        pressEnter(edit);
        assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());

        // The author blocks the visitor while the chat is open.
        SolveTroApplication.saveUser(author);
        // Blocking is signed and posted as the author through the overload that takes a ready
        // request.
        BlockUserParam block = new BlockUserParam();
        block.setVisittoken(visitor.getVisittoken());
        block.setSign(CommonUtils.getMapParams(block));
        post(block, ApiRetrofitClient.buildApi().blockUser(CommonUtils.getPostMap(block)));
        SolveTroApplication.saveUser(visitor);
        edit.setText("在吗");
        pressEnter(edit);
        // The server refuses the visitor's message; the text stays in the editor and no row is
        // added.
        waitFor(() -> "消息发送失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("在吗", edit.getText().toString());
        assertEquals(0, chat.<RecyclerView>findViewById(R.id.recycler).getAdapter().getItemCount());
    }

    @Test
    public void pullingDownLoadsOlderMessagesAboveTheLatest() {
        twoUsersAndANote();
        // The visitor sends 25 messages in order to the author.
        for (int i = 1; i <= 25; i++) {
            chat(author, "消息" + i);
        }
        SolveTroApplication.saveUser(author);
        // The author opens the chat with the visitor, so these messages are received and read from
        // l_text.
        ChatActivity chat = openChat(chatIntent(visitor, visitorName));
        RecyclerView messages = chat.findViewById(R.id.recycler);
        // The first load shows the latest 20: messages 6 to 25, since 25 - 20 + 1 = 6, so row 0 is
        // message 6.
        waitFor(() -> messages.getAdapter().getItemCount() == 20);
        assertEquals("消息6", text(row(messages, 0), R.id.l_text));

        chat.<SmartRefreshLayout>findViewById(R.id.smart).autoRefresh();
        // Pulling down adds the remaining 5 (messages 1 to 5) above, so message 1 moves to row 0,
        // message 6 to row 5 and message 25 to row 24.
        waitFor(() -> messages.getAdapter().getItemCount() == 25);
        assertEquals("消息1", text(row(messages, 0), R.id.l_text));
        assertEquals("消息6", text(row(messages, 5), R.id.l_text));
        assertEquals("消息25", text(row(messages, 24), R.id.l_text));
    }

    // ---------------------------------------------------------------- followers (F7)

    @Test
    public void newFollowerIsFollowedBack() {
        twoUsersAndANote();
        // The visitor follows the author, who then checks new followers.
        follow(author);
        SolveTroApplication.saveUser(author);

        ReceivedFollowActivity screen = open(ReceivedFollowActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReceivedFollowActivity.class));
        RecyclerView list = screen.findViewById(R.id.msg_rv_follower);
        // Counts laid-out children because the row's follow button is clicked next.
        waitFor(() -> list.getChildCount() == 1);
        TextView button = list.getChildAt(0).findViewById(R.id.msg_cb_follow);
        assertEquals(visitorName, text(list.getChildAt(0), R.id.msg_tv_name));
        assertEquals("+关注", button.getText().toString());
        button.performClick();
        // list.findViewById returns the first match, which here is the only row's button.
        waitFor(() -> "已关注".contentEquals(list.<TextView>findViewById(R.id.msg_cb_follow).getText()));

        SolveTroApplication.saveUser(visitor);
        // Read as the visitor, the new-follower list holds the author, so the follow-back reached
        // the server.
        List<NewAttentionBean> fans = call(ApiRetrofitClient.buildApi().getNewAttention(signed(new BaseParam()))).get().getUsers();
        assertEquals(1, fans.size());
        assertEquals(author.getVisittoken(), fans.get(0).getVisittoken());
    }

    @Test
    public void followersBeyondTheFirstPageLoadOnPullUp() {
        // One followed user, then 11 followers, each a fresh user who follows before the next
        // login.
        UserBean followed = server.loginFreshUser();
        for (int i = 0; i < 11; i++) {
            server.loginFreshUser();
            follow(followed);
        }
        SolveTroApplication.saveUser(followed);

        ReceivedFollowActivity screen = open(ReceivedFollowActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReceivedFollowActivity.class));
        RecyclerView list = screen.findViewById(R.id.msg_rv_follower);
        // The first page holds 10 of the 11 followers.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // A pull-up past the end is expected to load the 11th.
        pullUp(screen.findViewById(R.id.refresh_layout), list);
        settle();
        assertEquals(11, list.getAdapter().getItemCount());
    }

    // ---------------------------------------------------------------- settings (F6) and push (F8)

    @Test
    public void chatPushNotifiesAndItsTapOpensTheChat() {
        twoUsersAndANote();
        SolveTroApplication.saveUser(author);
        // The client id is registered while the author is signed in, so the server has the
        // author's device to push to.
        registerClientId();
        SolveTroApplication.saveUser(visitor);
        chat(author, "明天见");
        SolveTroApplication.saveUser(author);

        // The chat was posted as the visitor; the author is restored before the pushes arrive.
        deliverPushes();
        // 1012 is the notification id every push assertion in this class reads.
        Notification shown = notifications().getNotification(1012);
        assertNotNull(shown);
        assertEquals(visitorName, shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("有新的私信", shown.extras.getString(Notification.EXTRA_TEXT));
        // The notification must use a channel, and that channel must exist in the manager.
        assertNotNull("shown on a channel", shown.getChannelId());
        assertNotNull("shown on a channel the app created", manager().getNotificationChannel(shown.getChannelId()));
        // The notification's saved intent must open ChatActivity, which then shows the visitor's
        // message.
        ChatActivity chat = openChat(shadowOf(shown.contentIntent).getSavedIntent());
        RecyclerView messages = chat.findViewById(R.id.recycler);
        waitFor(() -> messages.getAdapter().getItemCount() == 1);
        assertEquals("明天见", text(row(messages, 0), R.id.l_text));
    }

    @Test
    public void chatPushWhileTheChatIsOpenShowsTheMessageWithoutNotifying() {
        twoUsersAndANote();
        SolveTroApplication.saveUser(author);
        registerClientId();
        // The author's chat with the visitor is open before the message arrives, so the push is
        // expected to add it to this screen and post no notification.
        ChatActivity chat = openChat(chatIntent(visitor, visitorName));
        SolveTroApplication.saveUser(visitor);
        chat(author, "我到楼下了");
        SolveTroApplication.saveUser(author);

        deliverPushes();
        RecyclerView messages = chat.findViewById(R.id.recycler);
        waitFor(() -> messages.getAdapter().getItemCount() == 1);
        assertEquals("我到楼下了", text(row(messages, 0), R.id.l_text));
        assertTrue(notifications().getAllNotifications().isEmpty());
    }

    @Test
    public void privateMessageSwitchIsSavedAndSilencesChatPushes() {
        twoUsersAndANote();
        SolveTroApplication.saveUser(author);
        registerClientId();
        View page = openMessageTab(home());
        // The message tab's setting view starts MsgSettingActivity, picked up here as the started
        // screen.
        page.findViewById(R.id.setting).performClick();
        MsgSettingActivity settings = TestServer.openStarted(MsgSettingActivity.class);
        settle();
        SwitchCompat privateMessages = settings.findViewById(R.id.msg_switch_private);
        // The switch starts checked; one tap saves the preference switchPrivateMsg and the
        // server's chatFlg, both expected to read 1 afterwards.
        assertTrue(privateMessages.isChecked());
        privateMessages.performClick();
        settle();
        assertEquals(1, PreferenceUtil.getInt("switchPrivateMsg", 0));
        assertEquals(1, call(ApiRetrofitClient.buildApi().pushSetting(signed(new BaseParam()))).get()
                .getSetting().getChatFlg());

        SolveTroApplication.saveUser(visitor);
        chat(author, "在吗");
        SolveTroApplication.saveUser(author);
        // deliverPushes still asserts the server sent something, yet no notification may appear.
        deliverPushes();
        assertTrue(notifications().getAllNotifications().isEmpty());
    }

    @Test
    public void pushOpensTheScreenForItsType() {
        // Type 1 with thirdId "42" is expected to notify with the payload's title and open
        // NoteDetailsActivity, the string parsed to the long 42.
        push("{\"type\":1,\"title\":\"新评论\",\"content\":\"有人评论了你的笔记\",\"thirdId\":\"42\"}");
        Notification note = notifications().getNotification(1012);
        assertEquals("新评论", note.extras.getString(Notification.EXTRA_TITLE));
        Intent opens = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals(NoteDetailsActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(42L, opens.getLongExtra("id", 0));

        // The payload has no title, so the app name is expected as the title, and the tap opens
        // SystemMessageActivity.
        push("{\"type\":16,\"content\":\"系统维护通知\"}");
        Notification system = notifications().getNotification(1012);
        assertEquals(SolveTroApplication.getContext().getString(R.string.app_name), system.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(SystemMessageActivity.class.getName(), shadowOf(system.contentIntent).getSavedIntent().getComponent().getClassName());

        // Type 0 is expected to open HomePageActivity.
        push("{\"type\":0,\"content\":\"欢迎回来\"}");
        assertEquals(HomePageActivity.class.getName(),
                shadowOf(notifications().getNotification(1012).contentIntent).getSavedIntent().getComponent().getClassName());

        // Type 17 is expected to post no notification, so the same object stays under id 1012.
        Notification before = notifications().getNotification(1012);
        push("{\"type\":17}");
        assertSame(before, notifications().getNotification(1012));

        // Registers an activity for this VIEW intent, so the type 13 link has something to resolve
        // to.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/activity/7")).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(view, browser);
        // Type 13 is expected to start a VIEW of the thirdId link directly and leave the
        // notification untouched.
        push("{\"type\":13,\"thirdId\":\"https://app.example/activity/7\"}");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the link is opened", started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://app.example/activity/7", started.getDataString());
        assertSame(before, notifications().getNotification(1012));
    }

    // ---------------------------------------------------------------- shared steps

    /**
     * Registers the author, who publishes a note, then the visitor, who stays signed in; returns the
     * note's id.
     */
    private long twoUsersAndANote() {
        // The author logs in and publishes the note first; the visitor logs in last and stays the
        // current user.
        author = server.loginFreshUser();
        authorName = server.userName();
        NotePublishParam param = new NotePublishParam();
        param.setContent("周末去海边");
        param.setCity("London");
        // Every helper here sets the sign last, from the param as filled in.
        param.setSign(CommonUtils.getMapParams(param));
        // post returns the result's data as Object; here it is a Number holding the new note's id.
        long id = ((Number) post(ApiConstants.PUBLISH_NOTE, param)).longValue();
        visitor = server.loginFreshUser();
        visitorName = server.userName();
        return id;
    }

    /**
     * quoteUsers is null for a plain comment and a token list for a mention.
     */
    private static void comment(long note, String content, String quoteUsers) {
        BasePublishCommentParam param = new BasePublishCommentParam();
        param.setNote_id(note);
        param.setContent(content);
        param.setQuote_users(quoteUsers);
        param.setSign(CommonUtils.getMapParams(param));
        post("note/publishComment", param);
    }

    /**
     * Signed param naming one note, shared by like and collection.
     */
    private static BaseDetailsParam noteParam(long note) {
        BaseDetailsParam param = new BaseDetailsParam();
        param.setNote_id(note);
        param.setSign(CommonUtils.getMapParams(param));
        return param;
    }

    private static void like(long note) {
        post("note/like", noteParam(note));
    }

    /**
     * Sends a chat message as the current user to the given user's token.
     */
    private static void chat(UserBean to, String content) {
        SendMessageParam param = new SendMessageParam();
        param.setVisittoken(to.getVisittoken());
        param.setContent(content);
        param.setType(0);
        param.setSign(CommonUtils.getMapParams(param));
        post("msg/chat", param);
    }

    /**
     * The current user follows the given user.
     */
    private static void follow(UserBean whom) {
        FollowParam param = new FollowParam();
        param.setVisittoken(whom.getVisittoken());
        param.setSign(CommonUtils.getMapParams(param));
        post("msg/userAttention", param);
    }

    /**
     * Page 1 of the given type of received comments, read as the current user.
     */
    private static List<ReceiveCommentDataBean> receivedBy(int type) {
        BaseMessageParam param = new BaseMessageParam();
        param.setPage(1);
        param.setType(type);
        param.setSign(CommonUtils.getMapParams(param));
        return call(ApiRetrofitClient.buildApi().getReceiveComment(CommonUtils.getPostMap(param))).get().getDatas();
    }

    /**
     * Posts a signed param to a path through the generic postData endpoint and returns the
     * result's data.
     */
    private static Object post(String path, BaseParam param) {
        return post(param, ApiRetrofitClient.buildApi().postData(path, CommonUtils.getPostMap(param)));
    }

    @SuppressWarnings("unchecked")
    private static Object post(BaseParam param, Observable<BaseResult> request) {
        return call((Observable) request).get();
    }

    /**
     * Signs the param and returns the map form for API methods that take a map.
     */
    private static java.util.Map<String, Object> signed(BaseParam param) {
        param.setSign(CommonUtils.getMapParams(param));
        return CommonUtils.getPostMap(param);
    }

    /**
     * The controller is recorded before setup(), so closeScreens destroys it once the test ends.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        OPENED.add(controller);
        return controller.setup().get();
    }

    private static HomePageActivity home() {
        return open(HomePageActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class));
    }

    /** Taps the home screen's message tab; returns the message page's view. */
    private static View openMessageTab(HomePageActivity home) {
        // Waits until the "message" fragment exists and has built its view, since either can be
        // absent right after the tap.
        home.findViewById(R.id.home_tv_message).performClick();
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("message") != null
                && home.getSupportFragmentManager().findFragmentByTag("message").getView() != null);
        return home.getSupportFragmentManager().findFragmentByTag("message").getView();
    }

    private static CommentNReplyActivity receivedComments(int type) {
        // Type extra chooses which received list the screen shows.
        return open(CommentNReplyActivity.class, new Intent(RuntimeEnvironment.getApplication(), CommentNReplyActivity.class).putExtra("type", type));
    }

    /** The intent the chat list and the profile page start a chat with. */
    private static Intent chatIntent(UserBean with, String name) {
        return new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("name", name).putExtra("token", with.getVisittoken());
    }

    /** Opens the chat and lets its first load finish. */
    private static ChatActivity openChat(Intent intent) {
        // Checks the target first, so an intent taken from a notification or another screen must
        // be a chat.
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        ChatActivity chat = open(ChatActivity.class, intent);
        settle();
        return chat;
    }

    /** Hands the push service a client id, as Getui does once it registers the device, and lets the upload finish. */
    private static void registerClientId() {
        // Mimics the SDK's client-id broadcast; the service is expected to save the id under
        // "my_save" before its upload.
        startPushService(new Intent(GTIntentService.ACTION_CLIENT_ID).putExtra("clientid", CLIENT_ID));
        assertEquals(CLIENT_ID, PreferenceUtil.getString("my_save", null));
        settle();
    }

    /** Delivers what the server pushed to the author's device so far, as Getui would. */
    private void deliverPushes() {
        // Fails if nothing was pushed, so a test cannot pass by delivering no messages.
        List<String> pushes = server.stub().pushesTo(CLIENT_ID);
        assertFalse("the server pushed to the device", pushes.isEmpty());
        for (String payload : pushes) {
            push(payload);
        }
    }

    private static void push(String payload) {
        // The payload goes in as UTF-8 bytes in the "payload" extra, as the SDK's message-data
        // intent carries it.
        startPushService(new Intent(GTIntentService.ACTION_MESSAGE_DATA).putExtra("payload", payload.getBytes(StandardCharsets.UTF_8)));
    }

    private static void startPushService(Intent intent) {
        // Sets the service class on the intent, then runs onStartCommand directly with flags 0 and
        // start id 1.
        intent.setClass(RuntimeEnvironment.getApplication(), PushIntentService.class);
        Robolectric.buildService(PushIntentService.class, intent).create().startCommand(0, 1);
    }

    private static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf(manager());
    }

    /** Scrolls the list to its end, drags the refresh layout up past its footer and lets go, as a user asks for the next page. */
    private static void pullUp(View refresh, RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The drag must begin at the list's end, or the layout would take it as a scroll.
        waitFor(() -> !list.canScrollVertically(1));
        long t = SystemClock.uptimeMillis();
        // Touches start at the layout's centre.
        float x = refresh.getWidth() / 2f, y = refresh.getHeight() / 2f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of 60 px each, every 10 ms: the finger is 600 px above its start after 100
            // ms.
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        // Releases at 120 ms, at the same 600 px, to let the layout finish the pull.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    private static void pressEnter(View view) {
        // Both key down and key up are sent, as a real press would send them.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** Row of a list as its adapter binds it, whether or not it is laid out on screen. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        // Creates and binds a fresh holder, so rows can be read even at positions not laid out,
        // such as row 24 in the 25-message chat; tests that click rows use getChildAt instead.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static File picture() throws IOException {
        // A 40 by 30 bitmap of one colour, written as PNG into the cache directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        // try-with-resources closes the stream before the file is returned, so the picture is
        // complete when the chat reads it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Same as the activity version, but searching inside a row or page view.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
