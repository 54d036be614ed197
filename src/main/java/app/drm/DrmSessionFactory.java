package app.drm;

import androidx.media3.common.jyytujty_2;
import androidx.media3.exoplayer.drm.dasdw_2;

/**
 * A single abstract method, so it can be implemented with a lambda.
 */
public interface DrmSessionFactory {
    dasdw_2 createSession(jyytujty_2 format);
}
