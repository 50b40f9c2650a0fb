/*
 * Acts as a local HTTPS proxy that accepts CONNECT for any host and answers one request per
 * connection with fixed pages, redirects and one small generated MP4.
 */
package com.zenlavex.hdplayer.mp4player.standin;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the Facebook hosts (www/m/mbasic.facebook.com, fb.watch, video.fbcdn.net), which
 * can't be reached here. It listens on 127.0.0.1 as an HTTPS proxy: a client sends CONNECT for
 * the real host name, and the tunnel is answered with the given TLS identity, so a real link is
 * fetched unchanged. It serves:
 * - a video post (any path; id = "v" parameter or last segment): a page carrying
 *   "playable_url" (SD) and "playable_url_quality_hd" (HD) addresses on video.fbcdn.net;
 * - fb.watch/<code>: 301 to www.facebook.com/watch/?v=<code>;
 * - /private/...: 302 to the login page, which carries no video address;
 * - video.fbcdn.net/v/<name>.mp4: a small MP4 (ftyp + mdat boxes), HEAD gives its length.
 */
public final class FacebookHost implements Runnable {
    public final ServerSocket serverSocket;
    private final SSLContext tls;
    public static final byte[] MP4 = mp4(256 * 1024);

    public FacebookHost(SSLContext tls) throws IOException {
        this.tls = tls;
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this, "FacebookHost");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Unlike a real video, this file holds only an ftyp box and an mdat of zero bytes, with no
     * moov box, and every .mp4 name on video.fbcdn.net gets these same bytes.
     */
    private static byte[] mp4(int payload) {
        ByteBuffer b = ByteBuffer.allocate(24 + 8 + payload);
        b.putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200).put("isommp41".getBytes(StandardCharsets.US_ASCII));
        b.putInt(8 + payload).put("mdat".getBytes(StandardCharsets.US_ASCII));
        return b.array();
    }

    @Override
    public void run() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                new Thread(() -> serve(socket)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    public void close() throws IOException {
        serverSocket.close();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != -1 && c != '\n'; ) {
            if (c != '\r') line.write(c);
        }
        return line.toString("ISO-8859-1");
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            String[] connect = readLine(in).split(" ");
            while (!readLine(in).isEmpty()) ;
            String host = connect[1].split(":")[0];
            s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(s, host, 443, true);
            ssl.setUseClientMode(false);
            String[] request = readLine(ssl.getInputStream()).split(" ");
            while (!readLine(ssl.getInputStream()).isEmpty()) ;
            respond(ssl.getOutputStream(), request[0], host, Uri.parse("https://" + host + request[1]));
            ssl.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void respond(OutputStream out, String method, String host, Uri uri) throws IOException {
        String path = uri.getPath() == null ? "/" : uri.getPath();
        if (host.equals("fb.watch")) {
            send(out, method, "301 Moved Permanently", "Location: https://www.facebook.com/watch/?v=" + uri.getLastPathSegment(), "text/html", new byte[0]);
        } else if (path.startsWith("/private")) {
            send(out, method, "302 Found", "Location: https://www.facebook.com/login/", "text/html", new byte[0]);
        } else if (path.startsWith("/login")) {
            send(out, method, "200 OK", null, "text/html", "<html><form action=\"/login/\"><input name=\"email\"/><input name=\"pass\" type=\"password\"/></form></html>".getBytes(StandardCharsets.UTF_8));
        } else if (host.equals("video.fbcdn.net") && path.endsWith(".mp4")) {
            send(out, method, "200 OK", null, "video/mp4", MP4);
        } else {
            String id = uri.getQueryParameter("v") != null ? uri.getQueryParameter("v") : uri.getLastPathSegment();
            String page = "<html><script>{\"video\":{\"id\":\"" + id + "\",\"playable_url\":\"https:\\/\\/video.fbcdn.net\\/v\\/" + id
                    + "_sd.mp4\",\"playable_url_quality_hd\":\"https:\\/\\/video.fbcdn.net\\/v\\/" + id + "_hd.mp4\"}}</script></html>";
            send(out, method, "200 OK", null, "text/html", page.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(OutputStream out, String method, String status, String header, String type, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n" + (header == null ? "" : header + "\r\n") + "\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        if (!method.equals("HEAD")) out.write(body);
        out.flush();
    }
}
