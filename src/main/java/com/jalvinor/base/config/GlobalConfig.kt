/*
 * Process-wide settings; changing BASE_URL at runtime takes effect on ApiManager's next request,
 * since it rebuilds its service whenever the URL differs.
 */
package com.jalvinor.base.config

import com.jalvinor.ui.R

object GlobalConfig {
    /**
     * The API's base URL: the system property api.url, else the stand-in backend on this machine.
     */
    var BASE_URL: String = System.getProperty("api.url", "http://127.0.0.1:8787/")

    var to_lead: String? = null

    var bind_teacher_bonus: Int = 0

    val AppLogoID = R.mipmap.ic_launcher
}
