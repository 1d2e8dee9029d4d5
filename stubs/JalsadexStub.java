/*
 * Stand-in for the vendor's server, for tests and local runs only (JDK alone, bound to 127.0.0.1).
 * Start: java stubs/JalsadexStub.java [port, default 8765] [data folder, default stubs/data]
 * and run the app with -Djalsadex.server=http://127.0.0.1:<port>.
 * - Sign-in stand-in: /mobile-pass-request.php issues a password and, instead of sending an SMS, prints it and
 *   writes it to <data>/sms/<userId>.txt; /mobile-login.php checks it.
 * - Billing stand-in: /subs-check.php always answers SHOULD_BUY (not subscribed); /features-details.php gives the
 *   prices of <data>/products.txt; /pay-request.php gives a payment page that takes no payment.
 * - /comment-insert.php appends each comment to <data>/comments.txt.
 * - /last-ver.php answers the version in <data>/last-version.txt; /apk/<file> serves <data>/apk/<file>.
 * - /backup-upload.php and /backup-download.php keep one backup per user in <data>/backups/<userId>.db.
 * Requests carry a flat JSON object (the password request URL-encoded in its userInfo form field); answers are JSON.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sends every request through one handler. answer unwraps a userInfo form body, reads the flat
 * JSON with parse and turns userId into a file-safe name. It counts the caller as signed in only
 * when the pass member equals the stored password file, and it checks this before choosing the
 * reply by path. An exception thrown while answering is printed and returned as a 500 reply
 * carrying the exception text.
 */
public class JalsadexStub {
    private static final Pattern KEY = Pattern.compile("\"(\\w+)\"\\s*:\\s*");
    private static File data;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        data = new File(args.length > 1 ? args[1] : "stubs/data");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            try {
                answer(ex);
            } catch (Throwable e) {
                e.printStackTrace();
                reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        System.out.println("JalsadexStub listening on http://127.0.0.1:" + server.getAddress().getPort());
    }

    private static void answer(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // A form body (userInfo=<URL-encoded JSON>&lang=...) carries its JSON in userInfo.
        if (body.startsWith("userInfo=")) {
            body = URLDecoder.decode(body.substring(9).replaceAll("&.*", ""), StandardCharsets.UTF_8);
        }
        Map<String, String> p = parse(body);
        String user = p.getOrDefault("userId", "").replaceAll("[^\\w@.+-]", "_");
        File pass = new File(data, "sms/" + user + ".txt");
        boolean loggedIn = pass.exists() && read(pass).equals(p.get("pass"));
        File backup = new File(data, "backups/" + user + ".db");
        String json;
        switch (path) {
            case "/mobile-pass-request.php":
                String newPass = String.valueOf(10000 + new Random().nextInt(90000));
                json = "{\"dbStatus\":\"" + (pass.exists() ? "UPDATED" : "INSERTED") + "\",\"smsStatus\":\"SMS_SENT\"}";
                write(pass, newPass.getBytes(StandardCharsets.UTF_8), false);
                System.out.println("Password for " + user + ": " + newPass);
                break;
            case "/mobile-login.php":
                json = status(loggedIn ? "SUCCESS" : "LOGIN_ERROR");
                break;
            case "/subs-check.php":
                json = status(loggedIn ? "SHOULD_BUY" : "LOGIN_ERROR");
                break;
            case "/features-details.php":
                StringBuilder details = new StringBuilder();
                String features = "," + p.getOrDefault("features", "") + ",";
                for (String line : read(new File(data, "products.txt")).split("\n")) {
                    String[] f = line.trim().split(";");
                    if (f.length == 5 && !line.startsWith("#") && (features.equals(",,") || features.contains("," + f[0] + ","))) {
                        details.append(details.length() == 0 ? "" : ",").append(String.format(
                                "{\"feature\":%s,\"productName\":%s,\"price\":%s,\"priceNum\":%s,\"priceCurr\":%s}",
                                quote(f[0]), quote(f[1]), quote(f[2]), Double.parseDouble(f[3]), quote(f[4])));
                    }
                }
                json = "{\"status\":\"SUCCESS\",\"details\":[" + details + "]}";
                break;
            case "/pay-request.php":
                json = !loggedIn ? status("LOGIN_ERROR") : "{\"status\":\"SUCCESS\",\"url\":" + quote("http://"
                        + ex.getRequestHeaders().getFirst("Host") + "/pay-page.php?feature=" + p.get("feature")) + "}";
                break;
            case "/pay-page.php":
                reply(ex, 200, "text/html; charset=utf-8", ("<html><body><p>Payment stand-in: no payment is taken and"
                        + " the subscription stays inactive. Go back to the app.</p></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            case "/comment-insert.php":
                write(new File(data, "comments.txt"), (p.get("rate") + "\t" + p.get("name") + "\t" + p.get("mobEmail") + "\t"
                        + p.get("job") + "\t" + p.get("comment").replace("\n", " ") + "\n").getBytes(StandardCharsets.UTF_8), true);
                json = status("SUCCESS");
                break;
            case "/last-ver.php":
                json = "{\"v\":" + Double.parseDouble(read(new File(data, "last-version.txt"))) + "}";
                break;
            case "/backup-upload.php":
                if (loggedIn) {
                    write(backup, Base64.getDecoder().decode(p.get("data")), false);
                }
                json = status(loggedIn ? "SUCCESS" : "LOGIN_ERROR");
                break;
            case "/backup-download.php":
                json = !loggedIn ? status("LOGIN_ERROR") : !backup.exists() ? status("NO_BACKUP")
                        : "{\"status\":\"SUCCESS\",\"data\":\"" + Base64.getEncoder().encodeToString(Files.readAllBytes(backup.toPath())) + "\"}";
                break;
            default:
                File apk = new File(data, "apk/" + path.substring(path.lastIndexOf('/') + 1));
                if (path.startsWith("/apk/") && apk.isFile()) {
                    reply(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(apk.toPath()));
                } else {
                    reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
        }
        reply(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** The string and number members of the (flat) JSON object found in body. */
    private static Map<String, String> parse(String body) {
        Map<String, String> map = new HashMap<>();
        Matcher m = KEY.matcher(body);
        for (int i = 0; m.find(i); i++) {
            StringBuilder v = new StringBuilder();
            i = m.end();
            if (body.charAt(i) == '"') {
                for (i++; body.charAt(i) != '"'; i++) {
                    char c = body.charAt(i);
                    if (c == '\\') {
                        c = body.charAt(++i);
                        if (c == 'u') {
                            c = (char) Integer.parseInt(body.substring(i + 1, i + 5), 16);
                            i += 4;
                        } else if ("nrt".indexOf(c) >= 0) {
                            c = "\n\r\t".charAt("nrt".indexOf(c));
                        }
                    }
                    v.append(c);
                }
            } else {
                for (; i < body.length() && ",}] \n".indexOf(body.charAt(i)) < 0; i++) {
                    v.append(body.charAt(i));
                }
            }
            map.put(m.group(1), v.toString());
        }
        return map;
    }

    private static String status(String status) {
        return "{\"status\":\"" + status + "\"}";
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim();
    }

    private static void write(File f, byte[] bytes, boolean append) throws Exception {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), bytes, StandardOpenOption.CREATE, append ? StandardOpenOption.APPEND : StandardOpenOption.TRUNCATE_EXISTING);
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws java.io.IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
