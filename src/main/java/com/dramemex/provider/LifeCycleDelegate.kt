/*
 * Callbacks for the whole app moving to the background or foreground.
 */
package com.dramemex.provider

interface LifeCycleDelegate {
    fun onAppBackgrounded()
    fun onAppForegrounded()
}
