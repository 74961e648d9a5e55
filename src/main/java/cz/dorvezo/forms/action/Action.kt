/*
 * Maps a form's "type" to an Action subclass through create; a missing type reaches the else
 * branch as null and throws like any unknown one.
 */
package cz.dorvezo.forms.action

import cz.dorvezo.ali.Json
import cz.dorvezo.ali.Log

/**
 * An action that a form names under "type".
 */
abstract class Action(protected val dict: Json.Dict) {

    abstract fun execute()

    companion object {
        // Tags each log with the class's simple name, such as PrivacyPolicyAction.
        fun createLog(cls: Class<*>) = Log(cls.simpleName)

        fun create(dict: Json.Dict): Action = when (val type = dict.getString("type")) {
            "privacy_policy" -> PrivacyPolicyAction(dict)
            else -> throw IllegalArgumentException("Unknown action type: $type")
        }
    }
}
