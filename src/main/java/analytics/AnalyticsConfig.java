/*
 * Keeps the app key, channel and page name on one shared instance. getInstance hands back the
 * instance held by SingletonHolder, which the JVM creates when the holder class is first used.
 */
package analytics;

/**
 * 配置数据统计SDK使用的参数
 */
public class AnalyticsConfig {

    public String appKey;
    public String channel;
    // 这里使用静态内部类生成单例,在第一次调用的时候才初始化。
    // 而这种解决方式与懒汉模式相比，可以延迟实例化对象，只有在第一次调用的时候，才初始化对象
    public static final class SingletonHolder {
        public static final AnalyticsConfig instance = new AnalyticsConfig();

        public static AnalyticsConfig getInstance() {
            return instance;
        }
    }

    /**
     * This constructor is public, so callers can still make separate instances that getInstance
     * never returns.
     */
    public AnalyticsConfig() {
    }

    public static AnalyticsConfig getInstance() {
        return SingletonHolder.getInstance();
    }

    public void setAppKey(String s) {
        this.appKey = s;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /** Event name of the last tracked page (TrackableEvent.getEventName). */
    public String pageName;

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
