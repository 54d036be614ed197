/*
 * Plain text call message; its item type is the normal-text code, 1000.
 */
package app.lorletor.alsavik.entity

class VideoStreamTextMsgEntity : VideoStreamMsgEntity() {

    override val itemType: Int get() {
        return TYPE_CALL_NORMAL_TEXT
    }


}
