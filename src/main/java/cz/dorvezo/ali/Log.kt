package cz.dorvezo.ali

/**
 * Logs to android.util.Log under a tag.
 */
class Log(private val tag: String) {
    fun info(msg: String) = android.util.Log.i(tag, msg)

    fun error(msg: String) = android.util.Log.e(tag, msg)
}
