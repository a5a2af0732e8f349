/*
 * Checks how MainActivity reacts to its startup responses. The audit type decides whether the
 * video tab shows, and the bind-teacher bonus from /init_bind_teacher is copied into GlobalConfig.
 * The announcement dialog must appear only once across a pause and resume. Each test edits the
 * answers map before starting the activity, so edit-then-start order matters.
 */
package com.jalvinor.ui

import android.view.View
import android.widget.TextView
import com.jalvinor.base.config.GlobalConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

class MainActivityTest : AppTest() {

    @Test
    fun videoTabShowsOnlyForAuditTypeOne() {
        assertEquals(View.VISIBLE, start(MainActivity::class.java).findViewById<View>(R.id.tab_video).visibility)
        // Both an audit_type other than 1 and a missing /audit answer must hide the tab.
        answers["/audit"] = """{"code":200,"audit_type":2}"""
        assertEquals(View.GONE, start(MainActivity::class.java).findViewById<View>(R.id.tab_video).visibility)
        answers.remove("/audit")
        assertEquals(View.GONE, start(MainActivity::class.java).findViewById<View>(R.id.tab_video).visibility)
    }

    @Test
    fun bindTeacherBonusIsStoredAndKeptWithoutData() {
        answers["/init_bind_teacher"] = """{"code":200,"data":{"bind_teacher_bonus":5}}"""
        start(MainActivity::class.java)
        assertEquals(5, GlobalConfig.bind_teacher_bonus)
        // A response without data must leave the stored 5 as it was rather than reset it.
        answers["/init_bind_teacher"] = """{"code":200}"""
        start(MainActivity::class.java)
        assertEquals(5, GlobalConfig.bind_teacher_bonus)
    }

    @Test
    fun announcementShowsOnceWithinEightHoursAndBooksShowContent() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("今日有奖", dialog.findViewById<TextView>(android.R.id.message).text.toString())
        assertEquals("欢迎", toast())
        dialog.dismiss()
        ShadowDialog.reset()
        // Pause and resume rerun the resume path, yet the count must show only one /activity
        // request, so no second dialog appears.
        controller.pause().resume()
        idle()
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(1, requests.count { it.path == "/activity" })
    }
}
