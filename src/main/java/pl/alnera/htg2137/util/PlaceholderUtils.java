package pl.alnera.htg2137.util;

import java.util.Map;

public final class PlaceholderUtils {

    private PlaceholderUtils() {
    }

    /**
     * Each entry replaces in the previous result, so a value holding another {key} may itself be
     * replaced, depending on map order.
     */
    public static String apply(String text, Map<String, String> placeholders) {
        String result = text;
        // Unknown {keys} stay as written, so a typo in config shows up in the message.
        for (Map.Entry<String, String> entry : placeholders.entrySet()) {
            result = result.replace("{" + entry.getKey() + "}", entry.getValue());
        }
        return result;
    }
}
