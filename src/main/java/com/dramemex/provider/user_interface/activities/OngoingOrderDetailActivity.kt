/*
 * Shows an order-detail screen and binds a QuestionsAdapter to the questions list, with nested
 * scrolling off so the list scrolls with its parent; the complete button is given a click
 * listener.
 */
package com.dramemex.provider.user_interface.activities

import android.os.Bundle
import com.dramemex.android.user_interface.adapters.recycler_adapters.QuestionsAdapter
import com.dramemex.provider.R
import com.dramemex.provider.user_interface.BaseAppCompatActivity
import kotlinx.android.synthetic.main.activity_ongoing_order_detail.*

class OngoingOrderDetailActivity : BaseAppCompatActivity() {

    private var mAdapter: QuestionsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ongoing_order_detail)
        setUpToolbar()
        updateToolbar(getString(R.string.order_detail))
        init()
    }

    private fun init() {

        // The anonymous subclass overrides nothing, and no items are passed to it here.
        mAdapter = object : QuestionsAdapter(mActivity) {}

        rcv_questions.adapter = mAdapter
        rcv_questions.isNestedScrollingEnabled = false

        btn_complete.setOnClickListener {
        }
    }

}
