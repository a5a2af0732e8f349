/*
 * Shows a task and reward screen with four panels (teacher binding, effective views, apprentices,
 * withdrawal) and the buttons that lead to related activities. Each time the fragment becomes
 * visible, visiable() sets a dark status bar and asks the presenter for data. showData then fills
 * each panel from its part of the DataBean and hides a panel when that part is missing. initView
 * stores the root view in mView, which every listener and showData read, so initView must run
 * before any of them or the lateinit access throws.
 */
package com.jalvinor.ui.ui.fragment

import android.annotation.SuppressLint
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jalvinor.base.BaseFragment
import com.jalvinor.presenter.constract.TaskContract
import com.jalvinor.presenter.modle.TaskJsonModle
import com.jalvinor.ui.MainActivity
import com.jalvinor.ui.R
import com.jalvinor.ui.ui.InviteActivity
import com.jalvinor.ui.ui.TeacherActivity
import com.jalvinor.ui.ui.WithDrawActivity
import com.jalvinor.utils.app.StatusBarUtils

/**
 * Passes itself to the presenter built in initPresenter as that presenter's TaskView.
 */
class TaskFragment:BaseFragment<TaskContract.TaskPresenter>()
    ,TaskContract.TaskView{
    override fun initContentView(): Int {
        return R.layout.fragment_task
    }

    /**
     * Root view used for every findViewById here; views are looked up again on each use, not
     * cached.
     */
    private lateinit var mView:View
    override fun initView(view: View) {
        mView = view
        mView.findViewById<TextView>(R.id.teacher_bt_view)
            .setOnClickListener {
                // activity!! throws if the fragment is detached when the click arrives; the other
                // three buttons behave the same way.
                TeacherActivity.newInstance(activity!!)
            }

        mView.findViewById<TextView>(R.id.bt_tx_view)
            .setOnClickListener {
                WithDrawActivity.newInstance(activity!!)
            }

        mView.findViewById<TextView>(R.id.bt_st_view)
            .setOnClickListener {
                InviteActivity.newInstance(activity!!)
            }

        // The cast fails with ClassCastException unless the host activity is MainActivity.
        mView.findViewById<TextView>(R.id.bt_zf_view)
            .setOnClickListener {
                (activity as MainActivity).setStatus(0)
            }

        // Each arrow toggles the visibility of its description web view
        mView.findViewById<ImageView>(R.id.iv_down_1)
            .setSelected(true)
        // A selected arrow means the description is hidden. The arrow starts selected, so the
        // first tap clears it and shows effect_des_view, and the second tap selects it again and
        // sets the view to GONE.
        mView.findViewById<ImageView>(R.id.iv_down_1)
            .setOnClickListener {
                if(mView.findViewById<ImageView>(R.id.iv_down_1).isSelected){
                    mView.findViewById<ImageView>(R.id.iv_down_1).setSelected(false)
                    mView.findViewById<WebView>(R.id.effect_des_view).setVisibility(View.VISIBLE)
                }else{
                    mView.findViewById<ImageView>(R.id.iv_down_1).setSelected(true)
                    mView.findViewById<WebView>(R.id.effect_des_view).setVisibility(View.GONE)
                }
            }

        // Same selected-means-hidden toggle as above, applied to apprentice_desc_view.
        mView.findViewById<ImageView>(R.id.iv_down_2)
            .setSelected(true)
        mView.findViewById<ImageView>(R.id.iv_down_2)
            .setOnClickListener {
                if(mView.findViewById<ImageView>(R.id.iv_down_2).isSelected){
                    mView.findViewById<ImageView>(R.id.iv_down_2).setSelected(false)
                    mView.findViewById<WebView>(R.id.apprentice_desc_view).setVisibility(View.VISIBLE)

                }else{
                    mView.findViewById<ImageView>(R.id.iv_down_2).setSelected(true)
                    mView.findViewById<WebView>(R.id.apprentice_desc_view).setVisibility(View.GONE)
                }
            }

        // Same toggle again, for withdraw_des_view.
        mView.findViewById<ImageView>(R.id.iv_down_3)
            .setSelected(true)
        mView.findViewById<ImageView>(R.id.iv_down_3)
            .setOnClickListener {
                if(mView.findViewById<ImageView>(R.id.iv_down_3).isSelected){
                    mView.findViewById<ImageView>(R.id.iv_down_3).setSelected(false)
                    mView.findViewById<WebView>(R.id.withdraw_des_view).setVisibility(View.VISIBLE)

                }else{
                    mView.findViewById<ImageView>(R.id.iv_down_3).setSelected(true)
                    mView.findViewById<WebView>(R.id.withdraw_des_view).setVisibility(View.GONE)
                }
            }
    }

    override fun initPresenter(): TaskContract.TaskPresenter? {
        return TaskContract.TaskPresenter(this)
    }

    /**
     * Requests fresh data on every visibility change; if mPresenter is null, the request is
     * skipped silently.
     */
    override fun visiable() {
        StatusBarUtils.setDarkMode(activity!!)
        mPresenter?.requestData()
    }

    override fun initData() {

    }

    @SuppressLint("SetTextI18n")
    override fun showData(datas: TaskJsonModle.DataBean?) {
        if(datas!=null){
            var bean1 = datas.bind_teacher_bonus
            if(bean1!=null){
                mView.findViewById<TextView>(R.id.teacher_title_view)
                    .setText(bean1.title)
                mView.findViewById<TextView>(R.id.teacher_desc_view)
                    .setText(bean1.desc)
                if(bean1.user_data!=null){
                    var data1 = bean1.user_data
                    // is_bind == 0 shows the "go bind" label and enables the button. Any other
                    // value shows the "done" label and disables it, so the TeacherActivity
                    // listener set in initView can no longer fire.
                    if(data1!!.is_bind==0){
                        mView.findViewById<TextView>(R.id.teacher_bt_view)
                            .setText("去绑定")
                        mView.findViewById<TextView>(R.id.teacher_bt_view)
                            .setEnabled(true)

                    }else{
                        mView.findViewById<TextView>(R.id.teacher_bt_view)
                            .setText("已完成")
                        mView.findViewById<TextView>(R.id.teacher_bt_view)
                            .setEnabled(false)
                    }
                }
                mView.findViewById<LinearLayout>(R.id.ll_task_1)
                    .setVisibility(View.VISIBLE)
            }else{
                mView.findViewById<LinearLayout>(R.id.ll_task_1)
                    .setVisibility(View.GONE)
            }

            var bean2 = datas.effect_view_prize
            if(bean2!=null){
                mView.findViewById<TextView>(R.id.effect_title_view)
                    .setText(bean2.title)
                mView.findViewById<WebView>(R.id.effect_des_view)
                    .loadDataWithBaseURL(null, bean2.desc,"text/html", "utf-8", null);
                if(bean2.user_data!=null){
                    var data2 = bean2.user_data
                    mView.findViewById<TextView>(R.id.effect_view_1)
                        .setText("${data2!!.share_profit}元")
                    mView.findViewById<TextView>(R.id.effect_view_2)
                        .setText("${data2.today_effect_share}篇")
                    // When next_prize is null, effect_view_3 keeps its previous text.
                    if(data2.next_prize!=null){
                        var prize = data2.next_prize
                        // Example: count 10 and next_prize 2 give "10篇(奖2元)".
                        mView.findViewById<TextView>(R.id.effect_view_3)
                            .setText("${prize!!.count}篇(奖${prize.next_prize}元)")
                    }
                }
                mView.findViewById<LinearLayout>(R.id.ll_task_2)
                    .setVisibility(View.VISIBLE)

            }else{
                mView.findViewById<LinearLayout>(R.id.ll_task_2)
                    .setVisibility(View.GONE)
            }
            var bean4 = datas.withdraw_prize
            if(bean4!=null){
                mView.findViewById<TextView>(R.id.withdraw_title_view)
                    .setText(bean4.title)
                mView.findViewById<WebView>(R.id.withdraw_des_view)
                    .loadDataWithBaseURL(null, bean4.desc,"text/html", "utf-8", null);
                if(bean4.user_data!=null){
                    var data4 = bean4.user_data
                    mView.findViewById<TextView>(R.id.withdraw_view_1)
                        .setText("${data4!!.total_profit}元")

                    mView.findViewById<TextView>(R.id.withdraw_view_2)
                        .setText("${data4.total_share_profit}元")

                    mView.findViewById<TextView>(R.id.withdraw_view_3)
                        .setText("${data4.profit_balance}元")

                    // The rate is not scaled: a value of 30 shows as "30%", and 0.3 would show as
                    // "0.3%".
                    mView.findViewById<TextView>(R.id.withdraw_view_4)
                        .setText("${data4.share_profit_rate}%")

                }
                mView.findViewById<LinearLayout>(R.id.ll_task_4)
                    .setVisibility(View.VISIBLE)
            }else{
                mView.findViewById<LinearLayout>(R.id.ll_task_4)
                    .setVisibility(View.GONE)
            }

            var bean3 = datas.effect_apprentice_prize
            if(bean3!=null){
                mView.findViewById<TextView>(R.id.apprentice_title_view)
                    .setText(bean3.title)
                mView.findViewById<WebView>(R.id.apprentice_desc_view)
                    .loadDataWithBaseURL(null, bean3.desc,"text/html", "utf-8", null);
                if(bean3.user_data!=null){
                    var data3 = bean3.user_data
                    // Same pattern as the effect panel: apprentice_view_1 is only updated when
                    // next_prize exists, e.g. count 5 and next_prize 3 give "5个(奖3元)".
                    if(data3!!.next_prize!=null){
                        var prize = data3.next_prize
                        mView.findViewById<TextView>(R.id.apprentice_view_1)
                            .setText("${prize!!.count}个(奖${prize.next_prize}元)")
                    }
                    mView.findViewById<TextView>(R.id.apprentice_view_2)
                        .setText("${data3.effective_apprentice_count}个")

                    mView.findViewById<TextView>(R.id.apprentice_view_3)
                        .setText("${data3.total_apprentice_count}个")
                }
                mView.findViewById<LinearLayout>(R.id.ll_task_3)
                    .setVisibility(View.VISIBLE)
            }else{
                mView.findViewById<LinearLayout>(R.id.ll_task_3)
                    .setVisibility(View.GONE)
            }
        }

    }

    companion object {
        /**
         * Builds the fragment with no arguments; all of its content comes later from the presenter
         * through showData.
         */
        fun newInstance(): TaskFragment {
            return TaskFragment()
        }
    }

}
