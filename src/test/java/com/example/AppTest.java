package com.example;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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
import com.example.http.Okhttp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
 * The app's jobs from MainActivity, answered by the stubs/ API server through the proxy setting.
 * start() is also how the app is launched by hand (README): given a proxy, it uses that server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h5000dp")
public class AppTest {

    /** What the in-test server logged: each address it answered. */
    static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    static final String SEPTEMBER_FIRST = "新车190901|6.98-10.98万|车型 : 中型SUV|9月2日上市|";
    static final String GALLERY_PAGE_1 = "红色跑车|车模1号|浏览 : 137|白色SUV外拍|车模2号|浏览 : 274|车展现场|车模3号|浏览 : 411|";

    @BeforeClass
    public static void server() throws Exception {
        if (System.getProperty("http.proxyPort") == null) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", "" + ApiServer.start(0));
            System.setOut(new PrintStream(LOG, true));
        }
    }

    @Before
    public void freshPictures() {
        Glide.tearDown();
    }

    @Test
    public void start() throws Exception {
        MainActivity main = launch();
        System.out.println(texts(main.getWindow().getDecorView()));
        assertTrue(texts(list(main, R.id.fl_car_girl)).startsWith(GALLERY_PAGE_1));
        assertTrue(texts(list(main, R.id.fl_new_car)).startsWith(SEPTEMBER_FIRST));
    }

    @Test
    public void galleryShowsRowsWithTheirPictures() throws Exception {
        assertEquals(GALLERY_PAGE_1, texts(list(launch(), R.id.fl_car_girl)));
        waitFor(() -> LOG.toString().contains("http://pic.qcsapp.com/Uploads/3b.jpg"));
        assertTrue(LOG.toString().contains("http://pic.qcsapp.com/Uploads/1a.jpg"));
    }

    @Test
    public void galleryPullUpAppendsNextPageAndPullDownReloadsFirst() throws Exception {
        pullUpThenDown(list(launch(), R.id.fl_car_girl), "新能源概念车", 6, 4);
    }

    @Test
    public void bannerShowsEachPictureInTurn() throws Exception {
        launch();
        waitFor(() -> LOG.toString().contains("5df1a90be9ab6.jpg"));
        assertTrue(LOG.toString().indexOf("5e06cd5e7aef5.jpg") < LOG.toString().indexOf("5df44daa97fa1.jpg"));
    }

    @Test
    public void tapOnFirstGalleryRowOpensItsDetail() throws Exception {
        MainActivity main = launch();
        list(main, R.id.fl_car_girl).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CarGirlDetailActivity.class.getName(), intent.getComponent().getClassName());
        CarGirlDetailActivity detail = Robolectric.buildActivity(CarGirlDetailActivity.class, intent).setup().get();
        waitFor(() -> title(detail).length() > 0);
        assertEquals("红色跑车", title(detail));
        WebView webView = detail.findViewById(R.id.webView);
        String page = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("<p>红色跑车</p><img src='http://pic.qcsapp.com/Uploads/1a.jpg'>") && page.contains("max-width:100%"));
        detail.findViewById(R.id.img_back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void newCarsShowTheMonthsFirstPage() throws Exception {
        RecyclerView cars = list(launch(), R.id.fl_new_car);
        assertEquals(10, cars.getAdapter().getItemCount());
        assertTrue(texts(cars).startsWith(SEPTEMBER_FIRST));
        waitFor(() -> LOG.toString().contains("http://carapi.app.yiche.com/cover/190910.png"));
    }

    @Test
    public void newCarsPullUpAppendsNextPageAndPullDownReloadsFirst() throws Exception {
        pullUpThenDown(list(launch(), R.id.fl_new_car), "新车190911", 11, 10);
    }

    @Test
    public void monthPickerReloadsTheChosenMonth() throws Exception {
        MainActivity main = launch();
        RecyclerView cars = list(main, R.id.fl_new_car);
        chooseMonth(main, R.id.dialog_2);
        waitFor(() -> texts(cars).startsWith("新车191001"));
        assertEquals(2, cars.getAdapter().getItemCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void monthWithoutCarsKeepsRowsTellsAndEndsTheIndicator() throws Exception {
        MainActivity main = launch();
        RecyclerView cars = list(main, R.id.fl_new_car);
        chooseMonth(main, R.id.dialog_3);
        waitFor(() -> "该月暂无新车上市!".equals(ShadowToast.getTextOfLatestToast()));
        pull(cars, 600);
        waitFor(() -> ShadowToast.shownToastCount() == 2 && !refreshLayout(cars).isRefreshing());
        assertFalse(refreshLayout(cars).isRefreshing());
        assertTrue(texts(cars).startsWith(SEPTEMBER_FIRST));
    }

    @Test
    public void tapOnNewCarOpensThatCar() throws Exception {
        MainActivity main = launch();
        list(main, R.id.fl_new_car).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CarDetailActivity.class.getName(), intent.getComponent().getClassName());
        CarDetailActivity detail = Robolectric.buildActivity(CarDetailActivity.class, intent).setup().get();
        waitFor(() -> texts(detail.getWindow().getDecorView()).equals("新车190901|6.98-10.98万|车型 : 中型SUV|"));
        ImageView cover = detail.findViewById(R.id.img_cover);
        waitFor(() -> cover.getDrawable() != null);
        assertEquals("新车190901|6.98-10.98万|车型 : 中型SUV|", texts(detail.getWindow().getDecorView()));
    }

    @Test
    public void errorAnswersToastAndLeaveTheDetailBlank() throws Exception {
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AtomicInteger served = new AtomicInteger();
        broken.createContext("/", exchange -> {
            served.addAndGet(exchange.getRequestURI().getHost().equals("pic.qcsapp.com") ? 0 : 1);
            exchange.getResponseHeaders().set("Connection", "close");
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("{\"code\":1,\"status\":0}".getBytes());
            exchange.close();
        });
        broken.start();
        String port = System.setProperty("http.proxyPort", "" + broken.getAddress().getPort());
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            CarGirlDetailActivity detail = Robolectric.buildActivity(CarGirlDetailActivity.class,
                    new Intent().putExtra("id", "1")).setup().get();
            waitFor(() -> ShadowToast.shownToastCount() == 2 && served.get() == 3);
            Thread.sleep(300);
            shadowOf(getMainLooper()).idle();
            assertEquals("请求错误!", ShadowToast.getTextOfLatestToast());
            broken.stop(0);
            String[] failure = new String[1];
            Okhttp.get("http://a.qcsapp.com/Api/Modelcar_6/index?pn=1", null, new Okhttp.Objectcallback() {
                public void onsuccess(String data) {
                    failure[0] = data;
                }

                public void onFalia(int code, String message) {
                    failure[0] = code + (Looper.myLooper() == getMainLooper() ? " on main" : " elsewhere");
                }
            });
            waitFor(() -> failure[0] != null);
            assertEquals("-1 on main", failure[0]);
            assertEquals("", title(detail));
            assertEquals(null, shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    static MainActivity launch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> texts(list(main, R.id.fl_car_girl)).length() > 0 && texts(list(main, R.id.fl_new_car)).length() > 0);
        return main;
    }

    static void pullUpThenDown(RecyclerView list, String nextPageText, int rowsAfterUp, int rowsAfterDown) throws Exception {
        pull(list, -300);
        waitFor(() -> texts(list).contains(nextPageText) && !refreshLayout(list).isRefreshing());
        assertEquals(rowsAfterUp, list.getAdapter().getItemCount());
        pull(list, 600);
        waitFor(() -> !refreshLayout(list).isRefreshing());
        assertEquals(rowsAfterDown, list.getAdapter().getItemCount());
        assertFalse(texts(list).contains(nextPageText));
    }

    static void pull(RecyclerView list, int dy) throws Exception {
        SmartRefreshLayout layout = refreshLayout(list);
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 100, 700 + dy * Math.min(i, 2) / 2, 0));
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void chooseMonth(MainActivity main, int button) {
        main.findViewById(R.id.fl_new_car).findViewById(R.id.img_date_chose).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    static SmartRefreshLayout refreshLayout(RecyclerView list) {
        return (SmartRefreshLayout) list.getParent();
    }

    static RecyclerView list(MainActivity main, int fragment) {
        return main.findViewById(fragment).findViewById(R.id.recyclerView);
    }

    static String title(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    /** The texts of every TextView inside view, each followed by "|". */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** Lets answers from the network and 100 ms of the app's time pass until done, for 5 s at most. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("waited 5 s in vain; the server answered:\n" + LOG, done.call());
    }
}
