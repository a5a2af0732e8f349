/*
 * initData fetches the user through index to show the balance, and the withdraw button posts the
 * typed amount. Both requests use BaseObserver, so a code other than 200 or a failed call is shown
 * as a toast by showErr; a successful withdrawal toasts the server's message and closes the
 * screen. With Nothing as the presenter type, no presenter is involved.
 */
package com.jalvinor.ui.ui

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.Toolbar
import android.widget.EditText
import android.widget.TextView
import com.jalvinor.base.BaseActivity
import com.jalvinor.base.modle.BaseModle
import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.modle.UserJsonModle
import com.jalvinor.ui.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 提现: shows the balance and withdraws the amount entered.
 */
class WithDrawActivity : BaseActivity<Nothing>() {

    override fun initContentView(): Int {
        return R.layout.activity_withdraw
    }

    override fun initViews() {
        initToorBar(findViewById<Toolbar>(R.id.toolbar))
        findViewById<TextView>(R.id.withdrawButton).setOnClickListener { withdraw() }
    }

    override fun initPresenter(): Nothing? {
        return null
    }

    override fun initData() {
        ApiManager.index()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<UserJsonModle>() {
                override fun onSuccess(o: UserJsonModle) {
                    // A missing data object or balance shows 0.0; for example, a null
                    // profit_balance reads 可提现余额:0.0元.
                    findViewById<TextView>(R.id.balanceView).text = "可提现余额:${o.data?.profit_balance ?: "0.0"}元"
                }

                override fun onError(errorType: Int, msg: String?) {
                    showErr(errorType, msg)
                }
            })
    }

    private fun withdraw() {
        // Only an empty entry is rejected here; the trimmed text is sent as it is, so any other
        // check shows up only in the reply code.
        val money = findViewById<EditText>(R.id.moneyInput).text.toString().trim()
        if (money.isEmpty()) {
            showMsg("请输入提现金额")
            return
        }
        ApiManager.withdraw(money)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<BaseModle>() {
                override fun onSuccess(o: BaseModle) {
                    showMsg(o.msg)
                    // finish runs only on success, so after an error the user stays on the screen
                    // to correct the amount.
                    finish()
                }

                override fun onError(errorType: Int, msg: String?) {
                    showErr(errorType, msg)
                }
            })
    }

    companion object {
        fun newInstance(activity: Activity) {
            activity.startActivity(Intent(activity, WithDrawActivity::class.java))
        }
    }
}
