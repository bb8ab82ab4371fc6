package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's APIs and picture hosts, which can't be reached here. The app uses it as
 * its HTTP proxy (http.proxyHost / http.proxyPort), so each request comes with its absolute URL and
 * is answered by host and path from the data below; any other address gets stubs/placeholder.png.
 * Start it from the project's root: java stubs/apiserver/ApiServer.java [port]
 */
public class ApiServer {

    static final int GALLERY_PAGE_SIZE = 3;
    /** The last one has a single picture. */
    static final String[] GALLERY = {"红色跑车", "白色SUV外拍", "车展现场", "经典老爷车", "新能源概念车"};
    /** year, month, how many cars came out that month; 2019-11 had none. */
    static final int[][] MONTHS = {{2019, 9, 11}, {2019, 10, 2}, {2019, 12, 1}, {2020, 1, 1}, {2020, 2, 1}};
    static final String[] LEVELS = {"紧凑型车", "中型SUV", "MPV"};

    public static void main(String[] args) throws IOException {
        System.out.println("API server on 127.0.0.1:" + start(args.length > 0 ? Integer.parseInt(args[0]) : 8089));
    }

    /** Starts the server on 127.0.0.1 and returns its port (0 picks a free one). */
    public static int start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    static void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        System.out.println("ApiServer: " + uri);
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(uri.getQuery()).split("&")) {
            query.put(pair.split("=")[0], pair.substring(pair.indexOf('=') + 1));
        }
        String json;
        switch (uri.getHost() + uri.getPath()) {
            case "a.qcsapp.com/Api/Modelcar_6/index":
                json = galleryPage(Integer.parseInt(query.get("pn")));
                break;
            case "a.qcsapp.com/Api/Modelcar_6/detail":
                json = galleryDetail(query.get("id"));
                break;
            case "carapi.app.yiche.com/car/GetSerialInfoForNewByMonth":
                json = newCars(query.get("year") + "-" + query.get("month"), null,
                        Integer.parseInt(query.get("pageindex")), Integer.parseInt(query.get("pagesize")));
                break;
            case "carapi.app.yiche.com/car/GetSerialInfoById":
                json = newCars(null, query.get("csid"), 1, 1);
                break;
            default:
                json = null;
        }
        byte[] body = json != null ? json.getBytes("UTF-8") : Files.readAllBytes(Paths.get("stubs/placeholder.png"));
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    static String galleryPage(int page) {
        List<String> items = new ArrayList<>();
        for (int id = (page - 1) * GALLERY_PAGE_SIZE + 1; id <= Math.min(page * GALLERY_PAGE_SIZE, GALLERY.length); id++) {
            items.add("{\"id\":" + id + ",\"title\":\"" + GALLERY[id - 1] + "\",\"nickname\":\"车模" + id + "号\",\"hits\":"
                    + id * 137 + ",\"pic\":[\"/Uploads/" + id + "a.jpg\"" + (id < 5 ? ",\"/Uploads/" + id + "b.jpg\"" : "") + "]}");
        }
        return "{\"code\":0,\"data\":[" + String.join(",", items) + "]}";
    }

    static String galleryDetail(String id) {
        for (int i = 1; i <= GALLERY.length; i++) {
            if (String.valueOf(i).equals(id)) {
                return "{\"code\":0,\"data\":{\"title\":\"" + GALLERY[i - 1] + "\",\"content\":\"<p>" + GALLERY[i - 1]
                        + "</p><img src='http://pic.qcsapp.com/Uploads/" + id + "a.jpg'>\"}}";
            }
        }
        return "{\"code\":1,\"data\":null}";
    }

    /** The cars of one month ("2019-9") or the one car of that CsId, page by page. */
    static String newCars(String month, String csId, int page, int pageSize) {
        List<String> cars = new ArrayList<>();
        for (int[] m : MONTHS) {
            for (int n = 1; n <= m[2]; n++) {
                int id = m[0] % 100 * 10000 + m[1] * 100 + n;
                if ((m[0] + "-" + m[1]).equals(month) || String.valueOf(id).equals(csId)) {
                    cars.add("{\"CsId\":" + id + ",\"CsName\":\"新车" + id + "\",\"Level\":\"" + LEVELS[n % 3]
                            + "\",\"RefPrice\":\"" + (5 + n) + ".98-" + (9 + n) + ".98万\",\"MYear\":" + m[0] + ",\"MMonth\":" + m[1]
                            + ",\"MDay\":" + (n * 2) + ",\"CoverImage\":\"http://carapi.app.yiche.com/cover/" + id + ".png\"}");
                }
            }
        }
        List<String> data = cars.subList(Math.min((page - 1) * pageSize, cars.size()), Math.min(page * pageSize, cars.size()));
        return "{\"status\":" + (cars.isEmpty() && csId != null ? 0 : 1) + ",\"data\":[" + String.join(",", data) + "]}";
    }
}
