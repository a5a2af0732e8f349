/*
 * Fetches home-screen data through ApiManager and passes the results to a HomeView. Each request
 * runs on the io scheduler and calls back on the Android main thread. Every success and error
 * callback reaches the view only when isViewAttached() is true, so a response that arrives after
 * the view is gone is dropped. requestData loads articles, while invite and getUserInfo both end
 * in showUserData.
 */
package com.jalvinor.presenter.constract

import android.annotation.SuppressLint
import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.base.mvp.BaseMvpPresenter
import com.jalvinor.base.mvp.BaseMvpView
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.modle.ArticleTypeModle
import com.jalvinor.presenter.modle.InviteModle
import com.jalvinor.presenter.modle.UserJsonModle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface HomeContract {


    class HomePresenter(private val v: HomeView) : BaseMvpPresenter(v) {

        /**
         * Passes article_type unchanged to ApiManager.article. Only the response's data list
         * reaches showData, which must accept null.
         */
        fun requestData(article_type: Int) {
            ApiManager.article(article_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<ArticleTypeModle>() {
                    override fun onSuccess(o: ArticleTypeModle) {
                        if (isViewAttached())
                            v.showData(o.data)
                    }

                    override fun onError(errorType: Int, msg: String?) {
                        if (isViewAttached())
                            v.showErr(errorType, msg)
                    }
                })
        }

        /**
         * Sends no request of its own, so its result reaches the view through showUserData, not
         * showInvite.
         */
        fun invite() {
            getUserInfo()
        }

        @SuppressLint("CheckResult")
        fun getUserInfo() {
            ApiManager.index()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<UserJsonModle>() {
                    override fun onSuccess(o: UserJsonModle) {
                        if (isViewAttached())
                            v.showUserData(o)

                    }

                    override fun onError(errorType: Int, msg: String?) {
                        if (isViewAttached())
                            v.showErr(errorType, msg)
                    }
                })


        }
    }

    interface HomeView : BaseMvpView {
        fun showData(lists: List<ArticleTypeModle.DataBean>?)
        fun showUserData(modle: UserJsonModle?)
        fun showInvite(modle: InviteModle)
    }
}
