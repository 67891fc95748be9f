// Stand-in for a game's publisher server and its Orion event collector; not the real service.
package com.lanrelor.standin.server;

import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Message;
import com.lanrelor.orion.hx.proto.model.EventProto;
import com.lanrelor.reunion.proto.request.RequestProto;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One JDK HttpServer on 127.0.0.1:18650 (the URL in the SDK's assets):
 * POST /api/request (RequestProto, signed; JSON answer {"ret":0,"msg":"",...}),
 * POST /orion/event (EventProto; 503 while the collector is down),
 * GET /cert/oaid_cert.pem and the *.html pages the app config names (small placeholder text).
 * Users are made from the channel user id (token md5("standin:" + id) checked), access tokens and
 * auth codes are issued and checked, orders are kept and stay unpaid until {@link #markOrderPaid}.
 */
public class StandInServer {
    public static final int PORT = 18650;
    public static final String BASE_URL = "http://127.0.0.1:" + PORT;
    static final String SIGN_KEY = "standin-sign-key";
    static final String CERT_NAME = "oaid_cert.pem";
    static final int ERROR_SIGN = 1001;
    static final int ERROR_CHANNEL_TOKEN = 1002;
    static final int ERROR_ORDER = 1003;
    static final int ERROR_MSG_TYPE = 1004;
    /** ErrorCode.ACCOUNT_NEED_LOGIN of the SDK: the open token is unknown. */
    static final int ERROR_NEED_LOGIN = -1002;
    /** Daily play time of a player the stand-in has no identity for (seconds). */
    static final int TIME_LIMIT_SECONDS = 3600;

    private static StandInServer instance;

    private final HttpServer http;
    private final List<JSONObject> events = new CopyOnWriteArrayList<>();
    private final List<JSONObject> requests = new CopyOnWriteArrayList<>();
    private final Map<String, User> usersByChannelId = new ConcurrentHashMap<>();
    private final Map<String, User> usersByOpenId = new ConcurrentHashMap<>();
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private volatile boolean collectorDown;
    private int sequence;

    private static class User {
        int userId;
        String channelUserId;
        String openId;
        String accessToken;
        String authCode;
        long firstLoginTime;
    }

    private static class Order {
        String orderNo;
        String cpOrderNo;
        volatile boolean paid;
    }

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        http.createContext("/api/request", this::handleRequest);
        http.createContext("/orion/event", this::handleEvent);
        http.createContext("/", this::handleGet);
        http.start();
    }

    /** Starts the server once; later calls return the running one. */
    public static synchronized StandInServer start() {
        if (instance == null) {
            try {
                instance = new StandInServer();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server cannot listen on port " + PORT, e);
            }
        }
        return instance;
    }

    /** Not synchronized: HttpServer.stop waits for a request in flight, which may wait for answer()'s lock. */
    public void stop() {
        http.stop(0);
        synchronized (StandInServer.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    /** Marks an order paid, named by the server's order no or by the game's (cp) order no. */
    public void markOrderPaid(String orderNo) {
        Order order = findOrder(orderNo);
        if (order == null) {
            throw new IllegalArgumentException("no such order: " + orderNo);
        }
        order.paid = true;
    }

    private Order findOrder(String orderNo) {
        for (Order order : orders.values()) {
            if (order.orderNo.equals(orderNo) || order.cpOrderNo.equals(orderNo)) {
                return order;
            }
        }
        return null;
    }

    /** Orion events received so far, decoded from EventProto (field names as in event.proto). */
    public List<JSONObject> events() {
        return events;
    }

    /** Publisher requests received so far: {"msgType":..,"openId":..,"reunionSdkVersion":..,"params":{..}} (signed ones only). */
    public List<JSONObject> requests() {
        return requests;
    }

    /** While down, the event collector answers 503 and keeps nothing. */
    public void setCollectorDown(boolean down) {
        collectorDown = down;
    }

    public static void main(String[] args) {
        start();
        System.out.println("stand-in server listening on " + BASE_URL);
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    private static void respond(HttpExchange exchange, int status, String body, String contentType) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void handleGet(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/cert/" + CERT_NAME)) {
            respond(exchange, 200, "stand-in OAID certificate (placeholder, not a real certificate)\n", "text/plain; charset=utf-8");
        } else if (path.endsWith(".html")) {
            respond(exchange, 200, "<html><body>stand-in page " + path + "</body></html>", "text/html; charset=utf-8");
        } else {
            respond(exchange, 404, "not found", "text/plain");
        }
    }

    private void handleEvent(HttpExchange exchange) throws IOException {
        byte[] body = readBody(exchange);
        if (collectorDown) {
            respond(exchange, 503, "collector down", "text/plain");
            return;
        }
        try {
            JSONObject event = toJson(EventProto.parseFrom(body));
            event.put("query", exchange.getRequestURI().getRawQuery());
            events.add(event);
            respond(exchange, 200, "{\"code\":0}", "application/json");
        } catch (Exception e) {
            respond(exchange, 400, String.valueOf(e.getMessage()), "text/plain");
        }
    }

    private void handleRequest(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            answer = answer(RequestProto.parseFrom(readBody(exchange)));
        } catch (Exception e) {
            answer = error(ERROR_MSG_TYPE, "bad request: " + e.getMessage());
        }
        respond(exchange, 200, answer.toString(), "application/json; charset=utf-8");
    }

    /** The sign RequestParams.sign makes: common fields + the request's params, key order, nulls left out. */
    static String sign(RequestProto proto) {
        Map<String, Object> signed = new TreeMap<>();
        signed.put("msgType", proto.getMsgType());
        signed.put("appId", proto.getAppId());
        signed.put("channelId", proto.getChannelId());
        signed.put("secondaryChannelId", proto.getSecondaryChannelId());
        // null openId/openToken travel as "" (before login)
        signed.put("openId", proto.getOpenId().isEmpty() ? null : proto.getOpenId());
        signed.put("openToken", proto.getOpenToken().isEmpty() ? null : proto.getOpenToken());
        signed.put("appVersion", proto.getAppVersion());
        signed.put("reunionSdkVersion", proto.getReunionSdkVersion());
        signed.put("channelSdkVersion", proto.getChannelSdkVersion());
        signed.put("timestamp", proto.getTimestamp());
        signed.put("pckName", proto.getPckName());
        signed.put("pckSignature", proto.getPckSignature());
        signed.putAll(proto.getDeviceInfo().getDataMap());
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> entry : signed.entrySet()) {
            if (entry.getValue() != null) {
                text.append(text.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return md5(text.append(SIGN_KEY).toString());
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("ret", 0).put("msg", "");
    }

    private static JSONObject error(int ret, String msg) {
        try {
            return new JSONObject().put("ret", ret).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized JSONObject answer(RequestProto proto) throws JSONException {
        if (!sign(proto).equals(proto.getSign())) {
            return error(ERROR_SIGN, "签名错误");
        }
        Map<String, String> params = proto.getDeviceInfo().getDataMap();
        requests.add(new JSONObject().put("msgType", proto.getMsgType()).put("openId", proto.getOpenId())
                .put("reunionSdkVersion", proto.getReunionSdkVersion())
                .put("params", new JSONObject(params)));
        User user = usersByOpenId.get(proto.getOpenId());
        boolean loggedIn = user != null && proto.getOpenToken().equals(user.accessToken);
        switch (proto.getMsgType()) {
            case 1:
                return ok().put("privacyUrl", BASE_URL + "/privacy.html").put("agreementUrl", BASE_URL + "/agreement.html")
                        .put("agreement", BASE_URL + "/agreement.html").put("policy", BASE_URL + "/privacy.html")
                        .put("shareSdkUrl", BASE_URL + "/share_sdk.html").put("childProtectUrl", BASE_URL + "/child_protect.html")
                        .put("personalInfoUrl", BASE_URL + "/personal_info.html").put("oaidCertificateName", CERT_NAME)
                        // CertificateHelper downloads the OAID certificate from appUrl once it knows it
                        .put("appUrl", BASE_URL + "/cert/" + CERT_NAME).put("advs", "")
                        .put("privacyVersion", "1").put("agreementVersion", "1")
                        .put("privacyTitle", "隐私政策").put("privacyContent", "请阅读并同意隐私政策与用户协议")
                        .put("reunionSdkConfigFile", CERT_NAME).put("reunionSdkConfigFileUrl", BASE_URL + "/cert/" + CERT_NAME);
            case 3:
            case 4:
            case 266:
                return ok();
            case 5:
                if (!loggedIn) {
                    return error(ERROR_NEED_LOGIN, "登录已失效");
                }
                int played = (int) ((System.currentTimeMillis() - user.firstLoginTime) / 1000);
                return ok().put("limitFlag", 1).put("limitType", 1).put("timeLimit", TIME_LIMIT_SECONDS)
                        .put("restTime", Math.max(0, TIME_LIMIT_SECONDS - played));
            case 261:
                if (!loggedIn) {
                    return error(ERROR_NEED_LOGIN, "登录已失效");
                }
                user.authCode = md5("auth:" + user.openId + ":" + (++sequence));
                return ok().put("authCode", user.authCode);
            case 270:
                return thirdPartyLogin(new JSONObject(params.getOrDefault("thirdPartyInfo", "{}")));
            case 274:
                Order order = new Order();
                order.orderNo = String.format("SO%08d", ++sequence);
                order.cpOrderNo = params.getOrDefault("cpOrderNo", "");
                orders.put(order.orderNo, order);
                return ok().put("orderNo", order.orderNo).put("platformOrderNo", order.orderNo);
            case 292:
            case 299:
                if (proto.getMsgType() == 299 && !loggedIn) {
                    return error(ERROR_NEED_LOGIN, "登录已失效");
                }
                Order known = findOrder(params.getOrDefault("orderNo", params.getOrDefault("transactionId", "")));
                if (known == null) {
                    return error(ERROR_ORDER, "订单不存在");
                }
                return ok().put("orderStatus", known.paid ? 1 : 0);
            default:
                return error(ERROR_MSG_TYPE, "unknown msgType " + proto.getMsgType());
        }
    }

    private JSONObject thirdPartyLogin(JSONObject channelInfo) throws JSONException {
        String channelUserId = channelInfo.optString("channelUserId");
        if (channelUserId.isEmpty() || !md5("standin:" + channelUserId).equals(channelInfo.optString("channelToken"))) {
            return error(ERROR_CHANNEL_TOKEN, "渠道登录校验失败");
        }
        User user = usersByChannelId.get(channelUserId);
        boolean isNew = user == null;
        if (isNew) {
            user = new User();
            user.userId = 10000 + (++sequence);
            user.channelUserId = channelUserId;
            user.openId = md5("open:" + channelUserId);
            user.firstLoginTime = System.currentTimeMillis();
            usersByChannelId.put(channelUserId, user);
            usersByOpenId.put(user.openId, user);
        }
        user.accessToken = md5("token:" + user.openId + ":" + (++sequence));
        return ok().put("userId", user.userId).put("openId", user.openId)
                .put("userName", "standin_" + channelUserId).put("nickName", "玩家" + user.userId)
                .put("mobile", "").put("accessToken", user.accessToken)
                .put("registerType", isNew ? 1 : 2).put("checkInfo", 0);
    }

    /** A protobuf message as JSON: field names as in the .proto, sub-messages and maps nested, JSON text parsed. */
    static JSONObject toJson(Message message) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<FieldDescriptor, Object> field : message.getAllFields().entrySet()) {
            FieldDescriptor descriptor = field.getKey();
            if (descriptor.isMapField()) {
                JSONObject map = new JSONObject();
                for (Object entry : (List<?>) field.getValue()) {
                    JSONObject pair = toJson((Message) entry);
                    map.put(pair.optString("key"), pair.opt("value"));
                }
                json.put(descriptor.getName(), map);
            } else if (descriptor.isRepeated()) {
                JSONArray array = new JSONArray();
                for (Object item : (List<?>) field.getValue()) {
                    array.put(toJsonValue(item));
                }
                json.put(descriptor.getName(), array);
            } else {
                json.put(descriptor.getName(), toJsonValue(field.getValue()));
            }
        }
        return json;
    }

    private static Object toJsonValue(Object value) throws JSONException {
        if (value instanceof Message) {
            return toJson((Message) value);
        }
        if (value instanceof String && ((String) value).startsWith("{")) {
            try {
                return new JSONObject((String) value);
            } catch (JSONException e) {
                return value;
            }
        }
        return value instanceof Number || value instanceof Boolean ? value : String.valueOf(value);
    }
}
