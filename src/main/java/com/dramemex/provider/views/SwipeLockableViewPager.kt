/*
 * A ViewPager that ignores swipes until setSwipePagingEnabled(true) is called. While swipeEnabled
 * is false, both touch callbacks return false without reaching ViewPager's handling.
 */
package com.dramemex.provider.views

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

class SwipeLockableViewPager: ViewPager {
    private var swipeEnabled: Boolean = false

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (swipeEnabled) {
            super.onTouchEvent(event)
        } else false

    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (swipeEnabled) {
            super.onInterceptTouchEvent(event)
        } else false

    }

    /**
     * Applies from the next touch event; changing pages from code is not affected.
     */
    fun setSwipePagingEnabled(swipeEnabled: Boolean) {

        this.swipeEnabled = swipeEnabled

    }
}
