/*
 * Call message whose list item type is the follow code, 1001.
 */
package app.lorletor.alsavik.entity

class VideoStreamLikeMsg : VideoStreamMsgEntity() {

    override val itemType: Int get() {
        return TYPE_CALL_FOLLOW
    }


}
