package uk.co.valroro.fragment

import android.os.Bundle
import android.webkit.WebView
import app.navigation.MainNavigator
import app.navigation.StringResolver
import retrofit.RetrofitError
import uk.co.valroro.api.service.ArticleAssetService
import uk.co.valroro.api.service.CreateLikeService
import uk.co.valroro.api.service.DeleteLikeService
import uk.co.valroro.api.service.PostLikeService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.model.ArticleAsset
import uk.co.valroro.rollingstones.R
import app.ui.SnackbarHelper
import rx.functions.Action1

/**
 * An article of the archive: its HTML body in the web view. Opened to its comments, the
 * comments follow once the article has loaded.
 */
class ArticleFragment : WebViewFragment() {

    lateinit var articleAssetService: ArticleAssetService
    lateinit var createLikeService: CreateLikeService
    lateinit var deleteLikeService: DeleteLikeService
    lateinit var postLikeService: PostLikeService
    lateinit var stringResolver: StringResolver

    private var articleId = 0L
    private var openToComments = false

    init {
        DiscipleApplication.appComponent.inject(this)
    }

    override fun applyArguments(args: Bundle) {
        super.applyArguments(args)
        articleId = args.getLong(ARG_ARTICLE_ID)
        openToComments = args.getBoolean(ARG_OPEN_TO_COMMENTS)
    }

    override fun onResume() {
        super.onResume()
        subscribeTo(articleAssetService.asObservable(), Action1<ArticleAsset> { article ->
            view?.findViewById<WebView>(R.id.webview)?.loadDataWithBaseURL(null, article.body ?: "", "text/html", "utf-8", null)
            // The comments open once, on the first load.
            if (openToComments) {
                openToComments = false
                activity?.let { MainNavigator(it).openArticleComments(articleId) }
            }
        })
        subscribeTo(articleAssetService.errorObservable(), Action1<RetrofitError> {
            SnackbarHelper(activity).showNoNetworkError()
        })
        articleAssetService.update(articleId)
    }

    companion object {
        private const val ARG_ARTICLE_ID = "article_id"
        private const val ARG_OPEN_TO_COMMENTS = "open_to_comments"

        /**
         * The article's body is its own page: no url, no web controls, sharing under the title.
         */
        fun createArguments(articleId: Long, openToComments: Boolean, shareTitle: String): Bundle {
            return WebViewFragment.createArguments("", false, false, false, true, true, shareTitle, false).apply {
                putLong(ARG_ARTICLE_ID, articleId)
                putBoolean(ARG_OPEN_TO_COMMENTS, openToComments)
            }
        }
    }
}
