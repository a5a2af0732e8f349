/*
 * Checks the task tab and the teacher-binding and withdraw screens. task() installs one
 * /get_activity response with three sections and opens MainActivity on the task tab. The tests
 * read card texts, toggle descriptions and follow button clicks. TeacherActivity and
 * WithDrawActivity are driven through refusing and then accepting answers in sequence, checking
 * toasts, sent requests, results and whether the screen finishes.
 */
package com.jalvinor.ui

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.jalvinor.ui.helper.UserHelper
import com.jalvinor.ui.ui.InviteActivity
import com.jalvinor.ui.ui.TeacherActivity
import com.jalvinor.ui.ui.WithDrawActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class TaskTest : AppTest() {

    /**
     * isBind is spliced into the bind_teacher_bonus user_data, so 1 gives a finished teacher card
     * and 0 a clickable one; the JSON holds no fourth section.
     */
    private fun task(isBind: Int): MainActivity {
        answers["/get_activity"] = """{"code":200,"data":{
            "bind_teacher_bonus":{"title":"绑定师傅","desc":"送钱","user_data":{"is_bind":$isBind}},
            "effect_view_prize":{"title":"阅读","desc":"<p>阅读说明</p>","user_data":{"share_profit":1.5,"today_effect_share":3,"next_prize":{"count":5,"next_prize":"2"}}},
            "effect_apprentice_prize":{"title":"收徒","desc":"说明","user_data":{"effective_apprentice_count":1,"total_apprentice_count":2}}}}"""
        val activity = start(MainActivity::class.java)
        click(activity, R.id.tab_task)
        return activity
    }

    private fun view(activity: Activity, id: Int) = activity.findViewById<View>(id)

    private fun text(activity: Activity, id: Int) = (view(activity, id) as TextView).text.toString()

    @Test
    fun cardsFillFromOneResponseAndHideMissingSection() {
        val activity = task(1)
        assertEquals("绑定师傅", text(activity, R.id.teacher_title_view))
        // next_prize count 5 with prize "2" must yield 5篇(奖2元), and total_apprentice_count 2 must
        // yield 2个.
        assertEquals("5篇(奖2元)", text(activity, R.id.effect_view_3))
        assertEquals("2个", text(activity, R.id.apprentice_view_3))
        assertEquals(View.VISIBLE, view(activity, R.id.ll_task_3).visibility)
        // ll_task_4 has no section in the response, so it must stay hidden.
        assertEquals(View.GONE, view(activity, R.id.ll_task_4).visibility)
        assertEquals("已完成", text(activity, R.id.teacher_bt_view))
        assertFalse(view(activity, R.id.teacher_bt_view).isEnabled)
    }

    @Test
    fun arrowTogglesItsDescription() {
        val activity = task(0)
        click(activity, R.id.iv_down_1)
        assertEquals(View.VISIBLE, view(activity, R.id.effect_des_view).visibility)
        click(activity, R.id.iv_down_1)
        assertEquals(View.GONE, view(activity, R.id.effect_des_view).visibility)
    }

    @Test
    fun buttonsOpenTheirScreensAndForwardSwitchesToHome() {
        val activity = task(0)
        for ((id, screen) in listOf(R.id.teacher_bt_view to TeacherActivity::class.java,
                R.id.bt_tx_view to WithDrawActivity::class.java, R.id.bt_st_view to InviteActivity::class.java)) {
            click(activity, id)
            assertEquals(screen.name, nextStarted(activity)!!.component!!.className)
        }
        // Forward opens no screen of its own; it switches back to the home tab, which is fragment
        // 0.
        click(activity, R.id.bt_zf_view)
        assertTrue(view(activity, R.id.tab_home).isSelected)
        assertTrue(activity.supportFragmentManager.fragments[0].isVisible)
    }

    @Test
    fun teacherRejectsBlankShowsRefusalAndReturnsBoundId() {
        val activity = start(TeacherActivity::class.java)
        click(activity, R.id.submitButton)
        assertEquals("师傅ID不能为空,请先填写师傅ID!", toast())
        // A blank ID must be rejected before any /bind_teacher request is sent.
        assertTrue(requests.none { it.path == "/bind_teacher" })

        answers["/bind_teacher"] = """{"code":400,"msg":"师傅ID不存在"}"""
        activity.findViewById<EditText>(R.id.inputTextView).setText(" 10002 ")
        click(activity, R.id.submitButton)
        assertEquals("师傅ID不存在", toast())
        // The ID is trimmed before sending: " 10002 " is posted as first_id=10002.
        assertEquals("first_id=10002", requests.last().body.readUtf8())

        answers["/bind_teacher"] = """{"code":200,"msg":"绑定成功"}"""
        click(activity, R.id.submitButton)
        // On success the bound id is stored in UserHelper and returned to the caller as MODIFYMSG
        // with RESULT_OK, and the screen finishes.
        assertEquals("10002", UserHelper.instances.masterid)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("10002", shadowOf(activity).resultIntent.getStringExtra("MODIFYMSG"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withdrawShowsBalanceAndRejectsEmptyAndRefusedAmounts() {
        val activity = start(WithDrawActivity::class.java)
        assertEquals("可提现余额:2.25元", text(activity, R.id.balanceView))
        click(activity, R.id.withdrawButton)
        // An empty amount is rejected with a toast.
        assertEquals("请输入提现金额", toast())

        answers["/withdraw"] = """{"code":400,"msg":"余额不足"}"""
        activity.findViewById<EditText>(R.id.moneyInput).setText("100")
        click(activity, R.id.withdrawButton)
        assertEquals("余额不足", toast())
        // A refused withdraw keeps the screen open, while the accepted one below shows its message
        // and finishes it.
        assertFalse(activity.isFinishing)

        answers["/withdraw"] = """{"code":200,"msg":"提现申请已提交"}"""
        click(activity, R.id.withdrawButton)
        assertEquals("提现申请已提交", toast())
        assertTrue(activity.isFinishing)
    }
}
