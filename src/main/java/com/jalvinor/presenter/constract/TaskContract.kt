/*
 * Requests ApiManager.get_activity and shows the response's data block in a TaskView. The request
 * runs on the io scheduler and calls back on the main thread, and the view is called only while
 * isViewAttached() is true.
 */
package com.jalvinor.presenter.constract

import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.base.mvp.BaseMvpPresenter
import com.jalvinor.base.mvp.BaseMvpView
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.modle.TaskJsonModle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface TaskContract {


    class TaskPresenter(private val v: TaskView) : BaseMvpPresenter(v) {
        fun requestData() {
            ApiManager.get_activity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<TaskJsonModle>() {
                    override fun onSuccess(o: TaskJsonModle) {
                        if (isViewAttached())
                            v.showData(o.data)
                    }

                    // Errors are consumed here with no view call, so the view keeps whatever it
                    // showed before.
                    override fun onError(errorType: Int, msg: String?) {
                    }
                })
        }
    }

    interface TaskView : BaseMvpView {
        fun showData(lists: TaskJsonModle.DataBean?)

    }
}
