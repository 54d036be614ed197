/*
 * Gathers device and app identity values into one object: version and channel, device IDs, locale,
 * user agent and brand. Version fields, OS level, brand and model are read once, at construction.
 * The IMEI, Android ID, OAID and user agent are read lazily and kept once non-empty, and are
 * retried while still empty. The MAC address and registration ID are worked out afresh on every
 * read. Several getters assert that AppEnv's context is non-null.
 */
package app.lorletor.alsavik.entity

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.webkit.WebView

import app.lorletor.alsavik.util.RequestHeaders

import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LanguageUtils

import env.AppEnv

import java.util.Locale

class AppEntity {

  /**
   * These are taken once when the object is built, so later header changes are not seen here.
   */
  val channelName = RequestHeaders.getChannelName()
  val versionName = RequestHeaders.getVersionName()
  val versionCode = RequestHeaders.getVersionCode()

  // Always read fresh; the setter only stores the value.
  var macAddress: String? = null
    get() = DeviceUtils.getMacAddress()
  var imei: String? = null
    get() {
      // On API 29 and up this stays null. Below that, the IMEI is read only on API 26 and up, so
      // older levels leave the field unchanged, and any exception also leaves null.
      if (field.isNullOrEmpty()) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          field = null
        } else {
          try {
            val context = AppEnv.getInstance().context()!!
            val tm =
              context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
              field = tm.imei
            }
          } catch (e: Exception) {
            field = null
          }
        }
      }
      return field
    }

  var androidId: String? = null
    get() {
      // The Android ID is kept after the first non-empty read.
      if (field.isNullOrEmpty()) {
        field = DeviceUtils.getAndroidID()
      }
      return field
    }

  val osVersion = Build.VERSION.SDK_INT

  var oaid: String? = null
    get() {
      if (field.isNullOrEmpty()) {
        field = AppEnv.getInstance().getString("oaid")
      }
      return field
    }

  /**
   * 系统语言
   */
  val systemLocal: Locale = LanguageUtils.getSystemLanguage()

  /**
   * 应用语言
   */
  var appLocal: Locale = LanguageUtils.getAppliedLanguage() ?: systemLocal

  var userAgent: String? = null
    get() {
      // A throwaway WebView is built just to read its default user agent string, and this is done
      // only once the value is non-empty.
      if (field.isNullOrEmpty()) {
        val context = AppEnv.getInstance().context()!!
        field = WebView(context).settings.userAgentString
      }
      return field
    }
  var registrationId: String? = null
    get() {
      // Re-read from stored settings on every access, so a stored value always wins; computed in a
      // local, as request threads read it at once.
      var value = AppEnv.getInstance().getString("registrationId")
      if (value.isNullOrEmpty()) {
        value = androidId
        // The fallback is the brand with its spaces removed, plus the Android ID: brand "Foo Bar"
        // and ID "abc" give "FooBarabc". Without an Android ID, the MD5 includes the current time,
        // so it differs on every call.
        value = if (value.isNullOrEmpty()) {
          Build.BRAND.replace(" ", "") + EncryptUtils.encryptMD5ToString(
            System.getProperty("http.agent")
              + System.currentTimeMillis().toString()
          )
        } else {
          Build.BRAND.replace(" ", "") + value
        }
        // Longer values keep only their first 50 characters.
        if (value!!.length > 50) {
          value = value!!.substring(0, 50)
        }
      }
      return value
    }

  val brand = Build.BRAND

  val model = Build.MODEL
}
