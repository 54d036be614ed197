/*
 * Holds endpoint path strings only: nothing here is computed, and several constants are aliases
 * that share one string under another name.
 */
package r4;

/**
 * Paths of the server endpoints called through app.http (relative to the base URL from
 * app.config.ConfigStore). A path holding "%s" is filled with an id by StringUtils.format. The
 * combined requests key their results by these same strings.
 */
public class MapKeys {
    /**
     * No path starts with "/", so each stays relative to the base URL's own path instead of its
     * host root.
     */
    public static final String config = "config";
    public static final String deviceInfo = "device/info";
    public static final String userInfo = "user/info";
    /**
     * These are format templates: userById with id 42 becomes "user/42", and each %s takes exactly
     * one argument.
     */
    public static final String userById = "user/%s";
    public static final String userDetail = "user/%s/detail";
    /**
     * combinedFirst and giftList are the same string, so a combined result keyed under one is
     * found under the other.
     */
    public static final String combinedFirst = "gift/list";
    public static final String giftList = combinedFirst;
    /**
     * settings and wallet are one path, and a result stored under "wallet" answers lookups by
     * either name.
     */
    public static final String settings = "wallet";
    public static final String wallet = settings;
    public static final String extra = "call/extra";
    public static final String eventReport = "event/report";
    public static final String sendGift = "gift/send";
    public static final String customUrl = "custom/url";
    public static final String uploadFile = "file/bind";
    public static final String postFiles = "file/register";
    public static final String recommend = "post/like";
    public static final String agreement = "agreement";
    public static final String postDetail = "post/detail";

    /**
     * The upper-case names share one namespace with the lower-case ones, and some of them below
     * refer to those by reference.
     */
    public static final String ACCOUNT_STATUS = "account/status";
    public static final String ACCOUNT_VERIFY = "account/verify";
    public static final String ALL_LIST = "im/list";
    /**
     * Filled with one id through %s, e.g. "report/7".
     */
    public static final String ANON_REPORT_DETAIL = "report/%s";
    public static final String CALL_CONNECT = "call/connect";
    public static final String CALL_CREATE = "call/create";
    public static final String CALL_END = "call/end";
    public static final String CHECK_PHONE = "phone/check";
    public static final String CHECK_PHONE_REGISTERED = "phone/registered";
    public static final String CONTACTS = "contacts";
    public static final String CONVERSATION_LIST = "conversation/list";
    public static final String DYNAMIC_LIST = "post/list";
    public static final String END_CALL = "fakeCall/end";
    public static final String FAKE_VIDEO_STATUS = "wallet/product/list";
    public static final String FATE_LIST = "fate/list";
    /**
     * FIRST_KEY and SECOND_KEY each take one id, and KEY_PRIMARY and KEY_SECONDARY alias them, so
     * with id 5 both pairs yield "im/5/first" and "im/5/second".
     */
    public static final String FIRST_KEY = "im/%s/first";
    public static final String SECOND_KEY = "im/%s/second";
    public static final String KEY_PRIMARY = FIRST_KEY;
    public static final String KEY_SECONDARY = SECOND_KEY;
    public static final String HOME = "home";
    public static final String LOGIN_BY_CODE = "login/code";
    public static final String LOGIN_BY_PASSWORD = "login/password";
    public static final String NOTICES = "notices";
    public static final String PROFILE = "user/profile";
    public static final String REGISTER = "register";
    public static final String REQUEST_SMS_CODE = "login/device"; // LoginForPhoneActivity's device login
    public static final String RESET_PASSWORD = "password/reset";
    public static final String SEND_CODE = "code/send";
    public static final String SEND_LOGIN_CODE = "code/login";
    /**
     * SEND_MESSAGE takes one id, while SEND_TEXT_MESSAGE two lines down is a fixed path with no
     * placeholder.
     */
    public static final String SEND_MESSAGE = "im/message/%s";
    public static final String SEND_RESET_CODE = "code/reset";
    public static final String SEND_TEXT_MESSAGE = "message/send";
    public static final String SETTINGS = "user/settings";
    public static final String START_CALL = "fakeCall/start";
    public static final String SYNC_MESSAGES = "message/sync";
    public static final String TAB_MESSAGES = "message/tab";
    public static final String TEXT_CHECK = "text/check";
    public static final String TRANSLATE = "translate";
    public static final String UPDATE_SEX = "user/sex";
    /**
     * These alias deviceInfo and userDetail, so USER_DETAIL still needs an id: "user/%s/detail".
     */
    public static final String UPLOAD_DEVICE_INFO = deviceInfo;
    public static final String USER_DETAIL = userDetail;
    public static final String USER_FEEDBACK = "feedback";
    /**
     * USER_PROFILE takes an id, unlike PROFILE, which is fixed.
     */
    public static final String USER_PROFILE = "user/%s/profile";
    public static final String VERIFY_PURCHASE = "pay/google/verify";
    /**
     * Takes one id, e.g. "video/9/end".
     */
    public static final String VIDEO_END = "video/%s/end";
    public static final String VIDEO_FILE = "video/file";
    public static final String VIDEO_LIST = "video/list";
    public static final String USER_BLOCK = "user/block";
}
