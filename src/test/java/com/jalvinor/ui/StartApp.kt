/*
 * Starts stubs/server.py as a child process on a free port and points GlobalConfig.BASE_URL at it.
 * It then opens MainActivity and renders the window, with the latest dialog on top, into a PNG.
 * The backend is destroyed in finally, even when a step throws.
 */
package com.jalvinor.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.jalvinor.base.config.GlobalConfig
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.FileOutputStream
import java.net.ServerSocket

/**
 * The app's start (not a test): runs the stand-in backend from stubs/, opens MainActivity against
 * it and saves the screen, with the announcement on top, to target/start.png.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        // Binding port 0 lets the OS pick a free port; the socket is closed again before the child
        // process is given that port number.
        val port = ServerSocket(0).use { it.localPort }
        val backend = ProcessBuilder("python3", "stubs/server.py", "$port").inheritIO().start()
        try {
            GlobalConfig.BASE_URL = "http://127.0.0.1:$port/"
            // A fixed one-second wait for the child to start listening; there is no readiness
            // check.
            Thread.sleep(1000)
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Thirty rounds of draining the main looper with 100 ms pauses, about three seconds,
            // let callbacks from background network threads post their results to the UI before
            // drawing.
            repeat(30) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(100)
            }
            val screen = activity.window.decorView
            val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            screen.draw(canvas)
            // The dialog has its own window, so it is drawn separately, centered by shifting the
            // canvas by half the size difference: a 1080x1920 screen and a 900x600 dialog shift by
            // 90 and 660.
            ShadowDialog.getLatestDialog()?.window?.decorView?.let { dialog: View ->
                canvas.translate((screen.width - dialog.width) / 2f, (screen.height - dialog.height) / 2f)
                dialog.draw(canvas)
            }
            FileOutputStream("target/start.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("saved target/start.png")
        } finally {
            backend.destroy()
        }
    }
}
