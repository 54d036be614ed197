/*
 * Keeps one BusLiveData per key, made on first request and shared by every caller. A count bumped
 * on every set lets observe skip whatever was held when it subscribed.
 */
package app.lorletor.alsavik.bus

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * App-wide event bus keyed by channel name (e.g. "ws/call/dial"), one LiveData per key.
 * postValue may be called from any thread. observe delivers only values set after it is called;
 * observeSticky, observeForever and value also see the latest value, as LiveData does.
 */
object LiveDataBus {
    private val channels = HashMap<String, BusLiveData<Any>>()

    fun with(key: String): BusLiveData<Any> = with(key, Any::class.java)

    /**
     * Synchronized so a key gets exactly one channel; type only drives the unchecked cast, so one
     * key asked for with two types yields the same object.
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> with(key: String, type: Class<T>): BusLiveData<T> =
        channels.getOrPut(key) { BusLiveData() } as BusLiveData<T>

    class BusLiveData<T> : MutableLiveData<T>() {
        private var version = 0

        override fun setValue(value: T) {
            // postValue ends in setValue on the main thread, so posted values bump the count too.
            version++
            super.setValue(value)
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            // For example, with version 3 here, the held value redelivered on start is dropped,
            // and the next set, which makes it 4, passes.
            val since = version
            // Only values set after this call are delivered, not the one already held.
            super.observe(owner) { if (version > since) observer.onChanged(it) }
        }

        /** Also delivers the value posted before this call. */
        fun observeSticky(owner: LifecycleOwner, observer: Observer<in T>) {
            super.observe(owner, observer)
        }
    }
}
