/*
 * Drives the main screen. It loads startup configuration into GlobalConfig, fetches book content,
 * and shows an announcement dialog at most once per interval. Requests run on the io scheduler and
 * call back on the main thread. GlobalConfig is written whether or not a view is attached, while
 * view calls are guarded by isViewAttached(). lastTime is the only state kept across calls, and it
 * throttles initArticleDialog.
 */
package com.jalvinor.presenter.constract

import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.base.mvp.BaseMvpPresenter
import com.jalvinor.base.mvp.BaseMvpView
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.modle.AuditModle
import com.jalvinor.presenter.modle.BooksModle
import com.jalvinor.presenter.modle.TitleModle
import com.jalvinor.presenter.modle.bean.InitTeacherModle
import com.jalvinor.utils.log.LogUtlis
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface MainContract {


    class MainPresenter(private val v: MainView) : BaseMvpPresenter(v) {

        private var mIntervalHours = 8L//小时更新一次
        /**
         * Epoch milliseconds of the last announcement request. 0 means this presenter has not sent
         * one yet.
         */
        private var lastTime = 0L

        /**
         * Starts two independent requests at once. Either may finish first, so nothing here relies
         * on their order.
         */
        fun requestConfig() {
            ApiManager.audit()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<AuditModle>() {
                    override fun onSuccess(o: AuditModle) {
                        // Stored before the attachment check, so the global value is updated even
                        // when the view is gone.
                        GlobalConfig.to_lead = o.to_lead

                        if (isViewAttached())
                            // Only audit_type 1 shows the fragment. Any other value, and any error
                            // below, passes false.
                            v.showVedionFragment(o.audit_type==1)


                    }

                    override fun onError(errorType: Int, msg: String?) {
                        if (isViewAttached())
                            v.showVedionFragment(false)

                        LogUtlis.e("error -> $msg")
                    }
                })

            ApiManager.init_bind_teacher()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<InitTeacherModle>() {
                    override fun onSuccess(o: InitTeacherModle) {
                        try {
                            // A null data block or a null bonus throws, and the catch leaves the
                            // previous bind_teacher_bonus in place. PersionPresenter reads this
                            // value for its no-master text, so that text shows whatever value is
                            // set when it runs.
                            GlobalConfig.bind_teacher_bonus = o.data?.bind_teacher_bonus ?: throw  NullPointerException()
                        } catch (e: Exception) {
                        }
                    }

                    override fun onError(errorType: Int, msg: String?) {

                    }
                })


        }

        fun set_books() {
            ApiManager.set_books()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<BooksModle>() {
                    override fun onSuccess(o: BooksModle) {
                        LogUtlis.e("0 ：" + o.content1)
                        if (isViewAttached())
                            v.callBackBook(o)
                    }

                    override fun onError(errorType: Int, msg: String?) {
                        if (isViewAttached())
                            v.showErr(errorType, msg)
                    }
                })
        }


        fun initArticleDialog() {

            val time = System.currentTimeMillis()
            if (lastTime > 0) {
                // With the 8-hour default the window is 8*60*60*1000 = 28,800,000 ms. A call 5
                // hours after the last one returns early, and a call after 9 hours proceeds.
                if (time - lastTime < mIntervalHours * 60 * 60 * 1000) {
                    return
                }
            }
            // Stamped before the request is sent, so a failed response still blocks another fetch
            // for the whole window.
            lastTime = time


            ApiManager.activity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<TitleModle>() {
                    override fun onSuccess(o: TitleModle) {
                        if (isViewAttached())
                            v.showAnnouncementDialog(o)
                    }

                    override fun onError(errorType: Int, msg: String?) {

                    }
                })
        }

    }

    interface MainView : BaseMvpView {
        fun showAnnouncementDialog(modle:TitleModle?)
        fun callBackBook(modle: BooksModle?)
        fun showVedionFragment(isShow: Boolean)
    }
}
