package app.lorletor.alsavik.bus

import androidx.lifecycle.MutableLiveData

/**
 * String-keyed event bus: one sticky MutableLiveData per key, shared by every caller of the key,
 * so a late observer (or a `.value` read) sees the last value posted.
 */
object LiveDataBus {

    private val channels = HashMap<String, MutableLiveData<Any>>()

    @Synchronized
    fun with(key: String): MutableLiveData<Any> = channels.getOrPut(key) { MutableLiveData<Any>() }

    @Suppress("UNCHECKED_CAST")
    fun <T> with(key: String, type: Class<T>): MutableLiveData<T> = with(key) as MutableLiveData<T>
}
