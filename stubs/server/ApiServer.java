/*
 * Stand-in for the operator's OneApp API server, which can't be had here. It runs in-process on
 * this machine (the app's R.string.url) and answers the /v1 endpoints the request classes call
 * from real state: one subscriber line (load, flags, subscribed wallets) and a catalogue of apps
 * and promos. Buying a promo takes its price off the load and adds or renews its wallet. Each
 * app's icon is the PNG file named after its package beside this file.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ph.com.calmebex.oneapp.util.AppHelper;

/**
 * Binds an HttpServer to the URL's host and port and routes every request through one synchronized
 * handle, which shares its lock with the setters, so requests and set-up calls run one at a time
 * against the same line state. The screen, register and autoData endpoints first check the token
 * header and answer 401 otherwise. The screen lists only wallets whose expiry is still ahead, with
 * time left rounded to whole minutes. Register totals the price of every promoId[] field, answers
 * 402 and changes nothing when load is short, and otherwise extends an unexpired wallet's expiry
 * instead of restarting it.
 */
public final class ApiServer {

    /** The load expiry in UTC, marked by its 'Z'. */
    private static final DateTimeFormatter EXPIRY_FORMAT =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private static final Path ICONS = Path.of("stubs", "server");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final String baseUrl;

    // The subscriber line
    private final String min = "09171234567";
    private BigDecimal load = new BigDecimal("100.00");
    private Instant loadExpiry = Instant.now().plus(Duration.ofDays(30));
    private boolean sos = false;
    private final boolean pasa = true;
    private boolean prefixDial = true;
    private boolean autoDataCharge = false;
    private final Map<String, Wallet> wallets = new LinkedHashMap<String, Wallet>();

    // The catalogue
    private final List<App> apps = new ArrayList<App>();
    private final Map<String, Promo> promos = new LinkedHashMap<String, Promo>();

    private record Wallet(String displayName, String walletName, String balance, Instant expiry,
            String prefix) {
    }

    private record App(String name, String description, String packageName, boolean featured) {
    }

    /** A promo creates or renews one wallet; types is a comma list such as "call,data". */
    private record Promo(String promoId, String displayName, String description, String mechanics,
            String types, boolean featured, int price, String walletDisplayName, String walletName,
            String balance, int days, String prefix, String avail) {
    }

    private ApiServer(String baseUrl, InetSocketAddress address) throws IOException {
        this.baseUrl = baseUrl;
        apps.add(new App("Chat Messenger", "Free chats and calls over data.", "com.example.chat", true));
        apps.add(new App("Photo Share", "Share pictures with friends.", "com.example.photos", true));
        apps.add(new App("News Today", "Local and world headlines.", "com.example.news", false));
        apps.add(new App("Music Stream", "Songs and radio on the go.", "com.example.music", false));
        addPromo(new Promo("P10", "Surf 50", "450MB of mobile data for 3 days.",
                "Tap Buy; P50 is taken from your load.", "data", true, 50,
                "Surf 50", "SURF50", "450MB", 3, "na", "Get 450MB for 3 days at P50?"));
        addPromo(new Promo("P20", "Surf 50 Week", "450MB of mobile data for 7 days.",
                "Tap Buy; P90 is taken from your load.", "data", false, 90,
                "Surf 50", "SURF50", "450MB", 7, "na", "Get 450MB for 7 days at P90?"));
        addPromo(new Promo("P30", "Unli Text 20", "Unlimited texts to all networks for a day.",
                "Tap Buy; P20 is taken from your load.", "text", false, 20,
                "Unli Text", "UNLITXT20", "Unlimited texts", 1, "na", "Get unlimited texts for 1 day at P20?"));
        addPromo(new Promo("P40", "Call 30", "60 minutes of calls for 2 days.",
                "Dial *2222 before the number.", "call", false, 30,
                "Call 30", "CALL30", "60 mins", 2, "*2222", "Get 60 call minutes for 2 days at P30?"));
        addPromo(new Promo("P50", "Combo 99", "1GB, 100 call minutes and texts for 7 days.",
                "Dial *3333 before the number to use the minutes.", "call,text,data", true, 99,
                "Combo 99", "COMBO99", "1GB + 100 mins", 7, "*3333", "Get the 7-day combo at P99?"));
        putWallet("Surf 50", "SURF50", "450MB", Duration.ofDays(2).plusHours(5).plusMinutes(30), "na");
        http = HttpServer.create(address, 0);
        http.createContext("/", this::handle);
    }

    private void addPromo(Promo promo) {
        promos.put(promo.promoId(), promo);
    }

    /** Starts the server on the host and port of a URL such as http://127.0.0.1:8089. */
    public static ApiServer start(String baseUrl) {
        URI uri = URI.create(baseUrl);
        try {
            ApiServer server = new ApiServer(baseUrl, new InetSocketAddress(uri.getHost(), uri.getPort()));
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot bind " + baseUrl, e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    // Test set-up and checks

    public synchronized String getMin() {
        return min;
    }

    public synchronized BigDecimal getLoad() {
        return load;
    }

    public synchronized void setLoad(BigDecimal amount, Instant expiry) {
        load = amount;
        loadExpiry = expiry;
    }

    public synchronized void setSos(boolean sos) {
        this.sos = sos;
    }

    public synchronized void setPrefixDial(boolean prefixDial) {
        this.prefixDial = prefixDial;
    }

    public synchronized boolean isAutoDataCharge() {
        return autoDataCharge;
    }

    /** Adds or replaces a wallet on the line with the given time left. */
    public synchronized void putWallet(String displayName, String walletName, String balance,
            Duration timeLeft, String prefix) {
        wallets.put(walletName,
                new Wallet(displayName, walletName, balance, Instant.now().plus(timeLeft), prefix));
    }

    // Requests

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            switch (exchange.getRequestMethod() + " " + path) {
                case "GET /v1/echo":
                    send(exchange, 200, Map.of("min", min));
                    break;
                case "GET /v1/screen":
                    if (authorized(exchange)) {
                        send(exchange, 200, screen());
                    }
                    break;
                case "GET /v1/apps":
                    List<Object> list = new ArrayList<Object>();
                    for (App app : apps) {
                        list.add(appJson(app));
                    }
                    send(exchange, 200, Map.of("apps", list));
                    break;
                case "GET /v1/promos":
                    send(exchange, 200, Map.of("promos", promosFor(exchange.getRequestURI().getRawQuery())));
                    break;
                case "POST /v1/promos/register":
                    if (authorized(exchange)) {
                        register(exchange, body);
                    }
                    break;
                case "POST /v1/promos/autoData/on":
                case "POST /v1/promos/autoData/off":
                    if (authorized(exchange)) {
                        autoDataCharge = path.endsWith("/on");
                        send(exchange, 200, Map.of("success", "true"));
                    }
                    break;
                default:
                    for (App app : apps) {
                        if (path.equals("/icons/" + app.packageName() + ".png")) {
                            byte[] png = Files.readAllBytes(ICONS.resolve(app.packageName() + ".png"));
                            exchange.getResponseHeaders().set("Content-Type", "image/png");
                            exchange.sendResponseHeaders(200, png.length);
                            exchange.getResponseBody().write(png);
                            return;
                        }
                    }
                    sendError(exchange, 404, "The page was not found.",
                            "No endpoint " + exchange.getRequestMethod() + " " + path);
            }
        } finally {
            exchange.close();
        }
    }

    /** The line's endpoints need the token header AppHelper.hmacSha1(min); else 401. */
    private boolean authorized(HttpExchange exchange) throws IOException {
        if (AppHelper.hmacSha1(min).equals(exchange.getRequestHeaders().getFirst("token"))) {
            return true;
        }
        sendError(exchange, 401, "We could not verify your number.", "Invalid token");
        return false;
    }

    private Map<String, Object> screen() {
        Instant now = Instant.now();
        List<Object> walletList = new ArrayList<Object>();
        for (Wallet wallet : wallets.values()) {
            if (wallet.expiry().isAfter(now)) {
                Map<String, Object> json = new LinkedHashMap<String, Object>();
                json.put("displayName", wallet.displayName());
                json.put("walletName", wallet.walletName());
                json.put("balance", wallet.balance());
                json.put("timeRemaining", timeLeft(now, wallet.expiry()));
                json.put("prefix", wallet.prefix());
                walletList.add(json);
            }
        }
        Map<String, Object> subscribed = new LinkedHashMap<String, Object>();
        subscribed.put("autoDataCharge", autoDataCharge);
        subscribed.put("load", Map.of("amount", formatAmount(load),
                "expiration", EXPIRY_FORMAT.format(loadExpiry)));
        subscribed.put("promos", walletList);

        // Four apps, one for each cell of the main screen's grid.
        List<Object> suggestedApps = new ArrayList<Object>();
        for (App app : apps) {
            suggestedApps.add(appJson(app));
        }
        List<Object> suggestedPromos = new ArrayList<Object>();
        for (Promo promo : promos.values()) {
            suggestedPromos.add(promoJson(promo));
        }

        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("sos", sos);
        json.put("pasa", pasa);
        json.put("prefixDial", prefixDial);
        json.put("subscribed", subscribed);
        json.put("suggestedApps", suggestedApps);
        json.put("suggestedPromos", suggestedPromos);
        return json;
    }

    /** Each bare query item (no '=') is a wallet name that narrows the list to its promos. */
    private List<Object> promosFor(String rawQuery) {
        List<String> walletNames = new ArrayList<String>();
        if (rawQuery != null) {
            for (String item : rawQuery.split("&")) {
                if (!item.isEmpty() && !item.contains("=")) {
                    walletNames.add(URLDecoder.decode(item, StandardCharsets.UTF_8));
                }
            }
        }
        List<Object> list = new ArrayList<Object>();
        for (Promo promo : promos.values()) {
            if (walletNames.isEmpty() || walletNames.contains(promo.walletName())) {
                list.add(promoJson(promo));
            }
        }
        return list;
    }

    private void register(HttpExchange exchange, String body) throws IOException {
        List<Promo> bought = new ArrayList<Promo>();
        BigDecimal total = BigDecimal.ZERO;
        for (String item : body.split("&")) {
            int eq = item.indexOf('=');
            if (eq < 0 || !URLDecoder.decode(item.substring(0, eq), StandardCharsets.UTF_8).equals("promoId[]")) {
                continue;
            }
            String id = URLDecoder.decode(item.substring(eq + 1), StandardCharsets.UTF_8);
            Promo promo = promos.get(id);
            bought.add(promo);
            total = total.add(BigDecimal.valueOf(promo.price()));
        }
        if (load.compareTo(total) < 0) {
            sendError(exchange, 402, "Sorry, you do not have enough load. You need "
                    + formatAmount(total) + " but have " + formatAmount(load) + ".", "Insufficient load");
            return;
        }
        load = load.subtract(total);
        Instant now = Instant.now();
        List<String> names = new ArrayList<String>();
        for (Promo promo : bought) {
            Wallet wallet = wallets.get(promo.walletName());
            Duration validity = Duration.ofDays(promo.days());
            if (wallet == null || !wallet.expiry().isAfter(now)) {
                putWallet(promo.walletDisplayName(), promo.walletName(), promo.balance(), validity,
                        promo.prefix());
            } else {
                // Renewing resets the balance and adds the validity to the time left.
                wallets.put(wallet.walletName(), new Wallet(wallet.displayName(), wallet.walletName(),
                        promo.balance(), wallet.expiry().plus(validity), wallet.prefix()));
            }
            names.add(promo.displayName());
        }
        send(exchange, 200, Map.of("spiel", "You are now subscribed to " + String.join(", ", names)
                + ". " + formatAmount(total) + " was deducted; your load is now " + formatAmount(load) + "."));
    }

    private Map<String, Object> appJson(App app) {
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("name", app.name());
        json.put("description", app.description());
        json.put("icon", baseUrl + "/icons/" + app.packageName() + ".png");
        json.put("packageName", app.packageName());
        json.put("featured", app.featured());
        json.put("appUrl", Map.of("ios", "itms-apps://search?term=" + app.packageName(),
                "android", "market://details?id=" + app.packageName()));
        return json;
    }

    private Map<String, Object> promoJson(Promo promo) {
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("promoId", promo.promoId());
        json.put("displayName", promo.displayName());
        json.put("description", promo.description());
        json.put("mechanics", promo.mechanics());
        json.put("featured", promo.featured());
        json.put("types", promo.types().split(","));
        json.put("promoSpiel", Map.of("avail", promo.avail()));
        json.put("promoAllocation", Map.of());
        return json;
    }

    private static String formatAmount(BigDecimal amount) {
        return "P" + amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Time left as DD:HH:MM, to the nearest minute. */
    private static String timeLeft(Instant now, Instant expiry) {
        Duration left = Duration.ofMinutes((Duration.between(now, expiry).getSeconds() + 30) / 60);
        return String.format("%02d:%02d:%02d", left.toDays(), left.toHoursPart(), left.toMinutesPart());
    }

    private void sendError(HttpExchange exchange, int status, String spiel, String message) throws IOException {
        send(exchange, status, Map.of("spiel", spiel, "message", message));
    }

    private void send(HttpExchange exchange, int status, Object json) throws IOException {
        byte[] bytes = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
