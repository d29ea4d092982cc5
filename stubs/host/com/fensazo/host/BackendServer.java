/*
 * Stand-in for the app's backend server: every path of the shared protocol, with its state in
 * memory. Runs on the loopback only.
 */
package com.fensazo.host;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    private static final Type MAP_TYPE = new TypeToken<Map<String, String>>() {
    }.getType();

    private static class User {
        String id;
        String phone;
        String password;
        String nickname;
        String token;
    }

    private static class Book {
        int id;
        String name;
        int type;
        Set<String> members = new LinkedHashSet<>();
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<Integer, Book> books = new LinkedHashMap<>();
    private final Set<String> vipPhones = new HashSet<>();
    private final Map<String, Integer> adWatches = new HashMap<>();
    private final Set<String> claims = new HashSet<>();
    private final Map<String, String> headImages = new HashMap<>();
    private int nextBookId = 1001;
    private int nextUserId = 1;
    private int registrations;
    private String deductionShow;
    private String withdrawNewUserType = "0";
    private String latestVername;
    private String latestLog = "";

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts on that port, 0 for any free one. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Like "http://127.0.0.1:PORT/". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Test-only: makes that phone's user a VIP or not. */
    public synchronized void setVip(String phone, boolean vip) {
        if (vip) {
            vipPhones.add(phone);
        } else {
            vipPhones.remove(phone);
        }
    }

    /** Test-only: the "show" of user/deduction for everybody; null restores the default. */
    public synchronized void setDeductionShow(String showOrNull) {
        deductionShow = showOrNull;
    }

    /** Test-only: the "withdrawNewUserType" of user/redpackage/show. */
    public synchronized void setWithdrawNewUserType(String type) {
        withdrawNewUserType = type;
    }

    /** Test-only: the latest version offered by app/news. */
    public synchronized void setLatestVersion(String vername, String log) {
        latestVername = vername;
        latestLog = log;
    }

    /** Test-only: stores a base64 PNG under that file name for user/headimg. */
    public synchronized void putHeadImage(String file, String base64) {
        headImages.put(file, base64);
    }

    /** Test-only: creates a book owned by that token ("" is the guest) and returns its id. */
    public synchronized int createBook(String token, String name, int type) {
        Book book = new Book();
        book.id = nextBookId++;
        book.name = name;
        book.type = type;
        book.members.add(token);
        books.put(book.id, book);
        return book.id;
    }

    /** Test-only: the names of the books that token ("" is the guest) is a member of. */
    public synchronized List<String> bookNames(String token) {
        List<String> names = new ArrayList<>();
        for (Book book : books.values()) {
            if (book.members.contains(token)) {
                names.add(book.name);
            }
        }
        return names;
    }

    /** Test-only: how many ad watches that phone's user reported. */
    public synchronized int adWatchCount(String phone) {
        Integer count = adWatches.get(phone);
        return count == null ? 0 : count;
    }

    /** Test-only: how many device registrations came in. */
    public synchronized int registrationCount() {
        return registrations;
    }

    /** Test-only: how many red packages were claimed. */
    public synchronized int claimCount() {
        return claims.size();
    }

    /** Test-only: the token of that phone's user, or null. */
    public synchronized String tokenOf(String phone) {
        User user = usersByPhone.get(phone);
        return user == null ? null : user.token;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            if (path.equals("download/app.apk")) {
                send(exchange, 200, "application/vnd.android.package-archive",
                        "apk stand-in".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> body;
            try (InputStream in = exchange.getRequestBody()) {
                body = gson.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), MAP_TYPE);
            }
            if (body == null) {
                body = new HashMap<>();
            }
            Object answer;
            synchronized (this) {
                answer = answer(path, body);
            }
            if (answer == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The answer to that path, or null for an unknown path. */
    private Object answer(String path, Map<String, String> body) {
        String token = value(body, "token");
        switch (path) {
            case "book/all": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Book book : books.values()) {
                    if (book.members.contains(token)) {
                        list.add(Map.of("id", book.id, "name", book.name, "type", book.type));
                    }
                }
                return shapeA(true, "0", "成功", list);
            }
            case "book/create": {
                String name = value(body, "name");
                if (name.isEmpty()) {
                    return shapeA(false, "0x1001", "账本名称不能为空", null);
                }
                String type = value(body, "type");
                int id = createBook(token, name, type.isEmpty() ? 1 : Integer.parseInt(type));
                return shapeA(true, String.valueOf(id), "创建成功", null);
            }
            case "book/join": {
                Book book = null;
                try {
                    book = books.get(Integer.parseInt(value(body, "key")));
                } catch (NumberFormatException e) {
                    // not a book id
                }
                if (book == null || book.type != 2) {
                    return shapeA(false, "0x1003", "账本不存在", null);
                }
                book.members.add(token);
                return shapeA(true, "0", "加入成功", null);
            }
            case "device/register":
                registrations++;
                return shapeA(true, "0", "注册成功", null);
            case "app/news": {
                String vername = value(body, "vername");
                Map<String, Object> news = new LinkedHashMap<>();
                news.put("hasnew", latestVername != null && !latestVername.equals(vername));
                news.put("vername", latestVername != null ? latestVername : vername);
                news.put("log", latestLog);
                news.put("downurl", url() + "download/app.apk");
                return news;
            }
            case "user/headimg": {
                String image = headImages.get(value(body, "file"));
                if (image == null) {
                    return shapeA(false, "0x1004", "头像不存在", null);
                }
                return shapeA(true, "0", "成功", image);
            }
            case "user/login":
                return login(value(body, "phone"), value(body, "password"));
            case "user/detail":
            case "user/auth":
            case "user/deduction":
            case "user/redpackage/show":
            case "user/channel":
            case "user/redpackage/get":
            case "user/ad/report":
            case "user/refund": {
                User user = usersByToken.get(token);
                if (user == null) {
                    return shapeB("401", "请先登录", null);
                }
                return userAnswer(path, user, body);
            }
            default:
                return null;
        }
    }

    private Object login(String phone, String password) {
        if (phone.isEmpty() || password.isEmpty()) {
            return shapeB("1", "请输入手机号和密码", null);
        }
        User user = usersByPhone.get(phone);
        if (user == null) {
            user = new User();
            user.id = String.valueOf(nextUserId++);
            user.phone = phone;
            user.password = password;
            user.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
            user.token = UUID.randomUUID().toString();
            usersByPhone.put(phone, user);
            usersByToken.put(user.token, user);
        } else if (!user.password.equals(password)) {
            return shapeB("1", "密码错误", null);
        }
        return shapeB("0", "成功", Map.of("token", user.token, "id", user.id, "nickname", user.nickname, "phone", user.phone));
    }

    private Object userAnswer(String path, User user, Map<String, String> body) {
        boolean vip = vipPhones.contains(user.phone);
        Map<String, Object> data = new LinkedHashMap<>();
        switch (path) {
            case "user/detail":
                data.put("id", user.id);
                data.put("nickname", user.nickname);
                data.put("phone", user.phone);
                break;
            case "user/auth":
                data.put("auth", vip ? "1" : "0");
                break;
            case "user/deduction":
                data.put("show", deductionShow != null ? deductionShow : vip ? "0" : "2");
                break;
            case "user/redpackage/show":
                data.put("withdrawNewUserType", withdrawNewUserType);
                break;
            case "user/channel":
                data.put("gameConfig", Map.of("aliAppChannel", "bookkeeping", "aliAppId", "2021000000000001"));
                break;
            case "user/redpackage/get":
                if (value(body, "auth_code").isEmpty()) {
                    return shapeB("1", "授权失败", null);
                }
                if (!claims.add(user.phone)) {
                    return shapeB("2", "红包已领取", null);
                }
                data.put("amount", "1.00");
                break;
            case "user/ad/report":
                adWatches.merge(user.phone, 1, Integer::sum);
                break;
            default: // user/refund
                return shapeB("1", "暂无可退款的订单", null);
        }
        return shapeB("0", "成功", data);
    }

    private static String value(Map<String, String> body, String key) {
        String value = body.get(key);
        return value == null ? "" : value;
    }

    /** {"issucc","code","msg","data"}, for the geetolsdk clients. */
    private static Map<String, Object> shapeA(boolean issucc, String code, String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("issucc", issucc);
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data);
        return answer;
    }

    /** {"code","msg","data"}, for the HttpJsonObjectHelper clients; data is {} when null. */
    private static Map<String, Object> shapeB(String code, String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data == null ? new LinkedHashMap<>() : data);
        return answer;
    }

    /** Runs the server on the port given (default 8321) until the process is killed. */
    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8321);
        System.out.println("BackendServer at " + server.url());
    }
}
