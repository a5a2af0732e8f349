/*
 * Loads the profile screen's data and formats it for a PersionView. getUserInfo fetches the user
 * record and, on success, first passes it to excUser, which fills empty amounts, works out the
 * withdrawn total and calls showUser. It then passes the record to executeActivity, which copies
 * activity flags and messages into the presenter's public fields. getindexUrl and inform
 * separately fetch ad configuration and a notice text. All requests run on the io scheduler and
 * call back on the main thread.
 */
package com.jalvinor.presenter.constract

import android.annotation.SuppressLint
import android.text.TextUtils
import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.base.mvp.BaseMvpPresenter
import com.jalvinor.base.mvp.BaseMvpView
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.modle.AdConfigModle
import com.jalvinor.presenter.modle.InformModle
import com.jalvinor.presenter.modle.UserJsonModle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal

interface PersionContract {


    /**
     * The type and message fields hold the values from the most recent user record, and stay empty
     * strings until one arrives.
     */
    class PersionPresenter(private val v: PersionView) : BaseMvpPresenter(v) {
        var activity_type = ""
        var progress_type = ""
        var transmit_type = ""
        var pachira_macrocarpa_type = ""
        var activity_msg = ""
        var progress_msg = ""
        var transmit_msg = ""
        var pachira_msg = ""

        fun getindexUrl() {
            ApiManager.index_url()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<AdConfigModle>() {
                    override fun onSuccess(o: AdConfigModle) {
                        if (isViewAttached())
                            v.callBackUrl(o)
                    }

                    override fun onError(errorType: Int, msg: String?) {
                        if (isViewAttached())
                            // On failure the view still gets a callback, with null in place of the
                            // configuration.
                            v.callBackUrl(null)
                    }
                })
        }

        @SuppressLint("CheckResult")
        fun getUserInfo() {
            ApiManager.index()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<UserJsonModle>() {
                    override fun onSuccess(modle: UserJsonModle) {
                        excUser(modle)
                        // executeActivity runs even when no view is attached, because only excUser
                        // checks isViewAttached().
                        executeActivity(modle)
                    }

                    override fun onError(errorType: Int, msg: String?) {
                        if (isViewAttached())
                            v.showErr(errorType, msg)
                    }
                })
        }

        private fun excUser(modle: UserJsonModle) {
            // A null data block skips showUser entirely, so the view gets no call for this
            // response.
            modle.data?.let {
                if (isViewAttached()) {

                    // Empty amounts become "0.0" so that parseDouble below gets a number. A
                    // non-empty, non-numeric string still makes it throw.
                    if (TextUtils.isEmpty(it.profit_total))
                        it.profit_total = "0.0"
                    if (TextUtils.isEmpty(it.profit_balance))
                        it.profit_balance = "0.0"

                    // amount already withdrawn: total earnings minus current balance
                    val hasWithDraw = BigDecimal.valueOf(java.lang.Double.parseDouble(it.profit_total))
                        .subtract(BigDecimal.valueOf(java.lang.Double.parseDouble(it.profit_balance)))
                    // Example: a total of "0.3" and a balance of "0.1" give "0.2", because
                    // BigDecimal.valueOf subtracts the decimal forms, whereas plain doubles would
                    // give 0.19999999999999998. When first_user_id is empty, the master argument
                    // shows a binding prompt with GlobalConfig.bind_teacher_bonus. Otherwise it
                    // shows first_user_id after a label.
                    v.showUser(
                        it.mobile, it.wechat_nick_name, "${it.user_id}",
                        if (TextUtils.isEmpty(modle.first_user_id)) "无师傅，绑定成功送" + GlobalConfig.bind_teacher_bonus + "元" else "师傅:" + modle.first_user_id,
                        it.head_avatar, if (TextUtils.isEmpty(it.profit_balance)) "0.0" else it.profit_balance + "",
                        if (TextUtils.isEmpty(it.profit_total)) "0.0" else it.profit_total + "",
                        if (TextUtils.isEmpty(modle.count_income)) "0.0" else modle.count_income + "",
                        modle.count_invite.toString(), hasWithDraw.toString(), modle.describe_zs, modle.describe_yk, modle.describe_ts, modle.describe_fc
                    )
                }
            }
        }

        fun inform() {
            ApiManager.inform()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<InformModle>() {
                    override fun onSuccess(informModle: InformModle) {

                        if (isViewAttached())
                            v.callBacInform(informModle.content)
                    }

                    override fun onError(errorType: Int, msg: String?) {
                        if (isViewAttached())
                            v.showErr(errorType, msg)
                    }
                })
        }

        fun executeActivity(modle: UserJsonModle?) {
            modle?.let {
                // Each missing type defaults to "0" and each missing message to "", so none of
                // these fields is null after a call.
                activity_type = it.activity_type ?: "0"
                progress_type = it.progress_type ?: "0"
                transmit_type = it.transmit_type ?: "0"
                pachira_macrocarpa_type = it.pachira_macrocarpa_type ?: "0"
                // activity_msg is always reset to an empty string, and no value from the record is
                // copied into it.
                activity_msg = ""
                progress_msg = it.progress_msg ?: ""
                transmit_msg = it.transmit_msg ?: ""
                pachira_msg = it.pachira_msg ?: ""
            }
        }
    }

    interface PersionView : BaseMvpView {
        fun showUser(
            phone: String?, userNick: String?, userId: String, master: String, header: String?,
            balance: String, totalEarning: String, dayEarning: String,
             count_invite: String, pt_money: String, msg1: String?, msg2: String?, msg3: String?, describe_fc: String?
        )

        fun callBackSign(key: String?)
        fun callBacInform(key: String?)
        fun callBackUrl(modle: AdConfigModle?)
        fun callBackWithDrawRecord(list: List<UserJsonModle.DepositBean>?)

    }
}
