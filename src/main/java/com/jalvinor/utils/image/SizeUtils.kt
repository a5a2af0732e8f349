/*
 * Converts dp to pixels by the screen density, so 10 dp at density 3 gives 30 px.
 */
package com.jalvinor.utils.image

import android.content.Context

object SizeUtils {
    fun dip2px(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density
}
