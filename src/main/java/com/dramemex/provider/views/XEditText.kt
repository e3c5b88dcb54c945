/*
 * Adds nothing to AppCompatEditText; the two constructors let it be built in code or inflated from
 * layouts.
 */
package com.dramemex.provider.views

import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.util.AttributeSet

/**
 * The app's text field.
 */
class XEditText : AppCompatEditText {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
