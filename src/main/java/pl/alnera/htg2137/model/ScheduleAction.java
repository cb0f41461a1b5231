/*
 * Wraps one action's raw config map as an immutable set of string-keyed values, with typed getters
 * that fall back to a caller-supplied default when a value is absent or cannot be converted. The
 * action type is read once at construction and normalized, so lookups that compare it against
 * lowercase names need no further cleanup.
 */
package pl.alnera.htg2137.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ScheduleAction {

    private final String type;
    private final Map<String, Object> values;

    /**
     * Keys are turned into strings with String.valueOf, so two raw keys with the same text
     * collapse to one, the later entry winning, and a null key becomes "null".
     */
    public ScheduleAction(Map<?, ?> rawValues) {
        Map<String, Object> parsed = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : rawValues.entrySet()) {
            parsed.put(String.valueOf(entry.getKey()), entry.getValue());
        }

        // Trimmed and lowercased, so " Console " becomes "console"; a missing "type" gives "",
        // while a "type" key present with a null value gives "null".
        this.type = String.valueOf(parsed.getOrDefault("type", "")).trim().toLowerCase();
        // The view wraps a map that nothing else holds, so the values cannot change after
        // construction.
        this.values = Collections.unmodifiableMap(parsed);
    }

    public String getType() {
        return type;
    }

    public String getString(String key, String defaultValue) {
        Object value = values.get(key);
        return value == null ? defaultValue : String.valueOf(value).trim();
    }

    public int getInt(String key, int defaultValue) {
        Object value = values.get(key);
        // Numbers are truncated, not rounded: 3.9 gives 3; a string "4.5" fails parseInt and gives
        // the default.
        if (value instanceof Number number) {
            return number.intValue();
        }
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException exception) {
            return defaultValue;
        }
    }

    public double getDouble(String key, double defaultValue) {
        Object value = values.get(key);
        if (value instanceof Number number) {
            return number.doubleValue();
        }
        if (value == null) {
            return defaultValue;
        }
        try {
            // Accepts any Double syntax after trimming, e.g. "1e3" gives 1000.0.
            return Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException exception) {
            return defaultValue;
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = values.get(key);
        if (value instanceof Boolean bool) {
            return bool;
        }
        if (value == null) {
            return defaultValue;
        }
        // Matching ignores case and surrounding spaces, so " Yes " is true; text such as "maybe"
        // falls through to the default.
        String normalized = String.valueOf(value).trim().toLowerCase();
        if (normalized.equals("true") || normalized.equals("yes") || normalized.equals("1")) {
            return true;
        }
        if (normalized.equals("false") || normalized.equals("no") || normalized.equals("0")) {
            return false;
        }
        return defaultValue;
    }
}
