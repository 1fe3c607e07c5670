/*
 * Routes a click to a PasswordScreenActivity according to a fixed mode: mode 0 hides the password
 * field, mode 2 shows it, and mode 1 reads the field, shows a short toast for blank input and
 * otherwise sends the text for verification.
 */
package unnamed

import android.view.View
import android.widget.EditText
import loyaltycommunication.lingerie.R.id as ViewIds
import app.util2.DialogUtils
import selnevik.vms.ui.PasswordScreenActivity
import loyaltycommunication.lingerie.R

/**
 * The target is cast to PasswordScreenActivity only when clicked, so a different target type
 * throws ClassCastException on that click.
 */
class PasswordScreenClickListener(@JvmField val mode: Int, @JvmField val target: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                target as PasswordScreenActivity
                PasswordScreenActivity.setPasswordEditVisibleFor(target, false)
            }
            1 -> {
                target as PasswordScreenActivity
                // Trim removes only leading and trailing whitespace, so " a b " becomes "a b" here
                // and "ab" after the join below.
                val token = (target.findViewById<View>(ViewIds.etpasswordview) as EditText).text.toString().trim()
                if (token.isBlank()) {
                    DialogUtils.showToastResourceShort(target, R.string.password_empty_error)
                } else {
                    // Drop every space from the entered password
                    val tokenNew = token.splitToSequence(" ").joinToString("")
                    PasswordScreenActivity.verifyPasswordFor(target, tokenNew)
                }
            }
            2 -> {
                target as PasswordScreenActivity
                PasswordScreenActivity.setPasswordEditVisibleFor(target, true)
            }
            else -> throw NullPointerException()
        }
    }
}
