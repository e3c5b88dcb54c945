/*
 * Clips each draw of the image to a rounded rectangle the size of the view.
 */
package com.dramemex.provider.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet

/**
 * Image view whose picture is clipped to rounded corners.
 */
open class RoundedImageView : AppCompatImageView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private val clipPath = Path()

    override fun onDraw(canvas: Canvas) {
        // Converts dp to pixels at draw time; at density 2.0 the radius is 16 pixels.
        val radius = CORNER_RADIUS_DP * resources.displayMetrics.density
        // One Path is reused across draws, so it is reset before the new outline is added.
        clipPath.reset()
        clipPath.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, Path.Direction.CW)
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
    }

    companion object {
        private const val CORNER_RADIUS_DP = 8f
    }
}
