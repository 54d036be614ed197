/*
 * Records a named event with its creation time and a key-value map, filled by chainable add calls
 * that each return this same instance.
 */
package app.lorletor.alsavik.entity

import com.blankj.utilcode.util.TimeUtils

import java.util.HashMap

data class EventEntity(val name: String, val desc: Any?) {

  companion object{
    const val KET_DATA = "data"
    const val KET_PARAMS = "params"
    const val KEY_RESULT = "result"
  }

  /**
   * These sit outside the constructor, so equals, hashCode and copy ignore the times and params. A
   * copy starts with new times and an empty map.
   */
  private val timeStr: String = TimeUtils.getNowString()
  private val time: Long = System.currentTimeMillis()
  private val params = HashMap<String, Any?>()

  fun addData(data: Any?): EventEntity {
    params[KET_DATA] = data
    return this
  }

  fun addParam(key: String, value: Any?): EventEntity {
    params[key] = value
    return this
  }

  fun addResult(result: Any?): EventEntity {
    params[KEY_RESULT] = result
    return this
  }
}
