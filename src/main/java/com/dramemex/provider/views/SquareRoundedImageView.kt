package com.dramemex.provider.views

import android.content.Context
import android.util.AttributeSet

/**
 * Rounded image view whose height always equals its width.
 */
class SquareRoundedImageView : RoundedImageView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
