/*
 * Null and emptiness checks for objects, strings, JSON objects and lists, plus helpers that build
 * and merge JSON for order events. nonNull, isValid and isAvailable are plain aliases of
 * isNotNull, and copyAll forwards to mergeJson.
 */
package solar.core;

import android.text.TextUtils;

import app.context.SdkGlobal;

import java.util.Iterator;
import java.util.List;

import android.database.sqlite.SQLiteDatabase;

import com.reyun.solar.engine.tracker.TrackEvent;

import org.json.JSONException;
import org.json.JSONObject;

public final class StringUtils {
    public static boolean isNull(Object o) {
        return null == o;
    }

    public static boolean isNotNull(Object o) {
        return !isNull(o);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isEmpty(String str) {
        // TextUtils treats both null and a zero-length string as empty.
        return TextUtils.isEmpty(str);
    }

    /**
     * Unlike buildPurchaseProps, pay amount is the second argument here. JSONObject.put rejects a
     * NaN or infinite amount with JSONException, which makes the whole result null. A null string
     * argument leaves its key out.
     */
    public static JSONObject buildOrderJson(String _orderId, double _payAmount, String _currencyType, String _payType, String _productId, String _productName, int _productNum, int _payStatus, String _failReason) {
        JSONObject orderJson = new JSONObject();
        try {
            orderJson.put("_order_id", _orderId);
            orderJson.put("_pay_amount", _payAmount);
            orderJson.put("_currency_type", _currencyType);
            orderJson.put("_pay_type", _payType);
            orderJson.put("_product_id", _productId);
            orderJson.put("_product_name", _productName);
            orderJson.put("_product_num", _productNum);
            orderJson.put("_pay_status", _payStatus);
            orderJson.put("_fail_reason", _failReason);
        } catch (JSONException e) {
            orderJson = null;
        }
        return orderJson;
    }

    /**
     * Copies every key of sourceJson into targetJson, overwriting any key already there. A null
     * source does nothing, but targetJson must be non-null whenever the source has keys. A
     * JSONException is logged and stops the copy, leaving the keys copied so far in place.
     */
    public static void mergeJson(JSONObject targetJson, JSONObject sourceJson) {
        try {
            if (isNotNull(sourceJson)) {
                Iterator<String> keys = sourceJson.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    targetJson.put(next, sourceJson.get(next));
                }
            }
        } catch (JSONException e) {
            SdkGlobal.getInstance().getEventStore().logError(e);
        }
    }

    public static boolean nonNull(Object o) {
        return isNotNull(o);
    }

    public static boolean isValid(Object o) {
        return isNotNull(o);
    }

    public static boolean isAvailable(Object o) {
        return isNotNull(o);
    }

    public static boolean isEmpty(JSONObject json) {
        // Null counts as empty, the same as a JSON object with no keys.
        return isNull(json) || json.length() == 0;
    }

    public static boolean isNotEmpty(JSONObject json) {
        return !isEmpty(json);
    }

    public static boolean isNotEmpty(List<?> list) {
        return isNotNull(list) && !list.isEmpty();
    }

    /**
     * An event that cannot be reported: null, or without payload or type.
     */
    public static boolean isInvalidEvent(TrackEvent event) {
        return isNull(event) || isNull(event.getTrackEventData()) || isNull(event.getTrackEventType());
    }

    public static boolean isDbCorrupted(SQLiteDatabase db) {
        // A null database is reported as not corrupted; otherwise SQLite's integrity check
        // decides.
        return isNotNull(db) && !db.isDatabaseIntegrityOk();
    }

    public static void copyAll(JSONObject targetJson, JSONObject sourceJson) {
        mergeJson(targetJson, sourceJson);
    }

    /**
     * _appPur properties from the fields SolarEngine.trackPurchase reads off its DeviceInfo.
     */
    public static JSONObject buildPurchaseProps(String orderId, String payType, String currencyType, String productId, int productNum, int payStatus, String productName, String failReason, double payAmount) {
        // Reorders the arguments into buildOrderJson's order, so a null result again means the
        // JSON could not be built.
        return buildOrderJson(orderId, payAmount, currencyType, payType, productId, productName, productNum, payStatus, failReason);
    }
}
