/*
 * Home screen whose four tabs are fragments in one container, created once with the activity and
 * switched by show and hide in setStatus, so each keeps its state. On start it asks the presenter
 * for config and the books message; the MainView callbacks hide the video tab, show an
 * announcement, or toast the message.
 */
package com.jalvinor.ui

import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.TextView
import com.jalvinor.base.BaseActivity
import com.jalvinor.presenter.constract.MainContract
import com.jalvinor.presenter.modle.BooksModle
import com.jalvinor.presenter.modle.TitleModle
import com.jalvinor.ui.ui.fragment.HomeFragment
import com.jalvinor.ui.ui.fragment.PersionFragment
import com.jalvinor.ui.ui.fragment.TaskFragment

class MainActivity : BaseActivity<MainContract.MainPresenter>(), MainContract.MainView {

    /**
     * Index j here must match tabs[j]; HomeFragment types 1 and 2 give the 首页 and 视频 lists.
     */
    private val fragments = listOf(HomeFragment.newInstance(1), HomeFragment.newInstance(2), TaskFragment.newInstance(), PersionFragment.newInstance())
    private lateinit var tabs: List<TextView>

    override fun initContentView(): Int {
        return R.layout.activity_main
    }

    override fun initViews() {
        tabs = listOf(R.id.tab_home, R.id.tab_video, R.id.tab_task, R.id.tab_persion).map { findViewById<TextView>(it) }
        tabs.forEachIndexed { i, tab -> tab.setOnClickListener { setStatus(i) } }
        setStatus(0)
    }

    override fun initPresenter(): MainContract.MainPresenter? {
        return MainContract.MainPresenter(this)
    }

    override fun initData() {
        mPresenter?.requestConfig()
        mPresenter?.set_books()
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.initArticleDialog()
    }

    /**
     * Shows tab i (0 首页, 1 视频, 2 任务, 3 我的) and hides the others.
     */
    fun setStatus(i: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEachIndexed { j, fragment ->
            if (j == i) {
                // A fragment is added only the first time its tab is picked; later picks just show
                // it, so choosing 任务 twice adds TaskFragment once.
                if (!fragment.isAdded) transaction.add(R.id.container, fragment)
                transaction.show(fragment)
            } else if (fragment.isAdded) {
                transaction.hide(fragment)
            }
            tabs[j].isSelected = j == i
        }
        // commitAllowingStateLoss lets a tab switch run even after the state has been saved, at
        // the cost of losing the switch if the activity is then recreated.
        transaction.commitAllowingStateLoss()
    }

    override fun showVedionFragment(isShow: Boolean) {
        tabs[1].visibility = if (isShow) View.VISIBLE else View.GONE
        // If the video tab is hidden while it is selected, fall back to 首页 so that no hidden tab
        // stays on screen.
        if (!isShow && tabs[1].isSelected)
            setStatus(0)
    }

    override fun showAnnouncementDialog(modle: TitleModle?) {
        if (modle == null) return
        AlertDialog.Builder(this)
            .setTitle(modle.title)
            .setMessage(modle.content)
            .setPositiveButton("知道了", null)
            .show()
    }

    override fun callBackBook(modle: BooksModle?) {
        if (modle?.content1 != null)
            showMsg(modle.content1)
    }
}
