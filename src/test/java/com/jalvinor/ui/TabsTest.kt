/*
 * Checks MainActivity's tabs through whichever fragment is visible: the home and video lists, the
 * user fields on the personal tab, and the invite button. It also checks the defaults that
 * PersionPresenter.executeActivity fills in. The helpers read views from the first visible
 * fragment's root, so they only see a tab after the click has switched to it.
 */
package com.jalvinor.ui

import android.widget.ListView
import android.widget.TextView
import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.presenter.constract.PersionContract
import com.jalvinor.presenter.modle.UserJsonModle
import com.jalvinor.ui.helper.UserHelper
import com.jalvinor.ui.ui.InviteFaceActivity
import com.jalvinor.ui.ui.fragment.PersionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TabsTest : AppTest() {

    /**
     * first throws NoSuchElementException if no fragment is visible, and view!! throws if that
     * fragment has no view.
     */
    private fun shown(activity: MainActivity) = activity.supportFragmentManager.fragments.first { it.isVisible }.view!!

    private fun titles(activity: MainActivity): List<Any> {
        val list = shown(activity).findViewById<ListView>(R.id.listView)
        // Collects the adapter's items in order so they can be compared with plain title strings.
        return (0 until list.adapter.count).map { list.adapter.getItem(it) }
    }

    private fun text(activity: MainActivity, id: Int) = shown(activity).findViewById<TextView>(id).text.toString()

    @Test
    fun homeAndVideoTabsListTheirTypeAndShowTheUser() {
        val activity = start(MainActivity::class.java)
        assertEquals(listOf("首页文章"), titles(activity))
        assertEquals("小明", text(activity, R.id.nickView))
        assertEquals("10001", UserHelper.instances.mUserID)
        click(activity, R.id.tab_video)
        assertEquals(listOf("视频文章"), titles(activity))
    }

    @Test
    fun persionShowsWithdrawnAndMaster() {
        // The bonus is set directly and /init_bind_teacher removed, so startup cannot overwrite
        // the 2 before the master text is built.
        GlobalConfig.bind_teacher_bonus = 2
        answers.remove("/init_bind_teacher")
        var activity = start(MainActivity::class.java)
        click(activity, R.id.tab_persion)
        assertEquals("已提现:8.25元", text(activity, R.id.withdrawnView))
        assertEquals("无师傅，绑定成功送2元", text(activity, R.id.masterView))
        assertEquals("通知", text(activity, R.id.informView))

        // With first_user_id present the master line shows that id, and profit_total 0.3 becomes
        // the withdrawn text while the balance shows 0.0.
        answers["/index"] = """{"code":200,"first_user_id":"10002","data":{"user_id":10001,"profit_total":"0.3"}}"""
        activity = start(MainActivity::class.java)
        click(activity, R.id.tab_persion)
        assertEquals("师傅:10002", text(activity, R.id.masterView))
        assertEquals("余额:0.0元", text(activity, R.id.balanceView))
        assertEquals("已提现:0.3元", text(activity, R.id.withdrawnView))
    }

    @Test
    fun inviteFriendsOpensPostersOrShowsMessage() {
        val activity = start(MainActivity::class.java)
        click(activity, R.id.tab_persion)
        click(activity, R.id.inviteButton)
        val intent = nextStarted(activity)!!
        assertEquals(InviteFaceActivity::class.java.name, intent.component!!.className)
        assertEquals("http://example.com/invite/10001", intent.getStringExtra("URL"))
        assertEquals("收徒说明", intent.getStringExtra("INVITEEXPLAIN"))

        // Removing the URL answer makes the next invite click show the failure toast instead of
        // opening a screen; the activity is not restarted in between.
        answers.remove("/index_url")
        click(activity, R.id.inviteButton)
        assertNull(nextStarted(activity))
        assertEquals("获取邀请链接失败", toast())
    }

    @Test
    fun executeActivityDefaultsMissingTypesAndMessages() {
        val presenter = PersionContract.PersionPresenter(PersionFragment())
        // Only transmit_type and progress_msg are set, so every other type must come back as "0"
        // and every other message as empty.
        presenter.executeActivity(UserJsonModle().apply { transmit_type = "1"; progress_msg = "进度" })
        assertEquals(listOf("0", "0", "1", "0"), listOf(presenter.activity_type, presenter.progress_type, presenter.transmit_type, presenter.pachira_macrocarpa_type))
        assertEquals(listOf("", "进度", "", ""), listOf(presenter.activity_msg, presenter.progress_msg, presenter.transmit_msg, presenter.pachira_msg))
    }
}
