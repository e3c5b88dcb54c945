/*
 * Walks the three sign-up steps, which pass their collected values along in the shared
 * App.signupData object. Step 1 takes contact details and a password. Step 2 loads categories and
 * their services from the server and takes business details, services, a place and a payable
 * range. Step 3 takes photos and sends the multipart sign-up call. Each step checks its fields in
 * a fixed order, one toast at a time, and opens nothing until all pass; signupData is cleared
 * before each test and filled by hand where a test starts partway through.
 */
package com.dramemex.provider

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.Spinner
import com.dramemex.provider.models.SignupData
import com.dramemex.provider.user_interface.activities.LoginActivity
import com.dramemex.provider.user_interface.activities.SignUpStep1Activity
import com.dramemex.provider.user_interface.activities.SignUpStep2Activity
import com.dramemex.provider.user_interface.activities.SignUpStep3Activity
import com.dramemex.provider.user_interface.activities.VerifyMobileActivity
import com.google.android.libraries.places.widget.AutocompleteActivity
import gun0912.tedbottompicker.TedBottomPicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

class SignUpTest : ScreenTest() {

    @Before
    fun clearSignup() {
        // signupData belongs to App and not to any screen, so it is reset here to keep the tests
        // independent of each other.
        App.signupData = null
    }

    private fun Activity.toastOnNext(expected: Int) {
        // Checks one failed validation: the toast must match and no next screen may have started.
        tap(R.id.btn_next)
        assertEquals(getString(expected), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(this).nextStartedActivity)
    }

    @Test
    fun step1StoresDetailsAndOpensStep2() {
        val step1 = start(SignUpStep1Activity::class.java)
        step1.type(R.id.et_first_name, "Ada Provider")
        step1.type(R.id.et_email, "ada@example.com")
        step1.type(R.id.et_phone, "0700000001")
        step1.type(R.id.et_password, "secret")
        step1.type(R.id.et_confirm_password, "secret")
        step1.tap(R.id.btn_next)
        assertEquals(SignUpStep2Activity::class.java.name, shadowOf(step1).nextStartedActivity.component!!.className)
        val data = App.signupData!!
        // Step 1 copies its four fields into signupData before opening step 2.
        assertEquals(listOf("Ada Provider", "ada@example.com", "0700000001", "secret"),
                listOf(data.vFullName, data.vEmail, data.vPhone, data.vPassword))
    }

    @Test
    fun step1ChecksFieldsInOrder() {
        val step1 = start(SignUpStep1Activity::class.java)
        step1.toastOnNext(R.string.validation_fullname)
        step1.type(R.id.et_first_name, "Ada")
        // An email with no top-level domain is rejected.
        step1.type(R.id.et_email, "ada@example")
        step1.toastOnNext(R.string.validation_email)
        step1.type(R.id.et_email, "ada@example.com")
        step1.toastOnNext(R.string.validation_phone)
        step1.type(R.id.et_phone, "0700000001")
        step1.toastOnNext(R.string.validation_password)
        step1.type(R.id.et_password, "secret")
        step1.toastOnNext(R.string.validation_cpassword)
        // A confirmation that differs only in letter case counts as a mismatch.
        step1.type(R.id.et_confirm_password, "Secret")
        step1.toastOnNext(R.string.validation_password_mismatched)
        // signupData exists after the failed taps, but no field was copied into it.
        assertNull(App.signupData!!.vFullName)
    }

    /**
     * Two categories and three services, so picks and ids can be checked by position: Windows is
     * 7, Floors 8 and Ovens 9.
     */
    private val categories = """{"status":1,"message":"ok","data":[{"vName":"Plumbing","iCategoryId":"1"},{"vName":"Cleaning","iCategoryId":"2"}]}"""
    private val services = """{"status":1,"message":"ok","data":[{"vName":"Windows","iServiceId":"7"},{"vName":"Floors","iServiceId":"8"},{"vName":"Ovens","iServiceId":"9"}]}"""

    /**
     * The latest dialog closing is taken as the sign that the reply was handled.
     */
    private fun idleUntilProgressEnds() = idleUntil("the reply") { !ShadowDialog.getLatestDialog().isShowing }

    /** Opens step 2 with the categories loaded and the services of the first one. */
    private fun startStep2(firstServices: String = services): SignUpStep2Activity {
        App.signupData = SignupData()
        // Counted relative to the requests so far, because a test may already have opened another
        // step 2 screen.
        val sent = server.requestCount
        // Step 2 fetches the categories and then the services of the first category, so two
        // replies are queued.
        reply(categories, firstServices)
        val step2 = start(SignUpStep2Activity::class.java)
        // Waits for both calls to be sent before checking the dialog, so the wait cannot end after
        // the first reply alone.
        idleUntil("the services request") { server.requestCount == sent + 2 }
        idleUntilProgressEnds()
        return step2
    }

    private fun SignUpStep2Activity.pickServices(vararg positions: Int) {
        tap(R.id.tv_service)
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Each position is clicked with its real row view; the list is multi-choice, so clicking a
        // position toggles it.
        positions.forEach { list.performItemClick(list.adapter.getView(it, null, list), it, it.toLong()) }
        answerDialog()
    }

    private fun SignUpStep2Activity.pickPlace(address: String) {
        tap(R.id.et_locality)
        val picker = shadowOf(this).nextStartedActivity
        assertEquals(AutocompleteActivity::class.java.name, picker.component!!.className)
        // The fake result gives an address and coordinates, and step 2 keeps both in signupData.
        shadowOf(this).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("place_address", address)
                .putExtra("place_latitude", 6.5).putExtra("place_longitude", 3.25))
    }

    @Test
    fun step2TakesCategoryServicesAndLocalityThenOpensStep3() {
        // A one-service list for category 1 makes it clear when the services of category 2 replace
        // it.
        val step2 = startStep2("""{"status":1,"message":"ok","data":[{"vName":"Pipes","iServiceId":"3"}]}""")
        // The first two requests are the categories call and the services of the first category,
        // id 1.
        assertTrue(request().path!!.endsWith("getCategories"))
        assertEquals("iCategoryId=1", request().body.readUtf8())
        reply(services)
        step2.findViewById<Spinner>(R.id.spinner_category).setSelection(1, false)
        // The absolute count of 3 works here because this test starts with a new server.
        idleUntil("the second services request") { server.requestCount == 3 }
        assertEquals("iCategoryId=2", request().body.readUtf8())
        idleUntilProgressEnds()
        step2.pickServices(0, 2)
        assertEquals("Windows,Ovens", step2.text(R.id.tv_service))
        step2.type(R.id.et_business_name, "Ada Works")
        step2.type(R.id.et_company_introduction, "We fix things")
        step2.type(R.id.et_exp_year, "3")
        // A month of 15 is shown as 11, so the field caps months at 11.
        step2.type(R.id.et_exp_month, "15")
        assertEquals("11", step2.text(R.id.et_exp_month))
        step2.pickPlace("12 Main St, Springfield, IL, 62701")
        // The last comma-separated part of the address is dropped.
        assertEquals("12 Main St, Springfield, IL", step2.text(R.id.et_locality))
        step2.type(R.id.et_min_payable, "100")
        step2.type(R.id.et_max_payable, "500")
        step2.tap(R.id.btn_next)
        assertEquals(SignUpStep3Activity::class.java.name, shadowOf(step2).nextStartedActivity.component!!.className)
        val data = App.signupData!!
        // Service ids follow the picked positions 0 and 2, joined in list order, and vLocation
        // holds the shortened address.
        assertEquals(listOf("2", "7,9", "11", "12 Main St, Springfield, IL", "100", "500"),
                listOf(data.iCategoryId, data.iServicesId, data.vProfExpInMonths, data.vLocation, data.min_payble, data.max_payble))
        // The coordinates come straight from the place result; the 0.0 delta requires exact
        // values.
        assertEquals(6.5, data.vLatitude, 0.0)
        assertEquals(3.25, data.vLongitude, 0.0)
    }

    @Test
    fun step2ChecksFieldsInOrderAndNeedsMinBelowMax() {
        App.signupData = SignupData()
        // With the categories call refused there is nothing to pick, so next asks for a category
        // first.
        reply(REFUSED)
        val noCategories = start(SignUpStep2Activity::class.java)
        idleUntilToast("Refused by server")
        noCategories.toastOnNext(R.string.validation_select_category)

        // A second step 2 screen, this time with categories loaded, for the remaining checks.
        val step2 = startStep2()
        step2.toastOnNext(R.string.validation_business_name)
        step2.type(R.id.et_business_name, "Ada Works")
        step2.toastOnNext(R.string.validation_company_introduction)
        step2.type(R.id.et_company_introduction, "We fix things")
        step2.toastOnNext(R.string.validation_exp_year)
        step2.type(R.id.et_exp_year, "3")
        step2.toastOnNext(R.string.validation_exp_month)
        // 12 is also shown as 11, the same cap.
        step2.type(R.id.et_exp_month, "12")
        assertEquals("11", step2.text(R.id.et_exp_month))
        step2.toastOnNext(R.string.validation_select_services)
        step2.pickServices(1)
        step2.toastOnNext(R.string.validation_locality)
        // A place without commas is accepted as the locality.
        step2.pickPlace("Lagos")
        step2.toastOnNext(R.string.validation_min_payable)
        step2.type(R.id.et_min_payable, "500")
        step2.toastOnNext(R.string.validation_max_payable)
        // Equal minimum and maximum fail, and so does a maximum below the minimum.
        step2.type(R.id.et_max_payable, "500")
        step2.toastOnNext(R.string.validation_min_max_payable)
        step2.type(R.id.et_max_payable, "499")
        step2.toastOnNext(R.string.validation_min_max_payable)
    }

    private fun SignUpStep3Activity.pickImage(slot: Int, file: File) {
        tap(slot)
        // The picker is found by its fragment tag, and its grid is child 1 of its LinearLayout
        // root.
        val picker = supportFragmentManager.findFragmentByTag("TedBottomPicker") as TedBottomPicker
        val grid = (picker.view as LinearLayout).getChildAt(1) as GridView
        // The row is found by matching the file itself, because the position of each of the three
        // written files in the grid is not fixed.
        val position = (0 until grid.adapter.count).first { grid.adapter.getItem(it) == file }
        grid.performItemClick(grid.adapter.getView(position, null, grid), position, position.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun step3TakesPhotosThenSignsUp() {
        // Everything steps 1 and 2 would have stored, set by hand so that step 3 can run on its
        // own.
        App.signupData = SignupData().apply {
            vFullName = "Ada Provider"; vEmail = "ada@example.com"; vPassword = "secret"; vPhone = "0700000001"
            iCategoryId = "2"; vBusinessName = "Ada Works"; tCompIntro = "We fix things"; vWebsite = ""
            vFacebookPage = ""; previewProject = ""; vProfExpInYears = "3"; vProfExpInMonths = "11"
            iServicesId = "7,9"; vLocation = "Lagos"; min_payble = "100"; max_payble = "500"
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        // Three real image files, each holding its own name as content, so the picker has files to
        // list.
        val (face, id, shop) = listOf("face.jpg", "id.jpg", "shop.png").map { File(dir, it).apply { writeText(it) } }
        // USER holds only one quoted Yes, its eIsMobileVarify, so this replacement makes the
        // returned user unverified and sign-up leads to verification.
        reply("""{"status":1,"message":"ok","user":${USER.replace("\"Yes\"", "\"No\"")}}""")
        val step3 = start(SignUpStep3Activity::class.java)
        // The login link opens the login screen; nextStartedActivity removes that intent so it
        // cannot confuse later checks.
        step3.tap(R.id.btn_login)
        assertEquals(LoginActivity::class.java.name, shadowOf(step3).nextStartedActivity.component!!.className)
        // The profile picture is required first, and the id proof after it.
        step3.toastOnNext(R.string.validation_select_profile_picture)
        step3.pickImage(R.id.iv_profile_pic, face)
        // Once a picture is picked, the placeholder is hidden.
        assertEquals(View.GONE, step3.findViewById<View>(R.id.lay_profile_placeholder).visibility)
        step3.toastOnNext(R.string.validation_select_id_proof)
        step3.pickImage(R.id.iv_id_proof, id)
        // Only the third workplace slot is filled and next still proceeds, so no toast asks for
        // the other workplace slots.
        step3.pickImage(R.id.iv_workplace3, shop)
        step3.tap(R.id.btn_next)
        assertEquals(VerifyMobileActivity::class.java.name, idleUntilStarted(step3).component!!.className)
        val sent = request()
        assertTrue(sent.path!!.endsWith("beforeauth/provider_signup"))
        val body = sent.body.readUtf8()
        // The text fields and each picked file appear as multipart parts, with each file under its
        // own part name and with its file name.
        listOf("name=\"vFullName\"", "Ada Provider", "name=\"iServicesId\"", "7,9", "name=\"vImage\"; filename=\"face.jpg\"",
                "name=\"vIdProof\"; filename=\"id.jpg\"", "name=\"vWorkPlacePhoto[]\"; filename=\"shop.png\"", "shop.png")
                .forEach { assertTrue(it, body.contains(it)) }
        // The auth key from the reply is stored even though the user still has to verify.
        assertEquals("key1", com.dramemex.provider.utilities.Helper.getAuthKey())
    }
}
