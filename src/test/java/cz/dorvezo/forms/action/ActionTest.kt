/*
 * Runs form actions end to end under Robolectric: each test builds an action from JSON text
 * through run, then reads what it did from the shadow application's started activities and from
 * ShadowToast. The tests fix how PrivacyPolicyAction chooses its address and how it reports an
 * address that nothing can open.
 */
package cz.dorvezo.forms.action

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.widget.Toast
import cz.dorvezo.ali.Json
import cz.dorvezo.gui.softphone.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ActionTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun run(json: String) = Action.create(Json.Dict(json)).execute()

    @Test
    fun opensTheFormsUrlOrTheDefaultInABrowser() {
        val url = "https://example.org/policy"
        val default = app.getString(R.string.privacy_policy_link)
        // Registers a fake browser for both addresses so the VIEW intents resolve; the second test
        // shows that an unregistered address gets a toast instead.
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "web"; name = "Browser" } }
        for (address in listOf(url, default)) shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(address)), browser)
        run("""{"type":"privacy_policy","url":"$url"}""")
        shadowOf(app).nextStartedActivity.let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals(url, it.dataString) }
        // With no "url" key, getString yields null, so the default address from resources is
        // opened.
        run("""{"type":"privacy_policy"}""")
        assertEquals(default, shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun toastsWhereNoUrlCanBeOpened() {
        // The test expects an empty url to give the long "unavailable" toast, not the default
        // address.
        run("""{"type":"privacy_policy","url":""}""")
        assertEquals(app.getString(R.string.privacy_policy_unavailable), ShadowToast.getTextOfLatestToast())
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().duration)
        // A url with no registered activity gives a short toast naming it, and neither run starts
        // an activity.
        run("""{"type":"privacy_policy","url":"https://x.example"}""")
        assertEquals(app.getString(R.string.forms_action_link_unhandled, "https://x.example"), ShadowToast.getTextOfLatestToast())
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().duration)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /**
     * Any type other than privacy_policy reaches create's else branch.
     */
    @Test(expected = IllegalArgumentException::class)
    fun unknownTypeThrows() = run("""{"type":"survey"}""")
}
