/*
 * Holds the application Context that SoftphoneApplication.onCreate passes to init, and serves
 * resources, formatted strings and toasts from it; any call before init throws, because the
 * lateinit field is still unset.
 */
package cz.dorvezo.ali

import android.content.Context
import android.widget.Toast

/**
 * Gives access to the application context, its resources and toasts.
 */
object AndroidUtil {
    private lateinit var context: Context

    fun init(context: Context) {
        this.context = context
    }

    fun getContext() = context

    fun getResources() = context.resources

    fun getString(resId: Int, vararg args: Any): String = context.getString(resId, *args)

    fun toast(long: Boolean, text: String) =
        Toast.makeText(context, text, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}
