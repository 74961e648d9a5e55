package cz.dorvezo.gui.softphone

import android.app.Application
import cz.dorvezo.ali.AndroidUtil

/**
 * The application; hands itself to AndroidUtil on start.
 */
class SoftphoneApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AndroidUtil.init(this)
    }
}
