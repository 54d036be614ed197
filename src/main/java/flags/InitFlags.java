package flags;

/**
 * Holds a process-wide initialization flag.
 */
public class InitFlags {

    /**
     * Plain static field, not volatile, so other threads may not see the update promptly.
     */
    public static boolean initialized = false;

    public static void markInitialized() {
        initialized = true;
    }
}
