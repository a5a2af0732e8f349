/*
 * Holds one apprentice's account and commission figures in mutable properties, plus a nested list
 * of grant steps; numbers default to zero and text to null.
 */
package com.jalvinor.presenter.modle.bean

class ApprenticeBean {

    var user_id: Int = 0
    var mobile: String? = null
    var head_avatar: String? = null
    var bonus_amount: String? = null
    var bonus_grant: String? = null
    var full_type: Int = 0
    var withdraw_total_commission: Double = 0.0
    var repost_total_commission: Double = 0.0
    var profit_total: String? = null

    /**
     * Stays null until assigned, so readers must check for null before iterating.
     */
    var grant_progress: List<GrantProgressBean>? = null

    class GrantProgressBean {
        var money: String? = null
        var grant_status: Int = 0
        var grant_status_name: String? = null
        var desc: String? = null
    }
}
