package uk.co.valroro.ui

import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.display.image.ImageLoader
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit
import uk.co.valroro.api.DiscipleApi
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.logging.Logger
import uk.co.valroro.model.ExternalLink
import uk.co.valroro.rollingstones.R

/**
 * Shows a preview card for the first link typed into a text field: once the text has been still
 * for a moment, the link's title, description and image are fetched from the server and shown
 * in the preview container. Removing the card drops that link until another one is typed.
 * Nothing is fetched while paused.
 */
open class PreviewCardLoader {

    private val discipleApi: DiscipleApi by lazy { DiscipleApplication.appComponent.discipleApiProvider.get() }

    private var editText: EditText? = null
    private var previewContainer: LinearLayout? = null

    private var paused = false
    private var request: Disposable? = null

    private var currentUrl: String? = null
    private var dismissedUrl: String? = null
    private var preview: ExternalLink? = null

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            onTextChanged(s?.toString() ?: "")
        }
    }

    fun listenTo(editText: EditText) {
        this.editText?.removeTextChangedListener(textWatcher)
        this.editText = editText
        editText.addTextChangedListener(textWatcher)
    }

    fun setPreviewContainer(container: LinearLayout) {
        previewContainer = container
        render()
    }

    /**
     * The url the shown card is for, or null without a card.
     */
    fun previewUrl(): String? = preview?.let { it.canonicalUrl ?: it.url }

    /**
     * The link data of the shown card, or null without a card.
     */
    fun previewCardData(): ExternalLink? = preview

    fun isPreviewVisible(): Boolean = previewContainer?.visibility == View.VISIBLE

    fun pause() {
        paused = true
        if (request?.isDisposed == false) currentUrl = null
        request?.dispose()
    }

    /**
     * Looks at the text again, since it may have changed while paused.
     */
    fun resume() {
        paused = false
        editText?.let { onTextChanged(it.text.toString()) }
    }

    /**
     * Removes the card and forgets the link, as after a post has been sent.
     */
    fun clear() {
        request?.dispose()
        currentUrl = null
        dismissedUrl = null
        preview = null
        render()
    }

    private fun onTextChanged(text: String) {
        if (paused) return
        val url = findUrl(text)
        if (url == currentUrl) return

        request?.dispose()
        currentUrl = url
        preview = null
        render()
        if (url == null || url == dismissedUrl) return

        request = Observable.timer(TYPING_DELAY_MS, TimeUnit.MILLISECONDS)
            .observeOn(Schedulers.io())
            .map { fetchPreview(url) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ link ->
                // The text may have moved on to another link meanwhile.
                if (url == currentUrl) {
                    preview = link
                    render()
                }
            }, { Logger.warn("No preview for $url", it) })
    }

    private fun fetchPreview(url: String): ExternalLink {
        val response = discipleApi.getLinkPreview(url)
        InputStreamReader(response.body.`in`(), Charsets.UTF_8).use { reader ->
            return gson.fromJson(reader, ExternalLink::class.java)
        }
    }

    private fun render() {
        val container = previewContainer ?: return
        container.removeAllViews()
        val link = preview
        if (link == null) {
            container.visibility = View.GONE
            return
        }

        val card = LayoutInflater.from(container.context).inflate(R.layout.item_link_preview, container, false)
        card.findViewById<TextView>(R.id.link_preview_title).text = link.title ?: link.siteName ?: link.url
        card.findViewById<TextView>(R.id.link_preview_description).text = link.description ?: ""
        val image = card.findViewById<ImageView>(R.id.link_preview_image)
        if (link.imageUrl != null) {
            image.visibility = View.VISIBLE
            ImageLoader.loadUrl(image, link.imageUrl)
        } else {
            image.visibility = View.GONE
        }
        card.findViewById<View>(R.id.link_preview_remove).setOnClickListener {
            dismissedUrl = currentUrl
            preview = null
            render()
        }
        container.addView(card)
        container.visibility = View.VISIBLE
    }

    private fun findUrl(text: String): String? {
        val matcher = Patterns.WEB_URL.matcher(text)
        return if (matcher.find()) matcher.group() else null
    }

    companion object {
        private const val TYPING_DELAY_MS = 600L

        private val gson = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()
    }
}
