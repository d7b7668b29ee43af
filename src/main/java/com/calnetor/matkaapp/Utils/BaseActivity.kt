/*
 * Gives each screen two helpers that show a long snackbar over its content view, tinted with the
 * red or green colour resource. Both helpers go through showSnackBar and differ only in that
 * colour id.
 */
package com.calnetor.matkaapp.Utils

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.calnetor.matkaapp.R
import com.google.android.material.snackbar.Snackbar

/** Base of the app's screens: messages as red (error) or green (success) snackbars. */
open class BaseActivity : AppCompatActivity() {
    fun showSnackBarRed(message: String) = showSnackBar(message, R.color.red)

    fun showSnackBarGreen(message: String) = showSnackBar(message, R.color.green)

    private fun showSnackBar(message: String, color: Int) {
        val snackbar = Snackbar.make(findViewById<View>(android.R.id.content), message, Snackbar.LENGTH_LONG)
        snackbar.view.setBackgroundColor(ContextCompat.getColor(this, color))
        snackbar.show()
    }
}
