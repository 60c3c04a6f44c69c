package uk.co.valroro.activity.startup

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ProgressBar
import app.di.BaseActionBarActivity
import app.navigation.DialogBuilder
import app.ui.SnackbarHelper
import app.ui.common.ActionBarSettings
import net.dorveza.ConnectivityUtils
import retrofit.RetrofitError
import retrofit.client.Response
import rx.functions.Action1
import uk.co.valroro.api.request.LegalDocumentUpdateRequest
import uk.co.valroro.api.service.LegalDocumentsService
import uk.co.valroro.api.service.UserAccountService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.model.Legal
import uk.co.valroro.rollingstones.R

/**
 * Shows the terms and conditions, the privacy policy, or both one after the other. When the
 * signed-in user has not agreed to the current version of a document, an accept button records
 * the agreement; in the sign-in flow, where there is no account yet, accepting returns RESULT_OK
 * to the screen that asked.
 */
class TermsPolicyActivity : BaseActionBarActivity() {

    lateinit var legalDocumentsService: LegalDocumentsService

    lateinit var userAccountService: UserAccountService

    lateinit var network: ConnectivityUtils

    enum class LegalType {
        tc, pp, both
    }

    /**
     * The single documents, as the paywall's links open them.
     */
    object Type {
        val tc = LegalType.tc
        val pp = LegalType.pp
    }

    private var legal: Legal? = null
    private var signInFlow = false

    /**
     * True when this screen was opened for the signed-in user to agree to a document.
     */
    private var askedToAgree = false

    /**
     * The documents of this screen in the order they are shown, and the one on screen.
     */
    private var documents: List<LegalType> = emptyList()
    private var shown = 0

    private lateinit var webView: WebView
    private lateinit var progress: ProgressBar
    private lateinit var acceptButton: Button

    override fun onCreate(saved: Bundle?) {
        super.onCreate(saved)
        DiscipleApplication.appComponent.inject(this)
        setContentView(R.layout.activity_terms_policy)

        val extras = intent.extras
        val legalType = extras?.getSerializable(ARG_TYPE) as LegalType? ?: LegalType.both
        legal = extras?.getSerializable(ARG_LEGAL) as Legal?
        signInFlow = extras?.getBoolean(ARG_SIGN_IN_FLOW, false) ?: false
        val showToolbar = extras?.getBoolean(ARG_SHOW_TOOLBAR, true) ?: true

        documents = if (legalType == LegalType.both) listOf(LegalType.tc, LegalType.pp) else listOf(legalType)

        webView = findViewById(R.id.terms_policy_webview)
        progress = findViewById(R.id.terms_policy_progress)
        acceptButton = findViewById(R.id.terms_policy_accept)

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                progress.visibility = View.GONE
            }
        }

        findViewById<View>(R.id.actionbar_layout)?.visibility = if (showToolbar) View.VISIBLE else View.GONE
        acceptButton.setOnClickListener { accept() }

        showDocument(saved?.getInt(STATE_SHOWN) ?: 0)
        askedToAgree = !signInFlow && documents.any { needsAgreement(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_SHOWN, shown)
    }

    override fun onResume() {
        super.onResume()
        // Each startup answer may open this screen; once one of them has recorded the agreement,
        // the others have nothing left to accept.
        if (askedToAgree && documents.none { needsAgreement(it) }) {
            finish()
            return
        }
        subscribe(legalDocumentsService, Action1<Response> {
            // The user is loaded again, so the agreed versions are current everywhere.
            userAccountService.update()
        })
        subscribe(legalDocumentsService.errorObservable(), Action1<RetrofitError> {
            setLoading(false)
            DialogBuilder().createMessageDialog(this, getString(R.string.server_error_try_again_later), true, false).show()
        })
        subscribe(userAccountService, Action1<uk.co.valroro.model.User> {
            setResult(Activity.RESULT_OK)
            finish()
        })
        subscribe(userAccountService.errorObservable(), Action1<RetrofitError> {
            // The agreement is recorded; only the refresh of the user failed.
            setResult(Activity.RESULT_OK)
            finish()
        })
    }

    /**
     * Nothing here opens the live stream.
     */
    override fun showLiveStreamBanner(isLive: Boolean) {
    }

    private fun showDocument(index: Int) {
        shown = index
        val type = documents[index]
        val document = documentOf(type)
        val title = if (type == LegalType.tc) getString(R.string.paywall_terms) else getString(R.string.paywall_privacy)
        setActionBarSettings(ActionBarSettings.createCloseTitle(title))

        val url = document?.url
        if (!url.isNullOrEmpty()) {
            progress.visibility = View.VISIBLE
            webView.loadUrl(url)
        }

        acceptButton.visibility = if (signInFlow || documents.any { needsAgreement(it) }) View.VISIBLE else View.GONE
    }

    private fun documentOf(type: LegalType): Legal.LegalDocument? =
            if (type == LegalType.tc) legal?.termsConditions else legal?.privacyPolicy

    /**
     * True when the signed-in user agreed to an older version of the document than the current.
     */
    private fun needsAgreement(type: LegalType): Boolean {
        val agreed = userHelper.currentUser()?.agreedLegal ?: return false
        val version = documentOf(type)?.version ?: return false
        val agreedVersion = if (type == LegalType.tc) agreed.termsConditionsVersion else agreed.privacyPolicyVersion
        return agreedVersion < version
    }

    /**
     * Each document is accepted on its own screen; the agreement is sent once the last one is.
     */
    private fun accept() {
        if (shown < documents.size - 1) {
            showDocument(shown + 1)
            return
        }
        if (signInFlow) {
            setResult(Activity.RESULT_OK)
            finish()
            return
        }
        if (!network.isConnected()) {
            SnackbarHelper(this).showNoNetworkError()
            return
        }
        val agreed = userHelper.currentUser()?.agreedLegal
        val accepted = documents.toSet()
        val privacyPolicyVersion = if (LegalType.pp in accepted) legal?.privacyPolicy?.version else agreed?.privacyPolicyVersion
        val termsConditionsVersion = if (LegalType.tc in accepted) legal?.termsConditions?.version else agreed?.termsConditionsVersion
        setLoading(true)
        legalDocumentsService.update(LegalDocumentUpdateRequest(privacyPolicyVersion ?: 0, termsConditionsVersion ?: 0))
    }

    private fun setLoading(loading: Boolean) {
        progress.visibility = if (loading) View.VISIBLE else View.GONE
        acceptButton.isEnabled = !loading
    }

    companion object {
        private const val ARG_TYPE = "legal_type"
        private const val ARG_LEGAL = "legal"
        private const val ARG_SIGN_IN_FLOW = "sign_in_flow"
        private const val ARG_SHOW_TOOLBAR = "show_toolbar"
        private const val STATE_SHOWN = "shown"

        fun createArguments(legalType: LegalType, legal: Legal?, signInFlow: Boolean, showToolbar: Boolean): Bundle {
            return Bundle().apply {
                putSerializable(ARG_TYPE, legalType)
                putSerializable(ARG_LEGAL, legal)
                putBoolean(ARG_SIGN_IN_FLOW, signInFlow)
                putBoolean(ARG_SHOW_TOOLBAR, showToolbar)
            }
        }
    }
}
