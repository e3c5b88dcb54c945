/*
 * Groups stateless text helpers used across the provider: blank and "null" checks, email, phone
 * and age validation, date and time formatting, relative-time labels and address shortening. Most
 * validators trim the input first and then defer to isValid(value), so blank text and the literal
 * "null" fail every one of them. The separator and format values are exposed read-only and filled
 * in by the init block, and the formatting helpers build their patterns from them.
 */
package com.dramemex.provider.utilities

import android.util.Log
import android.util.Patterns

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object StringUtils {

    /**
     * Each of these values gets its real content in the init block below, which runs once when the
     * object is first used; outside code can read them but not reassign them.
     */
    var EMPTY_STRING = ""
        private set
    var SPACE_STRING = ""
        private set
    var COLON = ""
        private set
    var DATE_SEPARATOR = ""
        private set
    var DATE_SEPARATOR_ = ""
        private set
    var TIME_SEPARATOR = ""
        private set
    var COMMA = ""
        private set
    var PERCENTAGE = ""
        private set
    var NULL_STRING = ""
        private set

    /**
     * These limits apply to the length of the trimmed text, so any character, such as a plus sign
     * or space, counts toward the range of 8 to 14.
     */
    private var MAX_VALID_DIGITS_PHONE = 14
        private var MIN_VALID_DIGITS_PHONE = 8
    private var MAX_VALID_AGE = 90
    private var MIN_VALID_AGE = 18

    /********************************************DATE PARTS*/
    var APP_DATE_FORMAT = ""
        private set
    var APP_TIME_FORMAT = ""
        private set
    var APP_DATE_TIME_FORMAT = ""
        private set

    init {
        EMPTY_STRING = ""
        SPACE_STRING = " "
        COLON = " : "
        DATE_SEPARATOR = "/"
        DATE_SEPARATOR_ = "-"
        TIME_SEPARATOR = ":"
        COMMA = ","
        PERCENTAGE = "%"
        NULL_STRING = "null"
        MAX_VALID_DIGITS_PHONE = 14
        MIN_VALID_DIGITS_PHONE = 8

        MAX_VALID_AGE = 90
        MIN_VALID_AGE = 18

        /*******************ADDITIONAL VARIABLES*/
        APP_DATE_FORMAT = "dd MMM yyyy"
        APP_TIME_FORMAT = "hh:mm a"
        APP_DATE_TIME_FORMAT = "dd MMM yyyy hh:mm a"
    }


    /**
     * @param value
     * @return true when the value is null or blank
     */
    fun isEmpty(value: String?): Boolean {
        // Calling trim on null throws, and the empty catch swallows that, so null reaches the
        // check below unchanged and is reported as empty.
        var value = value
        try {
            value = value!!.trim { it <= ' ' }
        } catch (e: Exception) {
        }
        return if (value == null || value.length == 0)
            true
        else
            false

    }

    /**
     * @param value
     * @param min
     * @return true when the trimmed value has at least min characters
     */
    fun isValid(value: String?, min: Int): Boolean {
        // The length is measured after trimming, so "  ab " passes for min 2 but not for min 3.
        var value = value
        try {
            value = value!!.trim { it <= ' ' }
        } catch (e: Exception) {

        }
        return if (value != null && value.length >= min)
            true
        else
            false

    }

    /**
     * @param value
     * @return false for blank values and the text "null"
     */
    fun isValid(value: String?): Boolean {
        // isEmpty already covers the EMPTY_STRING case; the comparison with "null" ignores case,
        // so "NULL" is rejected too.
        return if (isEmpty(value) || value.equals(
                EMPTY_STRING,
                ignoreCase = true
            ) || value.equals(NULL_STRING, ignoreCase = true)
        )
            false
        else
            true
    }

    /**
     * Validate email Address
     *
     * @param emailId
     */
    fun isValidEmail(emailId: String): Boolean {
        if (!isValid(emailId)) {
            return false
        }

        // The address is matched untrimmed, so surrounding spaces make it fail even though isValid
        // accepted it.
        return if (Patterns.EMAIL_ADDRESS.matcher(emailId).matches())
            true
        else
            false
    }

    /**
     * valid user entered phone number
     *
     * @param phone
     * @return
     */
    fun isValidPhone(phone: String?): Boolean {
        var phone = phone
        try {
            phone = phone!!.trim { it <= ' ' }
        } catch (e: Exception) {
        }
        // Example: " 0123456789 " trims to 10 characters, which is within 8 to 14, so it is
        // accepted.
        return if (phone == null
            || !isValid(phone)
            || phone.length > MAX_VALID_DIGITS_PHONE
            || phone.length < MIN_VALID_DIGITS_PHONE
        )
            false
        else
            true

    }

    /**
     * compares given two string
     *
     * @param s1
     * @param s2
     * @return
     */

    fun equals(s1: String, s2: String): Boolean {
        // Both sides must pass isValid, so two blank strings or two "null" strings are never equal
        // here.
        return if (isValid(s1) && isValid(s2) && s1 == s2)
            true
        else
            false
    }

    /**
     * @param day
     * @param month
     * @param year
     * @return String(dd/mm/yyyy)
     */
    fun formatDate(day: Int, month: Int, year: Int): String {
        // The year also uses %02d, which only pads to two digits; day 5, month 3, year 2024 gives
        // "05/03/2024".
        return String.format(
            "%02d" + DATE_SEPARATOR + "%02d" + DATE_SEPARATOR + "%02d",
            day, month, year
        )
    }

    /**
     * @param day
     * @param month
     * @param year
     * @return String(yyyy-mm-dd)
     */
    fun formatDateYMD(day: Int, month: Int, year: Int): String {
        return String.format(
            "%02d" + DATE_SEPARATOR_ + "%02d" + DATE_SEPARATOR_ + "%02d",
            year, month, day
        )
    }

    /**
     * @param hour
     * @param minute
     * @param second
     * @return String(HH:MM)
     */
    fun formatTime(hour: Int, minute: Int, second: Int): String {
        // The second argument is not used; hour 9, minute 5 gives "09:05".
        return String.format(
            "%02d" + TIME_SEPARATOR + "%02d",
            hour, minute
        )
    }

    /**
     * @param str to check for String
     * @return the string without a trailing comma
     */
    fun trimLastComma(str: String?): String? {
        var str = str
        // The length of at least 2 keeps a lone "," unchanged.
        if (str != null && str.length >= 2 && str[str.length - 1] == ',') {
            str = str.substring(0, str.length - 1)
        }
        return str
    }

    /**
     * valid user entered age number operation
     *
     * @param age
     * @return
     */
    fun isValidAge(age: String?): Boolean {
        var age = age
        try {
            age = age!!.trim { it <= ' ' }
        } catch (e: Exception) {
        }
        // A trimmed value that is not a whole number makes parseInt throw NumberFormatException,
        // which propagates to the caller; the valid range is 18 to 90 inclusive.
        return if (age == null
            || !isValid(age)
            || Integer.parseInt(age) > MAX_VALID_AGE
            || Integer.parseInt(age) < MIN_VALID_AGE
        )
            false
        else
            true

    }

    /**
     * to format date
     */
    fun formateDate(date: Date, outFormat: String): String {
        return SimpleDateFormat(outFormat).format(date)
    }

    /**
     * to format date
     */
    fun formatDate(serverDate: String, outFormat: String): String {
        // The input is parsed in the device's default time zone, and a string that does not fit
        // the pattern throws ParseException to the caller.
        val inSdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return SimpleDateFormat(outFormat).format(inSdf.parse(serverDate))
    }

    fun covertTimeToText(dataDate: String): String {
        var convTime: String? = null

        val suffix = "Ago"

        try {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            // Unlike formatDate, the incoming text is read as UTC before it is compared with the
            // current time.
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")
            val pasTime = dateFormat.parse(dataDate)
            Log.d("tag", "Date:$pasTime")
            val nowTime = Date()

            val dateDiff = nowTime.time - pasTime.time

            val second = TimeUnit.MILLISECONDS.toSeconds(dateDiff)
            val minute = TimeUnit.MILLISECONDS.toMinutes(dateDiff)
            val hour = TimeUnit.MILLISECONDS.toHours(dateDiff)
            val day = TimeUnit.MILLISECONDS.toDays(dateDiff)

            // Branches run in order from the smallest unit up. A future date gives a negative
            // difference and lands here as "Now". A difference of 90 minutes gives hour 1, so the
            // result is "1 Hour Ago".
            if (second < 60) {
                convTime = "Now"
            } else if (minute < 60) {
                convTime = if (minute == 1L) {
                    minute.toString() + " Minute $suffix"
                } else {
                    minute.toString() + " Minutes $suffix"
                }

            } else if (hour < 24) {
                convTime = if (hour == 1L) {
                    hour.toString() + " Hour $suffix"
                } else {
                    hour.toString() + " Hours $suffix"
                }

            } else if (day >= 7) {
                // Months and years use 30 and 360 day approximations: 45 days gives "1 Months
                // Ago", 20 days gives "2 Week Ago", and 400 days gives "1 Years Ago".
                convTime = if (day > 360) {
                    (day / 360).toString() + " " + "Years" + " " + suffix
                } else if (day > 30) {
                    (day / 30).toString() + " " + "Months" + " " + suffix
                } else {
                    (day / 7).toString() + " " + "Week" + " " + suffix
                }
            } else if (day < 7) {
                // This is reached only for 1 to 6 days, because day 0 is caught by the hour check
                // above.
                convTime = day.toString() + " " + "Days" + " " + suffix
            }


        } catch (e: ParseException) {
            e.printStackTrace()
            Log.e("ConvTimeE", e.message)
        }

        // A date that cannot be parsed is shown as it came.
        return convTime ?: dataDate
    }

    fun trimAddress(address: CharSequence): String? {
        var returnAddress: String = ""
        // Kotlin's split keeps trailing empty parts, so an input ending in a comma yields a final
        // "" element, which the loop below drops.
        val strArray = address.toString().split(COMMA.toRegex())
        val strArrayList: List<String>
        if (strArray.isNotEmpty()) {
            val iterator = strArray.listIterator(strArray.size)

            // drop trailing empty parts; nothing is left if all parts are empty
            var found = false
            while (iterator.hasPrevious()) {
                if (iterator.previous().isNotEmpty()) {
                    found = true
                    break
                }
            }
            // After previous() returns the last non-empty part at index k, nextIndex() equals k,
            // so take(k + 1) keeps everything up to and including it.
            strArrayList = if (found) strArray.take(iterator.nextIndex() + 1) else emptyList()
        } else {
            strArrayList = emptyList()
        }
        //Convert the new string array list to  string array
        val narray = strArrayList.toTypedArray()

        // Only the first three parts are kept, each followed by a comma. "12 Main St, Town,
        // County, Country," becomes "12 Main St, Town, County," before the trailing comma is
        // removed.
        for (i in narray.indices) {
            if (i < 3) {
                returnAddress = returnAddress + narray[i] + COMMA
            }
        }

        // The text always ends in a comma here, so trimming only strips leading whitespace, and
        // the last character removed below is always that comma. Empty input stays "".
        returnAddress = returnAddress.trim { it <= ' ' }

        return removeLastCharacter(returnAddress)

    }

    fun removeLastCharacter(str: String?): String? {
        var str = str
        if (str != null && str.isNotEmpty()) {
            // This drops whatever the final character is, not only a comma.
            str = str.substring(0, str.length - 1)
        }
        return str
    }


}
