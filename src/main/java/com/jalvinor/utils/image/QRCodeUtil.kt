/*
 * Builds invite QR images with ZXing: createQRCodeBitmap draws the code as black and white pixels,
 * and addLogo stamps a logo into a copy of that result.
 */
package com.jalvinor.utils.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

object QRCodeUtil {

    /**
     * High error correction, so that the logo that addLogo puts in the middle still scans.
     */
    fun createQRCodeBitmap(content: String, width: Int, height: Int): Bitmap? {
        val hints = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1,
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H)
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints)
        // The matrix is read row by row: index it maps to x = it % width and y = it / width, so
        // width 200 and it 450 give pixel (50, 2).
        val pixels = IntArray(width * height) { if (matrix[it % width, it / width]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    /**
     * Draws the logo in the centre of src at a fifth of its width.
     */
    fun addLogo(src: Bitmap, logo: Bitmap): Bitmap {
        // The copy is mutable because a Canvas can only draw on a mutable bitmap; src itself stays
        // unchanged.
        val bitmap = src.copy(Bitmap.Config.ARGB_8888, true)
        val size = src.width / 5f
        val left = (src.width - size) / 2
        val top = (src.height - size) / 2
        Canvas(bitmap).drawBitmap(logo, null, RectF(left, top, left + size, top + size), null)
        return bitmap
    }
}
