/*
 * Pager adapter that inflates one page view per package and uses that view itself as the page key.
 */
package com.dramemex.provider.user_interface.adapters

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dramemex.provider.R
import com.dramemex.provider.models.SubscriptionPackage
import com.dramemex.provider.views.XTextView

/**
 * One page per credit package: its name, points and price, and a continue button that hands the
 * page's position to the listener.
 */
class SubscriptionPlanAdapter(private val context: Context, private val packages: List<SubscriptionPackage>?,
                              private val listener: SubscriptionPlanListener) : PagerAdapter() {

    interface SubscriptionPlanListener {
        fun onContinue(position: Int)
    }

    /**
     * A null list gives no pages, which keeps the !! in instantiateItem from running on null.
     */
    override fun getCount(): Int = packages?.size ?: 0

    /**
     * True only for the view instantiateItem returned, since that view is the key.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(context).inflate(R.layout.item_subscription_plan, container, false)
        val subscriptionPackage = packages!![position]
        view.findViewById<XTextView>(R.id.tv_package_name).text = subscriptionPackage.vCPPackageName
        view.findViewById<XTextView>(R.id.tv_points).text = context.getString(R.string.credit_points, subscriptionPackage.iCPPackagePoints)
        view.findViewById<XTextView>(R.id.tv_price).text = subscriptionPackage.vCPPackagePrice
        // Each page's listener captures its own position, so continue on page 2 reports 2.
        view.findViewById<View>(R.id.btn_continue).setOnClickListener { listener.onContinue(position) }
        // Inflated with attachToRoot false, so the page is added here and removed again in
        // destroyItem.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
