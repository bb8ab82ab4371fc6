/*
 * Drives the whole app in Robolectric against the stub API server. A class-wide setup starts that
 * server on a free port, routes HTTP through it as a proxy and captures stdout, so each request
 * the server prints can be searched. Each test launches MainActivity and waits until both lists
 * show text. It then taps, pulls or picks a month and waits for the screen to match. Helpers find
 * each fragment's RecyclerView and flatten view trees into "text|" strings. waitFor alternates
 * real sleeps, for network threads, with advancing the paused main looper.
 */
package com.example;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.car.CarDetailActivity;
import com.example.car3.CarGirlDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import apiserver.ApiServer;

/**
 * The app from MainActivity on, answered by the stubs/ API server through the proxy setting.
 * start() is also the README's launch: given a proxy, it uses that server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h5000dp")
public class AppTest {

    static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    /**
     * The first three gallery rows as texts() flattens them: title, nickname and view count, with
     * hits of id times 137.
     */
    static final String GALLERY_PAGE_1 = "红色跑车|车模1号|浏览 : 137|白色SUV外拍|车模2号|浏览 : 274|车展现场|车模3号|浏览 : 411|";
    /**
     * The first car of 2019-9 as the detail screen shows it: name, price range and labelled level.
     */
    static final String CAR_190901 = "新车190901|6.98-10.98万|车型 : 中型SUV|";

    @BeforeClass
    public static void server() throws Exception {
        // Skipped when a proxy port is already set; output then stays on the console and LOG stays
        // empty.
        if (System.getProperty("http.proxyPort") == null) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", "" + ApiServer.start(0));
            // From here on, the server's lines for each request land in LOG, which the tests
            // search and waitFor prints when it fails.
            System.setOut(new PrintStream(LOG, true));
        }
    }

    @Before
    public void forgetPictures() {
        // Resets Glide between tests so each test's picture requests reach the server again.
        Glide.tearDown();
    }

    @Test
    public void start() throws Exception {
        System.out.println(texts(launch().getWindow().getDecorView()));
    }

    @Test
    public void galleryShowsRowsWithTheirPictures() throws Exception {
        assertEquals(GALLERY_PAGE_1, texts(list(launch(), R.id.fl_car_girl)));
        // The server sends relative paths, yet the log holds absolute picture URLs for the first
        // and third rows.
        waitFor(() -> LOG.toString().contains("http://pic.qcsapp.com/Uploads/1a.jpg") && LOG.toString().contains("/3b.jpg"));
    }

    /**
     * A normal-height screen instead of the class's tall one, so the list is longer than the view
     * and pull-ups meet its end only after scrolling.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void galleryPullUpAppendsNextPageAndPullDownReloadsFirst() throws Exception {
        // 4 is the banner header plus the 3 rows of page 1; page 2 adds the last 2 of 5 entries,
        // giving 6.
        pullUpThenDown(list(launch(), R.id.fl_car_girl), 4, 6);
    }

    @Test
    public void bannerShowsEachPictureInTurn() throws Exception {
        launch();
        // The five names must appear in this order, which only happens as looper time lets the
        // banner advance.
        waitFor(() -> LOG.toString().matches("(?s).*5e06cd5e7aef5.*5dfb3b84b44b3.*5df43a89932e7.*5df44daa97fa1.*5df1a90be9ab6.*"));
    }

    @Test
    public void tapOnFirstGalleryRowUnderTheBannerOpensItsDetail() throws Exception {
        // Position 1, because position 0 holds the banner header.
        CarGirlDetailActivity detail = tap(list(launch(), R.id.fl_car_girl), 1, CarGirlDetailActivity.class);
        waitFor(() -> texts(detail.getWindow().getDecorView()).equals("红色跑车|"));
        String page = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("max-width:100%") && page.contains("<p>红色跑车</p><img src='http://pic.qcsapp.com/Uploads/1a.jpg'>"));
        detail.findViewById(R.id.img_back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void newCarsShowTheMonthsFirstPage() throws Exception {
        RecyclerView cars = list(launch(), R.id.fl_new_car);
        assertTrue(texts(cars).startsWith(CAR_190901 + "9月2日上市|新车190902|"));
        // The first page holds 10 of the 11 cars of 2019-9.
        assertEquals(10, cars.getAdapter().getItemCount());
        waitFor(() -> LOG.toString().contains("http://carapi.app.yiche.com/cover/190910.png"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void newCarsPullUpAppendsNextPageAndPullDownReloadsFirst() throws Exception {
        // 2019-9 has 11 cars, so page 2 brings the count from 10 to 11.
        pullUpThenDown(list(launch(), R.id.fl_new_car), 10, 11);
    }

    @Test
    public void monthPickerReloadsTheChosenMonth() throws Exception {
        MainActivity main = launch();
        RecyclerView cars = list(main, R.id.fl_new_car);
        chooseMonth(main, R.id.dialog_2);
        waitFor(() -> texts(cars).startsWith("新车191001"));
        // 2019-10 has 2 cars, so the list holds exactly those.
        assertEquals(2, cars.getAdapter().getItemCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void monthWithoutCarsEmptiesTheListTellsAndEndsTheIndicator() throws Exception {
        MainActivity main = launch();
        RecyclerView cars = list(main, R.id.fl_new_car);
        // The month behind dialog_3 has no cars; a later pull down must toast again and still end
        // the spinner.
        chooseMonth(main, R.id.dialog_3);
        waitFor(() -> "该月暂无新车上市!".equals(ShadowToast.getTextOfLatestToast()));
        pull(cars, 600);
        waitFor(() -> ShadowToast.shownToastCount() == 2 && !refreshLayout(cars).isRefreshing());
        assertEquals(0, cars.getAdapter().getItemCount());
    }

    @Test
    public void tapOnNewCarOpensThatCar() throws Exception {
        CarDetailActivity detail = tap(list(launch(), R.id.fl_new_car), 0, CarDetailActivity.class);
        waitFor(() -> texts(detail.getWindow().getDecorView()).equals(CAR_190901)
                && ((ImageView) detail.findViewById(R.id.img_cover)).getDrawable() != null);
    }

    @Test
    public void errorAnswersToastAndLeaveTheDetailBlank() throws Exception {
        AtomicInteger served = new AtomicInteger();
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            // Counts every request except those for the pic.qcsapp.com host.
            served.addAndGet(exchange.getRequestURI().getHost().equals("pic.qcsapp.com") ? 0 : 1);
            exchange.getResponseHeaders().set("Connection", "close");
            exchange.sendResponseHeaders(200, 0);
            // One body for every path, in both answer shapes: code 1 fails the gallery models and
            // status 0 fails the car list.
            exchange.getResponseBody().write("{\"code\":1,\"status\":0}".getBytes());
            exchange.close();
        });
        broken.start();
        // setProperty returns the old port, which the finally block restores for later tests.
        String port = System.setProperty("http.proxyPort", "" + broken.getAddress().getPort());
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            Activity detail = Robolectric.buildActivity(CarGirlDetailActivity.class, new Intent().putExtra("id", "1")).setup().get();
            waitFor(() -> ShadowToast.shownToastCount() == 2 && served.get() == 3);
            // Gives late answers real time, then runs what they posted, so the checks see the
            // final state.
            Thread.sleep(300);
            shadowOf(getMainLooper()).idle();
            assertEquals("请求错误!", ShadowToast.getTextOfLatestToast());
            // A single "|" means one TextView that stayed empty.
            assertEquals("|", texts(detail.getWindow().getDecorView()));
            assertNull(shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL());

        } finally {
            broken.stop(0);
            System.setProperty("http.proxyPort", port);
        }
    }

    static MainActivity launch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> texts(list(main, R.id.fl_car_girl)).contains("浏览") && texts(list(main, R.id.fl_new_car)).contains("上市"));
        return main;
    }

    static <T extends Activity> T tap(RecyclerView list, int position, Class<T> opened) {
        // Robolectric only records the started Intent, so the test builds that activity itself.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(opened.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(opened, intent).setup().get();
    }

    /**
     * A pull up loads the next page only at the list's end, and asks for it again after it failed
     * with no server; a pull down at its top reloads page 1.
     */
    static void pullUpThenDown(RecyclerView list, int firstPage, int twoPages) throws Exception {
        // A drag upward while the list can still scroll down must start nothing.
        pull(list, -100);
        assertFalse(refreshLayout(list).isRefreshing());
        scrollTo(list, firstPage - 1, 1);
        // Nothing listens on port 1, so the next pull's request fails.
        String port = System.setProperty("http.proxyPort", "1");
        pull(list, -100);
        waitFor(() -> "请求错误!".equals(ShadowToast.getTextOfLatestToast()) && !refreshLayout(list).isRefreshing());
        System.setProperty("http.proxyPort", port);
        pull(list, -100);
        waitFor(() -> list.getAdapter().getItemCount() == twoPages && !refreshLayout(list).isRefreshing());
        scrollTo(list, twoPages - 1, 1);
        scrollTo(list, 0, -1);
        // A drag downward from the top of the list.
        pull(list, 600);
        waitFor(() -> list.getAdapter().getItemCount() == firstPage && !refreshLayout(list).isRefreshing());
    }

    static void scrollTo(RecyclerView list, int position, int direction) throws Exception {
        list.scrollToPosition(position);
        // direction 1 waits for the bottom, -1 for the top.
        waitFor(() -> !list.canScrollVertically(direction));
    }

    static void pull(RecyclerView list, int dy) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // The events go to y 200, 200+dy/2, 200+dy, 200+dy; with dy -100 that is 200, 150,
            // 100, 100.
            refreshLayout(list).dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 100, 200 + dy * Math.min(i, 2) / 2, 0));
        }
    }

    static void chooseMonth(MainActivity main, int button) {
        // Both fragments share one activity, so the button is looked up inside the new-car
        // container.
        main.findViewById(R.id.fl_new_car).findViewById(R.id.img_date_chose).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    static SmartRefreshLayout refreshLayout(RecyclerView list) {
        // Assumes the RecyclerView is the refresh layout's direct child.
        return (SmartRefreshLayout) list.getParent();
    }

    static RecyclerView list(MainActivity main, int fragment) {
        // Both fragments use the same recyclerView id, so the search starts from the given
        // fragment's container.
        return main.findViewById(fragment).findViewById(R.id.recyclerView);
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder texts = new StringBuilder();
        // Non-TextViews add their children's texts in order; a view that is not a ViewGroup adds
        // nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** Lets answers arrive and the app's time pass until done, 5 s at most. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // Each round sleeps 25 ms of real time and advances the looper by 100 ms for posted
        // callbacks and animations.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Checks once more after the last round.
        assertTrue("waited in vain; the server answered:\n" + LOG, done.call());
    }
}
