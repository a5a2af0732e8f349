/*
 * Holds the view until detachView; callbacks check isViewAttached before touching it.
 */
package com.jalvinor.base.mvp

open class BaseMvpPresenter(view: BaseMvpView) {

    private var mView: BaseMvpView? = view

    fun isViewAttached(): Boolean = mView != null

    fun detachView() {
        mView = null
    }
}
