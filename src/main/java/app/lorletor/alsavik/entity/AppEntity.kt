package app.lorletor.alsavik.entity

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.webkit.WebView

import app.lorletor.alsavik.util.RequestHeaders

import com.blankj.utilcode.util.hrjrgergdgfd
import com.blankj.utilcode.util.ntrdfgdgjrf_2
import com.blankj.utilcode.util.yuoyollyu_2

import env.AppEnv

import java.util.Locale

class AppEntity {

  val channelName = RequestHeaders.getChannelName()
  val versionName = RequestHeaders.getVersionName()
  val versionCode = RequestHeaders.getVersionCode()

  // Always read fresh; the setter only stores the value.
  var macAddress: String? = null
    get() = ntrdfgdgjrf_2.dasdw()
  var imei: String? = null
    get() {
      // An empty value is retried on each read; once non-empty it is cached.
      if (field.isNullOrEmpty()) {
        // From Android 10 on no lookup is tried, so this stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          field = null
        } else {
          try {
            val context = AppEnv.getInstance().context()!!
            val tm =
              context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Below Android 8 nothing is read, so the value stays null.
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
      if (field.isNullOrEmpty()) {
        field = ntrdfgdgjrf_2.dadwdwq()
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
  val systemLocal: Locale = yuoyollyu_2.dasdasdwe()

  /**
   * 应用语言
   */
  var appLocal: Locale = yuoyollyu_2.dwdwdw() ?: systemLocal

  var userAgent: String? = null
    get() {
      if (field.isNullOrEmpty()) {
        val context = AppEnv.getInstance().context()!!
        // Creating a WebView here means the first read has to run on the main thread.
        field = WebView(context).settings.userAgentString
      }
      return field
    }
  var registrationId: String? = null
    get() {
      // Re-read from stored settings on every access, so a stored value always wins.
      field = AppEnv.getInstance().getString("registrationId")
      if (field.isNullOrEmpty()) {
        field = androidId
        field = if (field.isNullOrEmpty()) {
          // Lacking both, the suffix includes the current time, so every read gives a new value.
          Build.BRAND.replace(" ", "") + hrjrgergdgfd.dasdasdwe(
            System.getProperty("http.agent")
              + System.currentTimeMillis().toString()
          )
        } else {
          Build.BRAND.replace(" ", "") + field
        }
        // The result is capped at 50 characters, e.g. a 60-character value keeps its first 50.
        if (field!!.length > 50) {
          field = field!!.substring(0, 50)
        }
      }
      return field
    }

  val brand = Build.BRAND

  val model = Build.MODEL
}
