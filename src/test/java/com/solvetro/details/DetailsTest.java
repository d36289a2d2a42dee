/*
 * Drives the post detail screens under Robolectric against the stub server. Each test first
 * creates its data through the API as one user (notes, goods, questions, answers, same-city and
 * vehicle posts), then switches to a new user, or back to the author with saveUser. It opens the
 * screen with the post id in extra "id", taps views, and checks both the screen and, through later
 * API reads, what the server stored. Robolectric starts no activity on its own, so each follow-on
 * screen is built from the intent the app recorded (openStarted, openNext, openForResult), and
 * picker results are handed back with returnResult. Every wait goes through TestServer.waitFor,
 * and click idles the main looper after each tap.
 */
package com.solvetro.details;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.TestServer;
import com.solvetro.activity.ShowPictureActivity;
import com.solvetro.activity.discovery.ActivitiesDetailActivity;
import com.solvetro.activity.discovery.AnswerDetailsActivity;
import com.solvetro.activity.discovery.AtUserActivity;
import com.solvetro.activity.discovery.AtUserSearchActivity;
import com.solvetro.activity.discovery.BusinessDetailActivity;
import com.solvetro.activity.discovery.CarDetailActivity;
import com.solvetro.activity.discovery.CommentActivity;
import com.solvetro.activity.discovery.HouseNeedDetailActivity;
import com.solvetro.activity.discovery.HouseRentDetailActivity;
import com.solvetro.activity.discovery.JobDetailActivity;
import com.solvetro.activity.discovery.LocalServiceDetailsActivity;
import com.solvetro.activity.discovery.MarketDetailsActivity;
import com.solvetro.activity.discovery.MotoDetailActivity;
import com.solvetro.activity.discovery.NoteDetailsActivity;
import com.solvetro.activity.discovery.OtherServiceDetailsActivity;
import com.solvetro.activity.discovery.ParkingDetailActivity;
import com.solvetro.activity.discovery.QuestionDetailsActivity;
import com.solvetro.activity.discovery.WriteCommentActivity;
import com.solvetro.activity.home.HomePageActivity;
import com.solvetro.activity.issue.PublishNoteActivity;
import com.solvetro.activity.issue.WriteAnswerActivity;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.activity.message.ChatActivity;
import com.solvetro.activity.mine.MyLikeNCollectionActivity;
import com.solvetro.activity.publish.TopicActivity;
import com.solvetro.api.configuration.ApiConstants;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.common.FollowUserParam;
import com.solvetro.api.param.discovery.note.GetNoteCommentParam;
import com.solvetro.api.param.discovery.note.GetNoteDetailsParam;
import com.solvetro.api.param.discovery.note.GetNoteListParam;
import com.solvetro.api.param.discovery.question.AllAnswerIdParam;
import com.solvetro.api.param.discovery.question.BaseAnswerParam;
import com.solvetro.api.param.discovery.question.BasePublishCommentParam;
import com.solvetro.api.param.discovery.question.GetQuestionDetailParam;
import com.solvetro.api.param.discovery.question.PublishAnswerParam;
import com.solvetro.api.param.mine.GetAllNoteParam;
import com.solvetro.api.param.publish.ActivitiesPublishParam;
import com.solvetro.api.param.publish.BusinessPublishParam;
import com.solvetro.api.param.publish.CarPublishParam;
import com.solvetro.api.param.publish.GoodPublishParam;
import com.solvetro.api.param.publish.HouseNeedPublishParam;
import com.solvetro.api.param.publish.HouseRentPublishParam;
import com.solvetro.api.param.publish.IdleMobikeParam;
import com.solvetro.api.param.publish.JobPublishParam;
import com.solvetro.api.param.publish.LocalServicePublishParam;
import com.solvetro.api.param.publish.NotePublishParam;
import com.solvetro.api.param.publish.OtherPublishParam;
import com.solvetro.api.param.publish.ParkingPublishParam;
import com.solvetro.api.param.publish.QuestionPublishParam;
import com.solvetro.api.result.common.ImageUploadResult;
import com.solvetro.api.result.discovery.note.NoteCommentResult;
import com.solvetro.base.BaseParam;
import com.solvetro.bean.auth.UserBean;
import com.solvetro.bean.discovery.CommentBean;
import com.solvetro.bean.discovery.note.NoteBean;
import com.solvetro.bean.discovery.note.NoteDetailBean;
import com.solvetro.bean.discovery.question.QuestionDetailBean;
import com.solvetro.bean.mine.PersonalHomePageMarketDataBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.ImagesUploadUtil;
import com.solvetro.view.BlockUserDialog;
import com.solvetro.view.MyManagementDialog;
import com.solvetro.view.MyShareDialog;
import com.solvetro.view.ReceiveCouponDialog;
import com.solvetro.view.ReportDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import io.reactivex.Observable;

import static com.solvetro.TestServer.call;
import static com.solvetro.TestServer.settle;
import static com.solvetro.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Content detail screens: reading a post and acting on it, as another user or as its author. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    /**
     * Gives each test a new StubServer with nobody signed in, so users and posts from one test do
     * not reach the next.
     */
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void readerLikesCollectsCommentsOnANoteAndFollowsItsAuthor() {
        server.loginFreshUser();
        String author = server.userName();
        // publishNote posts as the user signed in at that moment. The second loginFreshUser
        // replaces the stored user, so the screen opens as a reader, not as the author.
        long id = publishNote("周末去了海德公园");
        server.loginFreshUser();

        NoteDetailsActivity note = open(NoteDetailsActivity.class, id);
        waitFor(() -> text(note, R.id.details_tv_content).equals("周末去了海德公园"));
        assertEquals(author, text(note, R.id.details_tv_name));
        // Child 0 of the bottom switcher is the reader's bar. The author's own posts show child 1,
        // which holds the management button used in later tests.
        assertEquals(0, ((ViewSwitcher) note.findViewById(R.id.details_bottom_switcher)).getDisplayedChild());

        click(bar(note, R.id.ll_like));
        // The like is confirmed through a fresh API read of the note as this user, rather than
        // from the screen.
        waitFor(() -> noteDetail(id).getIsLike() == 1);
        CheckBox fav = bar(note, R.id.details_cb_fav);
        click(fav);
        // The favourite box shows its count followed by a newline, so one collection reads "1\n".
        waitFor(() -> fav.getText().toString().equals("1\n"));
        assertEquals(1, noteDetail(id).getIsCollection());

        // Tapping the editor text opens the inline comment box. Sending hides it again and puts
        // the new comment in the first row of the comment list.
        click(note.findViewById(R.id.details_tv_editor));
        assertEquals(View.VISIBLE, note.findViewById(R.id.details_layout_edit_comment).getVisibility());
        ((EditText) note.findViewById(R.id.details_edt_comment)).setText("好漂亮");
        click(note.findViewById(R.id.details_tv_send));
        RecyclerView comments = note.findViewById(R.id.details_rv_comment);
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // Waits until the first row holds a content view before reading it, since the list's first
        // child may not yet be a comment row.
        waitFor(() -> comments.getChildAt(0).findViewById(R.id.item_tv_content) != null);
        assertEquals(View.GONE, note.findViewById(R.id.details_layout_edit_comment).getVisibility());
        assertEquals("好漂亮", ((TextView) comments.getChildAt(0).findViewById(R.id.item_tv_content)).getText().toString());

        click(note.findViewById(R.id.details_tb_follow));
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // Following is confirmed on the server: the note's author, as seen by this user, has
        // isAttention 1.
        assertEquals(1, noteDetail(id).getUser().getIsAttention());
    }

    @Test
    public void commentMentionsAFollowedUserAndCarriesANewTopic() {
        server.loginFreshUser();
        long id = publishNote("伦敦的雨");
        // Three users take part: the note's author, a friend, and the commenter. The commenter
        // follows the friend so that the @ picker lists exactly one user.
        UserBean friend = server.loginFreshUser();
        String friendName = server.userName();
        server.loginFreshUser();
        follow(friend);

        NoteDetailsActivity note = open(NoteDetailsActivity.class, id);
        waitFor(() -> text(note, R.id.details_tv_content).equals("伦敦的雨"));
        click(bar(note, R.id.details_tv_comment));
        // The comment count in the bottom bar starts CommentActivity, which openStarted builds
        // from the recorded intent.
        CommentActivity comments = TestServer.openStarted(CommentActivity.class);

        click(comments.findViewById(R.id.reply_btn_contact));
        // The contact button asks AtUserActivity for a result. Tapping its only user finishes it,
        // and returnResult hands its result intent to the comment screen.
        AtUserActivity at = openForResult(comments, AtUserActivity.class);
        RecyclerView users = at.findViewById(R.id.at_user_recycler);
        waitFor(() -> users.getChildCount() == 1);
        click(users.getChildAt(0));
        returnResult(comments, at);

        // The topic screen shows its create view only after a search text is typed. Creating the
        // topic finishes the screen, and its result is appended to the comment editor.
        click(comments.findViewById(R.id.reply_btn_topic));
        TopicActivity topic = openForResult(comments, TopicActivity.class);
        ((EditText) topic.findViewById(R.id.topic_edt_search)).setText("#雨天");
        View create = topic.findViewById(R.id.topic_tv_create);
        waitFor(() -> create.getVisibility() == View.VISIBLE);
        click(create);
        waitFor(topic::isFinishing);
        returnResult(comments, topic);

        EditText editor = comments.findViewById(R.id.reply_editor);
        // Each pick appends its token and a space, in pick order: the mention first, then the
        // topic.
        assertEquals("@" + friendName + " #雨天 ", editor.getText().toString());
        editor.append("带伞");
        // Enter in the reply editor sends the comment. The title then counts one comment, and the
        // list holds one row.
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView list = comments.findViewById(R.id.comment_recycler);
        waitFor(() -> list.getChildCount() == 1 && "共1条评论".equals(text(comments, R.id.toolbar_title)));

        List<CommentBean> stored = noteComments(id);
        assertEquals("@" + friendName + " #雨天 带伞", stored.get(0).getContent());
        // The mentioned friend is stored with the comment as its first comment user, matched by
        // visit token.
        assertEquals(friend.getVisittoken(), stored.get(0).getCommentUsers().get(0).getVisittoken());
    }

    @Test
    public void topicPickedOnACityOrVehiclePostGoesIntoTheCommentAsATopic() {
        server.loginFreshUser();
        // LinkedHashMap keeps insertion order, so the screens open in publish order and the topic
        // names count up with them: 雨天0, 雨天1, and so on.
        Map<Class<? extends Activity>, Long> posts = new LinkedHashMap<>();
        LocalServicePublishParam service = new LocalServicePublishParam();
        service.setTitle("上门修电脑");
        // publishCity fills in content and city by reflection and signs the param before posting
        // it.
        posts.put(LocalServiceDetailsActivity.class, publishCity(ApiConstants.PUBLISH_LOCAL_SERVER, service));
        ActivitiesPublishParam activity = new ActivitiesPublishParam();
        activity.setTitle("周末徒步");
        posts.put(ActivitiesDetailActivity.class, publishCity(ApiConstants.PUBLISH_ACTIVITY, activity));
        BusinessPublishParam business = new BusinessPublishParam();
        business.setTitle("代办签证");
        posts.put(BusinessDetailActivity.class, publishCity(ApiConstants.PUBLISH_BUSINESS, business));
        JobPublishParam job = new JobPublishParam();
        job.setPosition("餐厅服务员");
        posts.put(JobDetailActivity.class, publishCity(ApiConstants.PUBLISH_JOB, job));
        HouseRentPublishParam rent = new HouseRentPublishParam();
        rent.setTitle("两室一厅出租");
        posts.put(HouseRentDetailActivity.class, publishCity(ApiConstants.PUBLISH_HOUSE_RENT, rent));
        HouseNeedPublishParam need = new HouseNeedPublishParam();
        need.setTitle("求租单间");
        posts.put(HouseNeedDetailActivity.class, publishCity(ApiConstants.PUBLISH_HOUSE_NEED, need));
        ParkingPublishParam park = new ParkingPublishParam();
        park.setTitle("地下车位出租");
        posts.put(ParkingDetailActivity.class, publishCity(ApiConstants.PUBLISH_PARK, park));
        OtherPublishParam other = new OtherPublishParam();
        other.setTitle("代取快递");
        posts.put(OtherServiceDetailsActivity.class, publishCity(ApiConstants.PUBLISH_OHTER_SERVICE, other));
        CarPublishParam car = new CarPublishParam();
        car.setTitle("2015款卡罗拉");
        // The car and motorbike params do not go through publishCity, so they are signed here
        // before publish.
        car.setSign(CommonUtils.getMapParams(car));
        posts.put(CarDetailActivity.class, publish(ApiConstants.PUBLISH_SECOND_CAR, car));
        IdleMobikeParam moto = new IdleMobikeParam();
        moto.setTitle("本田小踏板");
        moto.setSign(CommonUtils.getMapParams(moto));
        posts.put(MotoDetailActivity.class, publish(ApiConstants.PUBLISH_MOTOR, moto));
        server.loginFreshUser();

        int i = 0;
        for (Map.Entry<Class<? extends Activity>, Long> post : posts.entrySet()) {
            String name = "雨天" + i++;
            Activity detail = open(post.getKey(), post.getValue());
            // A screen is taken as loaded once its title text is no longer empty.
            waitFor(() -> !text(detail, R.id.details_tv_title).isEmpty());
            // These screens handle the comment box's # in onClick but set no listener on it.
            ((View.OnClickListener) detail).onClick(detail.findViewById(R.id.details_tv_topic));
            TopicActivity topic = openForResult(detail, TopicActivity.class);
            ((EditText) topic.findViewById(R.id.topic_edt_search)).setText(name);
            View create = topic.findViewById(R.id.topic_tv_create);
            waitFor(() -> create.getVisibility() == View.VISIBLE);
            click(create);
            waitFor(topic::isFinishing);
            returnResult(detail, topic);
            // The created topic lands in the detail screen's own comment field as "#name ". The
            // screen's class name labels a failing assertion.
            assertEquals(post.getKey().getSimpleName(), "#" + name + " ", text(detail, R.id.details_edt_comment));
        }
    }

    @Test
    public void buyerSeesAListingAndWritesToTheSellerWhoMarksItSold() {
        UserBean seller = server.loginFreshUser();
        String sellerName = server.userName();
        long id = publishGoods("台灯", "20");
        server.loginFreshUser();

        MarketDetailsActivity market = open(MarketDetailsActivity.class, id);
        waitFor(() -> text(market, R.id.details_tv_title).equals("台灯"));
        // The price text only has to contain the price, so characters the screen adds around it
        // are allowed.
        assertTrue(text(market, R.id.details_tv_price), text(market, R.id.details_tv_price).contains("20"));
        click(bar(market, R.id.details_tv_chat));
        // The chat start is only recorded, not run. Its extras must carry the seller's name and
        // visit token.
        Intent chat = shadowOf(market).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(sellerName, chat.getStringExtra("name"));
        assertEquals(seller.getVisittoken(), chat.getStringExtra("token"));

        // With the seller stored again, the same post opens in the owner's view, with bottom bar
        // child 1 and the management button.
        SolveTroApplication.saveUser(seller);
        MarketDetailsActivity own = open(MarketDetailsActivity.class, id);
        ViewSwitcher bars = own.findViewById(R.id.details_bottom_switcher);
        waitFor(() -> text(own, R.id.details_tv_title).equals("台灯"));
        assertEquals(1, bars.getDisplayedChild());
        click(bar(own, R.id.details_tv_mgr));
        Dialog manage = ShadowDialog.getLatestDialog();
        assertTrue(manage instanceof MyManagementDialog && manage.isShowing());
        // The deal item of the management dialog marks the goods as sold. The seller's goods list
        // then reports saleFlg 1 for it.
        click(manage.findViewById(R.id.tv_deal));
        waitFor(() -> "请求成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Integer.valueOf(1), myGoods().get(0).getSaleFlg());
    }

    @Test
    public void usedCarAndMotorbikeShowTheirListingAndTakeComments() {
        server.loginFreshUser();
        CarPublishParam car = new CarPublishParam();
        car.setTitle("2015款卡罗拉");
        car.setContent("一手车，保养好");
        car.setSale_price(8000);
        car.setBrand("丰田");
        car.setKm("60000");
        // A sale price of 8000 is expected on screen as "￡8000": the pound sign directly before
        // the number.
        car.setCity("London");
        car.setSign(CommonUtils.getMapParams(car));
        long carId = publish(ApiConstants.PUBLISH_SECOND_CAR, car);
        IdleMobikeParam moto = new IdleMobikeParam();
        moto.setTitle("本田小踏板");
        moto.setContent("通勤用");
        moto.setSale_price(1500);
        moto.setBrand("本田");
        moto.setKm("3000");
        moto.setCity("London");
        moto.setSign(CommonUtils.getMapParams(moto));
        long motoId = publish(ApiConstants.PUBLISH_MOTOR, moto);
        server.loginFreshUser();

        CarDetailActivity carScreen = open(CarDetailActivity.class, carId);
        waitFor(() -> text(carScreen, R.id.details_tv_title).equals("2015款卡罗拉"));
        assertEquals("￡8000", text(carScreen, R.id.details_tv_price));
        assertTrue(text(carScreen, R.id.details_tv_brand).contains("丰田"));
        // commentThroughCommentScreen posts through the full comment screen and checks the count
        // after reopening it.
        commentThroughCommentScreen(carScreen, "车况怎么样");

        MotoDetailActivity motoScreen = open(MotoDetailActivity.class, motoId);
        waitFor(() -> text(motoScreen, R.id.details_tv_title).equals("本田小踏板"));
        assertEquals("￡1500", text(motoScreen, R.id.details_tv_price));
        assertTrue(text(motoScreen, R.id.details_tv_brand).contains("本田"));
        commentThroughCommentScreen(motoScreen, "还在吗");
    }

    @Test
    public void everySameCityKindShowsItsPostAndTakesLikesCollectionsAndComments() {
        server.loginFreshUser();
        Map<Class<? extends Activity>, Long> posts = new LinkedHashMap<>();
        LocalServicePublishParam service = new LocalServicePublishParam();
        service.setTitle("上门修电脑");
        service.setClassify_name("维修");
        service.setService_area("伦敦全境");
        posts.put(LocalServiceDetailsActivity.class, publishCity(ApiConstants.PUBLISH_LOCAL_SERVER, service));
        ActivitiesPublishParam activity = new ActivitiesPublishParam();
        activity.setTitle("周末徒步");
        activity.setClassify_name("户外");
        activity.setCount("20");
        posts.put(ActivitiesDetailActivity.class, publishCity(ApiConstants.PUBLISH_ACTIVITY, activity));
        BusinessPublishParam business = new BusinessPublishParam();
        business.setTitle("代办签证");
        business.setClassify_name("签证");
        posts.put(BusinessDetailActivity.class, publishCity(ApiConstants.PUBLISH_BUSINESS, business));
        JobPublishParam job = new JobPublishParam();
        job.setPosition("餐厅服务员");
        job.setName("好味餐厅");
        job.setMin(1500);
        job.setMax(2000);
        posts.put(JobDetailActivity.class, publishCity(ApiConstants.PUBLISH_JOB, job));
        HouseRentPublishParam rent = new HouseRentPublishParam();
        rent.setTitle("两室一厅出租");
        rent.setPrice(1200);
        rent.setRoom(2);
        posts.put(HouseRentDetailActivity.class, publishCity(ApiConstants.PUBLISH_HOUSE_RENT, rent));
        HouseNeedPublishParam need = new HouseNeedPublishParam();
        need.setTitle("求租单间");
        need.setPrice_min(500);
        need.setPrice_max(800);
        posts.put(HouseNeedDetailActivity.class, publishCity(ApiConstants.PUBLISH_HOUSE_NEED, need));
        ParkingPublishParam park = new ParkingPublishParam();
        park.setTitle("地下车位出租");
        park.setPrice(100);
        posts.put(ParkingDetailActivity.class, publishCity(ApiConstants.PUBLISH_PARK, park));
        OtherPublishParam other = new OtherPublishParam();
        other.setTitle("代取快递");
        other.setService_area("市中心");
        posts.put(OtherServiceDetailsActivity.class, publishCity(ApiConstants.PUBLISH_OHTER_SERVICE, other));
        // The titles follow the map's insertion order, so titles[i] belongs to the i-th screen
        // opened.
        String[] titles = {"上门修电脑", "周末徒步", "代办签证", "餐厅服务员", "两室一厅出租", "求租单间", "地下车位出租", "代取快递"};
        server.loginFreshUser();

        int i = 0;
        for (Map.Entry<Class<? extends Activity>, Long> post : posts.entrySet()) {
            String title = titles[i++];
            Activity detail = open(post.getKey(), post.getValue());
            waitFor(() -> text(detail, R.id.details_tv_title).equals(title));
            View like = bar(detail, R.id.ll_like);
            click(like);
            // The like view is waited on until it is clickable again before the favourite is
            // tapped.
            waitFor(like::isClickable);
            CheckBox fav = bar(detail, R.id.details_cb_fav);
            click(fav);
            waitFor(() -> fav.getText().toString().equals("1\n"));
            commentThroughCommentScreen(detail, "请问" + title + "还有吗");

            // A second screen for the same post loads it anew. The checks below therefore show
            // what the server stored: one like, the favourite checked, and one comment.
            Activity again = open(post.getKey(), post.getValue());
            waitFor(() -> text(again, R.id.details_tv_title).equals(title));
            assertEquals(title, "1\n", ((TextView) bar(again, R.id.details_tv_like)).getText().toString());
            assertTrue(title, ((CheckBox) bar(again, R.id.details_cb_fav)).isChecked());
            assertEquals(title, "1\n", ((TextView) bar(again, R.id.details_tv_comment)).getText().toString());
        }
    }

    @Test
    public void callOnAJobDialsItsAuthorsNumber() {
        server.loginFreshUser();
        String phone = server.phone();
        JobPublishParam job = new JobPublishParam();
        job.setPosition("厨师");
        long id = publishCity(ApiConstants.PUBLISH_JOB, job);
        server.loginFreshUser();
        // CALL_PHONE is granted up front, so the call tap starts the dial intent directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);

        JobDetailActivity detail = open(JobDetailActivity.class, id);
        waitFor(() -> text(detail, R.id.details_tv_title).equals("厨师"));
        click(bar(detail, R.id.details_tv_call));
        // The URI joins "tel:+", the country code and the author's number. For example, code 86
        // with number 13900000001 gives tel:+8613900000001.
        assertEquals("tel:+" + TestServer.COUNTRY_CODE + phone, shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void answererWritesAnAnswerThenCommentsOnItAndRepliesToTheComment() {
        server.loginFreshUser();
        long question = publishQuestion("伦敦哪里买中文书");
        server.loginFreshUser();

        QuestionDetailsActivity details = open(QuestionDetailsActivity.class, question);
        waitFor(() -> text(details, R.id.question_tv_title).equals("伦敦哪里买中文书"));
        click(details.findViewById(R.id.detail_menu_cb_fav));
        click(details.findViewById(R.id.detail_menu_cb_like));
        // Two fresh API reads per check, repeated until the server reports both collection and
        // like as set.
        waitFor(() -> questionDetail(question).getIsCollection() == 1 && questionDetail(question).getIsLike() == 1);
        click(details.findViewById(R.id.question_tv_write_answer));
        WriteAnswerActivity write = TestServer.openStarted(WriteAnswerActivity.class);
        ((EditText) write.findViewById(R.id.content)).setText("可以去唐人街的书店");
        click(write.findViewById(R.id.tv_publish));
        // Publishing finishes the writer screen. The question screen it then asks for is opened
        // with openNext, past any permission requests recorded first.
        waitFor(write::isFinishing);

        QuestionDetailsActivity refreshed = openNext(QuestionDetailsActivity.class);
        RecyclerView answers = refreshed.findViewById(R.id.question_answer_recycler);
        waitFor(() -> answers.getChildCount() == 1);
        waitFor(() -> text(refreshed, R.id.question_tv_title).equals("伦敦哪里买中文书")); // a row opens only then
        assertTrue(((TextView) answers.getChildAt(0).findViewById(R.id.item_tv_content)).getText().toString().contains("唐人街"));
        click(answers.getChildAt(0));
        // Tapping the answer row records an AnswerDetailsActivity start, which openNext builds.
        AnswerDetailsActivity answer = openNext(AnswerDetailsActivity.class);
        RecyclerView page = answer.findViewById(R.id.recycler);
        waitFor(() -> page.getChildCount() == 1);
        click(answer.findViewById(R.id.collection));
        waitFor(() -> text(answer, R.id.collection).equals("1\n"));

        click(answer.findViewById(R.id.write_comments));
        ((EditText) answer.findViewById(R.id.details_edt_comment)).setText("谢谢，周末去看看");
        click(answer.findViewById(R.id.details_tv_send));
        // The page's single row is the answer, and its nested list holds the first-level comments.
        // The sent comment must become that list's only entry.
        waitFor(() -> firstComments(page).getChildCount() == 1);
        TextView comment = firstComments(page).getChildAt(0).findViewById(R.id.content);
        assertEquals("谢谢，周末去看看", comment.getText().toString());

        click(comment);
        // Tapping a comment opens WriteCommentActivity to reply to it. Publishing finishes it and
        // toasts the published_succeed string.
        WriteCommentActivity reply = openNext(WriteCommentActivity.class);
        ((EditText) reply.findViewById(R.id.publish_editor_content)).setText("不客气");
        click(reply.findViewById(R.id.pb_tv_publish));
        waitFor(reply::isFinishing);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.published_succeed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openingAllRepliesOfAnAnswerCommentShowsThatCommentWithItsReplies() {
        server.loginFreshUser();
        long question = publishQuestion("伦敦哪里理发便宜");
        publishAnswer(question, "学校附近那家");
        long answer = answerIds(question).get(0);
        BasePublishCommentParam comment = new BasePublishCommentParam();
        comment.setAnswer_id(answer);
        comment.setContent("具体在哪条街");
        // The answer-comment call returns a map whose "id" is read through Number, so any numeric
        // type it was parsed as converts to long.
        long commentId = ((Number) ((Map<?, ?>) TestServer.post(ApiConstants.ANSWER_COMMENT, comment)).get("id")).longValue();
        // Four replies under the one comment make five in all, which is the count the comment
        // screen's title is expected to show.
        for (int i = 0; i < 4; i++) {
            BasePublishCommentParam reply = new BasePublishCommentParam();
            reply.setAnswer_id(answer);
            reply.setComment_id(commentId);
            reply.setContent("回复" + i);
            TestServer.post(ApiConstants.ANSWER_COMMENT, reply);
        }

        // The answer screen is opened with the question's id as its "id" extra. Its single row is
        // the answer published above.
        AnswerDetailsActivity details = open(AnswerDetailsActivity.class, question);
        RecyclerView page = details.findViewById(R.id.recycler);
        waitFor(() -> page.getChildCount() == 1 && firstComments(page).getChildCount() == 1);
        click(firstComments(page).getChildAt(0).findViewById(R.id.fr_open_reply));
        CommentActivity comments = TestServer.openStarted(CommentActivity.class);
        RecyclerView list = comments.findViewById(R.id.comment_recycler);
        // The comment screen for that comment counts it together with its four replies and lists
        // it as one row that has a reply list.
        waitFor(() -> "共5条评论".equals(text(comments, R.id.toolbar_title)) && list.getChildCount() == 1 && replies(list) != null);
        assertEquals("具体在哪条街", ((TextView) list.getChildAt(0).findViewById(R.id.item_tv_content)).getText().toString());
    }

    @Test
    public void readerReportsSharesAndBlocksFromTheOverflowMenu() {
        server.loginFreshUser();
        String author = server.userName();
        long id = publishNote("二手书便宜卖");
        server.loginFreshUser();
        NoteDetailsActivity note = open(NoteDetailsActivity.class, id);
        waitFor(() -> text(note, R.id.details_tv_content).equals("二手书便宜卖"));

        // menuItem opens the overflow popup on every call, so each action below starts from a
        // newly shown menu.
        click(menuItem(note, R.id.tv_report));
        Dialog report = ShadowDialog.getLatestDialog();
        assertTrue(report instanceof ReportDialog && report.isShowing());
        // Submitting with no reason ticked is refused with a toast. After a reason is ticked and
        // text added, the submit goes through and closes the dialog.
        click(report.findViewById(R.id.report_tv_submit));
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        click(report.findViewById(R.id.report_cb_fake_info));
        ((EditText) report.findViewById(R.id.report_editor)).setText("价格不实");
        click(report.findViewById(R.id.report_tv_submit));
        waitFor(() -> !report.isShowing());
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        click(menuItem(note, R.id.tv_share));
        // The share screen is an Activity started from the menu, so it is built with openStarted.
        MyShareDialog share = TestServer.openStarted(MyShareDialog.class);
        click(share.findViewById(R.id.share_to_qq));
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The share tap records an ACTION_SEND aimed at a fixed package. Its text carries the
        // note's content and a /share/note/ link with the note's id.
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("二手书便宜卖"));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("/share/note/" + id));

        click(menuItem(note, R.id.tv_block));
        Dialog block = ShadowDialog.getLatestDialog();
        assertTrue(block instanceof BlockUserDialog && block.isShowing());
        assertTrue(((TextView) block.findViewById(R.id.tv_message)).getText().toString().contains(author));
        click(block.findViewById(R.id.tv_block));
        // After the block, this user's note list no longer shows the author's only note, so its
        // first page ends empty.
        waitFor(() -> noteList().isEmpty());
    }

    @Test
    public void authorEditsTheirNoteWithItsPicturesInOrderAndDeletesIt() throws Exception {
        server.loginFreshUser();
        // Two uploaded addresses joined by a comma form pic_urls. The editor must hand back the
        // same string, which shows the order is kept.
        String pictures = uploadPicture() + "," + uploadPicture();
        NotePublishParam param = new NotePublishParam();
        param.setContent("我的第一篇笔记");
        param.setPic_urls(pictures);
        param.setSign(CommonUtils.getMapParams(param));
        long id = publish(ApiConstants.PUBLISH_NOTE, param);
        NoteDetailsActivity note = open(NoteDetailsActivity.class, id);
        waitFor(() -> text(note, R.id.details_tv_content).equals("我的第一篇笔记"));
        assertEquals(1, ((ViewSwitcher) note.findViewById(R.id.details_bottom_switcher)).getDisplayedChild());
        assertEquals(View.GONE, note.findViewById(R.id.details_tb_follow).getVisibility());
        assertEquals(View.GONE, menuItem(note, R.id.tv_report).getVisibility());
        // menuItem already opened the popup above, so popupView finds the block and share items in
        // it without another menu tap.
        assertEquals(View.GONE, popupView(note, R.id.tv_block).getVisibility());
        assertEquals(View.VISIBLE, popupView(note, R.id.tv_share).getVisibility());
        shadowOf(note).clickMenuItem(R.id.menu_item_option);

        click(bar(note, R.id.details_tv_mgr));
        Dialog manage = ShadowDialog.getLatestDialog();
        // The deal item is hidden in a note's management dialog, whereas it is used for goods.
        assertEquals(View.GONE, manage.findViewById(R.id.tv_deal).getVisibility());
        click(manage.findViewById(R.id.tv_edit));
        Intent edit = shadowOf(note).getNextStartedActivity();
        assertEquals(PublishNoteActivity.class.getName(), edit.getComponent().getClassName());
        // The recorded edit intent is built by hand into PublishNoteActivity. The test checks that
        // the editor shows the note's text and its unchanged picture string, then finishes it.
        PublishNoteActivity editor = Robolectric.buildActivity(PublishNoteActivity.class, edit).setup().get();
        assertEquals("我的第一篇笔记", text(editor, R.id.et_content));
        assertEquals(pictures, editor.getImages());
        editor.finish();

        click(bar(note, R.id.details_tv_mgr));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        // Deleting finishes the detail screen and starts HomePageActivity.
        waitFor(note::isFinishing);
        assertEquals(HomePageActivity.class.getName(), shadowOf(note).getNextStartedActivity().getComponent().getClassName());

        NoteDetailsActivity gone = open(NoteDetailsActivity.class, id);
        // Opening a deleted post makes the screen finish itself after a toast.
        waitFor(gone::isFinishing);
        assertEquals("内容不存在或已删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likingALocalServiceHandsOutItsCouponOnce() {
        server.loginFreshUser();
        LocalServicePublishParam service = new LocalServicePublishParam();
        service.setTitle("搬家服务");
        // have_coupon 1 with cost, explain and use dates is expected to make the first like by
        // another user show a coupon dialog filled from these fields.
        service.setHave_coupon(1);
        service.setCost("5.50");
        service.setExplain("满50英镑可用");
        service.setUse_time_start("2026-01-01");
        service.setUse_time_end("2026-12-31");
        long id = publishCity(ApiConstants.PUBLISH_LOCAL_SERVER, service);
        server.loginFreshUser();

        LocalServiceDetailsActivity detail = open(LocalServiceDetailsActivity.class, id);
        waitFor(() -> text(detail, R.id.details_tv_title).equals("搬家服务"));
        View like = bar(detail, R.id.ll_like);
        click(like);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ReceiveCouponDialog);
        Dialog coupon = ShadowDialog.getLatestDialog();
        assertEquals("5.50", ((TextView) coupon.findViewById(R.id.coupon_dialog_tv_price)).getText().toString());
        // The date line joins the start and end dates with " -- ".
        assertEquals("2026-01-01 -- 2026-12-31", ((TextView) coupon.findViewById(R.id.coupon_dialog_tv_date)).getText().toString());
        assertEquals("满50英镑可用", ((TextView) coupon.findViewById(R.id.tv_rules)).getText().toString());
        // Tapping the dialog's frame layout closes it.
        click(coupon.findViewById(R.id.frame_layout));
        assertTrue(!coupon.isShowing());

        // An unlike and a second like follow. The latest dialog must still be the first coupon
        // dialog, so no second coupon is shown.
        click(like);
        waitFor(like::isClickable);
        click(like);
        waitFor(like::isClickable);
        assertTrue(ShadowDialog.getLatestDialog() == coupon);
    }

    @Test
    public void answersComeMostLikedFirstAndNewestFirstWhenSortedByTime() {
        server.loginFreshUser();
        long question = publishQuestion("雨伞哪里买");
        publishAnswer(question, "超市就有");
        // Only the first answer is liked, and the second is published after it. The two orders
        // therefore disagree: the liked answer leads by default, and the newer one leads once
        // sorted by time.
        likeAnswer(answerIds(question).get(0));
        publishAnswer(question, "便利店也有");

        QuestionDetailsActivity details = open(QuestionDetailsActivity.class, question);
        RecyclerView answers = details.findViewById(R.id.question_answer_recycler);
        waitFor(() -> answers.getChildCount() == 2);
        assertEquals("超市就有", answerText(answers, 0));

        click(details.findViewById(R.id.question_tv_sort));
        // The sort options sit in a popup window, so popupView finds the time item outside the
        // activity's own view tree.
        click(popupView(details, R.id.tv_sort_time));
        assertEquals("按时间排序", text(details, R.id.question_tv_sort));
        waitFor(() -> "便利店也有".equals(answerText(answers, 0)));
    }

    @Test
    public void collectedPictureOpensFullScreenAndATapClosesIt() throws Exception {
        server.loginFreshUser();
        String picture = uploadPicture();
        NotePublishParam param = new NotePublishParam();
        param.setContent("今天的晚霞");
        param.setPic_urls(picture);
        // High and wide of 40 match the 40 by 40 picture that uploadPicture writes.
        param.setHigh(40);
        param.setWide(40);
        param.setSign(CommonUtils.getMapParams(param));
        long id = publish(ApiConstants.PUBLISH_NOTE, param);
        server.loginFreshUser();
        NoteDetailsActivity note = open(NoteDetailsActivity.class, id);
        waitFor(() -> text(note, R.id.details_tv_content).equals("今天的晚霞"));
        click(bar(note, R.id.details_cb_fav));
        waitFor(() -> ((CheckBox) bar(note, R.id.details_cb_fav)).getText().toString().equals("1\n"));

        // MyLikeNCollectionActivity is opened with extra "type" set to 1. The test expects the
        // collected note's picture to appear there.
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), MyLikeNCollectionActivity.class).putExtra("type", 1);
        MyLikeNCollectionActivity collections = Robolectric.buildActivity(MyLikeNCollectionActivity.class, mine).setup().get();
        // Waits until the picture view both exists and is shown before tapping it.
        waitFor(() -> collections.findViewById(R.id.note_item_img) != null && collections.findViewById(R.id.note_item_img).isShown());
        click(collections.findViewById(R.id.note_item_img));
        ShowPictureActivity full = TestServer.openStarted(ShowPictureActivity.class);
        ViewPager pager = full.findViewById(R.id.view_pager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(picture, full.getIntent().getStringArrayListExtra("url").get(0));
        // The pager's one page is an ImageView whose drawable is set once loading ends, so the tap
        // waits for it.
        waitFor(() -> pager.getChildCount() == 1 && ((ImageView) pager.getChildAt(0)).getDrawable() != null);
        click(pager.getChildAt(0));
        // A tap on the picture finishes the full-screen viewer.
        assertTrue(full.isFinishing());
    }

    @Test
    public void replyInTheCommentScreenGoesUnderTheCommentItAnswers() {
        server.loginFreshUser();
        long id = publishNote("哪家奶茶好喝");
        server.loginFreshUser();
        String first = server.userName();
        NoteDetailsActivity note = open(NoteDetailsActivity.class, id);
        waitFor(() -> text(note, R.id.details_tv_content).equals("哪家奶茶好喝"));
        commentThroughCommentScreen(note, "唐人街那家");
        server.loginFreshUser();

        // The comment screen is built straight from an intent with the note id and type NOTE,
        // without going through the detail screen.
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CommentActivity.class).putExtra("id", id).putExtra("type", CommentActivity.NOTE)).setup().get();
        RecyclerView list = comments.findViewById(R.id.comment_recycler);
        settle(); // both of the screen's loads (resume and its auto-refresh) are in
        waitFor(() -> list.getChildCount() == 1 && replies(list) != null); // the comment, not the empty row
        click(list.getChildAt(0));
        EditText editor = comments.findViewById(R.id.reply_editor);
        // Tapping the comment row makes the editor's hint name that comment's author, the first
        // commenter.
        assertEquals("回复：" + first, editor.getHint().toString());
        editor.setText("同意");
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The reply lands in the first row's nested list, not as a new row. The adapter still
        // holds one item while the title counts two, and the server stores the reply as a
        // second-level comment.
        waitFor(() -> replies(list).getChildCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("共2条评论", text(comments, R.id.toolbar_title));
        assertEquals("同意", noteComments(id).get(0).getSecondComments().get(0).getContent());
    }

    @Test
    public void guestTapsLeadToLoginAndLeaveNothingChanged() {
        server.loginFreshUser();
        long id = publishNote("游客也能看");
        // Saving null signs the user out, so the note is viewed as a guest.
        SolveTroApplication.saveUser(null);
        NoteDetailsActivity note = open(NoteDetailsActivity.class, id);
        waitFor(() -> text(note, R.id.details_tv_content).equals("游客也能看"));

        for (int view : new int[]{R.id.ll_like, R.id.details_cb_fav}) {
            click(bar(note, view));
            // Each guest tap records a LoginActivity start. getNextStartedActivity takes it off
            // the queue, so each check sees only the start from its own tap.
            assertEquals(LoginActivity.class.getName(), shadowOf(note).getNextStartedActivity().getComponent().getClassName());
        }
        // The guest taps must change nothing: favourite and follow stay unchecked, and the comment
        // box stays hidden.
        assertTrue(!((CheckBox) bar(note, R.id.details_cb_fav)).isChecked());
        click(note.findViewById(R.id.details_tb_follow));
        assertEquals(LoginActivity.class.getName(), shadowOf(note).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!((CompoundButton) note.findViewById(R.id.details_tb_follow)).isChecked());
        click(note.findViewById(R.id.details_tv_editor));
        assertEquals(LoginActivity.class.getName(), shadowOf(note).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, note.findViewById(R.id.details_layout_edit_comment).getVisibility());
    }

    @Test
    public void emptyCommentsAreRefusedBeforeAnyRequest() {
        server.loginFreshUser();
        long id = publishNote("说点什么");
        server.loginFreshUser();
        NoteDetailsActivity note = open(NoteDetailsActivity.class, id);
        waitFor(() -> text(note, R.id.details_tv_content).equals("说点什么"));
        click(note.findViewById(R.id.details_tv_editor));
        // Sending an empty inline comment toasts a prompt and leaves the box open.
        click(note.findViewById(R.id.details_tv_send));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, note.findViewById(R.id.details_layout_edit_comment).getVisibility());

        click(bar(note, R.id.details_tv_comment));
        CommentActivity comments = TestServer.openStarted(CommentActivity.class);
        waitFor(() -> text(comments, R.id.toolbar_title).equals("共0条评论"));
        ((EditText) comments.findViewById(R.id.reply_editor)).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ShadowLooper.idleMainLooper();
        assertEquals("共0条评论", text(comments, R.id.toolbar_title));
        assertTrue(noteComments(id).isEmpty());
    }

    @Test
    public void actionsOnAPostDeletedMeanwhileAreUndone() {
        UserBean author = server.loginFreshUser();
        long id = publishGoods("自行车", "50");
        UserBean reader = server.loginFreshUser();
        // The reader's screen loads while the post still exists. The author then deletes it from a
        // second screen, and the reader is stored again before tapping.
        MarketDetailsActivity market = open(MarketDetailsActivity.class, id);
        waitFor(() -> text(market, R.id.details_tv_title).equals("自行车"));
        SolveTroApplication.saveUser(author);
        MarketDetailsActivity own = open(MarketDetailsActivity.class, id);
        waitFor(() -> text(own, R.id.details_tv_title).equals("自行车"));
        click(bar(own, R.id.details_tv_mgr));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        waitFor(own::isFinishing);
        SolveTroApplication.saveUser(reader);

        CheckBox fav = bar(market, R.id.details_cb_fav);
        click(fav);
        waitFor(fav::isClickable);
        // The failed favourite is rolled back: unchecked, a count of "0\n", and the
        // operation_failed toast.
        assertTrue(!fav.isChecked());
        assertEquals("0\n", fav.getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.operation_failed), ShadowToast.getTextOfLatestToast());
        View like = bar(market, R.id.ll_like);
        // Toasts are cleared so that the wait below ends on the toast caused by the like.
        ShadowToast.reset();
        click(like);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("0\n", ((TextView) bar(market, R.id.details_tv_like)).getText().toString());
        // The like count stays at zero, and the like view takes taps again.
        assertTrue(like.isClickable());
    }

    @Test
    public void ownerDeletesAPostOfEachFamilyAndItIsGone() {
        server.loginFreshUser();
        Map<Class<? extends Activity>, Long> posts = new LinkedHashMap<>();
        posts.put(MarketDetailsActivity.class, publishGoods("旧沙发", "30"));
        ParkingPublishParam park = new ParkingPublishParam();
        park.setTitle("车位转租");
        posts.put(ParkingDetailActivity.class, publishCity(ApiConstants.PUBLISH_PARK, park));
        IdleMobikeParam moto = new IdleMobikeParam();
        moto.setTitle("电动摩托");
        moto.setContent("九成新");
        moto.setSign(CommonUtils.getMapParams(moto));
        posts.put(MotoDetailActivity.class, publish(ApiConstants.PUBLISH_MOTOR, moto));

        for (Map.Entry<Class<? extends Activity>, Long> post : posts.entrySet()) {
            Activity own = open(post.getKey(), post.getValue());
            // Each post is opened by its author, so the wait is for the owner bar, child 1, to
            // show.
            waitFor(() -> ((ViewSwitcher) own.findViewById(R.id.details_bottom_switcher)).getDisplayedChild() == 1);
            click(bar(own, R.id.details_tv_mgr));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
            waitFor(own::isFinishing);
            assertEquals(HomePageActivity.class.getName(), shadowOf(own).getNextStartedActivity().getComponent().getClassName());
            Activity gone = open(post.getKey(), post.getValue());
            // Reopening the deleted post must make the screen finish itself.
            waitFor(gone::isFinishing);
        }
    }

    @Test
    public void relatedNotesOpenNewScreensAndOnlyTheLastFiveStayOpen() {
        server.loginFreshUser();
        // Six more notes by the same author give the related list other notes to offer on every
        // hop.
        for (int i = 0; i < 6; i++) {
            publishNote("伦敦咖啡馆 " + i);
        }
        long first = publishNote("伦敦咖啡馆 首篇");
        server.loginFreshUser();
        List<NoteDetailsActivity> opened = new ArrayList<>();
        opened.add(open(NoteDetailsActivity.class, first));
        for (int i = 0; i < 5; i++) {
            NoteDetailsActivity current = opened.get(opened.size() - 1);
            RecyclerView related = current.findViewById(R.id.details_rv_relative);
            waitFor(() -> related.getChildCount() > 0);
            click(related.getChildAt(0));
            NoteDetailsActivity next = TestServer.openStarted(NoteDetailsActivity.class);
            // Each hop must open a different note from the screen it was tapped on.
            assertTrue(next.getIntent().getLongExtra("id", 0) != current.getIntent().getLongExtra("id", 0));
            opened.add(next);
        }
        // Five hops open six screens in all. Only the first is finishing, so the five most recent
        // stay open.
        assertTrue(opened.get(0).isFinishing());
        for (NoteDetailsActivity later : opened.subList(1, opened.size())) {
            assertTrue(!later.isFinishing());
        }
    }

    @Test
    public void mentionOfSomeoneNotFollowedIsFoundBySearchingOnline() {
        server.loginFreshUser();
        long id = publishNote("找人一起打球");
        UserBean player = server.loginFreshUser();
        String playerName = server.userName();
        // The commenter follows nobody, so the player has to be found by searching online.
        server.loginFreshUser();
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CommentActivity.class).putExtra("id", id).putExtra("type", CommentActivity.NOTE)).setup().get();

        click(comments.findViewById(R.id.reply_btn_contact));
        AtUserActivity at = openForResult(comments, AtUserActivity.class);
        click(at.findViewById(R.id.at_user_tv_search));
        Dialog search = ShadowDialog.getLatestDialog();
        EditText key = search.findViewById(R.id.et_search);
        key.setText(playerName);
        // onEditorAction with IME_ACTION_SEARCH runs the dialog's search action, as the keyboard's
        // search key would.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView local = at.findViewById(R.id.at_user_recycler);
        // The local search returns one row offering an online search. Its more view starts
        // AtUserSearchActivity with the key in extra "extra".
        waitFor(() -> local.getChildCount() == 1 && local.getChildAt(0).findViewById(R.id.at_user_tv_more) != null);
        click(local.getChildAt(0).findViewById(R.id.at_user_tv_more));

        AtUserSearchActivity online = openForResult(at, AtUserSearchActivity.class);
        assertEquals(playerName, online.getIntent().getStringExtra("extra"));
        RecyclerView found = online.findViewById(R.id.at_user_recycler);
        waitFor(() -> found.getChildCount() == 1);
        click(found.getChildAt(0));
        // Results are handed back in reverse order of opening: the online search to the @ picker,
        // then the picker to the comment screen.
        returnResult(at, online);
        returnResult(comments, at);
        assertEquals("@" + playerName + " ", ((EditText) comments.findViewById(R.id.reply_editor)).getText().toString());

        EditText editor = comments.findViewById(R.id.reply_editor);
        editor.append("来吗");
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> "共1条评论".equals(text(comments, R.id.toolbar_title)));
        assertEquals(player.getVisittoken(), noteComments(id).get(0).getCommentUsers().get(0).getVisittoken());
    }

    // ------------------------------------------------------------------ shared steps

    private static String text(Activity activity, int id) {
        // Casts to TextView, so the id must name a TextView or a subclass such as EditText or
        // CheckBox.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a view; runs the main looper after, as ButterKnife takes a next tap only once it ran. */
    private static void click(View view) {
        // Only the main looper is idled here, so the results of requests a tap sends still need a
        // waitFor.
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A view of the detail screen's bottom bars (list items may hold views of the same id). */
    @SuppressWarnings("unchecked")
    private static <V extends View> V bar(Activity detail, int id) {
        // The search stays inside the bottom switcher, so views of either bar are found whichever
        // child is showing.
        return (V) detail.findViewById(R.id.details_bottom_switcher).findViewById(id);
    }

    /** Opens a detail screen as a list item tap does: the post's id in extra "id". */
    private static <T extends Activity> T open(Class<T> type, long id) {
        // setup runs the activity up to resumed and visible, so its views can be read as soon as
        // this returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("id", id);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Starts the screen the app asked for last, past the permission requests that a publish screen
     * sends as it opens (Robolectric records them as activity starts too).
     */
    private static <T extends Activity> T openNext(Class<T> type) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // peek looks without taking, so only permission requests at the head of the queue are
        // dropped. The first other start is left for openStarted.
        while (app.peekNextStartedActivity() != null
                && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(app.peekNextStartedActivity().getAction())) {
            app.getNextStartedActivity();
        }
        return TestServer.openStarted(type);
    }

    /** The replies list of the comment list's first row (looked up anew, as a rebind may replace the row). */
    private static RecyclerView replies(RecyclerView comments) {
        // May return null when the first row is not a comment row, which callers use as a wait
        // condition.
        return comments.getChildAt(0).findViewById(R.id.item_rv_reply);
    }

    /** Starts the screen that the caller asked a result of. */
    private static <T extends Activity> T openForResult(Activity caller, Class<T> type) {
        // peek leaves the request recorded, because returnResult later takes it off with
        // getNextStartedActivityForResult to reuse its intent and request.
        Intent intent = shadowOf(caller).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands what the picker finished with back to the screen that asked for it. */
    private static void returnResult(Activity caller, Activity picker) {
        // The picker must already be finishing. Its result code and intent, read from its shadow,
        // are delivered to the caller under the original request.
        assertTrue(picker.isFinishing());
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        ShadowActivity shadow = shadowOf(picker);
        shadowOf(caller).receiveResult(request.intent, shadow.getResultCode(), shadow.getResultIntent());
    }

    /**
     * Opens the full comment list from the detail screen's bottom bar, posts a comment there and
     * checks that the list, opened again, holds it.
     */
    private static void commentThroughCommentScreen(Activity detail, String comment) {
        // Taps the comment count in the bottom bar, which starts CommentActivity for this post.
        click(bar(detail, R.id.details_tv_comment));
        CommentActivity screen = TestServer.openStarted(CommentActivity.class);
        // Waits until the title shows a count, then reads it by removing every non-digit: "共3条评论"
        // gives 3.
        waitFor(() -> text(screen, R.id.toolbar_title).startsWith("共"));
        int before = Integer.parseInt(text(screen, R.id.toolbar_title).replaceAll("[^0-9]", ""));
        EditText editor = screen.findViewById(R.id.reply_editor);
        editor.setText(comment);
        // Toasts are cleared first, so the wait below ends on the toast from this send.
        ShadowToast.reset();
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The screen is finished and rebuilt from the same intent so that the count comes from a
        // new load. Title and rows must both show one more than before.
        screen.finish();

        CommentActivity again = Robolectric.buildActivity(CommentActivity.class, screen.getIntent()).setup().get();
        RecyclerView list = again.findViewById(R.id.comment_recycler);
        waitFor(() -> text(again, R.id.toolbar_title).equals("共" + (before + 1) + "条评论") && list.getChildCount() == before + 1);
        again.finish();
    }

    /** Publishes a same-city post in London with a line of text. */
    private static long publishCity(String path, BaseParam param) {
        try {
            // The setters are looked up by name at run time, so any param class with setContent
            // and setCity works. A class without them fails the test with an AssertionError.
            param.getClass().getMethod("setContent", String.class).invoke(param, "详情请私信");
            param.getClass().getMethod("setCity", String.class).invoke(param, "London");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // getMapParams is called only after content and city are set, so the sign is built from
        // the filled param.
        param.setSign(CommonUtils.getMapParams(param));
        return publish(path, param);
    }

    private static long publishQuestion(String title) {
        QuestionPublishParam param = new QuestionPublishParam();
        param.setTitle(title);
        // The question body is sent as rich text: the title wrapped in a paragraph tag, with a
        // full-width question mark.
        param.setContent("<p>" + title + "？</p>");
        param.setClassify_name("生活");
        param.setSign(CommonUtils.getMapParams(param));
        return publish(ApiConstants.PUBLISH_QUESTION, param);
    }

    /** The question as the signed-in user sees it now. */
    private static QuestionDetailBean questionDetail(long id) {
        GetQuestionDetailParam param = new GetQuestionDetailParam();
        param.setQuestion_id(id);
        param.setSign(CommonUtils.getMapParams(param));
        return call(ApiRetrofitClient.buildApi().getQuestionDetail(CommonUtils.getPostMap(param))).get().getQuestion();
    }

    /** The first-level comments under the answer on the answer page. */
    private static RecyclerView firstComments(RecyclerView page) {
        // The answer row holds its own list under the same id as the page list, so the search
        // starts from the row, not the page.
        return page.getChildAt(0).findViewById(R.id.recycler);
    }

    /** Opens the detail screen's overflow menu and returns its item of this id. */
    private static View menuItem(Activity detail, int id) {
        // Clicking the options item shows the popup that popupView then searches.
        shadowOf(detail).clickMenuItem(R.id.menu_item_option);
        return popupView(detail, id);
    }

    /** A view of the popup window that the screen shows. */
    private static View popupView(Activity activity, int id) {
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        // The activity's own decor view is skipped, so only views in other windows such as popups
        // are returned. The first such window holding the id wins.
        for (View root : windows.getViews()) {
            View view = root.findViewById(id);
            if (view != null && root != activity.getWindow().getDecorView()) {
                return view;
            }
        }
        // The resource entry name of the id makes the failure message readable.
        throw new AssertionError("no popup shows " + activity.getResources().getResourceEntryName(id));
    }

    private static String answerText(RecyclerView answers, int position) {
        return ((TextView) answers.getChildAt(position).findViewById(R.id.item_tv_content)).getText().toString();
    }

    private static void publishAnswer(long question, String text) {
        PublishAnswerParam param = new PublishAnswerParam();
        param.setQuestion_id(question);
        // The answer body is sent as rich text wrapped in a div.
        param.setContent("<div>" + text + "</div>");
        param.setSign(CommonUtils.getMapParams(param));
        publish(ApiConstants.PUBLISH_ANSWER, param);
    }

    private static List<Long> answerIds(long question) {
        AllAnswerIdParam param = new AllAnswerIdParam();
        param.setQuestion_id(question);
        // Sort type 0 is used for listing the ids. Callers take the first of them.
        param.setSort_type(0);
        param.setSign(CommonUtils.getMapParams(param));
        return call(ApiRetrofitClient.buildApi().getAllAnswerId(CommonUtils.getPostMap(param))).get().getAnswerIds();
    }

    @SuppressWarnings("unchecked")
    private static void likeAnswer(long answer) {
        BaseAnswerParam param = new BaseAnswerParam();
        param.setAnswer_id(answer);
        param.setSign(CommonUtils.getMapParams(param));
        // The answer like is sent through postData with its path and a raw Observable cast, and
        // get fails the test if the server refuses it.
        call((Observable) ApiRetrofitClient.buildApi().postData("question/answerLike", CommonUtils.getPostMap(param))).get();
    }

    /** The first page of notes as the signed-in user's note list shows them. */
    private static List<NoteBean> noteList() {
        GetNoteListParam param = new GetNoteListParam();
        param.setPage(1);
        param.setSign(CommonUtils.getMapParams(param));
        return call(ApiRetrofitClient.buildApi().getNoteList(CommonUtils.getPostMap(param))).get().getNotes();
    }

    /** Uploads a small PNG the way the app uploads pictures and returns its address. */
    private static String uploadPicture() throws Exception {
        // A 40 by 40 RGB picture with one pixel set, written to a temp file as PNG.
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0xff8800);
        File file = File.createTempFile("picture", ".png");
        ImageIO.write(image, "png", file);
        TestServer.Outcome<ImageUploadResult> outcome = new TestServer.Outcome<>();
        // Uploads through the same call and arguments as the app's picture uploads. get fails the
        // test on an error.
        ImagesUploadUtil.getInstance().uploadImage(file.getPath(), 5, outcome);
        return outcome.await().get().getFileUrl();
    }

    private static long publishGoods(String title, String price) {
        GoodPublishParam param = new GoodPublishParam();
        param.setTitle(title);
        param.setContent(title + "，八成新");
        param.setPrice(price);
        param.setClassify_name("家具");
        param.setCity("London");
        param.setSign(CommonUtils.getMapParams(param));
        return publish(ApiConstants.PUBLISH_GOODS, param);
    }

    /** The signed-in user's goods as their personal page lists them. */
    private static List<PersonalHomePageMarketDataBean> myGoods() {
        GetAllNoteParam param = new GetAllNoteParam();
        param.setPage(1);
        param.setSign(CommonUtils.getMapParams(param));
        // Goods are read with a GetAllNoteParam for page 1 through the personal home page market
        // call.
        return call(ApiRetrofitClient.buildApi().getPersonalHomePageMarket(CommonUtils.getPostMap(param))).get().getGoods();
    }

    private static long publishNote(String content) {
        NotePublishParam param = new NotePublishParam();
        param.setContent(content);
        param.setCity("London");
        param.setSign(CommonUtils.getMapParams(param));
        return publish(ApiConstants.PUBLISH_NOTE, param);
    }

    @SuppressWarnings("unchecked")
    private static long publish(String path, BaseParam param) {
        // postData's result data is the new post's id, read through Number so any numeric type
        // converts to long.
        Object id = call((Observable) ApiRetrofitClient.buildApi().postData(path, CommonUtils.getPostMap(param))).get();
        return ((Number) id).longValue();
    }

    @SuppressWarnings("unchecked")
    private static void follow(UserBean user) {
        FollowUserParam param = new FollowUserParam();
        param.setVisittoken(user.getVisittoken());
        param.setSign(CommonUtils.getMapParams(param));
        // Following goes through post rather than postData, to msg/userAttention, and get fails
        // the test if it is refused.
        call((Observable) ApiRetrofitClient.buildApi().post("msg/userAttention", CommonUtils.getPostMap(param))).get();
    }

    /** The note as the signed-in user sees it now. */
    private static NoteDetailBean noteDetail(long id) {
        GetNoteDetailsParam param = new GetNoteDetailsParam();
        param.setNote_id(id);
        param.setSign(CommonUtils.getMapParams(param));
        return call(ApiRetrofitClient.buildApi().getNoteDetails(CommonUtils.getPostMap(param))).get().getNote();
    }

    private static List<CommentBean> noteComments(long id) {
        GetNoteCommentParam param = new GetNoteCommentParam();
        param.setNote_id(id);
        param.setPage(1);
        param.setSign(CommonUtils.getMapParams(param));
        // Reads only page 1, which holds every comment of these tests.
        NoteCommentResult result = call(ApiRetrofitClient.buildApi().getNoteComments(CommonUtils.getPostMap(param))).get();
        return result.getComments();
    }
}
