/*
 * Runs a password gate. The screen opens with its entry panel hidden, setPasswordEditVisible shows
 * or hides that panel, and verifyPassword sends the typed password to the /IsUserAuthenticated
 * service while a progress dialog is shown. The reply comes back as a broadcast to the inner
 * ActionReceiver. ActionReceiver finishes the activity with RESULT_OK when the returned Note has
 * position 1, and with RESULT_CANCELED on either of two close broadcasts. The receiver is
 * registered in onCreate and unregistered in onDestroy, and the Back key is consumed so it never
 * closes the screen.
 */
package selnevik.vms.ui

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import app.analytics.ItemAnalytics
import app.log.Logger
import app.ui.listeners2.LaunchActivity
import app.util2.ApiClient
import app.util2.FontLoader
import app.util2.AppUtils
import app.util2.DialogUtils
import app.util2.VariantChecks

import selnevik.vms.core.ApplicationStartPoint
import selnevik.vms.customviews.AspectImageView
import app.model.ConnectionError
import app.model.Note
import app.model.PathNode
import app.model.Request
import app.model.StatusCode

import loyaltycommunication.lingerie.R

import loyaltycommunication.lingerie.R.id as ViewIds

import unnamed.PasswordScreenClickListener

class PasswordScreenActivity : LaunchActivity() {

    /**
     * Set in onCreate and cleared in onDestroy; the null check in onCreate keeps the same instance
     * from registering twice.
     */
    private var receiver: ActionReceiver? = null
    private var dialog: Dialog? = null

    /**
     * Tag for the log line written when onReceive catches an exception.
     */
    private val TAG = PasswordScreenActivity::class.java.simpleName

    companion object {
        /**
         * A null context falls back to the application context. Only String, Boolean and Int
         * values become extras, and any other type is dropped without notice. For example,
         * createIntent(null, "a" to 5, "b" to 2.0) yields an intent with extra "a" = 5 and no "b".
         */
        @JvmStatic fun createIntent(context: Context?, vararg keys: Pair<String, Any>): Intent {
            var contextTemp = context
            if (contextTemp == null) {
                contextTemp = ApplicationStartPoint.appContext
            }
            val intent = Intent(contextTemp, PasswordScreenActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            if (keys.isNotEmpty()) {
                for (key in keys) {
                    if (key.second is String) {
                        intent.putExtra(key.first, key.second as String)
                    } else if (key.second is Boolean) {
                        intent.putExtra(key.first, key.second as Boolean)
                    } else if (key.second is Int) {
                        intent.putExtra(key.first, key.second as Int)
                    }
                }
            }
            return intent
        }

        // Called from PasswordScreenClickListener.
        @JvmStatic fun setPasswordEditVisibleFor(activity: PasswordScreenActivity, value: Boolean) = activity.setPasswordEditVisible(value)

        /**
         * Returns at once; the outcome is only known later, when ActionReceiver gets the matching
         * broadcast.
         */
        @JvmStatic fun verifyPasswordFor(activity: PasswordScreenActivity, password: String) = activity.verifyPassword(password)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Must run before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.passwordscreen)

        ItemAnalytics.logViewItem("Password Page")

        // Custom fonts are applied only for this variant group, and only when FontLoader has a
        // regular typeface; otherwise the layout's own fonts stay.
        if (VariantChecks.matchesGroupPa()) {
            val description = findViewById<TextView>(ViewIds.desc_text)
            val nextButton = findViewById<Button>(ViewIds.next)


            val regularFont = FontLoader.regularTypeface
            if (regularFont != null) {
                description?.setTypeface(regularFont, Typeface.NORMAL)
                nextButton?.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL)
            }

            val passwordEdit = findViewById<EditText>(ViewIds.etpasswordview)
            if (FontLoader.regularTypeface != null ) {
                passwordEdit?.setTypeface(FontLoader.regularTypeface, Typeface.NORMAL)
            }
        }

        // From API 23 the two-argument getColor is used with a null theme; older versions need the
        // deprecated one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            findViewById<RelativeLayout>(ViewIds.content_page).setBackgroundColor(resources.getColor(R.color.screen_bg, null))
        } else {
            @Suppress("DEPRECATION")
            findViewById<RelativeLayout>(ViewIds.content_page).setBackgroundColor(resources.getColor(R.color.screen_bg))
        }

        // Listens for the verification reply and for the two broadcasts that close this screen
        // with RESULT_CANCELED.
        if (this.receiver == null) {
            this.receiver = ActionReceiver()
            val filter = IntentFilter()
            filter.addAction("filter.killYourselfNow")
            filter.addAction("filter.killactivitiesbeforeregsiter")
            filter.addAction("filter.passwordverification1")
            AppUtils.registerReceiver(this@PasswordScreenActivity, this.receiver, filter)
        }

        // Runs last so the listeners are set after the layout exists: the panel starts gone and
        // only the question mark responds to taps.
        this.hidePasswordEditWindow()
    }

    private fun hidePasswordEditWindow() {
        setPasswordEditVisible(false)
    }

    /**
     * Swaps listeners so that only the controls that can be seen react. When the panel is shown,
     * close and next get listener codes 0 and 1 and the question mark is cleared. When it is
     * hidden, only the question mark gets code 2.
     */
    fun setPasswordEditVisible(value: Boolean) {
        if (value) {
            val passwordEditWindow = findViewById<RelativeLayout>(ViewIds.password_edit_window)
            passwordEditWindow.visibility = View.VISIBLE
            findViewById<AspectImageView>(ViewIds.questionMark).setOnClickListener(null)
            findViewById<ImageView>(ViewIds.close_button).setOnClickListener(PasswordScreenClickListener(0, this@PasswordScreenActivity))
            findViewById<Button>(ViewIds.next).setOnClickListener(PasswordScreenClickListener(1, this@PasswordScreenActivity))
        } else {
            val passwordEditWindow = findViewById<RelativeLayout>(ViewIds.password_edit_window)
            passwordEditWindow.visibility = View.GONE
            findViewById<AspectImageView>(ViewIds.questionMark).setOnClickListener(PasswordScreenClickListener(2, this@PasswordScreenActivity))
            findViewById<ImageView>(ViewIds.close_button).setOnClickListener(null)
            findViewById<Button>(ViewIds.next).setOnClickListener(null)
        }
    }

    fun verifyPassword(password: String) {

        // This dialog is dismissed only when a "filter.passwordverification1" broadcast arrives.
        DialogUtils.showProgressDialog2(this@PasswordScreenActivity, "", "", false, null)

        // Builds a chain in which each PathNode takes the previous one as its second argument:
        // "password_metadata", then the password, then "id.passwordverification"; only the last
        // node is passed on.
        val note = PathNode("password_metadata", null)
        val note1 = PathNode(password, note)

        val note2 = PathNode("id.passwordverification", note1)

        // Uses the same action string that ActionReceiver is registered for, so the reply is
        // handled in onReceive.
        ApiClient.enqueueServiceRequest(
            this@PasswordScreenActivity,
            note2,
            "/IsUserAuthenticated",  "filter.passwordverification1", null, null)

    }

    /**
     * Returning true for Back swallows it; every other key goes to the default handling.
     */
    public override fun onKeyDown(keycode: Int, e: KeyEvent): Boolean {
        when (keycode) {
            KeyEvent.KEYCODE_BACK -> return true
        }

        return super.onKeyDown(keycode, e)
    }

    /**
     * Unregisters before the dialogs are dismissed, so no late verification reply is handled
     * during teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterReceiver(this@PasswordScreenActivity, this.receiver)
        this.receiver = null
        if (this.dialog != null && this.dialog!!.isShowing) {
            this.dialog?.dismiss()
            this.dialog = null
        }
        DialogUtils.dismissAllDialogs(this@PasswordScreenActivity)
    }


    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
    }


    /*****  Broadcast Receiver implementation  */


    inner class ActionReceiver : BroadcastReceiver() {
        /**
         * Any exception, including a failed cast of the payload to Note, is logged and the
         * activity stays open.
         */
        override fun onReceive(context: Context, intent: Intent) {
            try {
                val action = intent.action
                if (action != null) {
                    when (action) {
                        "filter.passwordverification1" -> {
                            DialogUtils.dismissProgressDialog()
                            // With no "resultMetaData" extra, the progress dialog is dismissed and
                            // nothing else happens.
                            val request = intent.getParcelableExtra<Request>("resultMetaData")
                            if (request != null) {
                                // Both the status and the connection state must signal success;
                                // any other combination goes to ApiClient.handleErrorResult.
                                if ((StatusCode.SUCCESS == request.kind) && ConnectionError.NO_ERROR == request.state) {
                                    val tempData = request.payload
                                    if (tempData != null) {
                                        val response = tempData as Note?
                                        if (response != null) {
                                            val position = response.position
                                            // A position of 1 accepts the password; any other
                                            // value, such as 0, only shows the incorrect-password
                                            // toast and keeps the screen open for another try.
                                            if (position == 1) {
                                                DialogUtils.showToastResourceShort(this@PasswordScreenActivity, R.string.authenticate2)
                                                this@PasswordScreenActivity.setResult(Activity.RESULT_OK)
                                                this@PasswordScreenActivity.finish()
                                                // Called after finish so the exit also has no
                                                // animation, matching FLAG_ACTIVITY_NO_ANIMATION on
                                                // entry.
                                                this@PasswordScreenActivity.overridePendingTransition(0, 0)
                                            } else {
                                                DialogUtils.showToastResourceShort(this@PasswordScreenActivity, R.string.password_incorrect_error)
                                            }
                                        } else {
                                            DialogUtils.showToastResource(this@PasswordScreenActivity, R.string.errortextmessage, Toast.LENGTH_SHORT)
                                        }
                                    } else {
                                        DialogUtils.showToastResource(this@PasswordScreenActivity, R.string.errortextmessage, Toast.LENGTH_SHORT)
                                    }
                                } else {
                                    ApiClient.handleErrorResult(this@PasswordScreenActivity, request)
                                }
                            }
                        }
                        "filter.killactivitiesbeforeregsiter", "filter.killYourselfNow" -> {
                            // Both close broadcasts report RESULT_CANCELED to the caller.
                            this@PasswordScreenActivity.setResult(Activity.RESULT_CANCELED)
                            this@PasswordScreenActivity.finish()
                        }
                    }

                }
            } catch (e: Exception) {
                Logger.logToMainFile(TAG, e.message)
            }
        }
    }
}
