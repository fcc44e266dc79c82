/*
 * Mutable static settings shared across the process. ServerRequest reads serverUrl only when each
 * request is built, so reassigning it affects later requests only.
 */
package common;

import org.json.JSONArray;

/**
 * Process-wide settings: the server's address, the categories the splash loaded and the screen
 * width the home banner is sized from.
 */
public final class AppConfig {
    public static String serverUrl = "http://localhost:8080/";
    public static JSONArray kategories;
    public static int screenWidth;
}
