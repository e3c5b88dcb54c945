/*
 * Covers the settings tab of the home screen and the screens it opens: profile data and the push
 * switch, the navigation cards, logout, sharing, profile editing and workplace photos. Most tests
 * begin in settings, which logs in the default user, answers the home screen's first request and
 * selects the fourth tab. Server replies are queued before each action, and each sent request is
 * then taken and checked for its path and its form or multipart body. Photo picking goes through a
 * real file in the public pictures folder and the picker's grid, and tests that pick a photo grant
 * storage permissions first.
 */
package com.dramemex.provider

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.support.design.widget.TabLayout
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SwitchCompat
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.Spinner
import com.dramemex.provider.user_interface.activities.ChoosePlanActivity
import com.dramemex.provider.user_interface.activities.ContactUsActivity
import com.dramemex.provider.user_interface.activities.EditProfileActivity
import com.dramemex.provider.user_interface.activities.FAQsActivity
import com.dramemex.provider.user_interface.activities.GeneralsCAMSActivity
import com.dramemex.provider.user_interface.activities.HomeActivity
import com.dramemex.provider.user_interface.activities.LoginActivity
import com.dramemex.provider.user_interface.activities.NotificationListActivity
import com.dramemex.provider.user_interface.activities.UpdateWorkspaceActivity
import com.dramemex.provider.utilities.AppConstants
import com.dramemex.provider.utilities.Helper
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.gun0912.tedpermission.TedPermissionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

class SettingsTest : ScreenTest() {

    private fun settings(): HomeActivity {
        logIn()
        reply(REFUSED) // the booking requests of the first tab
        val home = start(HomeActivity::class.java)
        // Taking the request here keeps it from being read by a later request() call in the test.
        request()
        // Index 3 is the fourth tab, the one holding the settings cards.
        home.findViewById<TabLayout>(R.id.tab_layout).getTabAt(3)!!.select()
        // Idling lets the tab change build the settings views before they are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        return home
    }

    /** Puts one photo where the picker looks, runs [open] to show the picker and picks that photo. */
    private fun pickPhoto(activity: AppCompatActivity, open: () -> Unit): File {
        val photo = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "shop.png")
        // The folder is created first because writeBytes does not create missing parent folders.
        photo.parentFile!!.mkdirs()
        photo.writeBytes(byteArrayOf(1, 2, 3))
        open()
        // The !! fails the test if open() did not show the picker.
        val picker = activity.supportFragmentManager.findFragmentByTag("TedBottomPicker")!!
        // Child 1 of the picker's root view is its photo grid.
        val grid = (picker.view as ViewGroup).getChildAt(1) as GridView
        grid.performItemClick(null, 1, 1) // position 0 is the camera tile
        // Idling delivers the pick to the screen before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle()
        return photo
    }

    @Test
    fun settingsShowTheUserAndSwitchPushOnlyWhenTheServerAgrees() {
        val home = settings()
        assertEquals("Ada Provider", home.text(R.id.tv_fullname))
        assertEquals("ada@example.com", home.text(R.id.tv_email))
        val switch = home.findViewById<SwitchCompat>(R.id.switch_push)
        // The default user has ePushNotification 1, so the switch starts on.
        assertTrue(switch.isChecked)

        reply(REFUSED)
        home.tap(R.id.card_push)
        val refused = request()
        assertEquals("/providerapi/changProviderPushNotificationStatus", refused.path)
        // Turning push off sends ePushNotification=0 with the auth key as a form body.
        assertEquals("vAuthKey=key1&ePushNotification=0", refused.body.readUtf8())
        // The refusal has been handled once the progress dialog closes; the switch must still be
        // on because it changes only on success.
        idleUntil("the refusal") { !ShadowDialog.getLatestDialog().isShowing }
        assertTrue(switch.isChecked)

        reply(OK)
        home.tap(R.id.card_push)
        // The body is unchanged because the refused attempt left the setting on.
        assertEquals("vAuthKey=key1&ePushNotification=0", request().body.readUtf8())
        idleUntil("switch off") { !switch.isChecked }
        // On success the stored user is updated as well as the switch.
        assertEquals(AppConstants.PUSH_OFF, Helper.getUser()!!.ePushNotification)
    }

    @Test
    fun settingsCardsOpenTheirScreens() {
        val home = settings()
        // The bank-detail card is expected to be hidden for the default user.
        assertEquals(View.GONE, home.findViewById<View>(R.id.card_bank_detail).visibility)
        val app = RuntimeEnvironment.getApplication()
        val cards = mapOf(
                R.id.btn_edit to EditProfileActivity::class.java,
                R.id.card_upload_workspace to UpdateWorkspaceActivity::class.java,
                R.id.card_subscription to ChoosePlanActivity::class.java,
                R.id.card_faq to FAQsActivity::class.java,
                R.id.card_contact_us to ContactUsActivity::class.java)
        // nextStartedActivity takes each started intent off the queue, so each check sees only the
        // activity opened by its own tap.
        for ((card, screen) in cards) {
            home.tap(card)
            assertEquals(screen.name, shadowOf(home).nextStartedActivity.component!!.className)
        }
        // These three cards open the same page screen and differ only by the title extra.
        for ((card, title) in mapOf(R.id.card_how_it_works to R.string.how_it_works,
                R.id.card_terms_conditions to R.string.terms_and_conditions, R.id.card_knowledge_center to R.string.knowledge_center)) {
            home.tap(card)
            val page = shadowOf(home).nextStartedActivity
            assertEquals(GeneralsCAMSActivity::class.java.name, page.component!!.className)
            assertEquals(app.getString(title), page.getStringExtra(AppConstants.EXTRA_KEY_TITLE))
        }
        // performIdentifierAction returns true only if the notification menu item was handled.
        assertTrue(home.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_notification, 0))
        assertEquals(NotificationListActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun logOutAfterConfirmingClearsTheLoginAndOpensLogin() {
        val home = settings()
        // Logout asks for confirmation first; answering with the positive button sends the call,
        // and the reply queued afterwards still serves it.
        home.tap(R.id.btn_logout)
        answerDialog()
        reply(OK)
        val logout = request()
        assertEquals("/providerapi/logout", logout.path)
        // Only the auth key is sent.
        assertEquals("vAuthKey=key1", logout.body.readUtf8())
        val next = idleUntilStarted(home)
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        // The stored login is cleared by the time the login screen has opened.
        assertFalse(Helper.isLoggedIn())
    }

    @Test
    fun shareCardOffersTheAppAndLinkCardOpensTheCustomerAppStorePage() {
        val home = settings()
        home.tap(R.id.card_share)
        // Sharing goes through a chooser that wraps a plain-text send intent.
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared text carries the store page of this app's own package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("details?id=com.dramemex.provider"))

        home.tap(R.id.card_link_user)
        // The link card opens the market page of a different package.
        assertEquals("market://details?id=com.dramemex.android", shadowOf(home).nextStartedActivity.dataString)
    }

    @Test
    fun editProfileIsPrefilledAndSavesTheChangedProfile() {
        // A fuller profile: category 2 with service 5 and a payable range of 100 to 900, so the
        // edit form has values to prefill and check.
        logIn("""{"vAuthKey":"key1","vFullName":"Ada Provider","vEmail":"ada@example.com","vPhone":"0700000001",
            "iCategoryId":"2","vServiceIds":"5","vBusinessName":"Ada Fixes","tCompIntro":"We fix","vWebsite":"ada.example",
            "vFacebookPage":"adafixes","vPreviewProject":"kitchen","vProfExpInYears":"3","vProfExpInMonths":"2",
            "vAddress":"Old Road","min_payble":"100","max_payble":"900"}""")
        // Granted up front for the profile photo picking later in the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val edit = start(EditProfileActivity::class.java)
        edit.tap(R.id.tv_service) // before the services arrive
        // The categories and the services of the stored category are queued only after the screen
        // has sent its calls.
        reply("""{"status":1,"data":[{"iCategoryId":"1","vName":"Plumbing"},{"iCategoryId":"2","vName":"Building"}]}""",
                """{"status":1,"data":[{"iServiceId":"5","vName":"Tiles"},{"iServiceId":"6","vName":"Roofs"}]}""")
        assertEquals("Ada Fixes", edit.text(R.id.et_business_name))
        // tv_service shows service names, so Tiles appearing means the stored service id 5 was
        // matched in the loaded list.
        idleUntil("the services") { edit.text(R.id.tv_service) == "Tiles" }
        // The categories call comes first, then the services call for the stored category 2.
        assertEquals("/beforeauth/getCategories", request().path)
        assertEquals("iCategoryId=2", request().body.readUtf8())
        val categories = edit.findViewById<Spinner>(R.id.spinner_category)
        // The spinner is set to the stored category, Building, which is the second entry.
        assertEquals("Building", categories.selectedItem.toString())

        reply("""{"status":1,"data":[{"iServiceId":"7","vName":"Pipes"}]}""")
        // Choosing the first category loads that category's services and empties the chosen
        // services.
        categories.setSelection(0, false)
        idleUntil("the other category's services") { edit.text(R.id.tv_service) == "" }
        assertEquals("iCategoryId=1", request().body.readUtf8())
        edit.tap(R.id.btn_save)
        // Saving with no services chosen shows this validation toast.
        idleUntilToast(edit.getString(R.string.validation_select_services))
        reply("""{"status":1,"data":[{"iServiceId":"5","vName":"Tiles"},{"iServiceId":"6","vName":"Roofs"}]}""")
        categories.setSelection(1, false)
        // Back on category 2, Tiles is chosen again; request() only drains that services call so
        // later requests line up.
        idleUntil("the services again") { edit.text(R.id.tv_service) == "Tiles" }
        request()

        edit.tap(R.id.tv_service)
        val services = ShadowDialog.getLatestDialog() as AlertDialog
        // Position 1 is Roofs and Tiles is already checked, so after the positive answer both
        // names show, joined by a comma.
        services.listView.performItemClick(null, 1, 1)
        answerDialog()
        assertEquals("Tiles,Roofs", edit.text(R.id.tv_service))

        edit.tap(R.id.et_locality)
        val picker = shadowOf(edit).nextStartedActivity
        assertEquals(AutocompleteActivity::class.java.name, picker.component!!.className)
        // The place result is faked with only an address extra.
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("place_address", "1 New Road, Town, Region, Country"))
        // The last comma-separated part of the picked address is dropped.
        assertEquals("1 New Road, Town, Region", edit.text(R.id.et_locality))

        // Tapping the profile image opens the picker.
        val photo = pickPhoto(edit) { edit.tap(R.id.iv_profile) }
        // A maximum equal to the stored minimum of 100 is rejected, so the maximum has to be above
        // the minimum.
        edit.type(R.id.et_max_payable, "100")
        edit.tap(R.id.btn_save)
        idleUntilToast(edit.getString(R.string.validation_min_max_payable))
        edit.type(R.id.et_max_payable, "900")

        reply("""{"status":1,"message":"Profile saved","user":{"vAuthKey":"key1","vFullName":"Ada Provider","vServiceIds":"5,6"}}""")
        edit.tap(R.id.btn_save)
        val save = request()
        assertEquals("/providerapi/updateProfile", save.path)
        val body = save.body.readUtf8()
        // Reads one multipart field: it skips past the field's name, then past the blank line that
        // ends the part headers, and takes the text up to the next CRLF. For the part named
        // max_payble, whose headers are followed by a blank line and 900, it returns 900.
        fun part(name: String) = body.substringAfter("name=\"$name\"").substringAfter("\r\n\r\n").substringBefore("\r\n")
        // Category 2 stays as loaded, the services are ids 5 and 6, and the address is the
        // shortened one.
        assertEquals(listOf("2", "5,6", "1 New Road, Town, Region", "900"), listOf("iCategoryId", "iServicesId", "vAddress", "max_payble").map { part(it) })
        // The picked photo is uploaded under vImage with its file name.
        assertTrue(body.contains("name=\"vImage\"; filename=\"${photo.name}\""))
        idleUntilToast("Profile saved")
        assertTrue(edit.isFinishing)
        // The stored user is taken from the user object in the reply, so its service ids are now
        // 5,6.
        assertEquals("5,6", Helper.getUser()!!.vServiceIds)
    }

    @Test
    fun workplacePhotosAreListedAddedAfterPermissionAndRemoved() {
        // One stored workplace photo with id 31; its empty image path does not stop it from being
        // listed.
        logIn("""{"vAuthKey":"key1","vWorkplacePhoto":[{"workplacephotos_id":"31","workplace_image":""}]}""")
        val workspace = start(UpdateWorkspaceActivity::class.java)
        val list = workspace.findViewById<RecyclerView>(R.id.rv_workshop_images)
        fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
        assertEquals(2, list.adapter!!.itemCount) // the add tile and the stored photo

        // The upload reply returns the full photo list, ids 31 and 32.
        reply("""{"status":1,"user":{"vAuthKey":"key1","vWorkplacePhoto":[{"workplacephotos_id":"31"},{"workplacephotos_id":"32"}]}}""")
        val photo = pickPhoto(workspace) {
            // Row 0 is the add tile; tapping it first asks for storage permission through
            // TedPermission's screen.
            row(0).performClick()
            val ask = shadowOf(workspace).nextStartedActivity
            assertEquals(TedPermissionActivity::class.java.name, ask.component!!.className)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // The permission screen is built from the intent that asked for it and told the
            // request has ended; since the permissions are already granted, the flow continues to
            // the picker.
            val permission = Robolectric.buildActivity(TedPermissionActivity::class.java, ask).setup().get()
            permission.onRequestPermissionsResult(1, arrayOf<String>(), intArrayOf())
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Each new photo is uploaded as a vWorkPlacePhoto[] part.
        assertTrue(request().body.readUtf8().contains("name=\"vWorkPlacePhoto[]\"; filename=\"${photo.name}\""))
        // The list grows to the add tile plus the two photos in the reply.
        idleUntil("the new photo") { list.adapter!!.itemCount == 3 }

        reply(OK)
        // Row 1 is the photo with id 31, and its cancel icon deletes it.
        row(1).findViewById<View>(R.id.iv_workplace_cancel).performClick()
        val remove = request()
        assertEquals("/beforeauth/deleteProviderWorkplacePhotos", remove.path)
        // The delete call sends only the photo id.
        assertEquals("workplacephotos_id=31", remove.body.readUtf8())
        idleUntil("the photo removed") { list.adapter!!.itemCount == 2 }
        // The stored user is updated too, leaving only photo 32.
        assertEquals(listOf("32"), Helper.getUser()!!.vWorkplacePhoto!!.map { it.workplacephotosId })
    }
}
