package cz.dorvezo.forms.action

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.ali.Json
import cz.dorvezo.ali.Log
import cz.dorvezo.gui.softphone.R

/**
 * Provides logic for opening pre-defined privacy policy URLs.
 */
abstract class PolicyLinkAction(dict: Json.Dict) : Action(dict) {

    /**
     * A null or empty URL never builds an intent; the user gets a long toast saying the policy is
     * unavailable.
     */
    protected fun openUrl(url: String?) {
        if (url.isNullOrEmpty()) {
            Toast.makeText(AndroidUtil.getContext(), R.string.privacy_policy_unavailable, Toast.LENGTH_LONG).show()
        } else {
            doOpenUrl(url)
        }
    }

    private fun doOpenUrl(url: String) {
        LOG.info("Opening privacy policy url: $url")
        // The intent is started only when some activity resolves it, so a URL no app can view is
        // logged and toasted instead of throwing from startActivity.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // check if there is an activity to handle the VIEW intent
        // if yes, start it, if not, toast error
        if (intent.resolveActivity(AndroidUtil.getContext().packageManager) != null) {
            AndroidUtil.getContext().startActivity(intent)
        } else {
            LOG.error("No application can open URL: $url")
            AndroidUtil.toast(false, AndroidUtil.getString(R.string.forms_action_link_unhandled, url))
        }
    }


    protected open fun getDefaultAddress() = AndroidUtil.getString(R.string.privacy_policy_link)

    companion object {
        private val LOG = createLog(PolicyLinkAction::class.java)
    }
}
