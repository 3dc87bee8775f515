/*
 * Sends text as the body of a POST to the service's /documents endpoint and builds the paste link
 * from the key in its JSON reply.
 */
package me.zalvotra.orewards.api;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import me.zalvotra.orewards.utils.RequestUtils;

/**
 * Uploads error reports to a hastebin-style paste service.
 */
public class PastebinAPI {

    private static final String SERVICE = "https://hastebin.com";

    /**
     * The link of the new paste, or null when the upload fails.
     */
    public static String createPaste(String text) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(SERVICE + "/documents").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Connecting and each read give up after five seconds; any exception, such as one from
            // an error reply, ends in null.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            }
            // A reply whose key is abc gives SERVICE followed by /abc; a reply without a key gives
            // a link ending in /null.
            return SERVICE + "/" + RequestUtils.parseJson(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next()).get("key");
        } catch (Exception e) {
            return null;
        }
    }
}
