/*
 * Interface whose single method builds a DrmSession for a media Format.
 */
package app.drm;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.drm.DrmSession;

public interface DrmSessionFactory {
    DrmSession createSession(Format format);
}
