/*
 * resume only clears paused; no method pauses again or changes enabled, which is a public field.
 */
package app.session;

/**
 * Session clock of the SDK: paused until init resumes it. It is not enabled, as this build has no
 * remote config (SdkConfig.getRemoteConfig is null), so SeDbHelper makes no remote-config tables.
 */
public class SessionClock {
    /**
     * volatile, so a resume on one thread is seen by isPaused on another.
     */
    public volatile boolean paused = true;
    public boolean enabled = false;

    public boolean isPaused() {
        return paused;
    }

    public void resume() {
        paused = false;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
