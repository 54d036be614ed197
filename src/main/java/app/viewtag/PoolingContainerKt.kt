package app.viewtag

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.children

/**
 * Tag key for retrieving the pooling container listener in the view tree.
 */
val listenerHolderTag: Int = PoolingTags.pooling_container_listener_holder_tag

private val isPoolingContainerTag: Int = PoolingTags.is_pooling_container_tag

/**
 * Notifies the pooling container listeners of this view and of every view under it.
 */
fun View.disposeAllViews() {
    // allViews includes this view itself as well as every descendant, unlike disposeChildren.
    allViews.forEach {
        it.getOrCreateListenerHolder().onRelease()
    }
}

/**
 * Notifies pooling container listeners that they are about to be released into a pool so that they
 * can do any cleanup necessary.
 */
fun ViewGroup.disposeChildren() {
    // Only direct children are notified; deeper descendants and this view itself are not.
    children.forEach {
        val array = it.getOrCreateListenerHolder()
        array.onRelease()
    }
}

/**
 * Creates and stores a holder on first access, so onRelease is always called on a non-null holder
 * and later lookups reuse the same instance.
 */
internal fun View.getOrCreateListenerHolder(): PoolingContainerListenerHolder {
    val view = this
    return view.getTag(listenerHolderTag) as PoolingContainerListenerHolder? ?: view.let {
        PoolingContainerListenerHolder().also {
            setTag(listenerHolderTag, it)
        }
    }
}

/**
 * @param isContainer whether or not this view group is a pooling container
 */
fun View.setPoolingContainer(isContainer: Boolean) {
    // Stores the flag as a view tag; it changes no layout or drawing here.
    setTag(isPoolingContainerTag, isContainer)
}
