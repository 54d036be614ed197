/*
 * Call message that reports the normal-text item type, the same code VideoStreamTextMsgEntity
 * returns.
 */
package app.lorletor.alsavik.entity

class VideoStreamAnnouncementMsg : VideoStreamMsgEntity() {

    override val itemType: Int get() {
        return TYPE_CALL_NORMAL_TEXT
    }


}
