package app.lorletor.alsavik.entity

/**
 * Shares the plain-text item type, so announcements render with the same row layout as text
 * messages.
 */
class VideoStreamAnnouncementMsg : VideoStreamMsgEntity() {

    override fun getItemType(): Int {
        return TYPE_CALL_NORMAL_TEXT
    }


}
