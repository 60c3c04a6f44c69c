/*
 * Launches the system share chooser for posts and plain links. sharePost and shareLink build the
 * body text and both go through shareLinkWithText, which logs the link, turns it into a Uri and
 * calls startShareIntent. That sends a plain-text ACTION_SEND intent through a chooser started for
 * a result, so the outcome returns to the activity under SHARE_CHOOSER_REQUEST's ordinal.
 */
package app.navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import uk.co.valroro.logging.Logger.log
import app.poll.model.Post2
import app.poll.model.ShareLink
import app.ui.common.RequestCode
import uk.co.valroro.api.DiscipleApi
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.rollingstones.R
import java.util.regex.Pattern
import javax.inject.Inject

class ShareHelper {
    @Inject
    lateinit var discipleApi: DiscipleApi
    init {
        DiscipleApplication.appComponent.inject(this)
    }

    /**
     * The body text is only the first sentence of the post, or the whole body if no sentence end
     * is found.
     */
    fun sharePost(post: Post2, activity: Activity, shareLink: ShareLink) {
        shareLinkWithText(
            shareLink.url ?: "",
            post.details.title,
            activity,
            firstSentence(post.body ?: "")
        )
    }

    fun shareLink(shareLink: String?, title: CharSequence, activity: Activity) {
        shareLinkWithText(
            shareLink,
            title,
            activity,
            "$title - Shared from the official ${activity.getString(R.string.app_name)} app"
        )
    }

    fun shareLinkWithText(
        shareLink: String?,
        title: CharSequence,
        activity: Activity,
        contentText: String
    ) {

        log(shareLink)
        // A null link stays null here, which drops the " - <uri>" part from the shared text.
        val link = shareLink?.toUri()

        startShareIntent(link, title, activity, contentText)
    }

    private fun startShareIntent(
        uri: Uri?,
        title: CharSequence,
        activity: Activity,
        content: String
    ) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_TITLE, title)
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, title)
        // The text reads "<content> - <uri>" followed by the share_text_append string; the
        // " - <uri>" part is left out when there is no uri.
        val linkText = if (uri != null) " - $uri" else ""
        sendIntent.putExtra(
            Intent.EXTRA_TEXT,
            "$content$linkText${activity.getString(R.string.share_text_append)}"
        )
        // The request code is the enum ordinal, so reordering RequestCode changes the code the
        // activity receives.
        activity.startActivityForResult(
            Intent.createChooser(sendIntent, "Share"),
            RequestCode.SHARE_CHOOSER_REQUEST.ordinal
        )
    }


    /**
     * Returns the shortest prefix ending in '.', '!' or '?' that is followed by whitespace or the
     * end, e.g. "Hi there. More" gives "Hi there."; without a match the input is returned
     * unchanged.
     */
    private fun firstSentence(input: String): String {
        // '.' does not match line breaks here, so when the first line has no sentence end the
        // pattern fails and the whole input is returned.
        val matcher = Pattern.compile("(^.*?[\\.!\\?])(?:\\s|\$)").matcher(input)
        return if (matcher.find() && matcher.groupCount() > 0) matcher.group(1) else input
    }
}
