/*
 * Response bodies that Gson fills from the backend's JSON by property name, so each snake_case
 * name must stay as the server sends it. Each extends BaseModle to carry code and msg, and every
 * field is nullable or defaulted, since any key may be missing.
 */
package com.jalvinor.presenter.modle

import com.jalvinor.base.modle.BaseModle

class ArticleTypeModle : BaseModle() {
    var data: List<DataBean>? = null

    class DataBean {
        var title: String? = null
    }
}

class InviteModle : BaseModle()

class UserJsonModle : BaseModle() {
    var data: DataBean? = null
    var first_user_id: String? = null
    var count_income: String? = null
    /**
     * A count defaults to 0 when its key is absent, unlike the String fields, which stay null.
     */
    var count_invite = 0
    var describe_zs: String? = null
    var describe_yk: String? = null
    var describe_ts: String? = null
    var describe_fc: String? = null
    var activity_type: String? = null
    var progress_type: String? = null
    var transmit_type: String? = null
    var pachira_macrocarpa_type: String? = null
    var progress_msg: String? = null
    var transmit_msg: String? = null
    var pachira_msg: String? = null

    class DataBean {
        var user_id = 0
        var mobile: String? = null
        var wechat_nick_name: String? = null
        var head_avatar: String? = null
        /**
         * Money is kept as a String and shown as sent, for example "2.25".
         */
        var profit_total: String? = null
        var profit_balance: String? = null
    }

    class DepositBean
}

class AuditModle : BaseModle() {
    var audit_type = 0
    var to_lead: String? = null
}

class BooksModle : BaseModle() {
    var content1: String? = null
}

class TitleModle : BaseModle() {
    var title: String? = null
    var content: String? = null
}

class AdConfigModle : BaseModle() {
    var url: String? = null
    var invite_explain: String? = null
}

class InformModle : BaseModle() {
    var content: String? = null
}
