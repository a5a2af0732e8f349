/*
 * Base activity for the MVP screens: onCreate sets the layout, creates the presenter, then calls
 * initViews and initData, and onDestroy detaches the view from the presenter. It also holds the
 * shared helpers for the toolbar back arrow, a progress dialog and toasts.
 */
package com.jalvinor.base

import android.app.ProgressDialog
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.widget.Toast
import com.jalvinor.base.mvp.BaseMvpPresenter
import com.jalvinor.base.mvp.BaseMvpView

abstract class BaseActivity<P : BaseMvpPresenter> : AppCompatActivity(), BaseMvpView {

    var mPresenter: P? = null
    private var mLoading: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(initContentView())
        // The presenter is made before initViews and initData so that both may call into it; a
        // screen without one returns null, and every call goes through ?.
        mPresenter = initPresenter()
        initViews()
        initData()
    }

    abstract fun initContentView(): Int

    abstract fun initViews()

    abstract fun initPresenter(): P?

    abstract fun initData()

    fun initToorBar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }
    }

    fun showLoading(msg: String) {
        mLoading = ProgressDialog.show(this, null, msg)
    }

    fun hideLoading() {
        mLoading?.dismiss()
    }

    fun showMsg(msg: String?) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun showErr(errorType: Int, msg: String?) {
        showMsg(msg)
    }

    override fun onDestroy() {
        mPresenter?.detachView()
        super.onDestroy()
    }
}
