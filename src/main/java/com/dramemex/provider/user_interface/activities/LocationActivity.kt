/*
 * Shows a location screen whose allow button only closes the activity through
 * supportFinishAfterTransition, which runs any shared-element exit transition before finishing;
 * this code requests no permission.
 */
package com.dramemex.provider.user_interface.activities

import android.os.Bundle
import com.dramemex.provider.R
import com.dramemex.provider.user_interface.BaseAppCompatActivity
import kotlinx.android.synthetic.main.activity_location.*

class LocationActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location)
        setListener()
    }

    private fun setListener() {
        btn_allow.setOnClickListener {
            supportFinishAfterTransition()
        }
    }
}
