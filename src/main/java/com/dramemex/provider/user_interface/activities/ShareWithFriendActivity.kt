/*
 * Shows a static share-with-friends screen: it sets only the layout and a toolbar titled from the
 * share_with_friends string, with no listeners.
 */
package com.dramemex.provider.user_interface.activities

import android.os.Bundle
import com.dramemex.provider.R
import com.dramemex.provider.user_interface.BaseAppCompatActivity

class ShareWithFriendActivity : BaseAppCompatActivity() {

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_with_fnd)
        setUpToolbar()
        updateToolbar(getString(R.string.share_with_friends))
    }
}
