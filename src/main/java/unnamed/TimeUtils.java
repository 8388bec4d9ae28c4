package unnamed;

public final class TimeUtils {
    private static final long[] UNIT_MILLIS = {86400000L, 3600000L, 60000L, 1000L, 1L};
    private static final String[] UNITS = {"天", "小时", "分钟", "秒", "毫秒"};

    private TimeUtils() {
    }

    /**
     * A span as days, hours, minutes, seconds and milliseconds, with at most precision units
     * from the largest down, units that are zero left out: 90061000 ms at 3 gives "1天1小时1分钟".
     */
    public static String millis2FitTimeSpan(long millis, int precision) {
        // Clamped to 1 to 5: 0 acts as 1, and 9 acts as 5.
        precision = Math.min(Math.max(precision, 1), UNITS.length);
        if (millis == 0) {
            // Zero names the smallest unit in range: 0 at 3 gives "0分钟".
            return 0 + UNITS[precision - 1];
        }
        StringBuilder sb = new StringBuilder();
        if (millis < 0) {
            sb.append('-');
            millis = -millis;
        }
        for (int i = 0; i < precision; i++) {
            // Zero units are skipped but still count toward precision. The rest below the last
            // unit is dropped: 1500 at 4 gives "1秒".
            if (millis >= UNIT_MILLIS[i]) {
                long count = millis / UNIT_MILLIS[i];
                millis -= count * UNIT_MILLIS[i];
                sb.append(count).append(UNITS[i]);
            }
        }
        return sb.toString();
    }
}
