package cz.dorvezo.forms.action

import cz.dorvezo.ali.Json

/**
 * Opens the form's "url", or the default privacy policy address where it has none.
 */
class PrivacyPolicyAction(dict: Json.Dict) : PolicyLinkAction(dict) {
    override fun execute() = openUrl(dict.getString("url") ?: getDefaultAddress())
}
