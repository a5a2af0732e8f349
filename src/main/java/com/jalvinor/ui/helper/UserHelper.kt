/*
 * A single instance, created eagerly in the companion; HomeFragment sets mUserID after loading the
 * user.
 */
package com.jalvinor.ui.helper

/**
 * The signed-in user's IDs, shared by the screens for as long as the app runs.
 */
class UserHelper private constructor() {
    var mUserID: String? = null
    var masterid: String? = null

    companion object {
        val instances = UserHelper()
    }
}
