/*
 * Plain holder filled from the detail answer: Character carries the identity and price fields,
 * Info the texts. Each nested object and nullable field stays null until set, and ids and prices
 * start at 0.
 */
package app.lorletor.alsavik.entity.ai

/**
 * An AI character as AiChatApi.getDetail returns it.
 */
class AiDetailEntity {
    var character: Character? = null
    var info: Info? = null
    var isAiReplying: Boolean = false
    /**
     * Nullable, so an absent count stays distinct from zero.
     */
    var freeCount: Int? = null
    var showPrice: Boolean = false

    class Character {
        var id: Long = 0
        var name: String? = null
        var avatar: String? = null
        var age: Int? = null
        var goldPrice: Long = 0
        var ctxMsgCount: Int = 0
    }

    class Info {
        var shortIntro: String? = null
        var intro: String? = null
        var description: String? = null
        var personality: String? = null
        var scenario: String? = null
        var exampleImage: String? = null
        var initialMsg: String? = null
        var initialImage: String? = null
        var rule: String? = null
    }
}
