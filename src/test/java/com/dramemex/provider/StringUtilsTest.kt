/*
 * Checks StringUtils' validators and text helpers against fixed inputs, each case listing values
 * that must pass or fail. The time case builds timestamps relative to the current clock, so its
 * expected labels hold whenever the test runs.
 */
package com.dramemex.provider

import com.dramemex.provider.utilities.StringUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

// Robolectric runs these because StringUtils uses android.util.Patterns and Log.
@RunWith(RobolectricTestRunner::class)
class StringUtilsTest {

    @Test
    fun isValidRejectsBlankAndTheTextNull() {
        // Only the text null counts as invalid, in any case; a word that merely starts with it,
        // such as nullable, still passes.
        listOf(null, "", "  \t", "null", "NULL").forEach { assertFalse("$it", StringUtils.isValid(it)) }
        listOf("a", " x ", "nullable").forEach { assertTrue(it, StringUtils.isValid(it)) }
    }

    @Test
    fun isValidEmailNeedsAFullAddress() {
        assertTrue(StringUtils.isValidEmail("ada@example.com"))
        listOf("", "null", "ada@", "ada.example.com", "ada@example", "ada @example.com")
                .forEach { assertFalse(it, StringUtils.isValidEmail(it)) }
    }

    @Test
    fun phoneLengthIsEightToFourteenAfterTrimming() {
        // Length is counted after trimming, so " 12345678 " gives 8 digits and passes, while 7 or
        // 15 digits and blank text fail.
        listOf("12345678", "12345678901234", " 12345678 ").forEach { assertTrue(it, StringUtils.isValidPhone(it)) }
        listOf(null, "1234567", "123456789012345", "   ").forEach { assertFalse("$it", StringUtils.isValidPhone(it)) }
    }

    @Test
    fun trimAddressKeepsFirstThreeNonTrailingParts() {
        // At most three comma parts are kept, and empty trailing parts are dropped first, so
        // "a,b,," gives "a,b" and ",," gives empty text.
        assertEquals("12 Main St, Springfield, IL", StringUtils.trimAddress("12 Main St, Springfield, IL, 62701"))
        assertEquals("a,b", StringUtils.trimAddress("a,b,,"))
        assertEquals("Lagos", StringUtils.trimAddress("Lagos"))
        assertEquals("", StringUtils.trimAddress(""))
        assertEquals("", StringUtils.trimAddress(",,"))
    }

    @Test
    fun trimLastCommaDropsOnlyOneTrailingComma() {
        assertEquals("a,b", StringUtils.trimLastComma("a,b,"))
        assertEquals("a,", StringUtils.trimLastComma("a,,"))
        assertEquals("ab", StringUtils.trimLastComma("ab"))
        assertEquals(",", StringUtils.trimLastComma(","))
        assertNull(StringUtils.trimLastComma(null))
    }

    @Test
    fun covertTimeToTextNamesTheLargestWholeUnit() {
        // The timestamps are written in UTC, so the hour cases hold only if StringUtils reads this
        // format as UTC too.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        fun ago(seconds: Long) = StringUtils.covertTimeToText(format.format(Date(System.currentTimeMillis() - seconds * 1000)))
        val minute = 60L
        val hour = 60 * minute
        val day = 24 * hour
        // Most offsets add 10 seconds, which keeps each case clear of a unit boundary while the
        // clock moves between building and reading the time.
        assertEquals("Now", ago(20))
        // A time three hours ahead reads Now, so future times never give a negative count.
        assertEquals("Now", ago(-3 * hour))
        assertEquals("1 Minute Ago", ago(minute + 10))
        assertEquals("5 Minutes Ago", ago(5 * minute + 10))
        assertEquals("1 Hour Ago", ago(hour + 10))
        assertEquals("23 Hours Ago", ago(23 * hour + 10))
        assertEquals("1 Days Ago", ago(day + 10))
        assertEquals("6 Days Ago", ago(6 * day + 10))
        // Days stop at 6; 10 days gives 1 week and 30 days 4, then 45 days gives 1 month, 360
        // gives 12 and 400 gives 1 year.
        assertEquals("1 Week Ago", ago(10 * day))
        assertEquals("4 Week Ago", ago(30 * day))
        assertEquals("1 Months Ago", ago(45 * day))
        assertEquals("12 Months Ago", ago(360 * day))
        assertEquals("1 Years Ago", ago(400 * day))
        // Text that does not match the pattern comes back unchanged.
        assertEquals("2024-05-01T10:00", StringUtils.covertTimeToText("2024-05-01T10:00"))
    }
}
