package uk.co.valroro.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import uk.co.valroro.logging.Logger

/**
 * Base of the app's plain activities, the ones without the toolbar and the banners of
 * BaseActionBarActivity.
 */
open class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.logLifecycle(this)
        super.onCreate(savedInstanceState)
    }
}
