/*
 * Notice payload holding an id and data with an operator nickname and target nicknames. Code
 * outside the class can read these values but not set them.
 */
package app.lorletor.alsavik.entity

import java.util.ArrayList

class VideoStreamNoticeBean {
    var data: Data? = null
        private set
    var id: Int? = null
        private set

    class Data {
        //操作者昵称
        val opeNick: String = ""

        //目标名称
        val tarNick: ArrayList<String> = ArrayList()
    }
}
