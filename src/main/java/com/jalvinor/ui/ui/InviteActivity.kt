/*
 * initData loads the invite config from index_url; on success it keeps the response in mModle and
 * fills the explanation text. The face button reads mModle when tapped, so it does nothing until
 * that request has succeeded, or when the url is missing.
 */
package com.jalvinor.ui.ui

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.Toolbar
import android.widget.TextView
import com.jalvinor.base.BaseActivity
import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.modle.AdConfigModle
import com.jalvinor.ui.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 收徒: the invite explanation, and 面对面邀请 that opens the invite posters with the invite url.
 */
class InviteActivity : BaseActivity<Nothing>() {

    private var mModle: AdConfigModle? = null

    override fun initContentView(): Int {
        return R.layout.activity_invite
    }

    override fun initViews() {
        initToorBar(findViewById<Toolbar>(R.id.toolbar))
        findViewById<TextView>(R.id.faceButton).setOnClickListener {
            val url = mModle?.url
            // The local copy lets the smart cast to a non-null String hold, which a mutable
            // property would not allow.
            if (url != null)
                InviteFaceActivity.newInstance(this, url, mModle?.invite_explain)
        }
    }

    /**
     * Nothing? leaves null as the only possible value, so mPresenter stays null and BaseActivity's
     * ?. calls skip it.
     */
    override fun initPresenter(): Nothing? {
        return null
    }

    override fun initData() {
        ApiManager.index_url()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<AdConfigModle>() {
                override fun onSuccess(o: AdConfigModle) {
                    mModle = o
                    findViewById<TextView>(R.id.explainView).text = o.invite_explain
                }

                override fun onError(errorType: Int, msg: String?) {
                    showErr(errorType, msg)
                }
            })
    }

    companion object {
        fun newInstance(activity: Activity) {
            activity.startActivity(Intent(activity, InviteActivity::class.java))
        }
    }
}
