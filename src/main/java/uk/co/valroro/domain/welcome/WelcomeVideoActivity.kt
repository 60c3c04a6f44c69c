package uk.co.valroro.domain.welcome

import android.os.Bundle
import app.livechat.state.ResizeMode
import uk.co.valroro.activity.BaseActivity

/**
 * Plays the welcome video; popOnBack says whether back closes it.
 */
class WelcomeVideoActivity : BaseActivity() {

    companion object {
        const val ARG_WELCOME_VIDEO = "ARG_WELCOME_VIDEO"
        const val ARG_RESIZE_MODE = "ARG_RESIZE_MODE"
        const val ARG_POP_ON_BACK = "ARG_POP_ON_BACK"

        fun createArguments(welcomeVideo: String, mode: ResizeMode, popOnBack: Boolean) = Bundle().apply {
            putString(ARG_WELCOME_VIDEO, welcomeVideo)
            putSerializable(ARG_RESIZE_MODE, mode)
            putBoolean(ARG_POP_ON_BACK, popOnBack)
        }
    }
}
