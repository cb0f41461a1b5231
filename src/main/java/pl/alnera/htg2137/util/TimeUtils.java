/*
 * Static helpers for HH:mm strings and for resolving a zone ID with a fixed fallback.
 */
package pl.alnera.htg2137.util;

import java.time.ZoneId;

public final class TimeUtils {

    private TimeUtils() {
    }

    public static String normalizeHHmm(String raw) {
        if (raw == null) {
            return null;
        }

        String value = raw.trim();
        // Only the shape is checked: "7:05" is rejected, while digits are not range-checked.
        if (!value.matches("^\\d{2}:\\d{2}$")) {
            return null;
        }

        return value;
    }

    public static String toHHmm(int hour, int minute) {
        // Zero-pads both parts: 9 and 5 give "09:05".
        return String.format("%02d:%02d", hour, minute);
    }

    public static ZoneId safeZoneId(String raw) {
        try {
            return ZoneId.of(raw);
        } catch (Exception exception) {
            return ZoneId.of("Europe/Warsaw");
        }
    }
}
