/*
 * get reads a whole URL body as one string; parseJson turns a JSON object into a Map through Gson.
 */
package me.zalvotra.orewards.utils;

import com.google.gson.Gson;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

public class RequestUtils {

    /**
     * The body of an HTTP GET, or null when the request fails.
     */
    public static String get(String url) {
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes next() take the whole body; an empty body throws and so gives
            // null.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> parseJson(String text) {
        return new Gson().fromJson(text, Map.class);
    }
}
