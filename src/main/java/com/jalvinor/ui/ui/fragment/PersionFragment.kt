/*
 * visiable reloads the user and the notice each time the tab is shown, and the view callbacks fill
 * the text fields. The invite button asks the presenter for the invite config; callBackUrl then
 * opens InviteFaceActivity with its url, or toasts a failure when there is none.
 */
package com.jalvinor.ui.ui.fragment

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.jalvinor.base.BaseFragment
import com.jalvinor.presenter.constract.PersionContract
import com.jalvinor.presenter.modle.AdConfigModle
import com.jalvinor.presenter.modle.UserJsonModle
import com.jalvinor.ui.R
import com.jalvinor.ui.ui.InviteFaceActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.URL

/**
 * 我的: the user's figures, the notice, and the 邀请好友 button that opens the invite posters.
 */
class PersionFragment : BaseFragment<PersionContract.PersionPresenter>(), PersionContract.PersionView {

    private lateinit var mView: View

    override fun initContentView(): Int {
        return R.layout.fragment_persion
    }

    override fun initView(view: View) {
        mView = view
        // BaseFragment creates the presenter just before initView, so mPresenter is already set by
        // the time of a tap.
        mView.findViewById<View>(R.id.inviteButton).setOnClickListener { mPresenter?.getindexUrl() }
    }

    override fun initPresenter(): PersionContract.PersionPresenter? {
        return PersionContract.PersionPresenter(this)
    }

    override fun initData() {
    }

    override fun visiable() {
        mPresenter?.getUserInfo()
        mPresenter?.inform()
    }

    private fun setText(id: Int, text: String) {
        mView.findViewById<TextView>(id).text = text
    }

    @SuppressLint("CheckResult")
    override fun showUser(
        phone: String?, userNick: String?, userId: String, master: String, header: String?,
        balance: String, totalEarning: String, dayEarning: String,
        count_invite: String, pt_money: String, msg1: String?, msg2: String?, msg3: String?, describe_fc: String?
    ) {
        // Nullable parts show as empty, so a null userNick gives 昵称:.
        setText(R.id.nickView, "昵称:${userNick ?: ""}")
        setText(R.id.phoneView, "手机:${phone ?: ""}")
        setText(R.id.idView, "ID:$userId")
        setText(R.id.masterView, master)
        setText(R.id.balanceView, "余额:${balance}元")
        setText(R.id.totalView, "总收益:${totalEarning}元")
        setText(R.id.dayView, "今日收益:${dayEarning}元")
        setText(R.id.inviteCountView, "徒弟:${count_invite}个")
        setText(R.id.withdrawnView, "已提现:${pt_money}元")
        // Only the non-null messages are joined, one per line; with all four null, the field is
        // cleared.
        setText(R.id.describeView, listOfNotNull(msg1, msg2, msg3, describe_fc).joinToString("\n"))
        // Without a header URL, the current avatar is left as it is.
        if (header.isNullOrEmpty()) return
        // Decoding runs on the io scheduler because Android refuses network streams on the main
        // thread. A null from decodeStream makes fromCallable signal an error, so a bad image and
        // a network failure both end in the empty handler and leave the avatar unchanged.
        Observable.fromCallable { BitmapFactory.decodeStream(URL(header).openStream()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mView.findViewById<ImageView>(R.id.avatarView).setImageBitmap(it) }, {})
    }

    override fun callBackSign(key: String?) {
    }

    override fun callBacInform(key: String?) {
        setText(R.id.informView, key ?: "")
    }

    override fun callBackUrl(modle: AdConfigModle?) {
        if (modle?.url == null) {
            Toast.makeText(activity, "获取邀请链接失败", Toast.LENGTH_SHORT).show()
            return
        }
        // modle.url still needs !! after the check above because a mutable property is not
        // smart-cast.
        InviteFaceActivity.newInstance(activity!!, modle.url!!, modle.invite_explain)
    }

    override fun callBackWithDrawRecord(list: List<UserJsonModle.DepositBean>?) {
    }

    companion object {
        fun newInstance(): PersionFragment {
            return PersionFragment()
        }
    }
}
