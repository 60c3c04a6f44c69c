/*
 * Each button or returned sign-in result only calls update on a request service and shows the
 * loader; the answers arrive through observables that onResume subscribes to, and they end either
 * in signedIn(), which hides the loader and restarts the startup screen, or in showError(). Email
 * sign-up is a chain: validate, open the terms with REQUEST_ACCEPT_LEGAL, validate again on
 * RESULT_OK, register, then record the legal versions. Facebook and Google first get a token from
 * SignInActivity and log in; a 404 answer switches to registering, which saves the token and
 * reloads the user before signedIn. googleDisplayName carries the Google name from
 * onActivityResult to the 404 handler.
 */
package uk.co.valroro.activity.startup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import app.di.BaseActionBarActivity
import app.di2.DeviceId
import app.navigation.AccountHelper
import app.navigation.DialogBuilder
import app.navigation.MainNavigator
import app.ui.common.RequestCode
import retrofit.RetrofitError
import retrofit.client.Response
import rx.functions.Action1
import uk.co.valroro.api.DiscipleApi
import uk.co.valroro.api.request.GoogleRegisterRequest
import uk.co.valroro.api.request.GoogleSignInRequest
import uk.co.valroro.api.request.LegalDocumentUpdateRequest
import uk.co.valroro.api.request.LoginFacebookRequest
import uk.co.valroro.api.request.LoginParams
import uk.co.valroro.api.request.RegisterAnonymousUserRequest
import uk.co.valroro.api.request.RegisterFacebookRequest
import uk.co.valroro.api.response.LoginResponse
import uk.co.valroro.api.response.RegisterResponse
import uk.co.valroro.api.service.GoogleRegisterService
import uk.co.valroro.api.service.GoogleSignInService
import uk.co.valroro.api.service.LegalDocumentsService
import uk.co.valroro.api.service.LoginFacebookService
import uk.co.valroro.api.service.LoginService
import uk.co.valroro.api.service.RegisterAnonymousUserService
import uk.co.valroro.api.service.RegisterFacebookService
import uk.co.valroro.api.service.RegisterService
import uk.co.valroro.api.service.UserAccountService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.model.User
import uk.co.valroro.rollingstones.R
import signin.SignInActivity

/**
 * Signing up and logging in with email and password, with Facebook or Google, or going on without
 * an account. Signing up asks the user to accept the terms and the privacy policy first, and
 * records the agreement. Facebook and Google log in, or register where the server knows no user
 * for the account.
 * Once signed in, the app starts again from its startup screen, which takes the user on.
 */
class RegisterUserActivity : BaseActionBarActivity() {

    /**
     * The click handlers and the onResume subscriptions use these services, so each must be set by
     * then; onCreate assigns the two Google services itself from providers.
     */
    lateinit var registerService: RegisterService
    lateinit var registerAnonymousUserService: RegisterAnonymousUserService
    lateinit var loginService: LoginService
    lateinit var loginFacebookService: LoginFacebookService
    lateinit var registerFacebookService: RegisterFacebookService
    lateinit var dialogBuilder: DialogBuilder
    lateinit var discipleApi: DiscipleApi
    lateinit var accountHelper: AccountHelper
    lateinit var userAccountService: UserAccountService
    lateinit var legalDocumentsService: LegalDocumentsService
    lateinit var googleSignInService: GoogleSignInService
    lateinit var googleRegisterService: GoogleRegisterService

    /** The name of the Google account being signed in with, for registering it. */
    private var googleDisplayName: String? = null

    /**
     * Looked up in onCreate; validate, email and setLoading read them.
     */
    private lateinit var emailField: EditText
    private lateinit var passwordField: EditText
    private lateinit var loader: ProgressBar

    override fun onCreate(saved: Bundle?) {
        super.onCreate(saved)
        // Runs before any handler or subscription can touch the services.
        DiscipleApplication.appComponent.inject(this)
        googleSignInService = DiscipleApplication.appComponent.googleSignInServiceProvider.get()
        googleRegisterService = DiscipleApplication.appComponent.googleRegisterServiceProvider.get()
        setContentView(R.layout.activity_register_user)

        emailField = findViewById(R.id.register_email)
        passwordField = findViewById(R.id.register_password)
        loader = findViewById(R.id.register_loader)

        // validate runs here and again when the terms come back accepted.
        findViewById<View>(R.id.register_sign_up).setOnClickListener {
            if (validate()) {
                // The terms come first; the account is created once they are accepted.
                openLegal(TermsPolicyActivity.LegalType.both, REQUEST_ACCEPT_LEGAL)
            }
        }
        findViewById<View>(R.id.register_log_in).setOnClickListener {
            if (validate()) {
                setLoading(true)
                // The email is trimmed but the password is sent as typed; the answer is handled by
                // the loginService subscription.
                loginService.update(LoginParams(email(), passwordField.text.toString()))
            }
        }
        findViewById<View>(R.id.register_facebook).setOnClickListener {
            // The token comes back in onActivityResult under REQUEST_FACEBOOK_LOGIN.
            startActivityForResult(SignInActivity.intent(this, "Facebook"), REQUEST_FACEBOOK_LOGIN)
        }
        findViewById<View>(R.id.register_google).setOnClickListener {
            // This ordinal must differ from 301, 302 and 303, or onActivityResult could not tell
            // the requests apart.
            startActivityForResult(SignInActivity.intent(this, "Google"), RequestCode.GOOGLE_SIGN_IN.ordinal)
        }
        findViewById<View>(R.id.register_forgot_password).setOnClickListener {
            MainNavigator(this).openPasswordReset(null)
        }
        findViewById<View>(R.id.register_guest).setOnClickListener {
            setLoading(true)
            // The guest account is keyed by the device's Android id.
            registerAnonymousUserService.update(RegisterAnonymousUserRequest(DeviceId.load(this).androidId))
        }
        // Reading only: onActivityResult acts on no result with REQUEST_READ_LEGAL.
        findViewById<View>(R.id.register_terms).setOnClickListener { openLegal(TermsPolicyActivity.LegalType.tc, REQUEST_READ_LEGAL) }
        findViewById<View>(R.id.register_privacy).setOnClickListener { openLegal(TermsPolicyActivity.LegalType.pp, REQUEST_READ_LEGAL) }
    }

    override fun onResume() {
        super.onResume()
        subscribe(registerService, Action1<LoginResponse> {
            // The new account agrees to the versions it was shown.
            val legal = configurationService.latestConfiguration.legal
            // A document missing from the configuration is sent as version 0.
            legalDocumentsService.update(LegalDocumentUpdateRequest(legal?.privacyPolicy?.version ?: 0, legal?.termsConditions?.version ?: 0))
        })
        // Success and failure both end in signedIn.
        subscribe(legalDocumentsService, Action1<Response> { signedIn() })
        // The account exists even when recording the agreement failed; the check after startup
        // asks again.
        subscribe(legalDocumentsService.errorObservable(), Action1<RetrofitError> { signedIn() })
        subscribe(loginService, Action1<LoginResponse> { signedIn() })
        // The token and the user are saved only when present, but signedIn runs either way.
        subscribe(registerAnonymousUserService, Action1<RegisterResponse> { response ->
            response.authenticationToken?.save(this)
            response.user?.let { userHelper.saveUser(it) }
            signedIn()
        })

        subscribe(loginFacebookService, Action1<LoginResponse> { signedIn() })
        subscribe(googleSignInService, Action1<LoginResponse> { signedIn() })
        // The server knows no user for the account: one is registered for it.
        subscribe(loginFacebookService.errorObservable(), Action1<RetrofitError> {
            // Registers with the token kept in the service's param, the one last sent; any other
            // status, or no response at all, shows the generic error.
            if (it.response?.status == 404) registerFacebookService.update(RegisterFacebookRequest(loginFacebookService.param.accessToken))
            else showError(it, getString(R.string.error_generic))
        })
        subscribe(googleSignInService.errorObservable(), Action1<RetrofitError> {
            // googleDisplayName is null when the sign-in screen returned no name.
            if (it.response?.status == 404) googleRegisterService.update(GoogleRegisterRequest(googleSignInService.param.idToken, googleDisplayName))
            else showError(it, getString(R.string.error_generic))
        })
        // Both registrations reload the user, and the userAccountService subscriptions below then
        // sign in whether that load succeeds or fails.
        subscribe(registerFacebookService, Action1<RegisterResponse> { registered(it) })
        subscribe(googleRegisterService, Action1<RegisterResponse> { registered(it) })
        subscribe(userAccountService, Action1<User> { signedIn() })
        subscribe(userAccountService.errorObservable(), Action1<RetrofitError> { signedIn() })
        subscribe(registerFacebookService.errorObservable(), Action1<RetrofitError> { showError(it, getString(R.string.error_generic)) })
        subscribe(googleRegisterService.errorObservable(), Action1<RetrofitError> { showError(it, getString(R.string.error_generic)) })
        // Each service has its own message, which showError replaces on network errors.
        subscribe(registerService.errorObservable(), Action1<RetrofitError> { showError(it, "This email address can't be used to sign up.") })
        subscribe(loginService.errorObservable(), Action1<RetrofitError> { showError(it, "The email address or the password is not right.") })
        subscribe(registerAnonymousUserService.errorObservable(), Action1<RetrofitError> { showError(it, getString(R.string.error_generic)) })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, pData: Intent?) {
        super.onActivityResult(requestCode, resultCode, pData)
        // Validated again, since the fields could change while the terms were open; a cancelled
        // terms screen or an invalid field sends nothing.
        if (requestCode == REQUEST_ACCEPT_LEGAL && resultCode == Activity.RESULT_OK && validate()) {
            setLoading(true)
            registerService.update(LoginParams(email(), passwordField.text.toString()))
        }
        // Checked for every result; a cancelled or tokenless sign-in does nothing and the loader
        // stays hidden.
        val token = pData?.getStringExtra(SignInActivity.EXTRA_TOKEN)
        if (resultCode == Activity.RESULT_OK && token != null) {
            setLoading(true)
            if (requestCode == REQUEST_FACEBOOK_LOGIN) {
                loginFacebookService.update(LoginFacebookRequest(token))
            } else if (requestCode == RequestCode.GOOGLE_SIGN_IN.ordinal) {
                // Stored before the request so that the 404 handler can register under this name.
                googleDisplayName = pData.getStringExtra(SignInActivity.EXTRA_DISPLAY_NAME)
                googleSignInService.update(GoogleSignInRequest(token))
            }
        }
    }

    /**
     * A new account's session is kept and its user loaded, as after signing up by email.
     */
    private fun registered(response: RegisterResponse) {
        // A null token is not saved; the user is loaded either way.
        response.authenticationToken?.save(this)
        userAccountService.update()
    }

    /**
     * Not signed in yet: no live stream banner.
     */
    override fun showLiveStreamBanner(isLive: Boolean) {
    }

    private fun openLegal(type: TermsPolicyActivity.LegalType, requestCode: Int) {
        // The configuration's legal data is passed as it stands, even null; with the sign-in flow
        // set, accepting returns RESULT_OK without a server call, which onActivityResult waits
        // for.
        val legal = configurationService.latestConfiguration.legal
        MainNavigator(this).openActivityForResult(requestCode, TermsPolicyActivity::class.java,
                TermsPolicyActivity.createArguments(type, legal, true, true))
    }

    /**
     * Trimmed, so surrounding spaces neither fail the pattern nor reach the server.
     */
    private fun email() = emailField.text.toString().trim()

    private fun validate(): Boolean {
        if (!Patterns.EMAIL_ADDRESS.matcher(email()).matches()) {
            emailField.error = getString(R.string.error_message_validate_email)
            return false
        }
        // Counts the raw text, so spaces count towards the minimum.
        if (passwordField.text.length < MIN_PASSWORD_LENGTH) {
            passwordField.error = "At least $MIN_PASSWORD_LENGTH characters"
            return false
        }
        return true
    }

    private fun signedIn() {
        setLoading(false)
        // The startup screen does the routing, not this screen.
        MainNavigator(this).restartStartup()
    }

    /**
     * Without a connection the user is told so; otherwise the message fits the request.
     */
    private fun showError(error: RetrofitError, message: String) {
        setLoading(false)
        // A network failure shows the no-connection text whatever message was passed.
        val text = if (error.kind == RetrofitError.Kind.NETWORK) getString(R.string.no_internet_connection) else message
        dialogBuilder.createMessageDialog(this, text, true, false).show()
    }

    private fun setLoading(loading: Boolean) {
        loader.visibility = if (loading) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * These codes must stay distinct from each other and from the Google sign-in code.
         */
        private const val REQUEST_ACCEPT_LEGAL = 301
        private const val REQUEST_READ_LEGAL = 302
        private const val REQUEST_FACEBOOK_LOGIN = 303
        private const val MIN_PASSWORD_LENGTH = 6
    }
}
