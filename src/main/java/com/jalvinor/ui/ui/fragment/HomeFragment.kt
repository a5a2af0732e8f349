/*
 * Each showing reloads both parts: visiable requests the articles of the TYPE argument and the
 * user, and showData and showUserData then fill the list and the header. initData is empty because
 * loading happens in visiable, which BaseFragment calls on resume and whenever the tab is shown
 * again.
 */
package com.jalvinor.ui.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import com.jalvinor.base.BaseFragment
import com.jalvinor.presenter.constract.HomeContract
import com.jalvinor.presenter.modle.ArticleTypeModle
import com.jalvinor.presenter.modle.InviteModle
import com.jalvinor.presenter.modle.UserJsonModle
import com.jalvinor.ui.R
import com.jalvinor.ui.helper.UserHelper

/**
 * The article list of one type (首页 1, 视频 2) under a header with the user's nickname and balance.
 */
class HomeFragment : BaseFragment<HomeContract.HomePresenter>(), HomeContract.HomeView {

    private lateinit var mView: View

    override fun initContentView(): Int {
        return R.layout.fragment_home
    }

    override fun initView(view: View) {
        mView = view
    }

    override fun initPresenter(): HomeContract.HomePresenter? {
        return HomeContract.HomePresenter(this)
    }

    override fun initData() {
    }

    override fun visiable() {
        // TYPE comes from newInstance, which MainActivity calls with 1 or 2.
        mPresenter?.requestData(arguments!!.getInt("TYPE"))
        mPresenter?.getUserInfo()
    }

    override fun showData(lists: List<ArticleTypeModle.DataBean>?) {
        mView.findViewById<ListView>(R.id.listView).adapter =
            ArrayAdapter(activity!!, android.R.layout.simple_list_item_1, lists.orEmpty().map { it.title })
    }

    override fun showUserData(modle: UserJsonModle?) {
        val data = modle?.data ?: return
        // The id is stored as text, so user_id 10001 becomes "10001", for screens that read
        // UserHelper.
        UserHelper.instances.mUserID = "${data.user_id}"
        mView.findViewById<TextView>(R.id.nickView).text = data.wechat_nick_name
        // The balance is shown as sent, so "2.25" gives 余额:2.25元, and a missing one gives 0.0.
        mView.findViewById<TextView>(R.id.balanceView).text = "余额:${data.profit_balance ?: "0.0"}元"
    }

    override fun showInvite(modle: InviteModle) {
    }

    companion object {
        fun newInstance(type: Int): HomeFragment {
            val fragment = HomeFragment()
            fragment.arguments = Bundle().apply { putInt("TYPE", type) }
            return fragment
        }
    }
}
