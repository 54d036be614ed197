/*
 * One flag, false unless the answer sets it, saying whether to prompt.
 */
package app.lorletor.alsavik.entity

/**
 * Answer of CommonService.isShowVideoCallFeedback: whether to ask for a rating after this call.
 */
class VideoCallFeedbackEntity {
    var showPrompt: Boolean = false
}
