package app.di

import uk.co.valroro.activity.BaseActivity

/**
 * Base of the full-screen viewer activities (ImageViewActivity): a plain activity without the
 * toolbar and the banners of BaseActionBarActivity.
 */
open class EventsPagerActivityVM : BaseActivity()
