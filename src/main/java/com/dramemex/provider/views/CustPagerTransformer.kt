package com.dramemex.provider.views

import android.content.Context
import android.support.v4.view.ViewPager
import android.view.View

/**
 * Draws the pages beside the current one smaller, so the centred plan stands out.
 */
class CustPagerTransformer(context: Context) : ViewPager.PageTransformer {

    private val minScale = 0.85f

    override fun transformPage(page: View, position: Float) {
        val scale = Math.max(minScale, 1 - Math.abs(position) * (1 - minScale))
        page.scaleX = scale
        page.scaleY = scale
    }
}
