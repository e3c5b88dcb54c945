/*
 * A ViewPager whose page swiping is gated by the nullable enabled flag, which starts false. While
 * it is false, both touch callbacks return false, so drags never turn pages.
 */
package com.dramemex.provider.views

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

class NonSwipeableViewPager : ViewPager {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    var enabled: Boolean? = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Swiping between pages only works while enabled
        return if (enabled!!) {
            super.onTouchEvent(event)
        } else false
    }

    /**
     * Returning false here leaves touches with child views while paging is off.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (enabled!!) {
            super.onInterceptTouchEvent(event)
        } else false
    }
}
