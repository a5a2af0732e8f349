/*
 * Base fragment for the MVP screens: onCreateView inflates the layout, creates the presenter, then
 * runs initView on the new view and initData. visiable is the hook for refreshing on every
 * showing, because fragments switched with show and hide get onHiddenChanged instead of a fresh
 * onResume.
 */
package com.jalvinor.base

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.jalvinor.base.mvp.BaseMvpPresenter
import com.jalvinor.base.mvp.BaseMvpView

abstract class BaseFragment<P : BaseMvpPresenter> : Fragment(), BaseMvpView {

    var mPresenter: P? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(initContentView(), container, false)
        mPresenter = initPresenter()
        initView(view)
        initData()
        return view
    }

    abstract fun initContentView(): Int

    abstract fun initView(view: View)

    abstract fun initPresenter(): P?

    abstract fun initData()

    /**
     * Called each time the fragment is shown: on resume while not hidden, and when it is shown again.
     */
    abstract fun visiable()

    override fun onResume() {
        super.onResume()
        // A fragment that is added but hidden still gets onResume when its activity resumes; this
        // check keeps hidden tabs from reloading.
        if (!isHidden)
            visiable()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden)
            visiable()
    }

    override fun showErr(errorType: Int, msg: String?) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        // Detaching here, with the view, makes presenters that check isViewAttached drop results
        // that would touch views already gone.
        mPresenter?.detachView()
        super.onDestroyView()
    }
}
