/*
 * Stand-in for the shop's server (the HTTP API that app.zalletix.a15509.api.ApiClient talks to),
 * which can't be had here. It runs on this machine only, bound to 127.0.0.1, answers each endpoint
 * by name from its own data set (shop-data.json beside this file) and keeps writes in memory.
 * Requests: POST <baseUrl>/<method> with application/x-www-form-urlencoded fields (GET with a
 * query string works too, for trying it by hand). Answers: the envelope that
 * com.sylarix.module.request.ApiResponse reads, {"Code":"000","Message":"","Result":"<json text>"},
 * with Code "001" and a message on failure. Pictures named in the data (/img/...) are served as
 * plain coloured squares, the current version's package (/download/...) as a small stand-in file.
 * Start: ShopServer.start(0) in a test, or `java com.shop.serverstub.ShopServer [port]`.
 */
package com.shop.serverstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopServer {

    private final HttpServer http;
    private final ShopData data;
    private final SessionEndpoints session;
    private final HomeEndpoints home;
    /** 各区的接口，按区分类，依次询问 */
    private final List<Endpoints> areas;
    private boolean verbose;
    /** 测试用：压住的接口和它还没回答的请求 */
    private String heldMethod;
    private final List<HttpExchange> held = new ArrayList<>();

    private ShopServer(HttpServer http, ShopData data) {
        this.http = http;
        this.data = data;
        this.session = new SessionEndpoints(data);
        this.home = new HomeEndpoints(data);
        this.areas = Arrays.asList(
                new HomeModuleEndpoints(data),
                new GoodsListEndpoints(data),
                new SpeedinessEndpoints(data),
                new ProductDetailEndpoints(data),
                new CartEndpoints(data),
                new OrderEndpoints(data),
                new MeEndpoints(data, session),
                new PointsCouponEndpoints(data),
                new FoundEndpoints(data),
                new LiveWebGuiderEndpoints(data),
                new AccountServiceEndpoints(data));
    }

    /**
     * 在127.0.0.1上启动，port为0时取一个空闲端口；数据每次从shop-data.json重新读入
     */
    public static ShopServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        final ShopServer server = new ShopServer(http, ShopData.load());
        http.createContext("/api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                server.handleApi(exchange);
            }
        });
        http.createContext("/img/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                server.handleImage(exchange);
            }
        });
        http.createContext("/download/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                server.handleDownload(exchange);
            }
        });
        http.createContext("/h5", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                server.handlePage(exchange);
            }
        });
        http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        ShopServer server = start(port);
        server.verbose = true;
        System.out.println(server.getBaseUrl());
        System.out.flush();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** 接口地址，即应用的服务器地址设置(AppSession.PREF_BASE_URL) */
    public String getBaseUrl() {
        return getRootUrl() + "/api";
    }

    public String getRootUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** H5页面地址，即应用的H5地址设置(AppSession.PREF_H5_BASE_URL) */
    public String getH5BaseUrl() {
        return getRootUrl() + "/h5";
    }

    /** 服务器当前的数据(含已写入的修改)，测试用来检查服务器上的结果 */
    public ShopData data() {
        return data;
    }

    /** 最近发给该号码的短信验证码(测试代替收短信) */
    public String lastSmsCode(String phone) {
        return session.lastSmsCode(phone);
    }

    public void stop() {
        http.stop(0);
    }

    /** 测试用：该接口的请求先不回答，直到release()，别的请求照常回答(测试回答的先后次序) */
    public synchronized void hold(String method) {
        heldMethod = method;
    }

    public void release() throws IOException {
        List<HttpExchange> exchanges;
        synchronized (this) {
            heldMethod = null;
            exchanges = new ArrayList<>(held);
            held.clear();
        }
        for (HttpExchange exchange : exchanges) {
            handleApi(exchange);
        }
    }

    private synchronized boolean holdBack(String method, HttpExchange exchange) {
        return method.equals(heldMethod) && held.add(exchange);
    }

    /**
     * 按接口名分发；未知接口返回null
     */
    Object dispatch(String method, Params p) {
        switch (method) {
            // 启动与会话
            case "getCustomerGuiderInfo": return session.getCustomerGuiderInfo(p);
            case "getVersionInfo": return session.getVersionInfo(p);
            case "getCustomerInfo": return session.getCustomerInfo(p);
            case "getCustomerMineInfo": return session.getCustomerMineInfo(p);
            case "getGuiderInfoByCode": return session.getGuiderInfoByCode(p);
            case "getGuiderInfoById": return session.getGuiderInfoById(p);
            case "getBusinessInfo": return session.getBusinessInfo(p);
            case "getMessageCount": return session.getMessageCount(p);
            case "getCartNum": return session.getCartNum(p);
            case "getCartItemCount": return session.getCartItemCount(p);
            case "sendSmsCode": return session.sendSmsCode(p);
            case "login": return session.login(p);
            case "bindPhone": return session.bindPhone(p);
            case "bindPhoneGuider": return session.bindPhoneGuider(p);
            case "bindTaoBaoGuider": return session.bindTaoBaoGuider(p);
            case "checkIMAccount": return session.checkIMAccount(p);
            // 首页与发现页
            case "getHomeConfig": return home.getHomeConfig(p);
            case "getIsNewHome": return home.getIsNewHome(p);
            case "getHomeData": return home.getHomeData(p);
            case "getHomeDataByVersion": return home.getHomeDataByVersion(p);
            case "loadModularGoods": return home.loadModularGoods(p);
            case "getCustomerHome": return home.getCustomerHomeData(p);
            case "getCustomerHomeData": return home.getCustomerHomeData(p);
            default:
                for (Endpoints area : areas) {
                    Object result = area.dispatch(method, p);
                    if (result != null) {
                        return result;
                    }
                }
                return null;
        }
    }

    /**
     * 回答一个请求，返回信封的json文本；未知接口返回null。HTTP请求和测试都经过这里
     */
    public synchronized String call(String method, Map<String, String> fields) {
        Params params = new Params(fields);
        JSONObject envelope = new JSONObject(true);
        try {
            Object result = dispatch(method, params);
            if (result == null) {
                return null;
            }
            envelope.put("Code", "000");
            envelope.put("Message", "");
            envelope.put("Result", JSON.toJSONString(absoluteUrls(result), SerializerFeature.DisableCircularReferenceDetect));
        } catch (ApiFailure failure) {
            envelope.put("Code", failure.getCode());
            envelope.put("Message", failure.getMessage());
            envelope.put("Result", failure.getResult() == null ? ""
                    : JSON.toJSONString(absoluteUrls(failure.getResult()), SerializerFeature.DisableCircularReferenceDetect));
        }
        if (verbose) {
            System.out.println(method + " " + params + " -> " + envelope.getString("Code") + " " + envelope.getString("Message"));
        }
        return envelope.toJSONString();
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestURI().getPath().substring("/api/".length());
        if (holdBack(method, exchange)) {
            return;
        }
        try {
            String answer = call(method, readParams(exchange));
            if (answer == null) {
                JSONObject envelope = new JSONObject(true);
                envelope.put("Code", "001");
                envelope.put("Message", "没有这个接口: " + method);
                envelope.put("Result", "");
                send(exchange, 404, "application/json; charset=utf-8", envelope.toJSONString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handleImage(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath();
        send(exchange, 200, "image/png", PlainPng.square(name.hashCode()));
    }

    /**
     * 新版本安装包：只有数据里当前版本的地址(updateUrl)有，内容是一个代替安装包的小文件
     */
    private synchronized void handleDownload(HttpExchange exchange) throws IOException {
        JSONObject version = data.app().getJSONObject("version");
        if (!exchange.getRequestURI().getPath().equals(version.getString("updateUrl"))) {
            send(exchange, 404, "text/plain; charset=utf-8", "no such package".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String body = "stand-in package of " + version.getString("appType") + " version " + version.getIntValue("versionCode");
        send(exchange, 200, "application/vnd.android.package-archive", body.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * H5页面：每个地址一张朴素的页面，标题和正文是它的路径和参数(页面的脚本部分由测试代做)
     */
    private void handlePage(HttpExchange exchange) throws IOException {
        String address = exchange.getRequestURI().toString().replace("&", "&amp;").replace("<", "&lt;");
        String page = "<html><head><meta charset=\"utf-8\"><title>" + address + "</title></head><body><p>"
                + address + "</p></body></html>";
        send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 数据里以/img/、/download/开头的路径换成本服务器的完整地址
     */
    private Object absoluteUrls(Object value) {
        if (value instanceof String) {
            String s = (String) value;
            return s.startsWith("/img/") || s.startsWith("/download/") ? getRootUrl() + s : s;
        }
        if (value instanceof JSONObject) {
            JSONObject copy = new JSONObject(true);
            for (Map.Entry<String, Object> entry : ((JSONObject) value).entrySet()) {
                copy.put(entry.getKey(), absoluteUrls(entry.getValue()));
            }
            return copy;
        }
        if (value instanceof JSONArray) {
            JSONArray copy = new JSONArray();
            for (Object item : (JSONArray) value) {
                copy.add(absoluteUrls(item));
            }
            return copy;
        }
        return value;
    }

    private static Map<String, String> readParams(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            body.write(buffer, 0, n);
        }
        parseForm(new String(body.toByteArray(), StandardCharsets.UTF_8), params);
        return params;
    }

    private static void parseForm(String form, Map<String, String> params) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // 名为""的字段也保留(应用的购买检查在这样的字段里送规格id)
            if (!pair.isEmpty()) {
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
