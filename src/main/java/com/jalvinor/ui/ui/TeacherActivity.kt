/*
 * Lets the user enter a teacher ID and bind it through TeacherContract.TeacherPresenter. The
 * submit button trims and checks the input, then hands it to the presenter. When the presenter
 * reports success, showSuccess stores the ID in UserHelper, returns it to the caller as a
 * RESULT_OK result and closes the screen.
 */
package com.jalvinor.ui.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.widget.Button
import android.widget.TextView

import com.jalvinor.base.BaseActivity
import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.presenter.constract.TeacherContract
import com.jalvinor.ui.R
import com.jalvinor.ui.helper.UserHelper

import kotlinx.android.synthetic.main.activity_teacher.*

class TeacherActivity : BaseActivity<TeacherContract.TeacherPresenter>(), TeacherContract.TeacherView {

    // Written by submitTeacherId and read by showSuccess, so the success handler uses the last
    // submitted ID.
    var first_id: String = ""

    override fun initContentView(): Int {
        return R.layout.activity_teacher
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        initToorBar(toolbar)
        findViewById<Button>(R.id.submitButton).setOnClickListener {
            submitTeacherId()
        }
        // The bonus amount comes from GlobalConfig when the view is built, not from the server
        // response.
        findViewById<TextView>(R.id.hintView).text = "绑定成功后立即送${GlobalConfig.bind_teacher_bonus}元"
    }

    override fun initPresenter(): TeacherContract.TeacherPresenter? {
        return TeacherContract.TeacherPresenter(this)
    }

    override fun initData() {

    }

    companion object {
        fun newInstance(context: Activity) {
            val intent = Intent(context, TeacherActivity::class.java)
            // Request code 1, so the caller's onActivityResult gets RESULT_OK with the ID under
            // "MODIFYMSG" after a successful bind.
            context.startActivityForResult(intent, 1)
        }
    }

    private fun submitTeacherId() {
        first_id = inputTextView.text.toString().trim()
        // Whitespace-only input is empty after trim and is rejected before any presenter call.
        if (TextUtils.isEmpty(first_id)) {
            showMsg("师傅ID不能为空,请先填写师傅ID!")
            return
        }
        // If no presenter exists, nothing is sent and showSuccess never runs.
        mPresenter?.bindTeacher(first_id)
    }

    override fun showSuccess(msg: String?) {
        // The local user state is updated before the result is set, so the caller reads the new
        // teacher ID as soon as it resumes.
        UserHelper.instances.masterid = first_id
        val intent = Intent()
        intent.putExtra("MODIFYMSG", first_id)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
