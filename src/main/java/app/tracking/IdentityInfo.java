/*
 * Resolves account and visitor identifiers, preferring values set on the instance and otherwise
 * falling back to stored or device values.
 */
package app.tracking;

import com.reyun.solar.engine.utils.store.AndroidIdUtil;

import app.context.SdkGlobal;
import app.device.SharedPrefsStore;
import solar.core.StringUtils;

public final class IdentityInfo extends BaseIdentity {
    public String deviceId;      // 设备ID
    public String accountId;      // 账号ID
    public String visitorId;      // 访客ID

    public String getAccountId() {
        // A null or empty field falls back to the cached "account_id" entry.
        return StringUtils.isEmpty(this.accountId) ? SharedPrefsStore.getCachedString("account_id", "") : this.accountId;
    }

    // 依次回退：缓存的访客ID、distinct_id、Android ID、UUID
    public String getVisitorId() {
        if (StringUtils.isNotEmpty(this.visitorId)) {
            return this.visitorId;
        }
        String id = SharedPrefsStore.getCachedString("visitor_id", "");
        if (StringUtils.isEmpty(id)) {
            id = SharedPrefsStore.getString("distinct_id");
            if (StringUtils.isEmpty(id)) {
                id = AndroidIdUtil.getAndroidId(SdkGlobal.getInstance().getAppContext());
                if (StringUtils.isEmpty(id)) {
                    id = SharedPrefsStore.getString("UUID");
                }
            }
        }
        // The result is never stored back into visitorId, so each call repeats the lookup. For
        // example, with no field and no cached visitor id but a stored distinct_id of "d7", the
        // method returns "d7".
        return id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String channel;

    public String getChannel() {
        return channel;
    }
}
