/*
 * Nests three parts under data: the UserBean, an InfoBean with the session and IM tokens, and the
 * third-party name and avatar. Every level is nullable, so readers must check each one before use.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** Answer to a login: the user, the IM token and the third-party profile. */
class LoginBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var user: UserBean? = null
        var info: InfoBean? = null
        var thirdPartyUserProfile: ThirdPartyUserProfile? = null
    }

    class InfoBean : Serializable {
        var token: String? = null
        var imLoginToken: String? = null
    }

    class ThirdPartyUserProfile : Serializable {
        var avatar: String? = null
        var name: String? = null
    }
}
