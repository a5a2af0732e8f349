/*
 * Pairs the presenter and view for binding to a teacher: bindTeacher posts the id on the io
 * scheduler, and BaseObserver passes the result, on the main thread, either to showSuccess with
 * the server's message or to showErr.
 */
package com.jalvinor.presenter.constract

import com.jalvinor.base.modle.BaseModle
import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.base.mvp.BaseMvpPresenter
import com.jalvinor.base.mvp.BaseMvpView
import com.jalvinor.presenter.api.ApiManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface TeacherContract {

    class TeacherPresenter(private val v: TeacherView) : BaseMvpPresenter(v) {

        fun bindTeacher(first_id: String) {
            ApiManager.bind_teacher(first_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<BaseModle>() {
                    override fun onSuccess(o: BaseModle) {
                        // The view may have been detached while the request ran; the result is
                        // then dropped rather than shown.
                        if (isViewAttached())
                            v.showSuccess(o.msg)
                    }

                    override fun onError(errorType: Int, msg: String?) {
                        if (isViewAttached())
                            v.showErr(errorType, msg)
                    }
                })
        }
    }

    interface TeacherView : BaseMvpView {
        fun showSuccess(msg: String?)
    }
}
