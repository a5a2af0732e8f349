/*
 * Checks the invite screens under Robolectric. InviteFaceActivity must build poster bitmaps that
 * each carry the invite URL as a readable QR code, and its share buttons must launch chooser
 * intents with an image stream. InviteActivity must pass the URL it fetched on to the poster
 * screen, or show the error instead. Native graphics mode and the xxhdpi qualifier make the
 * bitmaps real pixel data at a fixed density, so decoded text and widths compare exactly.
 */
package com.jalvinor.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.TextView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.jalvinor.ui.ui.InviteActivity
import com.jalvinor.ui.ui.InviteFaceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
class InviteTest : AppTest() {
    /**
     * The invite URL both paths must agree on: it is passed in as the URL extra and is also
     * expected back from InviteActivity's fetch.
     */
    private val url = "http://example.com/invite/10001"

    /**
     * Copies every ARGB pixel row by row into one array (stride equals width), hands it to ZXing
     * as luminance, binarizes it and decodes a QR code; a bitmap with no readable code makes
     * decode throw, which fails the test.
     */
    private fun decode(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    private fun posters() = start(InviteFaceActivity::class.java, Intent().putExtra("URL", url))

    @Test
    fun sixPostersOfTheBackgroundSizeCarryTheUrl() {
        val activity = posters()
        // The p1 background is decoded at the same xxhdpi density, and every poster must keep its
        // width.
        val background = BitmapFactory.decodeResource(activity.resources, R.mipmap.p1)
        assertEquals(url, decode(activity.mBitmap!!))
        // The range 0..5 is inclusive, so six posters, indexes 0 through 5, are checked.
        for (i in 0..5) {
            val poster = activity.getBitmap(i)!!
            assertEquals(background.width, poster.width)
            assertEquals(url, decode(poster))
        }
    }

    @Test
    fun anEmptyUrlHidesTheLoading() {
        start(InviteFaceActivity::class.java, Intent().putExtra("URL", ""))
        // With an empty URL the loading dialog must already be closed once start returns.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun sharesStartChoosersWithAnImageAndTapSaves() {
        val activity = posters()
        for (id in listOf(R.id.share1Button, R.id.share2Button)) {
            click(activity, id)
            val chooser = nextStarted(activity)!!
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM))
        }
        // A tap on the pager's first page is expected to save the poster and toast the saved
        // message.
        val pager = activity.findViewById<android.support.v4.view.ViewPager>(R.id.mainViewPager)
        pager.getChildAt(0).performClick()
        assertEquals("海报已保存到相册", toast())
    }

    @Test
    fun inviteOpensPostersWithTheUrlOrShowsTheError() {
        val activity = start(InviteActivity::class.java)
        assertEquals("收徒说明", activity.findViewById<TextView>(R.id.explainView).text.toString())
        click(activity, R.id.faceButton)
        assertEquals(url, nextStarted(activity)!!.getStringExtra("URL"))

        // Dropping the /index_url answer makes the fetch fail; the test expects the HTTP 500 text
        // as a toast and nothing started when the button is tapped.
        answers.remove("/index_url")
        val failed = start(InviteActivity::class.java)
        assertEquals("HTTP 500 Server Error", toast())
        click(failed, R.id.faceButton)
        assertNull(nextStarted(failed))
    }
}
