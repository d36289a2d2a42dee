/*
 * Robolectric tests that open each publish form from the home screen's publish menu and fill it in
 * against the TestServer rule's backend. They check the toasts that the form's checks raise,
 * publish, and then read the post back from the server's detail call. fromMenu and openStarted
 * bring up each screen. Child screens such as pictures, topics, users, cities and categories are
 * each reached the same way: tap a row, peek the request intent, open the started activity, act in
 * it, then relay its result intent to the caller with receiveResult. publish returns the new
 * post's id, which detail turns into the server's JSON for that post family. setUp writes one JPEG
 * into DCIM and registers Album as the media store, and the helpers run the main looper before
 * taps and use waitFor for server-fed lists and dialogs.
 */
package com.solvetro.publish;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvetro.R;
import com.solvetro.TestServer;
import com.solvetro.activity.common.CityCollageSelectionActivity;
import com.solvetro.activity.discovery.ActivitiesDetailActivity;
import com.solvetro.activity.discovery.AtUserActivity;
import com.solvetro.activity.discovery.BusinessDetailActivity;
import com.solvetro.activity.discovery.CarDetailActivity;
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
import com.solvetro.activity.home.HomePageActivity;
import com.solvetro.activity.issue.BasePublishActivity;
import com.solvetro.activity.issue.BusinessSelectActivity;
import com.solvetro.activity.issue.CanLookActivity;
import com.solvetro.activity.issue.HouseRentSelectActivity;
import com.solvetro.activity.issue.IDLESelectActivity;
import com.solvetro.activity.issue.PublishActivityActivity;
import com.solvetro.activity.issue.PublishBusinessActivity;
import com.solvetro.activity.issue.PublishIDLECarActivity;
import com.solvetro.activity.issue.PublishIDLEMobikeActivity;
import com.solvetro.activity.issue.PublishIDLEOtherActivity;
import com.solvetro.activity.issue.PublishLocalServiceActivity;
import com.solvetro.activity.issue.PublishNoteActivity;
import com.solvetro.activity.issue.PublishOthersActivity;
import com.solvetro.activity.issue.PublishQuestionActivity;
import com.solvetro.activity.issue.PublishRecruitActivity;
import com.solvetro.activity.issue.PublishRentCarActivity;
import com.solvetro.activity.issue.PublishRentHouseActivity;
import com.solvetro.activity.issue.PublishSeekingRentActivity;
import com.solvetro.activity.issue.QuestionSelectActivity;
import com.solvetro.activity.issue.RecruitSelectActivity;
import com.solvetro.activity.issue.RecruitWelfareActivity;
import com.solvetro.activity.publish.LocationSelectionActivity;
import com.solvetro.activity.publish.PublishPicturesActivity;
import com.solvetro.activity.publish.TopicActivity;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.common.FollowUserParam;
import com.solvetro.base.BaseParam;
import com.solvetro.bean.auth.UserBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.MediaUtil;
import com.solvetro.utils.PreferenceUtil;
import com.solvetro.view.CommonOperationDialog;
import com.solvetro.view.PublishDialog;
import com.solvetro.view.richeditor.RichEditor;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import io.reactivex.Observable;

import static com.solvetro.TestServer.call;
import static com.solvetro.TestServer.openStarted;
import static com.solvetro.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing from the home screen's publish menu: every kind of post, its form's rules and its draft. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class PublishTest {

    /** The price keypads' digit keys, 0 to 9. */
    private static final int[] KEYS = {R.id.rl_key0, R.id.rl_key1, R.id.rl_key2, R.id.rl_key3, R.id.rl_key4,
            R.id.rl_key5, R.id.rl_key6, R.id.rl_key7, R.id.rl_key8, R.id.rl_key9};

    /**
     * The JUnit rule that backs the app's API in each test. Tests log in fresh users through it
     * and ask it for the current user's name; failedUploadShowsOnItsPicture stops its stub before
     * a picture is picked.
     */
    @Rule
    public TestServer server = new TestServer();

    /** The picture in the device's album (DCIM), as the camera would have left it. */
    private File picture;

    /**
     * Runs before each test and prepares the permissions, album picture, media store and location
     * state that the publish forms read.
     */
    @Before
    public void setUp() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Granting these permissions on the application's shadow makes permission checks report
        // them as granted for the whole test, so no request has to be answered.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The file goes in DCIM under the emulated external storage, which is the folder Album
        // lists.
        picture = new File(Environment.getExternalStorageDirectory(), "DCIM/park.jpg");
        // ImageIO.write does not create missing folders, so DCIM is made first; the boolean mkdirs
        // returns is not needed.
        picture.getParentFile().mkdirs();
        // A blank 300 by 400 RGB image: its height to width of 400 to 300 is the 4:3 that
        // otherServiceDraftKeepsItsPictureShape expects back as high:wide.
        ImageIO.write(new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // Binding Album to MediaStore.AUTHORITY sends the test's media store queries to Album,
        // whose cursor carries the DCIM file's path.
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        // Location is reported as enabled, so the forms' location rows, such as the note's place,
        // can be used.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
    }

    @After
    public void tearDown() {
        // ButterKnife's click listeners take the next click only once the looper has run after the last one.
        ShadowLooper.idleMainLooper();
    }

    /**
     * A note with a picture, a newly created topic, a mention of a followed user, the visibility
     * row's followed choice and a chosen city, each checked in the server's detail answer.
     */
    @Test
    public void noteWithPictureTopicMentionLocationAndVisibility() {
        // The first fresh user is the one to mention; its name is read before the second login
        // replaces the current user.
        UserBean friend = server.loginFreshUser();
        String friendName = server.userName();
        server.loginFreshUser();
        // The second, now current, user follows the first, so the mention list in AtUserActivity
        // has the friend to offer.
        FollowUserParam follow = new FollowUserParam();
        follow.setVisittoken(friend.getVisittoken());
        // The sign is computed from the param's fields as they stand, so visittoken has to be set
        // before it.
        follow.setSign(CommonUtils.getMapParams(follow));
        post("msg/userAttention", follow);

        // The note form starts the picture screen as it opens, and pickAlbumPicture answers that
        // request.
        PublishNoteActivity note = fromMenu(R.id.note, PublishNoteActivity.class);
        pickAlbumPicture(note);
        // Waiting for the upload here lets the detail later hold an http picture URL.
        waitUploaded(note);
        // The trailing space separates the text from the mention the at-user result appends; at
        // publish the content should read this text, "@", the friend's name and a space.
        type(note, R.id.et_content, "周末去公园 ");

        tap(note, R.id.fl_topic);
        // The request is peeked before the topic screen opens, because receiveResult needs the
        // original request intent to match its request code.
        Intent request = shadowOf(note).peekNextStartedActivityForResult().intent;
        TopicActivity topics = openStarted(TopicActivity.class);
        type(topics, R.id.topic_edt_search, "#周末徒步");
        TextView create = topics.findViewById(R.id.topic_tv_create);
        // The create row appears only after the search for the typed topic has run, hence the wait
        // before clicking it.
        waitFor(() -> create.getVisibility() == View.VISIBLE);
        create.performClick();
        waitFor(topics::isFinishing);
        // The topic comes back without its "#", as the labels assertion below expects.
        shadowOf(note).receiveResult(request, Activity.RESULT_OK, shadowOf(topics).getResultIntent());

        tap(note, R.id.fl_user);
        request = shadowOf(note).peekNextStartedActivityForResult().intent;
        AtUserActivity users = openStarted(AtUserActivity.class);
        RecyclerView list = users.findViewById(R.id.at_user_recycler);
        // The list fills from the server; row 0 is the friend, the one user this fresh account
        // follows.
        waitFor(() -> list.getChildCount() > 0);
        tapItem(list, 0);
        shadowOf(note).receiveResult(request, Activity.RESULT_OK, shadowOf(users).getResultIntent());

        tap(note, R.id.ll_user);
        request = shadowOf(note).peekNextStartedActivityForResult().intent;
        CanLookActivity canLook = openStarted(CanLookActivity.class);
        // The followed-users choice is what the detail reports as readAuth 3.
        tap(canLook, R.id.can_look_tv_followed);
        shadowOf(note).receiveResult(request, Activity.RESULT_OK, shadowOf(canLook).getResultIntent());

        // The location icon acts as a toggle, as noteNeedsAPictureAndAChosenPlace shows by tapping
        // it twice; here one tap precedes the row that opens the place list.
        tap(note, R.id.iv_location);
        tap(note, R.id.ll_location);
        request = shadowOf(note).peekNextStartedActivityForResult().intent;
        LocationSelectionActivity location = openStarted(LocationSelectionActivity.class);
        // The London row is taken, and the detail returns it as the note's city.
        tap(location, R.id.location_tv_london);
        shadowOf(note).receiveResult(request, Activity.RESULT_OK, shadowOf(location).getResultIntent());

        // publish waits for the detail screen to show the text plus the mention, and detail then
        // fetches the note by its id from the note family.
        JsonObject detail = detail("note", publish(note, NoteDetailsActivity.class, R.id.details_tv_content, "周末去公园 @" + friendName + " "));
        assertEquals("周末徒步", detail.getAsJsonArray("labels").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(friendName, detail.getAsJsonArray("users").get(0).getAsJsonObject().get("userName").getAsString());
        assertEquals(3, detail.get("readAuth").getAsInt());
        assertEquals("London", detail.get("city").getAsString());
        assertTrue(detail.get("picUrls").getAsString().startsWith("http"));
    }

    /**
     * A business offer reached through its category screen: the chosen category comes back as
     * classifyName and the first city as businessArea.
     */
    @Test
    public void businessOfferFromItsCategory() {
        server.loginFreshUser();
        // The four-argument fromMenu opens BusinessSelectActivity, taps the row titled with the
        // category and returns the form that row starts.
        PublishBusinessActivity business = fromMenu(R.id.business, BusinessSelectActivity.class, "代购", PublishBusinessActivity.class);
        pickAlbumPicture(business);
        waitUploaded(business);
        type(business, R.id.et_title, "代购英国奶粉");
        type(business, R.id.et_content, "每周发货");
        // chooseCity returns the name it picked, so the assertion does not depend on which city
        // the server lists first.
        String area = chooseCity(business, R.id.ll_service_area);

        JsonObject detail = detail("business", publish(business, BusinessDetailActivity.class, R.id.details_tv_title, "代购英国奶粉"));
        assertEquals(area, detail.get("businessArea").getAsString());
        assertEquals("代购", detail.get("classifyName").getAsString());
    }

    @Test
    public void otherServiceNeedsItsServiceArea() {
        server.loginFreshUser();
        PublishOthersActivity others = fromMenu(R.id.other, PublishOthersActivity.class);
        pickAlbumPicture(others);
        waitUploaded(others);
        type(others, R.id.et_title, "帮忙搬家");
        type(others, R.id.et_content, "周末有空");
        // With picture, title and content but no area, publishing raises the area toast and the
        // form stays open.
        tap(others, R.id.tv_publish);
        assertEquals("请选择服务区域", ShadowToast.getTextOfLatestToast());
        String area = chooseCity(others, R.id.ll_service_area);

        JsonObject detail = detail("otherservice", publish(others, OtherServiceDetailsActivity.class, R.id.details_tv_title, "帮忙搬家"));
        assertEquals(area, detail.get("serviceArea").getAsString());
    }

    /**
     * A second-hand item whose price, old price and freight are all typed on the keypad dialog.
     */
    @Test
    public void idleItemWithItsPricesFromTheKeypad() {
        server.loginFreshUser();
        PublishIDLEOtherActivity goods = fromMenu(R.id.idle, IDLESelectActivity.class, "数码", PublishIDLEOtherActivity.class);
        pickAlbumPicture(goods);
        waitUploaded(goods);
        type(goods, R.id.et_title, "九成新耳机");
        type(goods, R.id.et_content, "无线降噪");
        tap(goods, R.id.tv_publish);
        // Without a price the form refuses with the price toast, before the keypad has been
        // opened.
        assertEquals("请输入售价/入手价", ShadowToast.getTextOfLatestToast());
        tap(goods, R.id.ll_price);
        Dialog keypad = ShadowDialog.getLatestDialog();
        // Each field is focused, then typed on keys: "45.5" clicks key 4, key 5, the point key and
        // key 5.
        keys(keypad, R.id.et_price1, "45.5");
        // The second field comes back as oldPrice and the third as freight.
        keys(keypad, R.id.et_price2, "80");
        keys(keypad, R.id.et_price3, "3");
        keypad.findViewById(R.id.rl_keyconfirm).performClick();

        JsonObject detail = detail("market", publish(goods, MarketDetailsActivity.class, R.id.details_tv_title, "九成新耳机"));
        assertEquals("数码", detail.get("classifyName").getAsString());
        // A delta of 0 holds because 45.5, 80 and 3 are exact in binary floating point.
        assertEquals(45.5, detail.get("price").getAsDouble(), 0);
        assertEquals(80, detail.get("oldPrice").getAsDouble(), 0);
        assertEquals(3, detail.get("freight").getAsDouble(), 0);
    }

    /**
     * Used car: the price is typed on the keypad, a model tap before any brand raises a toast,
     * every picker takes its first choice, and a missing mileage is refused.
     */
    @Test
    public void usedCarWithItsPickersAndBrandBeforeModel() {
        server.loginFreshUser();
        PublishIDLECarActivity car = fromMenu(R.id.idle, IDLESelectActivity.class, "二手车", PublishIDLECarActivity.class);
        pickAlbumPicture(car);
        waitUploaded(car);
        type(car, R.id.et_title, "自用宝马");
        type(car, R.id.et_content, "一手车");
        tap(car, R.id.ll_price);
        Dialog keypad = ShadowDialog.getLatestDialog();
        keys(keypad, R.id.et_price1, "9000");
        keypad.findViewById(R.id.rl_keyconfirm).performClick();
        tap(car, R.id.ll_model);
        assertEquals("请先选择车辆品牌", ShadowToast.getTextOfLatestToast());
        // Brand goes before model, since the model row refuses while no brand is set.
        pick(car, R.id.ll_brand);
        pick(car, R.id.ll_model);
        pick(car, R.id.ll_car_type);
        pick(car, R.id.ll_seat);
        pick(car, R.id.ll_car_color);
        pick(car, R.id.ll_time);
        // With every picker set, publishing still refuses until the mileage field is typed.
        tap(car, R.id.tv_publish);
        assertEquals("请输入行驶里程", ShadowToast.getTextOfLatestToast());
        type(car, R.id.et_distance, "30000");

        // The expected getTime is read from the form's own time row, as the test does not fix
        // which date the picker offers first.
        JsonObject detail = detail("secondcar", publish(car, CarDetailActivity.class, R.id.details_tv_price, "￡9000"));
        // The fields are joined into one string so a single failing assertion shows them all.
        assertEquals("宝马 1系 轿车 黑色 " + text(car, R.id.tv_time),
                detail.get("brand").getAsString() + " " + detail.get("model").getAsString() + " " + detail.get("carType").getAsString()
                        + " " + detail.get("color").getAsString() + " " + detail.get("getTime").getAsString());
    }

    @Test
    public void motorbikeWithItsPickers() {
        server.loginFreshUser();
        PublishIDLEMobikeActivity motor = fromMenu(R.id.idle, IDLESelectActivity.class, "摩托车", PublishIDLEMobikeActivity.class);
        pickAlbumPicture(motor);
        waitUploaded(motor);
        type(motor, R.id.et_title, "雅马哈踏板");
        type(motor, R.id.et_content, "通勤用");
        tap(motor, R.id.ll_price);
        Dialog keypad = ShadowDialog.getLatestDialog();
        keys(keypad, R.id.et_price1, "1200");
        keypad.findViewById(R.id.rl_keyconfirm).performClick();
        pick(motor, R.id.ll_brand);
        pick(motor, R.id.ll_model);
        pick(motor, R.id.ll_car_color);
        pick(motor, R.id.ll_time);
        type(motor, R.id.et_distance, "8000");

        JsonObject detail = detail("motor", publish(motor, MotoDetailActivity.class, R.id.details_tv_title, "雅马哈踏板"));
        // Brand and model are read from the form's rows after picking, while the color is expected
        // as the picker's first choice.
        assertEquals(text(motor, R.id.tv_brand) + " " + text(motor, R.id.tv_model) + " 黑色", detail.get("brand").getAsString() + " " + detail.get("model").getAsString() + " " + detail.get("color").getAsString());
    }

    /**
     * A local service, with its contact fields and the coupon section that adds fields of its own
     * to check.
     */
    @Test
    public void localServiceWithContactAndCoupon() {
        server.loginFreshUser();
        PublishLocalServiceActivity service = fromMenu(R.id.local_service, PublishLocalServiceActivity.class);
        pickAlbumPicture(service);
        waitUploaded(service);
        type(service, R.id.et_title, "上门保洁");
        type(service, R.id.et_content, "两小时起");
        pick(service, R.id.ll_service_type);
        String area = chooseCity(service, R.id.ll_service_area);
        type(service, R.id.et_name, "王阿姨");
        type(service, R.id.et_email, "wang");
        tap(service, R.id.tv_publish);
        // The address without a domain makes publishing raise the email toast; the full address
        // typed next passes that check.
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
        type(service, R.id.et_email, "wang@example.com");
        // Opening the coupon section makes its explanation required, then its dates.
        tap(service, R.id.iv_coupon_open);
        tap(service, R.id.tv_publish);
        assertEquals("请输入优惠券说明", ShadowToast.getTextOfLatestToast());
        type(service, R.id.et_coupon, "首单立减");
        type(service, R.id.et_coupon_price, "5");
        tap(service, R.id.tv_use_end);
        // The end date row refuses until a start date is set, so the date pickers go start, end,
        // then the receive range.
        assertEquals("请选择使用开始日期", ShadowToast.getTextOfLatestToast());
        pick(service, R.id.tv_use_start);
        pick(service, R.id.tv_use_end);
        pick(service, R.id.tv_get_start);
        pick(service, R.id.tv_get_end);

        JsonObject detail = detail("localservice", publish(service, LocalServiceDetailsActivity.class, R.id.details_tv_title, "上门保洁"));
        assertEquals(text(service, R.id.tv_service_type), detail.get("classifyName").getAsString());
        assertEquals(area, detail.get("serviceArea").getAsString());
        assertEquals("wang@example.com", detail.get("email").getAsString());
        JsonObject coupon = detail.getAsJsonObject("serviceCoupon");
        // The coupon's explain, cost and useTimeStart are compared in one joined string.
        assertEquals("首单立减 5 " + text(service, R.id.tv_use_start), coupon.get("explain").getAsString() + " "
                + coupon.get("cost").getAsString() + " " + coupon.get("useTimeStart").getAsString());
    }

    /**
     * A house to let: area, rent, minimum lease, size, type, facilities and furniture.
     */
    @Test
    public void houseToLetWithRoomsFacilitiesAndFurniture() {
        server.loginFreshUser();
        PublishRentHouseActivity house = fromMenu(R.id.house_lease, HouseRentSelectActivity.class, "整租", PublishRentHouseActivity.class);
        pickAlbumPicture(house);
        waitUploaded(house);
        type(house, R.id.et_title, "市中心两居室");
        type(house, R.id.et_content, "近地铁");
        String area = chooseCity(house, R.id.ll_house_area);
        type(house, R.id.et_detail_address, "1 High Street");
        tap(house, R.id.ll_pay);
        Dialog rent = ShadowDialog.getLatestDialog();
        keys(rent, R.id.et_price1, "900");
        rent.findViewById(R.id.rl_keyconfirm).performClick();
        // Rent is set but no minimum lease, so publishing raises the lease toast.
        tap(house, R.id.tv_publish);
        assertEquals("请选择最短租期", ShadowToast.getTextOfLatestToast());
        pick(house, R.id.ll_lease);
        tap(house, R.id.ll_house_size);
        Dialog size = ShadowDialog.getLatestDialog();
        // The size keypad writes into et_area; 65 comes back as acreage.
        keys(size, R.id.et_area, "65");
        size.findViewById(R.id.rl_keyconfirm).performClick();
        RecyclerView types = house.findViewById(R.id.rv_house_categroy);
        RecyclerView facilities = house.findViewById(R.id.rv_ptss);
        RecyclerView furniture = house.findViewById(R.id.rv_furniture);
        // Types and facilities come from the server; the wait needs two facility rows because two
        // are tapped.
        waitFor(() -> types.getChildCount() > 0 && facilities.getChildCount() > 1);
        // The furniture list fills only after ll_furniture_part is tapped.
        tap(house, R.id.ll_furniture_part);
        waitFor(() -> furniture.getChildCount() > 0);
        // Type row 1 should come back as typeName, the two facility rows as two matings, and
        // furniture row 0 as the first furniture name.
        tapItem(types, 1);
        tapItem(facilities, 0);
        tapItem(facilities, 1);
        tapItem(furniture, 0);

        JsonObject detail = detail("houserent", publish(house, HouseRentDetailActivity.class, R.id.details_tv_title, "市中心两居室"));
        // type echoes the category that was picked in HouseRentSelectActivity.
        assertEquals("整租 " + area + " 1 High Street", detail.get("type").getAsString()
                + " " + detail.get("rentLocation").getAsString() + " " + detail.get("rentAddress").getAsString());
        assertEquals(900, detail.get("price").getAsDouble(), 0);
        assertEquals(65, detail.get("acreage").getAsDouble(), 0);
        assertEquals("别墅", detail.get("typeName").getAsString());
        assertEquals(2, detail.getAsJsonArray("matings").size());
        assertEquals("床", detail.getAsJsonArray("furnitures").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void parkingSpaceToLet() {
        server.loginFreshUser();
        PublishRentCarActivity parking = fromMenu(R.id.house_lease, HouseRentSelectActivity.class, "车位出租", PublishRentCarActivity.class);
        pickAlbumPicture(parking);
        waitUploaded(parking);
        type(parking, R.id.et_title, "地下车位");
        type(parking, R.id.et_content, "24小时");
        tap(parking, R.id.tv_publish);
        // Without a city, publishing raises the city toast.
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        String city = chooseCity(parking, R.id.ll_city);
        // The first car type choice is expected back as parkType, next to the city.
        pick(parking, R.id.ll_car_type);
        tap(parking, R.id.ll_car_area);
        Dialog size = ShadowDialog.getLatestDialog();
        // The size keypad uses et_area, as the house size does; 12 comes back as parkSize.
        keys(size, R.id.et_area, "12");
        size.findViewById(R.id.rl_keyconfirm).performClick();
        tap(parking, R.id.ll_pay);
        Dialog rent = ShadowDialog.getLatestDialog();
        keys(rent, R.id.et_price1, "80");
        rent.findViewById(R.id.rl_keyconfirm).performClick();
        pick(parking, R.id.ll_rent_time);

        JsonObject detail = detail("park", publish(parking, ParkingDetailActivity.class, R.id.details_tv_title, "地下车位"));
        assertEquals(city + " 露天", detail.get("rentLocation").getAsString()
                + " " + detail.get("parkType").getAsString());
        assertEquals(80, detail.get("price").getAsDouble(), 0);
        assertEquals(12, detail.get("parkSize").getAsDouble(), 0);
    }

    @Test
    public void seekingToRentNeedsAHouseType() {
        server.loginFreshUser();
        // The test picks no picture for this form and goes straight to its fields.
        PublishSeekingRentActivity seeking = fromMenu(R.id.rental_housing, PublishSeekingRentActivity.class);
        type(seeking, R.id.et_title, "求租单间");
        type(seeking, R.id.et_content, "学生，爱干净");
        pick(seeking, R.id.ll_service_type);
        String area = chooseCity(seeking, R.id.ll_house_area);
        // The pay keypad has two fields, a 500 to 800 range, which the detail screen shows as
        // "£500-£800" followed by 月.
        tap(seeking, R.id.ll_month_pay);
        Dialog range = ShadowDialog.getLatestDialog();
        keys(range, R.id.et_price1, "500");
        keys(range, R.id.et_price2, "800");
        range.findViewById(R.id.rl_keyconfirm).performClick();
        type(seeking, R.id.et_people_number, "2");
        tap(seeking, R.id.tv_publish);
        // Everything but the house type is set, so the type toast comes.
        assertEquals("请选择房屋类型", ShadowToast.getTextOfLatestToast());
        RecyclerView types = seeking.findViewById(R.id.rv_house_categroy);
        waitFor(() -> types.getChildCount() > 0);
        tapItem(types, 0);

        JsonObject detail = detail("houseneed", publish(seeking, HouseNeedDetailActivity.class, R.id.details_tv_price, "£500-£800月"));
        assertEquals(text(seeking, R.id.tv_service_type) + " " + area + " 公寓", detail.get("type").getAsString() + " "
                + detail.get("rentLocation").getAsString() + " " + detail.get("typeName").getAsString());
        assertEquals(2, detail.get("personCount").getAsInt());
    }

    @Test
    public void eventWithTypeCityTimeAndLimit() {
        server.loginFreshUser();
        PublishActivityActivity event = fromMenu(R.id.activity, PublishActivityActivity.class);
        pickAlbumPicture(event);
        waitUploaded(event);
        type(event, R.id.et_title, "周末读书会");
        type(event, R.id.et_content, "一起读小说");
        pick(event, R.id.ll_activity_type);
        String city = chooseCity(event, R.id.ll_activity_city);
        type(event, R.id.et_detail_address, "Central Library");
        pick(event, R.id.ll_time);
        tap(event, R.id.tv_publish);
        // With type, city, address and time set, a missing limit is the remaining refusal; 20
        // comes back as count.
        assertEquals("请输入最多人数", ShadowToast.getTextOfLatestToast());
        type(event, R.id.et_limit, "20");

        JsonObject detail = detail("activity", publish(event, ActivitiesDetailActivity.class, R.id.details_tv_title, "周末读书会"));
        assertEquals(text(event, R.id.tv_activity_type) + " " + city + " Central Library " + text(event, R.id.tv_time) + " 20",
                detail.get("classifyName").getAsString() + " " + detail.get("activityArea").getAsString()
                        + " " + detail.get("areaDetail").getAsString() + " " + detail.get("time").getAsString() + " " + detail.get("count").getAsString());
    }

    @Test
    public void jobWithPayWelfareAndEducation() {
        server.loginFreshUser();
        // The job form is reached through RecruitSelectActivity's "餐饮" row, which returns as the
        // detail's type.
        PublishRecruitActivity job = fromMenu(R.id.job, RecruitSelectActivity.class, "餐饮", PublishRecruitActivity.class);
        type(job, R.id.et_content, "中餐馆招服务员");
        type(job, R.id.et_job_position, "服务员");
        // The two-field pay keypad: 1500 comes back as min and 2000 is the upper end.
        tap(job, R.id.ll_month_pay);
        Dialog pay = ShadowDialog.getLatestDialog();
        keys(pay, R.id.et_price1, "1500");
        keys(pay, R.id.et_price2, "2000");
        pay.findViewById(R.id.rl_keyconfirm).performClick();
        tap(job, R.id.tv_publish);
        assertEquals("请选择福利待遇", ShadowToast.getTextOfLatestToast());
        tap(job, R.id.ll_welfare);
        Intent request = shadowOf(job).peekNextStartedActivityForResult().intent;
        RecruitWelfareActivity welfare = openStarted(RecruitWelfareActivity.class);
        RecyclerView welfares = welfare.findViewById(R.id.welfare_recycler);
        // Two welfare rows are needed because both are tapped; confirming puts both in the result,
        // so the detail holds 2 welfares.
        waitFor(() -> welfares.getChildCount() > 1);
        tapItem(welfares, 0);
        tapItem(welfares, 1);
        tap(welfare, R.id.welfare_tv_confirm);
        shadowOf(job).receiveResult(request, Activity.RESULT_OK, shadowOf(welfare).getResultIntent());
        type(job, R.id.et_company_name, "好味道");
        String city = chooseCity(job, R.id.ll_company_address);
        type(job, R.id.et_detail_address, "2 Market Street");
        pick(job, R.id.ll_education);

        // The detail screen's title shows the job position rather than the content.
        JsonObject detail = detail("job", publish(job, JobDetailActivity.class, R.id.details_tv_title, "服务员"));
        assertEquals("餐饮 好味道 " + city + " " + text(job, R.id.tv_education), detail.get("type").getAsString() + " "
                + detail.get("name").getAsString() + " " + detail.get("companyArea").getAsString()
                + " " + detail.get("educational").getAsString());
        assertEquals(1500, detail.get("min").getAsDouble(), 0);
        assertEquals("包吃", detail.getAsJsonArray("welfares").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(2, detail.getAsJsonArray("welfares").size());
    }

    @Test
    public void noteNeedsAPictureAndAChosenPlace() {
        server.loginFreshUser();
        PublishNoteActivity first = fromMenu(R.id.note, PublishNoteActivity.class);
        // The first note's picture screen is left by its back button; relaying that result is
        // expected to close the note.
        PublishPicturesActivity pictures = openStarted(PublishPicturesActivity.class);
        tap(pictures, R.id.back);
        shadowOf(first).receiveResult(shadowOf(first).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(pictures).getResultIntent());
        assertTrue("backing out of the first pick leaves the note", first.isFinishing());

        PublishNoteActivity note = fromMenu(R.id.note, PublishNoteActivity.class);
        pickAlbumPicture(note);
        waitUploaded(note);
        RecyclerView grid = note.findViewById(R.id.recycler);
        // Deleting the only uploaded picture leaves no picture, so publishing raises the picture
        // toast.
        grid.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        tap(note, R.id.tv_publish);
        assertEquals("请至少选择一张图片", ShadowToast.getTextOfLatestToast());
        // The looper runs before this direct click, for the same reason tap runs it.
        ShadowLooper.idleMainLooper();
        // The first grid cell now holds the add control, which starts the picture screen again for
        // pickAlbumPicture.
        grid.getChildAt(0).findViewById(R.id.rl_add).performClick();
        pickAlbumPicture(note);
        waitUploaded(note);
        // One icon tap makes publishing ask for the current place; a second tap lets the note
        // publish without choosing one.
        tap(note, R.id.iv_location);
        tap(note, R.id.tv_publish);
        assertEquals("请选择当前位置", ShadowToast.getTextOfLatestToast());
        tap(note, R.id.iv_location);
        // The detail screen is checked through the author's name, and the note must carry an http
        // picture URL.
        assertTrue(detail("note", publish(note, NoteDetailsActivity.class, R.id.details_tv_name, server.userName())).get("picUrls").getAsString().startsWith("http"));
    }

    @Test
    public void noteDraftIsKeptOnLeavingAndOfferedNextTime() {
        server.loginFreshUser();
        PublishNoteActivity note = fromMenu(R.id.note, PublishNoteActivity.class);
        pickAlbumPicture(note);
        waitUploaded(note);
        // The uploaded image string is kept to compare with what the reopened draft restores.
        String uploaded = note.getImages();
        type(note, R.id.et_content, "还没写完的笔记");
        note.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Going back from a form with content brings up the keep-draft hint; its sure button keeps
        // it.
        assertEquals("是否保存当前信息，以便下次进来继续使用？", ((TextView) ask.findViewById(R.id.tv_hint)).getText().toString());
        ask.findViewById(R.id.tv_sure).performClick();
        // idleMainLooper with a duration advances the looper clock, so tasks delayed up to two
        // seconds run without real waiting.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(note.isFinishing());

        PublishNoteActivity again = fromMenu(R.id.note, PublishNoteActivity.class);
        // The reopened note starts the picture screen again, so its request is peeked first.
        Intent request = shadowOf(again).peekNextStartedActivityForResult().intent;
        PublishPicturesActivity pictures = openStarted(PublishPicturesActivity.class);
        // The picture screen offers the saved draft in an AlertDialog, and its positive button
        // takes the draft.
        shown(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(again).receiveResult(request, Activity.RESULT_OK, shadowOf(pictures).getResultIntent());
        assertEquals("还没写完的笔记", text(again, R.id.et_content));
        // The images equal the string saved before leaving.
        assertEquals(uploaded, again.getImages());

        publish(again, NoteDetailsActivity.class, R.id.details_tv_content, "还没写完的笔记");
        // After publishing, the note's draft preference holds no draft.
        assertEquals("", PreferenceUtil.getString("sp_publish_note", ""));
    }

    @Test
    public void localServiceDraftKeepsItsCoupon() {
        server.loginFreshUser();
        PublishLocalServiceActivity service = fromMenu(R.id.local_service, PublishLocalServiceActivity.class);
        type(service, R.id.et_title, "上门保洁");
        tap(service, R.id.iv_coupon_open);
        type(service, R.id.et_coupon, "首单立减");
        type(service, R.id.et_coupon_price, "5");
        // The draft is kept with only a title and the coupon fields filled.
        keepDraft(service);

        PublishLocalServiceActivity again = reopenDraft(R.id.local_service, PublishLocalServiceActivity.class);
        assertEquals("上门保洁 首单立减 5", text(again, R.id.et_title) + " " + text(again, R.id.et_coupon) + " " + text(again, R.id.et_coupon_price));
    }

    @Test
    public void otherServiceDraftKeepsItsPictureShape() {
        server.loginFreshUser();
        PublishOthersActivity others = fromMenu(R.id.other, PublishOthersActivity.class);
        pickAlbumPicture(others);
        waitUploaded(others);
        type(others, R.id.et_title, "帮忙搬家");
        type(others, R.id.et_content, "周末有空");
        chooseCity(others, R.id.ll_service_area);
        keepDraft(others);

        PublishOthersActivity again = reopenDraft(R.id.other, PublishOthersActivity.class);
        JsonObject detail = detail("otherservice", publish(again, OtherServiceDetailsActivity.class, R.id.details_tv_title, "帮忙搬家"));
        // The draft keeps the picture's 400 by 300 shape, which the detail gives as high 4 and
        // wide 3.
        assertEquals("4:3", detail.get("high").getAsString() + ":" + detail.get("wide").getAsString());
    }

    @Test
    public void failedUploadShowsOnItsPicture() {
        server.loginFreshUser();
        PublishNoteActivity note = fromMenu(R.id.note, PublishNoteActivity.class);
        // The stub is stopped after the form opens but before the pick, so the picked picture's
        // upload is expected to fail.
        server.stub().stop();
        pickAlbumPicture(note);
        RecyclerView grid = note.findViewById(R.id.recycler);
        // The first grid cell's progress text is expected to change to the failure text.
        waitFor(() -> "上传失败".equals(((TextView) grid.getChildAt(0).findViewById(R.id.tv_progress)).getText().toString()));
    }

    @Test
    public void pictureWithoutAPathIsNotTakenForTheLastPhoto() {
        // No login or form is involved; this checks MediaUtil directly, expecting its internal
        // image uri to map to the token photo path.
        Uri photo = MediaUtil.getInternalImageUri(RuntimeEnvironment.getApplication());
        // The Cloud provider answers for this authority with a row that has a display name but no
        // data column, and the path expected for its uri is null.
        Robolectric.setupContentProvider(Cloud.class, "com.solvetro.cloud");
        assertEquals(MediaUtil.getTokenPhotoPath(), MediaUtil.getImagePath(photo));
        assertNull(MediaUtil.getImagePath(Uri.parse("content://com.solvetro.cloud/photos/1")));
    }

    /**
     * A job draft is offered in the job form itself, through CommonOperationDialog, once the same
     * category is chosen again.
     */
    @Test
    public void jobDraftIsOfferedAgainInItsCategory() {
        server.loginFreshUser();
        PublishRecruitActivity job = fromMenu(R.id.job, RecruitSelectActivity.class, "餐饮", PublishRecruitActivity.class);
        type(job, R.id.et_job_position, "服务员");
        job.onBackPressed();
        // The sure button on the hint keeps the draft, the same step keepDraft takes.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(job.isFinishing());

        PublishRecruitActivity again = fromMenu(R.id.job, RecruitSelectActivity.class, "餐饮", PublishRecruitActivity.class);
        // shown finds the offer even if a loading dialog was shown after it.
        CommonOperationDialog offer = shown(CommonOperationDialog.class);
        assertEquals("您是否要继续上次未完成的编辑内容？", ((TextView) offer.findViewById(R.id.tv_hint)).getText().toString());
        offer.findViewById(R.id.tv_sure).performClick();
        assertEquals("服务员", text(again, R.id.et_job_position));
    }

    @Test
    public void questionWithCategoryAndPictureInItsText() {
        server.loginFreshUser();
        PublishQuestionActivity question = fromMenu(R.id.qa, PublishQuestionActivity.class);
        // The checks come in order: title, then category, then content, each as a toast while it
        // is missing.
        tap(question, R.id.tv_publish);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        type(question, R.id.et_title, "伦敦哪里租房便宜？");
        tap(question, R.id.tv_publish);
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
        tap(question, R.id.ll_categroy);
        Intent request = shadowOf(question).peekNextStartedActivityForResult().intent;
        QuestionSelectActivity categories = openStarted(QuestionSelectActivity.class);
        RecyclerView list = categories.findViewById(R.id.recycler);
        waitFor(() -> list.getChildCount() > 0);
        // The category name is read from row 0 before the tap, so classifyName can be compared
        // with it.
        String category = ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString();
        tapItem(list, 0);
        shadowOf(question).receiveResult(request, Activity.RESULT_OK, shadowOf(categories).getResultIntent());
        tap(question, R.id.tv_publish);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(question, R.id.content, "预算每月八百镑");

        tap(question, R.id.fl_photo);
        // The photo row opens a dialog whose gallery option starts an ACTION_GET_CONTENT request.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_from_gallery).performClick();
        request = shadowOf(question).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // The request is answered with a file uri to the DCIM picture instead of going through the
        // picture screen.
        shadowOf(question).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The editor's HTML gains an img tag once the picture has been put into the text.
        waitFor(() -> ((RichEditor) question.findViewById(R.id.content)).getHtml().contains("<img"));

        JsonObject detail = detail("question", publish(question, QuestionDetailsActivity.class, R.id.question_tv_title, "伦敦哪里租房便宜？"));
        assertEquals(category, detail.get("classifyName").getAsString());
        String content = detail.get("realContent").getAsString();
        // realContent must keep the text and an img whose src is an http URL containing "/files/".
        assertTrue(content, content.contains("预算每月八百镑") && content.contains("<img src=\"http") && content.contains("/files/"));
    }

    /** Leaves the screen by back and keeps its draft; the screen finishes once the hint has closed. */
    private static void keepDraft(Activity screen) {
        // Back on a form with content brings up the keep-draft hint, and its sure button keeps the
        // draft.
        screen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // Two seconds of looper clock let delayed tasks run without real waiting.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(screen.isFinishing());
    }

    /** Opens the entry again and takes up the draft that its picture screen offers; returns the screen. */
    private static <T extends BasePublishActivity> T reopenDraft(int entry, Class<T> screen) {
        T again = fromMenu(entry, screen);
        // The reopened form starts its picture screen, so the request is peeked before that screen
        // is opened.
        Intent request = shadowOf(again).peekNextStartedActivityForResult().intent;
        PublishPicturesActivity pictures = openStarted(PublishPicturesActivity.class);
        // The positive button takes up the offered draft.
        shown(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper runs so the work queued by the accept is done before the picture screen's
        // result intent is read.
        ShadowLooper.idleMainLooper();
        shadowOf(again).receiveResult(request, Activity.RESULT_OK, shadowOf(pictures).getResultIntent());
        return again;
    }

    /** Clicks the view; the looper runs first, as between two taps (ButterKnife's click listeners take one click a frame). */
    private static void tap(Activity screen, int id) {
        ShadowLooper.idleMainLooper();
        screen.findViewById(id).performClick();
    }

    /** Clicks the list's item at the index; the looper runs first, as between two taps. */
    private static void tapItem(RecyclerView list, int index) {
        ShadowLooper.idleMainLooper();
        // getChildAt counts only laid-out rows, so the index is among the rows on screen, not an
        // adapter position.
        list.getChildAt(index).performClick();
    }

    /** Opens the home screen, its publish menu, and the entry; returns the screen that entry started. */
    private static <T extends Activity> T fromMenu(int entry, Class<T> screen) {
        // setup() takes the activity through create, start, resume and visible, so its publish
        // icon can be clicked; each call builds a new home screen.
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        tap(home, R.id.home_iv_publish);
        // The entry is a view id inside PublishDialog; shown finds that dialog even if a loading
        // dialog came after it.
        shown(PublishDialog.class).findViewById(entry).performClick();
        return openStarted(screen);
    }

    /** The dialog of this type that was shown last (a loading dialog may have come after it). */
    private static <T extends Dialog> T shown(Class<T> type) {
        // Each match overwrites last, so the latest shown instance wins; with no match the result
        // is null.
        T last = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            last = type.isInstance(dialog) ? type.cast(dialog) : last;
        }
        return last;
    }

    /** Like fromMenu(entry, select), then picks the named category of the select screen; returns the screen that opened. */
    private static <T extends Activity> T fromMenu(int entry, Class<? extends Activity> select, String category, Class<T> screen) {
        Activity categories = fromMenu(entry, select);
        // Category screens list their rows in R.id.recycler, each titled in tv_name.
        RecyclerView list = categories.findViewById(R.id.recycler);
        waitFor(() -> list.getChildCount() > 0);
        // Only laid-out rows are searched, so the category must be among the rows that fit the 360
        // by 740 dp screen that Config sets.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (category.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                tapItem(list, i);
                return openStarted(screen);
            }
        }
        // The error names the missing category.
        throw new AssertionError("no category " + category);
    }

    /** Taps the keypad's field, then types the number on the keypad's keys. */
    private static void keys(Dialog keypad, int field, String number) {
        // Focus picks the field that the keypad's keys write into.
        keypad.findViewById(field).requestFocus();
        for (char c : number.toCharArray()) {
            // A digit minus '0' indexes KEYS, so '9' clicks KEYS[9]; any character other than a
            // digit or '.' would fall outside the array.
            keypad.findViewById(c == '.' ? R.id.rl_keypoint : KEYS[c - '0']).performClick();
        }
    }

    /** Taps the row, waits for its picker and confirms the picker's first choice. */
    private static void pick(Activity screen, int row) {
        // The current dialog is remembered so the wait ignores a dialog that was already up.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(screen, row);
        // The wait ends only when a newer dialog is showing and contains a view reading 确定, so the
        // click does not land before the picker is built.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null);
        // The first view with that text in depth-first order is clicked, which confirms the
        // picker's first choice.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
    }

    private static String text(Activity screen, int id) {
        // The view must be a TextView, EditText included, or the cast fails.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static View withText(View view, String text) {
        // The search goes depth first in child order; the first match wins, and null comes back
        // when nothing matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * setText replaces the whole text, so typing a field again, as with the email, overwrites it.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the row that opens the city list, takes its first city and hands it back; returns the city. */
    private static String chooseCity(Activity screen, int row) {
        tap(screen, row);
        // The request is peeked right after the tap, so it is the city screen's request.
        Intent request = shadowOf(screen).peekNextStartedActivityForResult().intent;
        CityCollageSelectionActivity cities = openStarted(CityCollageSelectionActivity.class);
        RecyclerView list = cities.findViewById(R.id.city_collage_recycler);
        waitFor(() -> list.getChildCount() > 0);
        // The name is read before the tap, so it can be returned for the caller's assertions.
        String city = ((TextView) list.getChildAt(0).findViewById(R.id.item_tv_city_collage)).getText().toString();
        tapItem(list, 0);
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        return city;
    }

    /** The post as the server's detail answer gives it (family/detail). */
    @SuppressWarnings("unchecked")
    private static JsonObject detail(String family, long id) {
        // The id goes into IdParam before signing, as the sign covers the fields as they stand.
        IdParam param = new IdParam();
        param.id = id;
        param.setSign(CommonUtils.getMapParams(param));
        // The raw Observable cast lets the generic getData answer pass to call; get() gives the
        // answer object.
        Object result = call((Observable) ApiRetrofitClient.buildApi().getData(family + "/detail", CommonUtils.getPostMap(param))).get();
        // The answer is turned into a Gson tree, and its first member that is a JSON object is
        // taken as the post, whatever that member is named.
        for (Map.Entry<String, JsonElement> e : new Gson().toJsonTree(result).getAsJsonObject().entrySet()) {
            if (e.getValue().isJsonObject()) {
                return e.getValue().getAsJsonObject();
            }
        }
        // Reached only when no member is an object; the message shows the whole answer.
        throw new AssertionError("no post in " + result);
    }

    /**
     * A BaseParam carrying only the post id, for the detail request.
     */
    static class IdParam extends BaseParam {
        Long id;
    }

    /** Picks the album's picture in the picture screen that the publish screen opened, and hands the result back. */
    private static void pickAlbumPicture(BasePublishActivity screen) {
        // Must run while the form's picture request is the next started activity, or the relay
        // would go to the wrong request.
        Intent request = shadowOf(screen).peekNextStartedActivityForResult().intent;
        PublishPicturesActivity pictures = openStarted(PublishPicturesActivity.class);
        RecyclerView album = pictures.findViewById(R.id.recycler);
        // The wait needs both an adapter and a laid-out row, since the album is read after the
        // screen opens.
        waitFor(() -> album.getAdapter() != null && album.getChildCount() > 0);
        tapItem(album, 0);
        tap(pictures, R.id.sure);
        // The wait for finishing makes sure the result intent is set before it is relayed.
        waitFor(pictures::isFinishing);
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(pictures).getResultIntent());
    }

    /** Runs the looper until the screen's pictures are uploaded (the grid's overlay is gone). */
    private static void waitUploaded(BasePublishActivity screen) {
        // getImages begins with http once an uploaded URL is stored, and isAllUpload must hold as
        // well.
        waitFor(() -> screen.getImages().startsWith("http") && screen.isAllUpload());
    }

    /**
     * Taps publish, opens the detail screen that the publish screen started and waits until its view shows the
     * text; returns the post's id.
     */
    private static long publish(Activity screen, Class<? extends Activity> detail, int view, String shows) {
        tap(screen, R.id.tv_publish);
        try {
            // If the form never finishes, the latest toast replaces waitFor's error, so a refused
            // publish reports the form's own message.
            waitFor(screen::isFinishing);
        } catch (AssertionError e) {
            throw new AssertionError("not published: " + ShadowToast.getTextOfLatestToast());
        }
        // The next started activity after publishing is expected to be the detail screen; the
        // latest toast is the assertion's message.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShadowToast.getTextOfLatestToast(), detail.getName(), next.getComponent().getClassName());
        // The detail screen is built with that intent, so it loads the post just published.
        Activity opened = Robolectric.buildActivity(detail, next).setup().get();
        try {
            // The view is filled from the server, so the wait ends on the expected text, and a
            // mismatch reports what the view showed.
            waitFor(() -> shows.equals(text(opened, view)));
        } catch (AssertionError e) {
            throw new AssertionError(detail.getSimpleName() + " shows \"" + text(opened, view) + "\", not \"" + shows + "\"");
        }
        // The post id comes from the intent's extra, or 0 when it is missing.
        return next.getLongExtra("id", 0);
    }

    @SuppressWarnings("unchecked")
    private static void post(String path, BaseParam param) {
        // Same call shape as detail, but the answer is only waited for and then dropped.
        call((Observable) ApiRetrofitClient.buildApi().post(path, CommonUtils.getPostMap(param))).get();
    }

    /** The media store as the album reads it: the one picture that the test wrote. */
    public static class Album extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The uri, projection, selection and sort order are all ignored, and the cursor has
            // the single DATA column.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA});
            File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
            // listFiles gives null when DCIM is missing, which leaves the cursor empty.
            File[] files = dcim.listFiles();
            if (files != null) {
                for (File f : files) {
                    cursor.addRow(new Object[]{f.getAbsolutePath()});
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The provider is only queried, so these methods return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** A cloud album: its rows name the picture but give no file path. */
    public static class Cloud extends Album {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The one row has only DISPLAY_NAME and no DATA column, so no file path can be read
            // from it.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{"park.jpg"});
            return cursor;
        }
    }
}
