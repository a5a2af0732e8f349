/*
 * Click handlers for the invite posters: two share buttons and a tap on a poster page. Sharing
 * saves the bitmap to the gallery through MediaStore and sends the returned content uri through an
 * ACTION_SEND chooser; a tap only saves and toasts the result. A null bitmap or a failed insert
 * ends in the failure toast.
 */
package com.jalvinor.ui.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.support.v4.view.PagerAdapter
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import kotlinx.android.synthetic.main.activity_invite_face.*

/**
 * Saves the bitmap to the gallery and returns its content uri, or null when it could not be saved.
 */
private fun saveToGallery(activity: Activity, bitmap: Bitmap?): Uri? {
    if (bitmap == null) return null
    // insertImage returns the new image's content URI as a string, or null when the insert fails.
    val url = MediaStore.Images.Media.insertImage(activity.contentResolver, bitmap, "invite", null)
    return if (url == null) null else Uri.parse(url)
}

private fun share(activity: Activity, bitmap: Bitmap?) {
    val uri = saveToGallery(activity, bitmap)
    if (uri == null) {
        Toast.makeText(activity, "图片保存失败", Toast.LENGTH_SHORT).show()
        return
    }
    val intent = Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri)
    activity.startActivity(Intent.createChooser(intent, "分享到"))
}

/**
 * Shares the QR code with the logo.
 */
class Share1ClickListener(private val activity: InviteFaceActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        share(activity, activity.mBitmap)
    }
}

/**
 * Shares the poster on the current page.
 */
class Share2ClickListener(private val activity: InviteFaceActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        share(activity, activity.getBitmap(activity.mainViewPager.currentItem))
    }
}

/**
 * Saves the tapped poster to the gallery.
 */
class MainPagerItemClickListener(adapter: PagerAdapter) : View.OnClickListener {
    override fun onClick(v: View) {
        // as? gives null for a drawable that is not a BitmapDrawable, which then reports 图片保存失败.
        val bitmap = ((v as ImageView).drawable as? BitmapDrawable)?.bitmap
        val saved = saveToGallery(v.context as Activity, bitmap) != null
        Toast.makeText(v.context, if (saved) "海报已保存到相册" else "图片保存失败", Toast.LENGTH_SHORT).show()
    }
}
