/*
 * Call message whose item type is the system-notice code, 1002.
 */
package app.lorletor.alsavik.entity

class VideoStreamNoticeMsgEntity : VideoStreamMsgEntity() {
    override val itemType: Int get() {
        return TYPE_CALL_NOTICE
    }

}
