/*
 * Handles clicks on views of a BrandServiceInfoFragment, with the behaviour picked by the index
 * given at construction, and any index other than 0–4 does nothing. Each branch casts the target
 * to BrandServiceInfoFragment, so a different target fails with a ClassCastException. Index 2
 * treats info.summary as a phone number or an email address and opens the dialer or a mail app.
 * Index 3 treats info.description as a web address, adding a scheme when needed. Failures that the
 * code expects are reported to the user as short toasts, and launch failures are also logged.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.telephony.PhoneNumberUtils
import android.view.View
import app.log.Logger
import app.ui.listeners2.BrandServiceInfoFragment
import app.util2.DialogUtils
import app.util2.StoreSection
import app.util2.NumberUtil
import loyaltycommunication.lingerie.R

/** Simple [View.OnClickListener] implementation for [BrandServiceInfoFragment] views. */
internal class ContactClickListener(private val index: Int, private val target: Any?) : View.OnClickListener {

    @Suppress("USELESS_CAST")
    override fun onClick(view: View?) {
        val target = this.target
        when (index) {
            // The fragment's context is cast to Activity, which assumes the fragment is attached
            // to one.
            0 -> ((target as BrandServiceInfoFragment).context as Activity).finish()

            1 -> {
                (target as BrandServiceInfoFragment).loadVehicles()
                // getEmptyView may return null, in which case the safe call skips hiding it.
                target.getEmptyView(StoreSection.BRANDS)?.visibility = View.GONE
            }

            2 -> {
                target as BrandServiceInfoFragment
                val phone = target.info.summary
                // A null or blank value such as "   " shows the invalid-phone toast and returns
                // before any intent is built.
                if (phone == null || phone.isBlank()) {
                    DialogUtils.showToastResourceShort(target.context, R.string.contact_phone_invalid)
                    return
                }

                try {
                    // The value is trimmed before both checks. Because the phone check comes
                    // first, a value it accepts is never tried as an email address.
                    val formatted = target.info.summary?.trim() ?: ""
                    when {
                        PhoneNumberUtils.isGlobalPhoneNumber(formatted) -> {
                            // Summary was checked as non-null above, so this trimmed string equals
                            // formatted.
                            val uri = Uri.parse("tel:" + target.info.summary?.trim())
                            val intent = Intent(Intent.ACTION_DIAL, uri)
                            target.startActivity(intent)
                        }

                        // This branch is reached only when the value failed the phone check; a
                        // value failing both checks gets the contact_invalid toast.
                        NumberUtil.isValidEmail(formatted) -> {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("mailto:$formatted"))
                            target.startActivity(intent)
                        }

                        else -> DialogUtils.showToastResourceShort(target.context, R.string.contact_invalid)
                    }
                } catch (e: ActivityNotFoundException) {
                    // ActivityNotFoundException, thrown when no app handles the dial or mailto
                    // intent, is caught before the general handler so it gets the phone_open_error
                    // toast rather than contact_invalid.
                    Logger.logToMainFile(BrandServiceInfoFragment.getTag(target), e.message)
                    DialogUtils.showToastResourceShort(target.context, R.string.phone_open_error)
                } catch (e: Exception) {
                    Logger.logToMainFile(BrandServiceInfoFragment.getTag(target), e.message)
                    DialogUtils.showToastResourceShort(target.context, R.string.contact_invalid)
                }
            }

            3 -> {
                target as BrandServiceInfoFragment
                try {
                    // Prepare the url string for redirect
                    val urlString = target.info.description
                    // A null or blank address shows the link-unavailable toast and returns before
                    // any intent is built.
                    if (urlString == null || urlString.isBlank()) {
                        DialogUtils.showToastResourceShort(target.context, R.string.url_link_unavailable)
                        return
                    }
                    val url = if (!urlString.startsWith("http")
                            && !urlString.startsWith("https"))
                        "https://$urlString" else urlString

                    val weburlIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    target.startActivity(weburlIntent)
                } catch (e: ActivityNotFoundException) {
                    Logger.logToMainFile(BrandServiceInfoFragment.getTag(target), "Call failed : ${e.message}")
                    DialogUtils.showToastResourceShort(target.context, R.string.website_open_error)
                }
            }

            4 -> {
                target as BrandServiceInfoFragment
                // The fragment passes itself, its infoType and the id of its info record to the
                // static requestFollowUnfollow.
                BrandServiceInfoFragment.requestFollowUnfollow(target,
                        target.infoType, target.info.id)
            }
        }
    }
}
