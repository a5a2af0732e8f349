/*
 * Sends error-level messages to logcat under the fixed tag jalvinor.
 */
package com.jalvinor.utils.log

import android.util.Log

object LogUtlis {
    fun e(msg: String) {
        Log.e("jalvinor", msg)
    }
}
