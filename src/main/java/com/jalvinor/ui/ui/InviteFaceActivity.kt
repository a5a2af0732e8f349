/*
 * Builds six invite posters for the URL passed in the starting intent and shows them in a
 * swipeable gallery. initData reads the URL, and initImage then does the heavy work on an io
 * thread: it makes QR codes and merges each one onto a background image, with an invite-ID
 * caption, through mergeBitmap. On success, setImage runs on the main thread and installs
 * MainPagerAdapter, which reads the finished posters through getBitmap. The bitmap fields are
 * shared state: they are written on the io thread and only read after setImage has run.
 */
package com.jalvinor.ui.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.jalvinor.base.BaseActivity
import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.ui.R
import com.jalvinor.ui.helper.UserHelper
import com.jalvinor.ui.view.GalleryTransformer
import com.jalvinor.utils.image.QRCodeUtil
import com.jalvinor.utils.image.SizeUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_invite_face.*

class InviteFaceActivity : BaseActivity<Nothing>() {

    // Set in initData before initImage reads it; any read before that throws, because it is
    // lateinit.
    private lateinit var mUrl: String
    // bitmap_1..bitmap_6 hold finished posters for pager positions 0..5. Each one stays null if
    // its QR code or background was null.
    private var bitmap_1: Bitmap? = null
    private var bitmap_2: Bitmap ?= null
    private var bitmap_3: Bitmap ?= null
    private var bitmap_4: Bitmap ?= null
    private var bitmap_5: Bitmap ?= null
    private var bitmap_6: Bitmap ?= null
    // Kept so onDestroy can dispose it, which stops setImage from running after the activity is
    // gone.
    private var mDisposable: Disposable? = null

    override fun initContentView(): Int {
        return R.layout.activity_invite_face
    }

    override fun initViews() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        initToorBar(toolbar)
    }

    override fun initPresenter(): Nothing? {
        return null
    }


    @SuppressLint("SetTextI18n", "CheckResult")
    override fun initData() {
        // The key must match the one that newInstance writes.
        mUrl = intent.getStringExtra("URL")
        initImage()
    }



    @SuppressLint("CheckResult")
    private fun initImage() {
        showLoading("初始化")
        // The emitted item is never used; it only starts the chain, so the map body runs under
        // subscribeOn(Schedulers.io()).
        mDisposable = Observable.just("")
                .map {
                    mBitmap = QRCodeUtil.addLogo(QRCodeUtil.createQRCodeBitmap(mUrl, 480, 480)!!, BitmapFactory.decodeResource(resources, GlobalConfig.AppLogoID))
                    // Two QR sizes are shared by all posters: 60dp for types 2, 4 and 6, and 100dp
                    // for types 1, 3 and 5, each converted to pixels by SizeUtils.dip2px.
                    val smallQrBitmap = QRCodeUtil.createQRCodeBitmap(mUrl, SizeUtils.dip2px(this,60f).toInt(),SizeUtils.dip2px(this,60f).toInt())
                    val largeQrBitmap = QRCodeUtil.createQRCodeBitmap(mUrl, SizeUtils.dip2px(this,100f).toInt(),SizeUtils.dip2px(this,100f).toInt())
                    // Each call passes a background resource, a QR bitmap, the QR's top-left
                    // position in dp and a type that picks the caption style.
                    bitmap_1 = mergeBitmap((resources.getDrawable(R.mipmap.p1) as BitmapDrawable).bitmap, largeQrBitmap, SizeUtils.dip2px(this,70f), SizeUtils.dip2px(this,250f), 1)
                    bitmap_2 = mergeBitmap((resources.getDrawable(R.mipmap.p2) as BitmapDrawable).bitmap, smallQrBitmap, SizeUtils.dip2px(this,44f), SizeUtils.dip2px(this,253f), 2)
                    bitmap_3 = mergeBitmap((resources.getDrawable(R.mipmap.p3) as BitmapDrawable).bitmap, largeQrBitmap, SizeUtils.dip2px(this,75f), SizeUtils.dip2px(this,190f), 3)
                    bitmap_4 = mergeBitmap((resources.getDrawable(R.mipmap.p4) as BitmapDrawable).bitmap, smallQrBitmap, SizeUtils.dip2px(this,63f), SizeUtils.dip2px(this,355f), 4)
                    bitmap_5 = mergeBitmap((resources.getDrawable(R.mipmap.p5) as BitmapDrawable).bitmap, largeQrBitmap, SizeUtils.dip2px(this,75f), SizeUtils.dip2px(this,190f), 5)
                    bitmap_6 = mergeBitmap((resources.getDrawable(R.mipmap.p6) as BitmapDrawable).bitmap, smallQrBitmap, SizeUtils.dip2px(this,62f), SizeUtils.dip2px(this,355f), 6)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // setImage hides the loading indicator on the success path.
                    setImage()
                }, {
                    // A failure in the map body, such as the !! on a null QR bitmap, ends up here,
                    // so loading must be hidden here too.
                    hideLoading()
                    showMsg(it.message)
                })
        // The share buttons get their listeners at once, without waiting for the posters to
        // finish.
        findViewById<LinearLayout>(R.id.share1Button).setOnClickListener(Share1ClickListener(this))
        findViewById<LinearLayout>(R.id.share2Button).setOnClickListener(Share2ClickListener(this))
    }

    var mBitmap: Bitmap? = null

    override fun onDestroy() {
        mDisposable?.dispose()
        super.onDestroy()
    }


    // Returns null if either input is null. The result has the size of firstBitmap and draws the
    // background, then the caption for type, then secondBitmap with its top-left corner at (left,
    // top). A type outside 1..6 draws no caption.
    fun mergeBitmap(firstBitmap: Bitmap?, secondBitmap: Bitmap?, left: Float, top: Float, type: Int): Bitmap? {
        if(firstBitmap == null || secondBitmap == null)
            return null
        // ARGB_8888 uses 4 bytes per pixel, so a 720x1280 background gives about 3.7 MB per
        // poster, and six are kept alive at once.
        val bitmap = Bitmap.createBitmap(firstBitmap.width, firstBitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(firstBitmap, 0f, 0f, null)
        // Each type draws the same text with the current user ID, read from UserHelper at draw
        // time, but with its own color, size and position in dp.
        when(type) {
            1 -> {
                val paint = Paint()
                paint.color = Color.RED
                paint.style = Paint.Style.FILL
                paint.strokeWidth = 12F
                //size是你所想要的字体大小
                paint.textSize = SizeUtils.dip2px(this,20f)
                val msg = "邀请码ID:${UserHelper.instances.mUserID}"
                canvas.drawText(msg, SizeUtils.dip2px(this,10f), SizeUtils.dip2px(this,460f), paint)
            }
            2 -> {
                val paint = Paint()
                paint.color = Color.WHITE
                paint.style = Paint.Style.FILL
                paint.strokeWidth = 12F
                //size是你所想要的字体大小
                paint.textSize = SizeUtils.dip2px(this,25f)
                val msg = "邀请码ID:${UserHelper.instances.mUserID}"
                canvas.drawText(msg,SizeUtils.dip2px(this,15f), SizeUtils.dip2px(this,381f), paint)
            }
            3 -> {
                val paint = Paint()
                paint.color = Color.WHITE
                paint.style = Paint.Style.FILL
                paint.strokeWidth = 12F
                //size是你所想要的字体大小
                paint.textSize = SizeUtils.dip2px(this,20f)
                val msg = "邀请码ID:${UserHelper.instances.mUserID}"
                canvas.drawText(msg, SizeUtils.dip2px(this,15f), SizeUtils.dip2px(this,385f), paint)
            }
            4 -> {
                val paint = Paint()
                paint.color = Color.WHITE
                paint.style = Paint.Style.FILL
                paint.strokeWidth = 12F
                //size是你所想要的字体大小
                paint.textSize = SizeUtils.dip2px(this,20f)
                val msg = "邀请码ID:${UserHelper.instances.mUserID}"
                canvas.drawText(msg, SizeUtils.dip2px(this,50f), SizeUtils.dip2px(this,330f), paint)
            }
            5 -> {
                val paint = Paint()
                paint.color = Color.GREEN
                paint.style = Paint.Style.FILL
                paint.strokeWidth = 12F
                //size是你所想要的字体大小
                paint.textSize = SizeUtils.dip2px(this,20f)
                val msg = "邀请码ID:${UserHelper.instances.mUserID}"
                canvas.drawText(msg, SizeUtils.dip2px(this,15f), SizeUtils.dip2px(this,420f), paint)
            }
            6 -> {
                val paint = Paint()
                paint.color = Color.GREEN
                paint.style = Paint.Style.FILL
                paint.strokeWidth = 20F
                //size是你所想要的字体大小
                paint.textSize = SizeUtils.dip2px(this,20f)
                val msg = "邀请码ID:${UserHelper.instances.mUserID}"
                canvas.drawText(msg, SizeUtils.dip2px(this,50f), SizeUtils.dip2px(this,180f), paint)
            }

        }
        canvas.save()
        // The QR is drawn after the caption, so it covers the text wherever the two overlap.
        canvas.drawBitmap(secondBitmap, left, top, null)
        canvas.restore()
        return bitmap
    }


    private fun setImage() {
        hideLoading()
        // Keeping three pages alive on each side means that, with six pages, almost every page
        // stays created while swiping.
        mainViewPager.offscreenPageLimit = 3
        mainViewPager.pageMargin = 10
        mainViewPager.adapter = MainPagerAdapter()
        mainViewPager.setPageTransformer(true, GalleryTransformer())
        // Starting at position 1 shows the second poster and leaves one page to its left for the
        // gallery transform.
        mainViewPager.currentItem = 1
    }

    // Positions 0..5 map to bitmap_1..bitmap_6; any other position falls back to bitmap_4.
    fun getBitmap(position:Int): Bitmap? {
        return when(position) {
            0 -> bitmap_1
            1 -> bitmap_2
            2 -> bitmap_3
            3 -> bitmap_4
            4 -> bitmap_5
            5 -> bitmap_6
            else -> bitmap_4
        }
    }

    inner class MainPagerAdapter: PagerAdapter() {
        /**
         * This works because instantiateItem returns the ImageView itself as the page key.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj
        /**
         * Must match the six positions that getBitmap handles.
         */
        override fun getCount() = 6
        @SuppressLint("CheckResult")
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = ImageView(this@InviteFaceActivity)
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            // A null poster leaves the page empty instead of failing.
            imageView.setImageBitmap(getBitmap(position))
            imageView.setOnClickListener(MainPagerItemClickListener(this))
            container.addView(imageView)
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // Removes the same view that instantiateItem added, using the key it returned.
            container.removeView(obj as View)
        }
    }

    companion object {
        fun newInstance(activity: Activity, url:String, inviteExplain: String?) {
            val intent = Intent(activity, InviteFaceActivity::class.java)
            intent.putExtra("URL", url)
            intent.putExtra("INVITEEXPLAIN", inviteExplain)
            activity.startActivity(intent)
        }

    }
}
