package uk.co.valroro.fragment

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import app.navigation.MainNavigator
import app.navigation.StringResolver
import retrofit.RetrofitError
import uk.co.valroro.api.AssetType
import uk.co.valroro.api.request.GetLikesRequest
import uk.co.valroro.api.request.LikeParams
import uk.co.valroro.api.response.GetLikesResponse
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
 * An article of the archive: its HTML body in the web view, and a button that likes it or takes
 * the like back. Opened to its comments, the comments follow once the article has loaded.
 */
class ArticleFragment : WebViewFragment() {

    lateinit var articleAssetService: ArticleAssetService
    lateinit var createLikeService: CreateLikeService
    lateinit var deleteLikeService: DeleteLikeService
    lateinit var postLikeService: PostLikeService
    lateinit var stringResolver: StringResolver

    private var articleId = 0L
    private var openToComments = false
    private var liked = false

    init {
        DiscipleApplication.appComponent.inject(this)
    }

    override fun applyArguments(args: Bundle) {
        super.applyArguments(args)
        articleId = args.getLong(ARG_ARTICLE_ID)
        openToComments = args.getBoolean(ARG_OPEN_TO_COMMENTS)
    }

    override fun getLayoutId(): Int = R.layout.fragment_article

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button shows the like that the server holds, read again once a like or unlike is done.
        view.findViewById<View>(R.id.like_article_button).setOnClickListener {
            val service = if (liked) deleteLikeService else createLikeService
            service.operation().subscribe(Action1<Boolean> { postLikeService.update(likesRequest()) })
            service.update(LikeParams(articleId, AssetType.files))
        }
    }

    private fun likesRequest() = GetLikesRequest(LIKEABLE_TYPE, listOf(articleId))

    override fun onResume() {
        super.onResume()
        subscribeTo(articleAssetService.asObservable(), Action1<ArticleAsset> { article ->
            view?.findViewById<WebView>(R.id.webview)?.loadDataWithBaseURL(null, article.body ?: "", "text/html", "utf-8", null)
            // The comments open once, on the first load.
            if (openToComments) {
                openToComments = false
                // Not again when the view is made anew, back from the comments.
                arguments?.putBoolean(ARG_OPEN_TO_COMMENTS, false)
                activity?.let { MainNavigator(it).openArticleComments(articleId) }
            }
        })
        subscribeTo(articleAssetService.errorObservable(), Action1<RetrofitError> {
            SnackbarHelper(activity).showNoNetworkError()
        })
        articleAssetService.update(articleId)
        subscribeTo(postLikeService.asObservable(), Action1<GetLikesResponse> { response ->
            liked = response.likes.any { it.likeableId == articleId }
            view?.findViewById<ImageView>(R.id.like_article_button)
                ?.setImageResource(if (liked) R.drawable.icon_like_thumbs_enabled else R.drawable.icon_like_thumbs)
        })
        postLikeService.update(likesRequest())
    }

    companion object {
        private const val ARG_ARTICLE_ID = "article_id"
        private const val ARG_OPEN_TO_COMMENTS = "open_to_comments"
        /** An article's likes are those of its archive file. */
        private const val LIKEABLE_TYPE = "File"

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
