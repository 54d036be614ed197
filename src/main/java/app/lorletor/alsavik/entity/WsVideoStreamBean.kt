/*
 * Wrapper whose optional data carries a stream id and room id, both defaulting to empty.
 */
package app.lorletor.alsavik.entity

class WsVideoStreamBean {
    var data: DataBean? = null
        private set

    class DataBean {
        val streamId: String = ""
        val roomId: String = ""
    }
}
