/*
 * Tests the content screens that need no booking: a page screen that picks its page code from the
 * title it is opened with, the FAQ list, contact us, and bank details. Each test checks the form
 * body sent to the mock server, then waits for the shown text or a toast. The contact and bank
 * forms also check that validation blocks a send and that success finishes the screen.
 */
package com.dramemex.provider

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.dramemex.provider.user_interface.activities.BankDetailActivity
import com.dramemex.provider.user_interface.activities.ContactUsActivity
import com.dramemex.provider.user_interface.activities.FAQsActivity
import com.dramemex.provider.user_interface.activities.GeneralsCAMSActivity
import com.dramemex.provider.utilities.AppConstants
import com.dramemex.provider.utilities.Helper
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class PagesTest : ScreenTest() {

    @Test
    fun contentPagesShowTheServersHtmlForTheirCode() {
        val app = RuntimeEnvironment.getApplication()
        // Each title string maps to the vCode the page screen must send for it.
        val pages = mapOf(R.string.how_it_works to "HOW_IT_WORKS", R.string.terms_and_conditions to "TERMS_CONDITION",
                R.string.knowledge_center to "KNOWLEDGE")
        for ((title, code) in pages) {
            reply("""{"status":1,"page":{"tDescription":"<p>About <b>$code</b></p>"}}""")
            val page = start(GeneralsCAMSActivity::class.java, Intent().putExtra(AppConstants.EXTRA_KEY_TITLE, app.getString(title)))
            val sent = request()
            assertEquals("/beforeauth/getPage", sent.path)
            assertEquals("vCode=$code", sent.body.readUtf8())
            // The reply's HTML is rendered as text, so the tags are gone and only the trimmed
            // words are compared.
            idleUntil("the page text") { page.text(R.id.tv_content).trim() == "About $code" }
            assertEquals(app.getString(title), page.text(R.id.txt_header))
        }
    }

    @Test
    fun faqsAreListedAndAFailedLoadIsReported() {
        reply("""{"status":1,"data":[{"iFaqId":"1","tQuestion":"How do I quote?","tAnswer":"Open the request."},
            {"iFaqId":"2","tQuestion":"How do I get paid?","tAnswer":"In cash or by card."}]}""")
        val faqs = start(FAQsActivity::class.java)
        assertEquals("/beforeauth/getFaqs", request().path)
        val list = faqs.findViewById<RecyclerView>(R.id.rcv_faqs)
        idleUntil("the questions") { list.adapter!!.itemCount == 2 }
        // An item count of 2 does not mean the second row is laid out yet, so the test also waits
        // for its view holder.
        idleUntil("the rows") { list.findViewHolderForAdapterPosition(1) != null }
        assertEquals("Q: How do I get paid?", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tv_question).text)

        // A 500 status on a fresh FAQ screen must give the generic failure toast.
        server.enqueue(MockResponse().setResponseCode(500))
        start(FAQsActivity::class.java)
        idleUntilToast(faqs.getString(R.string.ws_failure))
    }

    @Test
    fun contactUsIsPrefilledNeedsAnIssueAndSendsIt() {
        logIn()
        val contact = start(ContactUsActivity::class.java)
        // The email field is filled from the logged-in user.
        assertEquals("ada@example.com", contact.text(R.id.et_email))
        contact.tap(R.id.btn_send)
        idleUntilToast(contact.getString(R.string.validation_describe_issue))

        contact.type(R.id.et_describe_issue, "A customer did not pay")
        // Two answers are queued: the refusal keeps the screen open, and the retry gets the
        // success message and finishes the screen.
        reply(REFUSED, """{"status":1,"message":"We will reply soon"}""")
        contact.tap(R.id.btn_send)
        // The @ in the email is percent-encoded as %40.
        assertEquals("vAuthKey=key1&vEmail=ada%40example.com&tComment=A%20customer%20did%20not%20pay", request().body.readUtf8())
        idleUntilToast("Refused by server")
        assertFalse(contact.isFinishing)

        contact.tap(R.id.btn_send)
        assertEquals("/providerapi/sendContact", request().path)
        idleUntilToast("We will reply soon")
        assertTrue(contact.isFinishing)
    }

    @Test
    fun bankDetailsArePrefilledValidatedAndSaved() {
        logIn("""{"vAuthKey":"key1","bank_name":"First Bank","bank_code":"011","account_no":"12345678"}""")
        val bank = start(BankDetailActivity::class.java)
        assertEquals(listOf("First Bank", "011", "12345678"), listOf(R.id.et_bank_name, R.id.et_bank_code, R.id.et_account_no).map { bank.text(it) })
        // A bank code of a single space fails validation before any request is sent.
        bank.type(R.id.et_bank_code, " ")
        bank.tap(R.id.btn_save)
        idleUntilToast(bank.getString(R.string.validation_bank_code))
        assertEquals(0, server.requestCount)

        bank.type(R.id.et_bank_code, "044")
        reply("""{"status":1,"message":"Bank details saved","user":{"vAuthKey":"key1","bank_code":"044","isBankDetailSave":"Y"}}""")
        bank.tap(R.id.btn_save)
        val sent = request()
        assertEquals("/providerapi/addBankDetails", sent.path)
        assertEquals("vAuthKey=key1&bank_name=First%20Bank&bank_code=044&account_no=12345678", sent.body.readUtf8())
        idleUntilToast("Bank details saved")
        assertTrue(bank.isFinishing)
        // The user in the save reply replaces the stored user, so Helper now reads back
        // isBankDetailSave Y.
        assertEquals("Y", Helper.getUser()!!.isBankDetailSave)
    }
}
