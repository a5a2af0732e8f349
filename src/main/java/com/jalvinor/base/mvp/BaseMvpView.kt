/*
 * The one callback every view offers a presenter: an error code and a message to show.
 */
package com.jalvinor.base.mvp

interface BaseMvpView {
    fun showErr(errorType: Int, msg: String?)
}
