/*
 * Reads a DRM session's key status map and pulls out the remaining license and playback durations
 * as longs, using the unset-time value for any absent or malformed entry.
 */
package app.drm;

import android.util.Pair;

import androidx.media3.exoplayer.drm.DrmSession;

import java.util.Map;

public final class DrmTimes {

    // Returns -9223372036854775807L (unset time) when the value is missing or not a number.
    public static long parseLongValue(Map<String, String> map, String key) {
        try {
            if (map == null) {
                return -9223372036854775807L;
            }
            String value = map.get(key);
            if (value != null) {
                return Long.parseLong(value);
            }
            return -9223372036854775807L;
        } catch (NumberFormatException e) {
            return -9223372036854775807L;
        }
    }

    /**
     * Returns null only when the session reports no key status; otherwise the pair is (license
     * remaining, playback remaining), and either may be the unset value. A null session throws at
     * queryKeyStatus.
     */
    public static Pair<Long, Long> getRemainingDurations(DrmSession session) {
        Map<String, String> keyStatus = session.queryKeyStatus();
        if (keyStatus == null) {
            return null;
        }
        return new Pair<>(
                parseLongValue(keyStatus, "LicenseDurationRemaining"),
                parseLongValue(keyStatus, "PlaybackDurationRemaining")
        );
    }
}
