// Stand-in for the app's ad-key server (POST {base}get.php), which can't be had: a small HTTP server on
// 127.0.0.1. For {"package_name": pkg} it answers {"response": <pkg's config from the data file, encrypted in
// the layout ui.util.ViewUtils.decryptString reads>}; an unknown package gets 404.
// Run: AdKeyServer.start(port, dataFile), or main [port] [dataFile] (defaults 18089, stubs/adkeyserver/ad-keys.json).
package adkeyserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class AdKeyServer {
    private static final char[] PASSWORD = "lxgNjAvceh48tITJbAcKTbRcv_FwbtHnMs1wUSChkul8cnMWu3AQed2YqKlr4l-M".toCharArray();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        File data = new File(args.length > 1 ? args[1] : "stubs/adkeyserver/ad-keys.json");
        start(port, data);
        System.out.println("ad-key server on http://127.0.0.1:" + port + "/firebase/api/ with " + data);
    }

    public static HttpServer start(int port, File dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/firebase/api/get.php", exchange -> handle(exchange, dataFile));
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, File dataFile) throws IOException {
        int code = 404;
        String answer = "{}";
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                code = 405;
            } else {
                JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject configs = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                JsonElement pkg = request.get("package_name");
                if (pkg != null && configs.has(pkg.getAsString())) {
                    JsonObject body = new JsonObject();
                    body.addProperty("response", encrypt(configs.get(pkg.getAsString()).toString()));
                    answer = body.toString();
                    code = 200;
                }
            }
        } catch (RuntimeException | GeneralSecurityException e) {
            code = 400;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // Base64 of salt[16] + iv[12] + AES-128-GCM(text) with its 128-bit tag; the key is PBKDF2WithHmacSHA1 of the
    // password with the salt, 32767 iterations.
    static String encrypt(String text) throws GeneralSecurityException {
        SecureRandom random = new SecureRandom();
        byte[] salt = new byte[16];
        byte[] iv = new byte[12];
        random.nextBytes(salt);
        random.nextBytes(iv);
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(PASSWORD, salt, 32767, 128)).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[salt.length + iv.length + sealed.length];
        System.arraycopy(salt, 0, out, 0, salt.length);
        System.arraycopy(iv, 0, out, salt.length, iv.length);
        System.arraycopy(sealed, 0, out, salt.length + iv.length, sealed.length);
        return Base64.getEncoder().encodeToString(out);
    }
}
