/*
 * Adds nothing to AppCompatTextView; the two constructors let it be built in code or inflated from
 * layouts.
 */
package com.dramemex.provider.views

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet

/**
 * The app's text label.
 */
class XTextView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
