/*
 * Hosts a WebView whose behaviour is set from an argument bundle and driven by WebviewPresenter,
 * with this fragment acting as the presenter's view. In onViewCreated the arguments go to the
 * presenter, which is then started; WebView and WebChrome clients are installed to forward page
 * events back to it, and initialize is called last. The presenter then calls back into the view
 * methods at the bottom to load URLs, move the progress bar and toggle controls. File uploads pass
 * through onShowFileChooser, the permission check, the system chooser and onActivityResult or
 * onRequestPermissionsResult, each of which answers and clears the stored callback.
 */
package uk.co.valroro.fragment

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.android.synthetic.main.fragment_webview.*
import org.jetbrains.anko.onClick
import app.di.BaseActionBarActivity
import uk.co.valroro.activity.webview.WebviewInteractor
import uk.co.valroro.activity.webview.WebviewMVPView
import uk.co.valroro.activity.webview.WebviewPresenter
import uk.co.valroro.application.DiscipleApplication
import app.navigation.MainNavigator
import app.navigation.percentOfScreenHeight
import uk.co.valroro.model.AuthenticationToken
import uk.co.valroro.rollingstones.R
import app.ui.common.ActionBarSettings
import app.ui.common.RequestCode
import app.ui.fragment.BaseFragment2

open class WebViewFragment : BaseFragment2(), WebviewMVPView {

    /**
     * Filled by the inject call in the init block, so it is ready before onViewCreated hands it to
     * presenter.initialize.
     */
    @Inject lateinit var authienticationProvider: Provider<AuthenticationToken>

    /**
     * Holds the object registered as "HtmlViewer"; it is built in onViewCreated just before
     * addJavascriptInterface reads it.
     */
    private var javascriptInterface: Any? = null

    /**
     * Built at construction with this fragment as its view, so it exists before any lifecycle
     * callback forwards to it.
     */
    protected var presenter: WebviewPresenter = WebviewPresenter(this, WebviewInteractor())

    init {
        // Runs during construction, so injected fields are set before onViewCreated or any other
        // lifecycle method reads them.
        DiscipleApplication.appComponent.inject(this)
    }

    companion object {
        /**
         * The keys written here must match the ones applyArguments reads; shareTitle may be null
         * and is stored as null.
         */
        fun createArguments(url: String, showButtons: Boolean, allowZoom: Boolean, showSharing: Boolean, extLinksInBrowser: Boolean, showLoading: Boolean, shareTitle: String?, showShareTitle: Boolean): Bundle {
            return Bundle().apply {
                putString("url", url)
                putBoolean("show_buttons", showButtons)
                putBoolean("allow_zoom", allowZoom)
                putBoolean("show_sharing", showSharing)
                putBoolean("ext_links_in_browser", extLinksInBrowser)
                putBoolean("show_loading", showLoading)
                putString("share_title", shareTitle)
                putBoolean("show_share_title", showShareTitle)
            }
        }
    }


    /**
     * Single-URI upload callback used by the pre-Lollipop branch of onActivityResult, which cleans
     * it after one delivery.
     */
    private var fileUploadCallback: ValueCallback<Uri>? = null
    /**
     * Set by onShowFileChooser and set to null after it is answered, because the WebView expects
     * exactly one reply per file request.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * When true, the chooser intent asks for multiple selection and onActivityResult gathers every
     * clipData item.
     */
    private var allowMultipleFiles = false
    /**
     * Lets onActivityResult tell the chooser's result apart from other activity results.
     */
    private val fileChooserRequestCode = 1348
    /**
     * Fallback result used when the chooser returns without data.
     */
    private var cameraUri: String? = null


    /**
     * Runtime checks apply only on API 23 and above; below that the method returns true at once.
     * If either storage write or camera is missing, both are requested under WEBVIEW_FILE_LOAD and
     * false is returned, so the chooser is launched later from onRequestPermissionsResult.
     */
    fun hasFilePermissions(): Boolean {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(activity!!, WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity!!, CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity!!, arrayOf(WRITE_EXTERNAL_STORAGE, CAMERA),
                        RequestCode.WEBVIEW_FILE_LOAD.ordinal)
                return false
            }
        }
        return true
    }

    fun launchFileChooser() {
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "*/*"

        if (allowMultipleFiles) {
            i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }

        // Empty, so the chooser lists only the apps that handle the content request, with no extra
        // entries.
        val captureIntents = arrayOf<Intent>()

        val chooserIntent = Intent(Intent.ACTION_CHOOSER)

        chooserIntent.putExtra(Intent.EXTRA_INTENT, i)

        // Set title of file chooser
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser")

        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, captureIntents)

        // The reply arrives in onActivityResult under fileChooserRequestCode.
        startActivityForResult(chooserIntent, fileChooserRequestCode)
    }

    fun openFileChooser() {
        launchFileChooser()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Lollipop and later answer filePathCallback with an array; older versions answer
        // fileUploadCallback with a single Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Stays null on cancel or on a different request code, and passing null to the
            // callback tells the WebView the selection was cancelled.
            var results: Array<Uri>? = null
            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK && requestCode == fileChooserRequestCode) {
                if (filePathCallback == null) {
                    // There is not a callback on which we can respond, so do not
                    // even
                    // do any computation.
                    return
                }
                // A single selection is read from dataString. Multiple selection is read from
                // clipData instead; for example, three picked files give an array of three URIs.
                if (data != null && data.data != null) {
                    val dataString = data.dataString
                    Toast.makeText(activity, "FILE:" + dataString, Toast.LENGTH_SHORT).show()
                    if (dataString != null) {
                        results = arrayOf(Uri.parse(dataString))
                    } else {
                        if (allowMultipleFiles) {
                            if (data.clipData != null) {
                                // Array needs an initial value for each slot, so placeholders are
                                // created and then overwritten one by one in the loop below.
                                results = Array<Uri>(data.clipData!!.itemCount) { Uri.parse("") }
                                for (i in results.indices) {
                                    results[i] = data.clipData!!.getItemAt(i).uri
                                }
                            }
                        }
                    }
                } else if (cameraUri != null) {
                    // If there is not data, then we may have taken a photo
                    results = arrayOf(Uri.parse(cameraUri))
                }
            }
            // The callback is answered and then dropped, so a later result cannot reach a request
            // the WebView has already finished.
            filePathCallback?.onReceiveValue(results)
            filePathCallback = null
        } else {
            if (requestCode == fileChooserRequestCode) {
                if (fileUploadCallback == null) {
                    return
                }
                var result: Uri? = null

                // A failed or cancelled result leaves result null, which the WebView reads as no
                // file chosen.
                if (data != null && resultCode == Activity.RESULT_OK) {
                    result = data.data
                }

                fileUploadCallback?.onReceiveValue(result)
                fileUploadCallback = null
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout comes from the overridable getLayoutId, and it must contain the views used
        // through synthetic properties here, such as webview and webview_progress.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        // The menu is inflated only when the presenter reports that sharing is enabled; otherwise
        // the default behaviour of super applies.
        if (presenter.isSharingEnabled()) {
            menuInflater.inflate(R.menu.menu_web_activity, menu)
        } else {
            super.onCreateOptionsMenu(menu, menuInflater)
        }
    }

    override fun launchChooser(uriString: String) {
        // SENDTO with the given URI, wrapped in a chooser titled with the contact_us_subject
        // string.
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SENDTO, Uri.parse(uriString)), resources.getString(R.string.contact_us_subject)))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // If a single permission is refused, the whole request counts as denied. An empty
        // grantResults array gives false and falls through to the request-code check.
        val anyDenied = grantResults.any { it == PackageManager.PERMISSION_DENIED }

        if (anyDenied) {
            Toast.makeText(activity, R.string.pdf_permission_request_explanation, Toast.LENGTH_SHORT).show()
            filePathCallback?.let {
                // An empty array releases the WebView's pending file request instead of leaving it
                // waiting.
                it.onReceiveValue(arrayOf<Uri>())
            }
            filePathCallback = null
        } else if (RequestCode.fromCode(requestCode) == RequestCode.WEBVIEW_FILE_LOAD) {
            // Reached when everything was granted for the file request that hasFilePermissions or
            // onShowFileChooser made.
            launchFileChooser()
        }
    }


    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Methods marked @JavascriptInterface are called by the WebView on a background thread,
        // not the main thread, so presenter.showHtml runs off the UI thread.
        javascriptInterface = object : Any() {
            @JavascriptInterface
            fun showHtml(html: String) {
                presenter.showHtml(html)
            }
        }
        // Arguments are applied before presenter.start, so the presenter starts with the URL and
        // flags already set.
        arguments?.let {
            applyArguments(it)
        }
        presenter.start()
        // This makes the system call onCreateOptionsMenu, which shows or hides the sharing menu.
        setHasOptionsMenu(true)

        webview?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Passes the history state so the presenter can enable or dim the back and forward
                // controls.
                presenter.onPageFinished(view?.canGoBack() ?: false, view?.canGoForward() ?: false)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Returning true stops the WebView from loading the URL itself, leaving the
                // presenter to handle it.
                return presenter.shouldOverrideUrlLoading(url)
            }
        }

        webview?.webChromeClient = object : WebChromeClient() {
            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                super.onShowCustomView(view, callback)
                showFullScreen(view)
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                hideFullScreen()
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                presenter.onProgressChanged(newProgress)
            }

            @SuppressLint("InlinedApi")
            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
                // Stored before the permission check so that onRequestPermissionsResult can still
                // answer it if the chooser cannot open yet.
                this@WebViewFragment.filePathCallback = filePathCallback
                if (hasFilePermissions()) {
                    val perms = arrayOf(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA)
                    with (activity!!) {
                        // If storage write and camera are both missing, all three permissions are
                        // requested; otherwise only the missing group is requested. The chooser is
                        // then launched without waiting for the answer.
                        if (ContextCompat.checkSelfPermission(this,
                                WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                                CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, perms, RequestCode.WEBVIEW_FILE_LOAD.ordinal)
                        } else {
                            if (ContextCompat.checkSelfPermission(this,
                                    WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(this, arrayOf(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE), RequestCode.WEBVIEW_FILE_LOAD.ordinal)
                            } else if (ContextCompat.checkSelfPermission(this, CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(this, arrayOf(CAMERA), RequestCode.WEBVIEW_FILE_LOAD.ordinal)
                            }

                        }
                    }
                    launchFileChooser()
                }
                // Returning true tells the WebView this fragment owns filePathCallback and will
                // answer it.
                return true
            }
        }

        webview?.settings?.javaScriptEnabled = true
        webview?.settings?.domStorageEnabled = true
        webview?.settings?.databaseEnabled = true
        if (Build.VERSION.SDK_INT >= 21){
            // Compatibility mode lets an HTTPS page load some HTTP subresources, which the WebView
            // blocks by default from API 21.
            webview?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        // Page scripts can call window.HtmlViewer.showHtml(text) to pass HTML back to the
        // presenter.
        webview?.addJavascriptInterface(javascriptInterface, "HtmlViewer")

        if (Build.VERSION.SDK_INT >= 21) {
            // Third-party cookies are turned on only when cookies are already accepted globally;
            // the setter exists only from API 21.
            if (CookieManager.getInstance().acceptCookie()) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true)
            }
        }

        // Called after the clients and settings are in place, so any page load it starts goes
        // through them.
        presenter.initialize(authienticationProvider, getString(R.string.linkhost))
        updateBarsVisibility()
    }

    override fun onBackPressed(): Boolean {
        // Returns true only when the WebView had history to go back to; false lets the caller
        // handle Back itself.
        val canGoBack = webview.canGoBack()
        if (canGoBack) {
            webview.goBack()
        }
        return canGoBack
    }

    open fun showFullScreen(view: View?) {
        // Hides the action bar, switches to immersive sticky mode with translucent system bars,
        // and then places the WebView's custom view, for example fullscreen video, in
        // full_screen_parent.
        if (view == null) return
        activity?.findViewById<ViewGroup>(R.id.actionbar_layout)?.visibility = View.GONE

        full_screen_parent?.visibility = View.VISIBLE
        activity?.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        activity?.window?.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        activity?.window?.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        full_screen_parent?.addView(view)
    }


    open fun hideFullScreen() {
        // Restores the action bar, empties and hides the fullscreen container, and keeps the
        // layout-stable flags while clearing the hide and translucent ones.
        activity?.findViewById<ViewGroup>(R.id.actionbar_layout)?.visibility = View.VISIBLE
        full_screen_parent?.visibility = View.GONE
        full_screen_parent?.removeAllViews()
        activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Lifecycle changes are forwarded so the presenter can react to pause and resume.
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.open_in_browser) {
            activity?.let {
                // Opens the presenter's current URL externally; super's return value is always
                // used, even when this item was handled.
                MainNavigator(it).openBrowser(presenter.getUrl())
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getBottomNavBarVisibility(): Int {
        return View.GONE
    }

    override fun getActionBarSettings(): ActionBarSettings? {
        return ActionBarSettings.getToolBarEnabled()
    }

    override fun setShareIndicatorVisibility(notification: String?) {
        // Posted to the UI thread because the caller's thread is not fixed, and skipped while the
        // activity is finishing.
        activity?.runOnUiThread {
            if (activity != null && !activity!!.isFinishing) {
                (activity as BaseActionBarActivity?)?.setShareUrl(notification, presenter.getShareTitle())
            }
        }
    }

    open fun getLayoutId(): Int {
        return R.layout.fragment_webview
    }

    override fun clearWebHistory() {
        webview?.clearHistory()
    }

    override fun loadUrl(url: String) {
        webview?.loadUrl(url)
    }

    override fun launchDialIntent(parse: Uri) {
        startActivity(Intent(Intent.ACTION_DIAL, parse))
    }

    override fun loadUrl(contactUs: String, headers: MutableMap<String, String>) {
        webview?.loadUrl(contactUs, headers)
    }

    override fun launchExternalBrowser(url: String?) {
        url?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
    }


    override fun setProgressValue(newProgress: Int) {
        webview_progress?.let {
            // Width scales with the value returned by percentOfScreenHeight(100, 0). For example,
            // if that value is 1920 and progress is 45, rint(19.2 * 45) gives 864 pixels. The bar
            // is 1 pixel tall and collapses to height 0 at 100.
            val maxValue = percentOfScreenHeight(100, 0)
            it.visibility = View.VISIBLE
            val rounded = Math.rint(maxValue / 100.0 * newProgress).toFloat()
            val lPar = it.layoutParams
            lPar.width = rounded.toInt()
            lPar.height = 1
            if (newProgress == 100) {
                lPar.height = 0
            }
            it.layoutParams = lPar
        }
    }

    override fun setBackButton(enable: Boolean) {
        // Enabled means full opacity plus a click handler; disabled only dims the button to 0.3.
        if (enable){
            webcontrol_back?.alpha = 1f
            // Click handler navigates back in the web history
            webcontrol_back?.onClick {
                webview.goBack()
            }
        }else{
            webcontrol_back?.alpha = 0.3f
        }
    }

    override fun setFwdButton(enable: Boolean) {
        if (enable){
            webcontrol_forward?.alpha = 1f
            // Click handler navigates forward in the web history
            webcontrol_forward?.onClick {
                webview.goForward()
            }
        }else{
            webcontrol_forward?.alpha = 0.3f
        }
    }

    override fun setupMoreButton(visible: Boolean) {
        // GONE, rather than INVISIBLE, so the hidden button takes no space in the layout.
        webcontrol_more?.visibility = if (visible){ View.VISIBLE }else{ View.GONE }
    }

    override fun setWebcontrolsVisibility(visible: Boolean) {
        webcontrols?.visibility = if (visible){ View.VISIBLE }else{ View.GONE }
    }

    override fun setZoom(enable: Boolean) {
        // Turns the WebView's built-in pinch-zoom controls on or off.
        webview?.settings?.setBuiltInZoomControls(enable)
    }

    open fun applyArguments(args: Bundle) {
        // Missing boolean keys read as false, a missing url becomes the empty string, and a
        // missing share_title becomes null.
        presenter.setShowSharing(args.getBoolean("show_sharing"))
        presenter.setUrl(args.getString("url", ""))
        presenter.setShowButtons(args.getBoolean("show_buttons"))
        presenter.setAllowZoom(args.getBoolean("allow_zoom"))
        presenter.setExtLinksInBrowser(args.getBoolean("ext_links_in_browser"))
        presenter.setShowLoading(args.getBoolean("show_loading"))
        presenter.setShareTitle(args.getString("share_title"))
        presenter.setShowShareTitle(args.getBoolean("show_share_title"))
    }
}
