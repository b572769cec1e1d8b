// Stand-in for the plugin's login server (a sign-in service that can't be had here): a small HTTP
// server on 127.0.0.1 answering the endpoints of LoginConfig. A QR ticket is marked scanned when
// its URL is opened (what the phone app does); a captcha is printed instead of sent by SMS.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class LoginServer {

    private static LoginServer instance;

    private final HttpServer server;
    private final String baseUrl;
    private final SecureRandom random = new SecureRandom();
    /** device (userUUID header) to its latest QR ticket; tickets that were scanned */
    private final Map<String, String> tickets = new ConcurrentHashMap<>();
    private final Map<String, Boolean> scanned = new ConcurrentHashMap<>();
    /** phone to the captcha last sent to it */
    private final Map<String, String> captchas = new ConcurrentHashMap<>();

    /**
     * Starts the server once and points the plugin's login base URL (system property
     * "login.base.url", read by LoginConfig) at it.
     */
    public static synchronized LoginServer start() throws IOException {
        if (instance == null) {
            instance = new LoginServer();
            System.setProperty("login.base.url", instance.baseUrl);
        }
        return instance;
    }

    private LoginServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** The captcha last sent to this phone (the SMS inbox), or null. */
    public String sentCode(String phone) {
        return captchas.get(phone);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String device = String.valueOf(exchange.getRequestHeaders().getFirst("userUUID"));
        Map<String, String> form = parseForm(exchange.getRequestBody());
        JSONObject answer = new JSONObject();
        try {
            switch (path) {
                case "/user/reqWxQrUrl": {
                    String ticket = UUID.randomUUID().toString().replace("-", "");
                    tickets.put(device, ticket);
                    JSONObject data = new JSONObject();
                    data.put("wxLoginQrUrl", baseUrl + "/qr/scan?ticket=" + ticket);
                    data.put("expireSconds", 60);
                    answer.put("code", 200).put("data", data);
                    break;
                }
                case "/qr/scan": {
                    String ticket = String.valueOf(parseQuery(exchange.getRequestURI().getRawQuery()).get("ticket"));
                    boolean known = tickets.containsValue(ticket);
                    if (known) {
                        scanned.put(ticket, true);
                    }
                    answer.put("code", known ? 200 : 404).put("msg", known ? "scanned" : "unknown ticket");
                    break;
                }
                case "/user/inquireQRLoginStatus": {
                    String ticket = tickets.get(device);
                    if (ticket != null && scanned.remove(ticket) != null) {
                        tickets.remove(device);
                        answer.put("code", 200).put("data", user("wx" + ticket.substring(0, 8), "微信用户", ""));
                    } else {
                        answer.put("code", 201).put("msg", "waiting for scan");
                    }
                    break;
                }
                case "/user/getCaptcha": {
                    String phone = form.get("phone");
                    String code = String.format("%04d", random.nextInt(10000));
                    captchas.put(phone, code);
                    System.out.println("[login server] SMS to " + phone + ": captcha " + code);
                    answer.put("code", 200).put("msg", "sent");
                    break;
                }
                case "/user/checkCaptcha": {
                    String phone = form.get("phone");
                    String code = form.get("code");
                    if (code != null && code.equals(captchas.get(phone))) {
                        captchas.remove(phone);
                        String tail = phone.substring(Math.max(0, phone.length() - 4));
                        answer.put("code", 200).put("data", user("xy" + phone, "用户" + tail, phone));
                    } else {
                        answer.put("code", 4001).put("msg", "验证码错误");
                    }
                    break;
                }
                default:
                    answer.put("code", 404).put("msg", "no such path: " + path);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject user(String account, String nickName, String phone) throws JSONException {
        return new JSONObject().put("xyAccount", account).put("nickName", nickName).put("phone", phone)
                .put("token", UUID.randomUUID().toString());
    }

    private static Map<String, String> parseForm(InputStream in) throws IOException {
        return parseQuery(new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }
}
