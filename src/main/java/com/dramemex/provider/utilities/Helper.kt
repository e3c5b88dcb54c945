/*
 * Gathers stateless helpers in a companion object, centred on one private SharedPreferences file.
 * Every preference getter and setter reopens that file by name through the application instance
 * and stores the handle in a shared field before using it, so no call order is needed. The user
 * record is kept there as Gson JSON next to its auth key, and isLoggedIn reads that key back
 * through getStringValue. The other helpers format timestamps and date strings with fixed English
 * patterns, hide the soft keyboard, check connectivity, test RecyclerView scroll position, and
 * create and re-orient captured JPEG files.
 */
package com.dramemex.provider.utilities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.ConnectivityManager
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.Spanned
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.dramemex.provider.App
import com.dramemex.provider.R
import com.dramemex.provider.models.User
import com.dramemex.provider.user_interface.BaseAppCompatActivity
import com.dramemex.provider.views.XEditText
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

class Helper : AppConstants {
    companion object {
        /**
         * Shared handle that every preference method reassigns before use, so whatever value it
         * held earlier never matters.
         */
        private var sharedpreferences: SharedPreferences? = null
        /**
         * Name of the single preferences file every method here reads and writes; renaming it
         * hides all earlier stored values, including the user and auth key.
         */
        private  var PREFERENCE: String = "pref_arch_out"

        fun debugLog(tag: String, log: String) {
            Log.e(tag, log)
        }

        fun setStringValue(key: String, value: String) {
            // apply updates the in-memory map at once and writes to disk in the background, so a
            // getStringValue right after this sees the new value.
            sharedpreferences = App.appInstance!!.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
            val editor = sharedpreferences!!.edit()
            editor.putString(key, value)
            editor.apply()
        }

        fun setIntValue(key: String, value: Int) {
            sharedpreferences = App.appInstance!!.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
            val editor = sharedpreferences!!.edit()
            editor.putInt(key, value)
            editor.apply()
        }

        fun getStringValue(key: String): String {
            sharedpreferences = App.appInstance!!.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
            // Returns StringUtils.EMPTY_STRING when the key has never been set.
            return sharedpreferences!!.getString(key, StringUtils.EMPTY_STRING)
        }

        fun getIntValue(key: String): Int {
            sharedpreferences = App.appInstance!!.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
            // Missing keys yield AppConstants.INVALID, so a stored value equal to it cannot be
            // told apart from an absent key.
            return sharedpreferences!!.getInt(key, AppConstants.INVALID)
        }

        fun hideEditTextKeyboard(activity: Activity, xEditText: XEditText) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(xEditText.windowToken, 0)
        }

        fun hideKeyboard(activity: Activity) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // currentFocus is null when no view has focus; the elvis fallback builds a throwaway
            // View on the activity so there is still an object to take a token from.
            imm.hideSoftInputFromWindow((activity.currentFocus
                    ?: View(activity)).windowToken, 0)
        }

        fun clearPreferences() {
            sharedpreferences = App.appInstance!!.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
            // Removes every key in this file, including the auth key and stored user, so getUser
            // returns null afterwards.
            sharedpreferences!!.edit().clear().apply()
        }

        fun isLoggedIn(): Boolean {
            // Login state comes only from the stored auth key passing StringUtils.isValid; the
            // stored user JSON is not consulted.
            return StringUtils.isValid(getStringValue(AppConstants.PREF_KEY_AUTH_KEY))
        }

        fun isNetworkAvailable(context: BaseAppCompatActivity): Boolean {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            // activeNetworkInfo is null when there is no default network, so the null check must
            // come before isConnected.
            val isNetworkConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected
            if (!isNetworkConnected) {
                // Side effect: a false result has already shown the network dialog, so callers
                // need not show their own.
                UiHelper.showNetworkDialog(context)
            }
            return isNetworkConnected
        }

        fun getDateFromMillis(timeStamp: Long): String {
            // Uses the device's default time zone, so the same timestamp can yield a different day
            // on a device in another zone.
            val gregorianCalendar = GregorianCalendar(TimeZone.getDefault())
            gregorianCalendar.setTimeInMillis(timeStamp)
            val year = gregorianCalendar.get(Calendar.YEAR)
            // Calendar.MONTH is zero-based, hence +1: a January timestamp gives month 1, not 0.
            val month = gregorianCalendar.get(Calendar.MONTH) + 1
            val day = gregorianCalendar.get(Calendar.DAY_OF_MONTH)
            // Day, month and year are passed in that order; the layout of the result is decided by
            // StringUtils.formatDate.
            return StringUtils.formatDate(day, month, year)
        }

        fun getDateFromMillisYMD(timeStamp: Long): String {
            val gregorianCalendar = GregorianCalendar(TimeZone.getDefault())
            gregorianCalendar.setTimeInMillis(timeStamp)
            val year = gregorianCalendar.get(Calendar.YEAR)
            val month = gregorianCalendar.get(Calendar.MONTH) + 1
            val day = gregorianCalendar.get(Calendar.DAY_OF_MONTH)
            // Same fields as getDateFromMillis; only the StringUtils formatter differs.
            return StringUtils.formatDateYMD(day, month, year)
        }

        fun getTimeFromMillis(timeStamp: Long): String {
            val gregorianCalendar = GregorianCalendar(TimeZone.getDefault())
            gregorianCalendar.setTimeInMillis(timeStamp)
            // HOUR_OF_DAY runs 0–23, so 3 PM is passed as 15.
            val hour = gregorianCalendar.get(Calendar.HOUR_OF_DAY)
            val minute = gregorianCalendar.get(Calendar.MINUTE)
            val second = gregorianCalendar.get(Calendar.SECOND)
            return StringUtils.formatTime(hour, minute, second)
        }

        @Throws(ParseException::class)
        fun changeDateFormat(date: String): String {
            val inputPattern = "dd/MM/yyyy HH:mm"
            // The output keeps the 24-hour HH but still appends an AM/PM marker, so 14:30 comes
            // out as "14:30 PM" after the English month name.
            val outputPattern = "dd MMMM yyyy HH:mm aa"
            val inputFormat = SimpleDateFormat(inputPattern, Locale.ENGLISH)
            val outputFormat = SimpleDateFormat(outputPattern, Locale.ENGLISH)

            // parse throws ParseException when the text does not match the input pattern, and the
            // exception propagates as declared.
            val sourceDate = inputFormat.parse(date)
            return outputFormat.format(sourceDate)
        }


        @Throws(ParseException::class)
        fun changeTimeFormat(date: String): String {
            val inputPattern = "HH:mm:ss"
            // Example: "14:05:00" becomes "02:05 PM"; the seconds are dropped.
            val outputPattern = "hh:mm aa"
            val inputFormat = SimpleDateFormat(inputPattern, Locale.ENGLISH)
            val outputFormat = SimpleDateFormat(outputPattern, Locale.ENGLISH)

            val sourceDate = inputFormat.parse(date)
            return outputFormat.format(sourceDate)
        }

        @Throws(ParseException::class)
        fun changeDateFormatServer(date: String): String {
            // Produces the same output as changeDateFormat but reads the year-first,
            // dash-separated form; its seconds are parsed and then dropped.
            val inputPattern = "yyyy-MM-dd HH:mm:ss"
            val outputPattern = "dd MMMM yyyy HH:mm aa"
            val inputFormat = SimpleDateFormat(inputPattern, Locale.ENGLISH)
            val outputFormat = SimpleDateFormat(outputPattern, Locale.ENGLISH)

            val sourceDate = inputFormat.parse(date)
            return outputFormat.format(sourceDate)
        }

        @Throws(ParseException::class)
        fun valideSatrtEndDate(startDate: String, endDate: String): Boolean {
            // Both strings carry no time, so each parses to midnight in the default zone.
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            val date1: Date = format.parse(startDate)
            val date2: Date = format.parse(endDate)

            // Equal dates give equal millis and pass the >= test, so an end equal to the start
            // counts as valid.
            return date2.time >= date1.time
        }


        @SuppressLint("HardwareIds")
        fun getDiviceId(mActivity: BaseAppCompatActivity): String? {
            // Returns the Settings.Secure ANDROID_ID; the nullable return type leaves null
            // handling to callers.
            return Settings.Secure.getString(mActivity.contentResolver,
                    Settings.Secure.ANDROID_ID)
        }

        fun getSpannedHtmlForTextView(text: String): Spanned {
            val result: Spanned
            // FROM_HTML_MODE_LEGACY exists only from API 24 (N); older versions use the
            // one-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                result = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
            } else {
                result = Html.fromHtml(text)
            }
            return result
        }

        fun getDeviceName(): String {
            return Build.MODEL
        }

        fun isLastVisible(mRecyclerView: RecyclerView): Boolean {
            // Preconditions: the RecyclerView must use a LinearLayoutManager, or the cast throws,
            // and it must have an adapter, or adapter!! throws.
            val layoutManager = mRecyclerView.layoutManager as LinearLayoutManager
            // Returns -1 (NO_POSITION) when no item is fully visible. Example: with 10 items the
            // last index is 9, so pos 9 gives true. With an empty adapter the bound is -1, so a -1
            // pos also gives true.
            val pos = layoutManager.findLastCompletelyVisibleItemPosition()
            val numItems = mRecyclerView.adapter!!.itemCount

            // pos is an index, so the last item sits at numItems - 1
            return pos >= numItems - 1
        }

        /**
         * Create a File for saving an image
         */
        fun getOutputMediaFile(): File? {
            // Public Pictures directory on shared external storage; files placed here outlive the
            // app.
            val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val mediaStorageDir = File(picturesDir, App.appInstance!!.getString(R.string.app_name))

            // exists short-circuits, so mkdirs runs only when the folder is missing; if mkdirs
            // fails, null is returned and no path is built.
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    Log.d("SnapFood", "failed to create directory")
                    return null
                }
            }

            // The timestamp has one-second resolution, so two calls within the same second produce
            // the same file name.
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss",
                    Locale.getDefault()).format(Date())
            // Only builds the path; the file itself is not created here, and callers write to it.
            val mediaFile = mediaStorageDir.path + File.separator + "IMG_" + timeStamp + ".jpg"

            return File(mediaFile)
        }

        /**
         * In some devices captured image is horizontal.
         * This method reads the EXIF orientation of the image, rotates it
         * back if needed and overwrites the same file.
         *
         * @param file image file to fix and overwrite
         */
        fun resetImageIfRotatedAndOverwrite(file: File) {
            try {
                val ei = ExifInterface(file.absolutePath)
                // A missing orientation tag defaults to ORIENTATION_NORMAL, which maps to angle 0
                // below.
                val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

                // Only the three pure rotation values are mapped; mirrored or transposed
                // orientations fall to 0 and are not rotated.
                val rotatedAngle = when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    else -> 0
                }

                var bitmap = BitmapFactory.decodeFile(file.path)
                if (rotatedAngle != 0) {
                    val w = bitmap.width
                    val h = bitmap.height

                    val mtx = Matrix()
                    // createBitmap applies this rotation and sizes the new bitmap to the rotated
                    // bounds, so a 90 or 270 degree turn swaps width and height.
                    mtx.preRotate(rotatedAngle.toFloat())
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, false)
                    // copy yields a mutable ARGB_8888 bitmap.
                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
                }

                // Opening the stream truncates the original file, so the decoded bitmap is the
                // only copy of the image until compress finishes.
                val fOut = FileOutputStream(file)
                // Re-encodes at JPEG quality 100 even when the angle was 0, so the file is always
                // rewritten.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
                fOut.close()

            } catch (e: IOException) {
                // Only IOException is caught; other exceptions thrown while decoding reach the
                // caller.
                e.printStackTrace()
            }

        }

        fun setUser(user: User) {
            sharedpreferences = App.appInstance!!.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
            val editor = sharedpreferences!!.edit()

            val json = Gson().toJson(user)
            // vAuthKey is also stored alone, under the key that isLoggedIn and getAuthKey read,
            // next to the full JSON.
            editor.putString(AppConstants.PREF_KEY_AUTH_KEY, user.vAuthKey)
            editor.putString(AppConstants.PREF_KEY_USER, json)
            editor.apply()
            editor.commit()

        }


        fun getUser(): User? {
            sharedpreferences = App.appInstance!!.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)

            // A null default here, unlike getStringValue, lets an absent user be detected and
            // returned as null.
            val prefUserStr = sharedpreferences!!.getString(AppConstants.PREF_KEY_USER, null)
            var user: User? = null
            if (prefUserStr != null) {
                user = Gson().fromJson(prefUserStr, User::class.java)
            }

            return user
        }

        fun getAuthKey(): String {
            sharedpreferences = App.appInstance!!.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
            // Reads the key setUser fills from vAuthKey; returns the empty-string default when
            // nothing was saved.
            return sharedpreferences!!.getString(AppConstants.PREF_KEY_AUTH_KEY, StringUtils.EMPTY_STRING)

        }

        fun isActivityAlive(activity: AppCompatActivity?): Boolean {
            // An activity that is finishing but not yet destroyed also counts as not alive.
            return if (activity != null&&!activity.isFinishing&&!activity.isDestroyed) {
                true
            } else {
                false
            }
        }

        private val TAG = "Helper"
    }
}
