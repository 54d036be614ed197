package app.context;

/**
 * Receives the failure code when SDK init fails.
 */
public interface ErrorCallback {
    /**
     * SDK 初始化一般错误回调
     *
     * @param status 错误类型
     */
    void onFailure(int status);
}
