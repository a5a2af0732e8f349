/*
 * ViewPager passes each page's offset from the centre: 0 when the page is centred, ±1 one page
 * away.
 */
package com.jalvinor.ui.view

import android.support.v4.view.ViewPager
import android.view.View

/**
 * Side pages shrink with their distance from the centre, down to MIN_SCALE one page away.
 */
class GalleryTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // For example, position 0.5 gives 1 - 0.15 × 0.5 = 0.925; beyond one page the scale stays
        // at 0.85.
        val scale = 1 - (1 - MIN_SCALE) * Math.min(1f, Math.abs(position))
        page.scaleX = scale
        page.scaleY = scale
    }

    companion object {
        private const val MIN_SCALE = 0.85f
    }
}
