package app.util;

/**
 * Held by SdkGlobal (getRequestSender); the reporters send through http.HttpClient.
 */
public class RequestSender {
}
