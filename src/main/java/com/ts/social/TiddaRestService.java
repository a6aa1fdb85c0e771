/*
 * A single-use client: the caller sets port and jsonData, calls executePostRequest with a path,
 * then reads outJson. The body is sent as UTF-8, and the whole reply is buffered and decoded as
 * UTF-8. Connecting and reading each time out after 15 seconds.
 */
package com.ts.social;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts jsonData as JSON to http://server:port followed by the url, and keeps the reply's body in
 * outJson. A failed request throws.
 */
public class TiddaRestService {

    String server;
    public int port = 80;
    public String jsonData = "";
    public String outJson = "";

    public TiddaRestService(String server) {
        this.server = server;
    }

    public void executePostRequest(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + server + ":" + port + url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            OutputStream os = connection.getOutputStream();
            os.write(jsonData.getBytes("UTF-8"));
            os.close();

            // For an HTTP error status, getInputStream throws an IOException, so outJson keeps its
            // earlier value, because it is only assigned at the end.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
            outJson = reply.toString("UTF-8");
        } finally {
            // Runs on success and on failure alike.
            connection.disconnect();
        }
    }
}
