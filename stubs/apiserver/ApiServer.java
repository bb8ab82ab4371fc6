package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's remote APIs and picture hosts, which can't be reached here. The app
 * reaches it as an HTTP proxy (http.proxyHost / http.proxyPort), so each request arrives with its
 * absolute URL and is answered by host and path from the small data below:
 * the gallery list and detail (a.qcsapp.com), the new cars by month and one car series
 * (carapi.app.yiche.com); any other address answers the placeholder picture stubs/placeholder.png.
 * Start it from the project's root: java stubs/apiserver/ApiServer.java [port]
 */
public class ApiServer {

    static final int GALLERY_PAGE_SIZE = 3;

    /** id, title, nickname, hits. Each item has the pictures /Uploads/<id>a.jpg and /Uploads/<id>b.jpg. */
    static final String[][] GALLERY = {
            {"1", "红色跑车与模特", "小雨", "1520"},
            {"2", "白色SUV外拍", "阿青", "980"},
            {"3", "车展现场", "Mia", "2301"},
            {"4", "经典老爷车", "老王", "45"},
            {"5", "新能源概念车", "Coco", "777"},
    };

    /** CsId, CsName, Level, RefPrice, MYear, MMonth, MDay. */
    static final String[][] CARS = {
            {"101", "星途 S1", "紧凑型SUV", "9.98-13.58万", "2019", "9", "2"},
            {"102", "云雀 A3", "紧凑型车", "7.59-10.29万", "2019", "9", "3"},
            {"103", "长风 L7", "中型车", "15.88-21.98万", "2019", "9", "5"},
            {"104", "海鸥 E", "小型车", "5.49-6.99万", "2019", "9", "8"},
            {"105", "北极星 X5", "中大型SUV", "25.98-32.98万", "2019", "9", "10"},
            {"106", "青鸟 EV", "微型车", "4.98-5.98万", "2019", "9", "12"},
            {"107", "远航 MPV", "MPV", "11.99-16.99万", "2019", "9", "15"},
            {"108", "雷霆 GT", "跑车", "38.80-45.80万", "2019", "9", "18"},
            {"109", "蓝鲸 C5", "中型SUV", "13.98-18.98万", "2019", "9", "20"},
            {"110", "晨曦 S", "紧凑型车", "8.88-11.88万", "2019", "9", "25"},
            {"111", "骏马 P", "皮卡", "9.68-14.28万", "2019", "9", "28"},
            {"201", "秋叶 K3", "紧凑型车", "8.29-12.49万", "2019", "10", "9"},
            {"202", "山岳 T8", "中大型SUV", "19.99-26.99万", "2019", "10", "22"},
            {"301", "寒梅 E7", "中型车", "16.58-22.58万", "2019", "12", "6"},
            {"401", "新春 M1", "小型SUV", "6.99-9.39万", "2020", "1", "16"},
            {"501", "冬雪 Q9", "中大型车", "29.98-39.98万", "2020", "2", "26"},
    };

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("API server on 127.0.0.1:" + port + "; start the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port);
    }

    /** Starts the server on 127.0.0.1 and returns its port (0 picks a free one). */
    public static int start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    static void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestURI().getHost() + "";
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String json = null;
        if (host.equals("a.qcsapp.com") && path.equals("/Api/Modelcar_6/index")) {
            json = galleryPage(query.get("pn"));
        } else if (host.equals("a.qcsapp.com") && path.equals("/Api/Modelcar_6/detail")) {
            json = galleryDetail(query.get("id"));
        } else if (host.equals("carapi.app.yiche.com") && path.equals("/car/GetSerialInfoForNewByMonth")) {
            json = newCarsByMonth(query);
        } else if (host.equals("carapi.app.yiche.com") && path.equals("/car/GetSerialInfoById")) {
            json = carSeries(query.get("csid"));
        }
        byte[] body = json != null ? json.getBytes(StandardCharsets.UTF_8)
                : Files.readAllBytes(Paths.get("stubs/placeholder.png"));
        exchange.getResponseHeaders().set("Content-Type", json != null ? "application/json; charset=utf-8" : "image/png");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : (rawQuery == null ? "" : rawQuery).split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
        }
        return query;
    }

    static int number(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String galleryItem(String[] item) {
        return "{\"id\":" + item[0] + ",\"title\":\"" + item[1] + "\",\"nickname\":\"" + item[2]
                + "\",\"hits\":" + item[3] + ",\"pic\":[\"/Uploads/" + item[0] + "a.jpg\",\"/Uploads/" + item[0] + "b.jpg\"]}";
    }

    static String galleryPage(String pn) {
        int page = number(pn);
        if (page < 1) {
            return "{\"code\":1,\"msg\":\"bad pn\",\"data\":[]}";
        }
        List<String> items = new ArrayList<>();
        for (int i = (page - 1) * GALLERY_PAGE_SIZE; i < Math.min(page * GALLERY_PAGE_SIZE, GALLERY.length); i++) {
            items.add(galleryItem(GALLERY[i]));
        }
        return "{\"code\":0,\"data\":[" + String.join(",", items) + "]}";
    }

    static String galleryDetail(String id) {
        for (String[] item : GALLERY) {
            if (item[0].equals(id)) {
                String content = "<p>" + item[1] + " (" + item[2] + ")</p><img src='http://pic.qcsapp.com/Uploads/" + id + "a.jpg'>";
                return "{\"code\":0,\"data\":{\"title\":\"" + item[1] + "\",\"content\":\"" + content + "\"}}";
            }
        }
        return "{\"code\":1,\"msg\":\"no such id\",\"data\":null}";
    }

    static String car(String[] car) {
        return "{\"CsId\":" + car[0] + ",\"CsName\":\"" + car[1] + "\",\"Level\":\"" + car[2] + "\",\"RefPrice\":\"" + car[3]
                + "\",\"MYear\":" + car[4] + ",\"MMonth\":" + car[5] + ",\"MDay\":" + car[6]
                + ",\"CoverImage\":\"http://carapi.app.yiche.com/cover/" + car[0] + ".png\"}";
    }

    static String newCarsByMonth(Map<String, String> query) {
        int page = number(query.get("pageindex"));
        int size = number(query.get("pagesize"));
        if (page < 1 || size < 1) {
            return "{\"status\":0,\"message\":\"bad page\",\"data\":[]}";
        }
        List<String> month = new ArrayList<>();
        for (String[] car : CARS) {
            if (car[4].equals(query.get("year")) && car[5].equals(query.get("month"))) {
                month.add(car(car));
            }
        }
        List<String> data = month.subList(Math.min((page - 1) * size, month.size()), Math.min(page * size, month.size()));
        return "{\"success\":true,\"status\":1,\"count\":" + month.size() + ",\"data\":[" + String.join(",", data) + "]}";
    }

    static String carSeries(String csid) {
        for (String[] car : CARS) {
            if (car[0].equals(csid)) {
                return "{\"success\":true,\"status\":1,\"data\":[" + car(car) + "]}";
            }
        }
        return "{\"success\":false,\"status\":0,\"message\":\"no such series\",\"data\":[]}";
    }
}
