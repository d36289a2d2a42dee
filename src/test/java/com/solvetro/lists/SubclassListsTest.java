/*
 * Robolectric tests that sign in a fresh user, publish posts through the test server's API, and
 * then open each list screen from the home page's banner or class grid. They check what the
 * RecyclerView shows after filters, keyword search, tabs, price sorting and paging. In every test
 * the posts exist before the app starts, so the first load already sees them. Because lists fill
 * asynchronously, checks go through await, which polls until the shown texts match. The private
 * helpers at the end drive the search dialog and the price drop-down, compare row order, publish
 * the post kinds ListsSteps has no helper for, and check that a screen shows one post and no
 * others.
 */
package com.solvetro.lists;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.TestServer;
import com.solvetro.activity.home.HomePageActivity;
import com.solvetro.activity.home.subclass.MarketActivity;
import com.solvetro.activity.home.subclass.MotorbikeActivity;
import com.solvetro.activity.home.subclass.NoteActivity;
import com.solvetro.activity.home.subclass.OtherServiceActivity;
import com.solvetro.activity.home.subclass.PublicActivity;
import com.solvetro.activity.home.subclass.QAActivity;
import com.solvetro.activity.home.subclass.RentalActivity;
import com.solvetro.activity.home.subclass.UsedCarActivity;
import com.solvetro.api.configuration.ApiConstants;
import com.solvetro.api.param.discovery.question.PublishAnswerParam;
import com.solvetro.api.param.publish.ActivitiesPublishParam;
import com.solvetro.api.param.publish.BusinessPublishParam;
import com.solvetro.api.param.publish.CarPublishParam;
import com.solvetro.api.param.publish.HouseNeedPublishParam;
import com.solvetro.api.param.publish.HouseRentPublishParam;
import com.solvetro.api.param.publish.IdleMobikeParam;
import com.solvetro.api.param.publish.JobPublishParam;
import com.solvetro.api.param.publish.OtherPublishParam;
import com.solvetro.api.param.publish.ParkingPublishParam;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static com.solvetro.TestServer.startAppUntil;
import static com.solvetro.lists.ListsSteps.await;
import static com.solvetro.lists.ListsSteps.clickItemWithText;
import static com.solvetro.lists.ListsSteps.count;
import static com.solvetro.lists.ListsSteps.openFromBanner;
import static com.solvetro.lists.ListsSteps.openFromGrid;
import static com.solvetro.TestServer.post;
import static com.solvetro.lists.ListsSteps.publishGoods;
import static com.solvetro.lists.ListsSteps.publishLocalService;
import static com.solvetro.lists.ListsSteps.publishNote;
import static com.solvetro.lists.ListsSteps.publishQuestion;
import static com.solvetro.lists.ListsSteps.pullUp;
import static com.solvetro.lists.ListsSteps.settle;
import static com.solvetro.lists.ListsSteps.tap;
import static com.solvetro.lists.ListsSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The list screens that the home tab's banner and class grid open, with their filters and paging. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SubclassListsTest {

    /**
     * As a JUnit rule it wraps every test method, and each test below starts by signing in a fresh
     * user through it.
     */
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void noteListFiltersByTheCityChosenInTheDrawer() {
        // Both notes carry a city, so the drawer's city filter has one note to keep and one to
        // drop.
        server.loginFreshUser();
        publishNote("伦敦下雨了", null, "London");
        publishNote("曼城的早餐", null, "Manchester");

        // Banner slot 0 leads to the note list; the market uses slot 1 and questions slot 2 in the
        // tests below.
        NoteActivity notes = openFromBanner(startAppUntil(HomePageActivity.class), 0, NoteActivity.class);
        RecyclerView list = notes.findViewById(R.id.recycler);
        // Before filtering, both cities' notes must be listed, so the later disappearance can only
        // come from the filter.
        await(() -> texts(list).contains("伦敦下雨了") && texts(list).contains("曼城的早餐"));

        // The filter_white view opens the drawer, and the city only applies once filter_tv_confirm
        // is tapped.
        tap(notes.findViewById(R.id.filter_white));
        clickItemWithText(notes.findViewById(R.id.filter_city_recycler), "Manchester");
        tap(notes.findViewById(R.id.filter_tv_confirm));
        await(() -> !texts(list).contains("伦敦下雨了") && texts(list).contains("曼城的早餐"));
        // After settling, the kept note must appear exactly once, so a reload that appends instead
        // of replacing would fail the count.
        settle();
        assertEquals(1, count(list, "曼城的早餐"));
    }

    @Test
    public void noteListLoadsTheNextPageWhenPulledUp() {
        server.loginFreshUser();
        // Twelve notes are more than the first page this test expects to see.
        for (int i = 1; i <= 12; i++) {
            publishNote("第" + i + "篇", null, "London");
        }

        NoteActivity notes = openFromBanner(startAppUntil(HomePageActivity.class), 0, NoteActivity.class);
        RecyclerView list = notes.findViewById(R.id.recycler);
        // The first load is expected to reach note 3 but not note 2, so notes 1 and 2 can only
        // arrive with the next page.
        await(() -> texts(list).contains("第3篇"));
        assertFalse(texts(list).contains("第2篇"));

        // pullUp on the refresh layout asks for the next page; the adapter count then grows to all
        // twelve posts.
        pullUp(notes.findViewById(R.id.refresh), list);
        await(() -> list.getAdapter().getItemCount() == 12);
        // Scrolling to the last position (11 of 0..11) makes the end of the list lay out, so the
        // older notes' texts can be read.
        list.scrollToPosition(11);
        await(() -> texts(list).contains("第1篇") && texts(list).contains("第2篇"));
    }

    @Test
    public void marketListFiltersByClassAndPrice() {
        server.loginFreshUser();
        // The desk (15) and wardrobe (80) share a class, and the headphones (30) sit in another,
        // so the class tab and the price floor each drop a different post.
        publishGoods("旧书桌", "家具", "15");
        publishGoods("实木衣柜", "家具", "80");
        publishGoods("旧耳机", "数码", "30");

        MarketActivity market = openFromBanner(startAppUntil(HomePageActivity.class), 1, MarketActivity.class);
        RecyclerView list = market.findViewById(R.id.recycler);
        await(() -> texts(list).contains("旧耳机"));
        // Picking a class on the type bar is applied at once, with no confirm step.
        clickItemWithText(market.findViewById(R.id.type), "家具");
        await(() -> !texts(list).contains("旧耳机") && texts(list).contains("旧书桌"));

        // The drawer's minimum price of 50 is confirmed on top of the class: the desk at 15 falls
        // below it and the wardrobe at 80 stays.
        tap(market.findViewById(R.id.filter_white));
        ((EditText) market.findViewById(R.id.filter_edt_price_min)).setText("50");
        tap(market.findViewById(R.id.filter_tv_confirm));
        await(() -> !texts(list).contains("旧书桌"));
        assertTrue(texts(list).contains("实木衣柜"));
        assertFalse(texts(list).contains("旧耳机"));
    }

    @Test
    public void marketListSearchesByKeywordUntilTheKeywordIsCleared() {
        server.loginFreshUser();
        publishGoods("实木衣柜", "家具", "80");
        publishGoods("旧耳机", "数码", "30");

        MarketActivity market = openFromBanner(startAppUntil(HomePageActivity.class), 1, MarketActivity.class);
        RecyclerView list = market.findViewById(R.id.recycler);
        // Both posts must be listed first, so that the search result's missing post proves the
        // keyword filtered it.
        await(() -> texts(list).contains("实木衣柜") && texts(list).contains("旧耳机"));

        search(market, "衣柜");
        await(() -> !texts(list).contains("旧耳机") && texts(list).contains("实木衣柜"));
        // After the search, the search bar shows the keyword that is in force.
        assertEquals("衣柜", ((TextView) market.findViewById(R.id.search_white)).getText().toString());
        // An empty keyword clears the search.
        search(market, "");
        await(() -> texts(list).contains("旧耳机") && texts(list).contains("实木衣柜"));
    }

    @Test
    public void questionListShowsHotQuestionsAndUnansweredOnes() {
        server.loginFreshUser();
        // Only the first question gets an answer, so the two questions split between answered and
        // unanswered.
        long answered = publishQuestion("伦敦哪里租房便宜");
        publishQuestion("签证要多久");
        PublishAnswerParam answer = new PublishAnswerParam();
        answer.setQuestion_id(answered);
        answer.setContent("看看东区");
        post(ApiConstants.PUBLISH_ANSWER, answer);

        QAActivity qa = openFromBanner(startAppUntil(HomePageActivity.class), 2, QAActivity.class);
        RecyclerView list = qa.findViewById(R.id.recycler);
        await(() -> texts(list).contains("伦敦哪里租房便宜") && texts(list).contains("签证要多久"));
        // The answered question also appears in the view_flipper at the top, which the test name
        // calls the hot questions.
        assertTrue(texts(qa.findViewById(R.id.view_flipper)).contains("伦敦哪里租房便宜"));

        // The qa_to_answer control narrows the list to questions without an answer, so the
        // answered one must go.
        tap(qa.findViewById(R.id.qa_to_answer));
        await(() -> !texts(list).contains("伦敦哪里租房便宜"));
        assertTrue(texts(list).contains("签证要多久"));
    }

    @Test
    public void cityListsShowEachKindOfPost() {
        server.loginFreshUser();
        // One post of each of eight kinds is published; every grid entry below must show its own
        // post and none of the other seven.
        publishLocalService("上门保洁", "保洁");
        ActivitiesPublishParam event = new ActivitiesPublishParam();
        event.setTitle("周末徒步");
        event.setContent("一起去徒步");
        event.setClassify_name("户外");
        post(ApiConstants.PUBLISH_ACTIVITY, event);
        BusinessPublishParam business = new BusinessPublishParam();
        business.setTitle("奶茶店转让");
        business.setContent("位置很好");
        business.setClassify_name("转让");
        post(ApiConstants.PUBLISH_BUSINESS, business);
        JobPublishParam job = new JobPublishParam();
        job.setPosition("餐厅服务员");
        job.setContent("周末兼职");
        job.setName("中餐馆");
        post(ApiConstants.PUBLISH_JOB, job);
        ParkingPublishParam park = new ParkingPublishParam();
        park.setTitle("车站旁车位");
        park.setContent("按月出租");
        post(ApiConstants.PUBLISH_PARK, park);
        HouseRentPublishParam rent = new HouseRentPublishParam();
        rent.setTitle("两室一厅出租");
        rent.setContent("近地铁");
        post(ApiConstants.PUBLISH_HOUSE_RENT, rent);
        HouseNeedPublishParam need = new HouseNeedPublishParam();
        need.setTitle("求租单间");
        need.setContent("预算有限");
        post(ApiConstants.PUBLISH_HOUSE_NEED, need);
        publishOtherService("代写简历", "London");

        // All eight screens are opened from this one home page; assertListShowsOnly finishes each
        // screen before the next is opened.
        HomePageActivity home = startAppUntil(HomePageActivity.class);
        // This array holds every title published above, one per grid entry, in the order the
        // checks below use them.
        String[] all = {"上门保洁", "周末徒步", "奶茶店转让", "餐厅服务员", "车站旁车位", "两室一厅出租", "求租单间", "代写简历"};
        assertListShowsOnly(openFromGrid(home, "本地服务", PublicActivity.class), "上门保洁", all);
        assertListShowsOnly(openFromGrid(home, "同城活动", PublicActivity.class), "周末徒步", all);
        assertListShowsOnly(openFromGrid(home, "有好玩儿", PublicActivity.class), "奶茶店转让", all);
        assertListShowsOnly(openFromGrid(home, "招聘", PublicActivity.class), "餐厅服务员", all);
        // Parking, houses to let and houses wanted all open RentalActivity; the grid entry chosen
        // decides which kind it lists first.
        assertListShowsOnly(openFromGrid(home, "车位", RentalActivity.class), "车站旁车位", all);
        assertListShowsOnly(openFromGrid(home, "房屋出租", RentalActivity.class), "两室一厅出租", all);
        assertListShowsOnly(openFromGrid(home, "房屋求租", RentalActivity.class), "求租单间", all);
        assertListShowsOnly(openFromGrid(home, "其他服务", OtherServiceActivity.class), "代写简历", all);
    }

    @Test
    public void rentalTabsSwitchBetweenParkingHousesToLetAndHousesWanted() {
        server.loginFreshUser();
        ParkingPublishParam park = new ParkingPublishParam();
        park.setTitle("车站旁车位");
        park.setContent("按月出租");
        post(ApiConstants.PUBLISH_PARK, park);
        HouseRentPublishParam rent = new HouseRentPublishParam();
        rent.setTitle("两室一厅出租");
        rent.setContent("近地铁");
        post(ApiConstants.PUBLISH_HOUSE_RENT, rent);
        HouseNeedPublishParam need = new HouseNeedPublishParam();
        need.setTitle("求租单间");
        need.setContent("预算有限");
        post(ApiConstants.PUBLISH_HOUSE_NEED, need);

        // Opened from the parking entry, the screen starts on its parking tab.
        RentalActivity rental = openFromGrid(startAppUntil(HomePageActivity.class), "车位", RentalActivity.class);
        RecyclerView list = rental.findViewById(R.id.recycler);
        await(() -> texts(list).contains("车站旁车位"));
        // Each tab tap must both bring in its kind and drop the kind shown before, so the list is
        // replaced rather than appended to.
        tap(rental.findViewById(R.id.rental_house));
        await(() -> texts(list).contains("两室一厅出租") && !texts(list).contains("车站旁车位"));
        tap(rental.findViewById(R.id.rental_rent));
        await(() -> texts(list).contains("求租单间") && !texts(list).contains("两室一厅出租"));
    }

    @Test
    public void parkingListFiltersByTheChosenLease() {
        server.loginFreshUser();
        // The two spaces differ only in their short_time lease, which is what the lease drop-down
        // filters on.
        ParkingPublishParam daily = new ParkingPublishParam();
        daily.setTitle("车站旁车位");
        daily.setContent("按天出租");
        daily.setShort_time("1天");
        post(ApiConstants.PUBLISH_PARK, daily);
        ParkingPublishParam yearly = new ParkingPublishParam();
        yearly.setTitle("小区地下车位");
        yearly.setContent("按年出租");
        yearly.setShort_time("1年");
        post(ApiConstants.PUBLISH_PARK, yearly);

        RentalActivity rental = openFromGrid(startAppUntil(HomePageActivity.class), "车位", RentalActivity.class);
        RecyclerView list = rental.findViewById(R.id.recycler);
        await(() -> texts(list).contains("车站旁车位") && texts(list).contains("小区地下车位"));
        // The lease control opens a PopupWindow whose list rows are the lease choices.
        tap(rental.findViewById(R.id.ll_lease));
        // The popup opens once the lease list has arrived.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // The latest popup window of the application is the lease list opened just above.
        PopupWindow leases = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Choosing the yearly lease must drop the daily space and keep the yearly one.
        clickItemWithText(leases.getContentView().findViewById(R.id.recycler), "1年");
        await(() -> !texts(list).contains("车站旁车位") && texts(list).contains("小区地下车位"));
    }

    @Test
    public void localServiceListFiltersBySubclass() {
        server.loginFreshUser();
        publishLocalService("搬家小能手", "搬家");
        publishLocalService("深度保洁", "保洁");

        PublicActivity services = openFromGrid(startAppUntil(HomePageActivity.class), "本地服务", PublicActivity.class);
        RecyclerView list = services.findViewById(R.id.recycler);
        await(() -> texts(list).contains("搬家小能手") && texts(list).contains("深度保洁"));
        clickItemWithText(services.findViewById(R.id.type), "保洁");
        await(() -> !texts(list).contains("搬家小能手"));
        assertTrue(texts(list).contains("深度保洁"));
    }

    @Test
    public void usedCarListFiltersByTheBrandChosenInTheDrawer() {
        server.loginFreshUser();
        // A goods post is added too, so the car list is also checked for posts that are not cars.
        publishCar("宝马三系", "宝马", 5000);
        publishCar("丰田卡罗拉", "丰田", 5000);
        publishGoods("旧台灯", "家具", "5");

        UsedCarActivity cars = openFromGrid(startAppUntil(HomePageActivity.class), "二手车", UsedCarActivity.class);
        RecyclerView list = cars.findViewById(R.id.recycler);
        await(() -> texts(list).contains("宝马三系") && texts(list).contains("丰田卡罗拉"));
        assertFalse(texts(list).contains("旧台灯"));

        // The brand filter works like the note city filter: open the drawer, pick a row, then
        // confirm.
        tap(cars.findViewById(R.id.filter_white));
        clickItemWithText(cars.findViewById(R.id.filter_brand_recycler), "丰田");
        tap(cars.findViewById(R.id.filter_tv_confirm));
        await(() -> !texts(list).contains("宝马三系") && texts(list).contains("丰田卡罗拉"));
        settle();
        assertEquals(1, count(list, "丰田卡罗拉"));
    }

    @Test
    public void usedCarListSortsByPriceEitherWay() {
        server.loginFreshUser();
        // The prices 3000, 9000 and 6000 are published out of order, so a list left in publish
        // order fails both sort checks.
        publishCar("丰田卡罗拉", "丰田", 3000);
        publishCar("宝马三系", "宝马", 9000);
        publishCar("本田思域", "本田", 6000);

        UsedCarActivity cars = openFromGrid(startAppUntil(HomePageActivity.class), "二手车", UsedCarActivity.class);
        RecyclerView list = cars.findViewById(R.id.recycler);
        await(() -> texts(list).containsAll(Arrays.asList("丰田卡罗拉", "宝马三系", "本田思域")));
        // Ascending by price gives 3000, 6000, 9000, which is the order awaited below.
        sortByPrice(cars, "价格低到高");
        // The price tab's label changes to the chosen sort.
        assertEquals("价格低到高", ((TextView) cars.findViewById(R.id.price)).getText().toString());
        await(() -> showsInOrder(list, "丰田卡罗拉", "本田思域", "宝马三系"));
        // Descending reverses it to 9000, 6000, 3000.
        sortByPrice(cars, "价格高到低");
        await(() -> showsInOrder(list, "宝马三系", "本田思域", "丰田卡罗拉"));
    }

    @Test
    public void otherServiceListFiltersByTheCityChosenInTheDrawer() {
        server.loginFreshUser();
        publishOtherService("代写简历", "London");
        publishOtherService("机场代驾", "Manchester");

        // The other-services screen has a drawer city filter like the note list.
        OtherServiceActivity others = openFromGrid(startAppUntil(HomePageActivity.class), "其他服务", OtherServiceActivity.class);
        RecyclerView list = others.findViewById(R.id.recycler);
        await(() -> texts(list).contains("代写简历") && texts(list).contains("机场代驾"));

        tap(others.findViewById(R.id.filter_white));
        clickItemWithText(others.findViewById(R.id.filter_city_recycler), "London");
        tap(others.findViewById(R.id.filter_tv_confirm));
        await(() -> !texts(list).contains("机场代驾") && texts(list).contains("代写简历"));
        settle();
        assertEquals(1, count(list, "代写简历"));
    }

    @Test
    public void motorbikeListShowsMotorbikes() {
        server.loginFreshUser();
        // The motorbike goes to its own publish endpoint; the car published after it must stay off
        // this list.
        IdleMobikeParam motor = new IdleMobikeParam();
        motor.setTitle("本田踏板车");
        motor.setContent("通勤代步");
        motor.setBrand("本田");
        motor.setSale_price(900);
        post(ApiConstants.PUBLISH_MOTOR, motor);
        publishCar("宝马三系", "宝马", 5000);

        MotorbikeActivity motors = openFromGrid(startAppUntil(HomePageActivity.class), "摩托车", MotorbikeActivity.class);
        RecyclerView list = motors.findViewById(R.id.recycler);
        await(() -> texts(list).contains("本田踏板车"));
        assertFalse(texts(list).contains("宝马三系"));
    }

    // ---------------------------------------------------------------- steps

    /** Searches the list screen through its search bar's dialog. */
    private static void search(Activity screen, String keyword) {
        // The tap on the search bar opens a dialog, and getLatestDialog returns that dialog for
        // the steps below.
        tap(screen.findViewById(R.id.search_white));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.et_search);
        field.setText(keyword);
        // The keyboard's search action is fired on the field, so the search starts the way the IME
        // key would start it.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The dialog must close once the search is sent.
        assertFalse(dialog.isShowing());
    }

    /** Picks the sort of the drawer's sort list and confirms it. */
    /** Picks a sort from the price tab's drop-down, as a user does; it closes on the choice. */
    private static void sortByPrice(Activity screen, String sort) {
        // The price tab opens a popup of sort choices, and the application's latest popup window
        // is that one.
        tap(screen.findViewById(R.id.ll_price));
        PopupWindow sorts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        clickItemWithText(sorts.getContentView().findViewById(R.id.recycler), sort);
        // The popup must close once a row is chosen.
        assertFalse(sorts.isShowing());
    }

    /** The list shows these titles in this order. */
    private static boolean showsInOrder(RecyclerView list, String... titles) {
        // Rows whose text is not among the given titles are ignored, so only the relative order of
        // the titles counts.
        List<String> wanted = Arrays.asList(titles);
        // For example, with texts [A, note, C, B] and wanted [A, B, C], filtering keeps [A, C, B],
        // which is not equal, so the result is false until the list is reordered.
        return texts(list).stream().filter(wanted::contains).collect(Collectors.toList()).equals(wanted);
    }

    private static void publishOtherService(String title, String city) {
        OtherPublishParam other = new OtherPublishParam();
        other.setTitle(title);
        // The content is the title with a fixed suffix, so each post has non-empty content.
        other.setContent(title + "，价格好商量");
        other.setCity(city);
        post(ApiConstants.PUBLISH_OHTER_SERVICE, other);
    }

    private static void publishCar(String title, String brand, double price) {
        CarPublishParam car = new CarPublishParam();
        car.setTitle(title);
        // The content is built from the title, as for the other services.
        car.setContent(title + "，车况好");
        car.setBrand(brand);
        // The sale price is a double here, while goods take their price as a string.
        car.setSale_price(price);
        post(ApiConstants.PUBLISH_SECOND_CAR, car);
    }

    /** The screen's list shows this post and none of the others; then the screen is left. */
    private static void assertListShowsOnly(Activity screen, String title, String[] all) {
        // Every screen used here keeps its list under the same recycler id.
        RecyclerView list = screen.findViewById(R.id.recycler);
        // The wanted post must appear before the others are checked, so an empty list still
        // loading cannot pass.
        await(() -> texts(list).contains(title));
        for (String other : all) {
            if (!other.equals(title)) {
                // The failure message names the screen's class and the post it wrongly shows.
                assertFalse(screen.getClass().getSimpleName() + " shows " + other, texts(list).contains(other));
            }
        }
        screen.finish();
    }
}
