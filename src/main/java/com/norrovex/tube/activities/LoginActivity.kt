/*
 * Signs a user in through Google sign-in, Facebook login or Account Kit email login, then
 * registers that identity with the app's own server. Each provider path ends in sendLoginRequest,
 * which posts the email, provider id, name, photo URL and device details. On success the returned
 * user is stored in preferences, the user's list is fetched into the local database, and the
 * activity finishes with RESULT_OK. Provider results arrive through onActivityResult, routed by
 * request code, and Facebook results are forwarded to the CallbackManager. If the server rejects
 * the name, a rename dialog calls sendLoginRequest again, while the lifecycle-driven stopped flag
 * keeps requests and responses from acting once the activity has stopped.
 */
package com.norrovex.tube.activities

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.norrovex.tube.App
import com.norrovex.tube.R
import com.norrovex.tube.helper.AppHelper
import com.norrovex.tube.helper.DebugLogHelper
import com.norrovex.tube.model.UserModel
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.accountkit.Account
import com.facebook.accountkit.AccountKit
import com.facebook.accountkit.AccountKitCallback
import com.facebook.accountkit.AccountKitError
import com.facebook.accountkit.AccountKitLoginResult
import com.facebook.accountkit.ui.AccountKitActivity
import com.facebook.accountkit.ui.AccountKitConfiguration
import com.facebook.accountkit.ui.LoginType
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.AnimeListResponse
import unnamed.LoginBinding
import unnamed.UserResponse

class LoginActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: LoginBinding
    private var loginButton: LoginButton? = null
    private var callbackManager: CallbackManager? = null
    private var progressDialog: ProgressDialog? = null
    /**
     * True from onStop until the next onStart or onResume, and after onDestroy; sendLoginRequest
     * and its response handler return early while it is set.
     */
    private var stopped = false
    /**
     * Held only so onStop can cancel the in-flight server login; Retrofit reports the cancellation
     * through onFailure, which hides the progress dialog.
     */
    private var loginCall: Call<UserResponse>? = null
    /**
     * Written only by the Google path and kept across attempts in the same activity instance, so a
     * Google account without a photo sends whatever value is already here.
     */
    private var photoUrl = ""
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell
     * Google results from Account Kit results; any other code goes to the Facebook
     * CallbackManager.
     */
    private val RC_SIGN_IN = 56
    private val FB_LOGIN_REQUEST = 59
    private var nameDialog: AlertDialog? = null
    private var googleSignInClient: GoogleSignInClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With a stored user the activity returns OK at once, before the layout is set, so binding
        // stays uninitialized on this path; onDestroy still runs but touches only the progress
        // dialog.
        if (App.instance.myPrefs.user != null) {
            AppHelper.showToast(getString(R.string.already_logged_in))
            setResult(Activity.RESULT_OK)
            finish()
            return
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_login)

        applyThemeColors()

        binding.closeButton.setOnClickListener(this)
        loginButton = findViewById(R.id.facebookLogin)
        callbackManager = CallbackManager.Factory.create()

        binding.middleFrame.setOnClickListener {
            startGoogleSignIn()
        }

        binding.rightFrame.setOnClickListener {
            // An existing Facebook session is cleared first because a LoginButton that already has
            // a session logs out when clicked instead of starting a login.
            LoginManager.getInstance().logOut()
            loginButton!!.performClick()
        }

        binding.leftFrame.setOnClickListener {
            startAccountKitLogin()
        }

        setupFacebookLogin()


        // The email scope is requested because the server login sends account.email; the client is
        // used only from click handlers and activity results, which run after onCreate.
        googleSignInClient = GoogleSignIn.getClient(this,
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Google results are processed for every result code, since getSignedInAccountFromIntent
        // turns a cancel or error into a failed task that handleGoogleSignInResult catches. Other
        // codes are handled here only on RESULT_OK; a non-OK Account Kit result falls to the else
        // branch and goes to the CallbackManager.
        if (resultCode == RESULT_OK || requestCode == RC_SIGN_IN) {
            when (requestCode) {
                RC_SIGN_IN -> {
                    val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                    handleGoogleSignInResult(task)
                }

                FB_LOGIN_REQUEST -> {
                    // Account Kit delivers its result as a parcelable extra under this key; the
                    // checks run in order: missing extra, error, cancel, then token.
                    val loginResult = data?.getParcelableExtra<AccountKitLoginResult?>("account_kit_log_in_result")
                    if (loginResult == null) {
                        Toast.makeText(this,"Error login with email please try again later!",Toast.LENGTH_SHORT).show()
                        return
                    } else if (loginResult.error != null) {
                        val toastMessage = loginResult.error?.errorType?.message
                        AppHelper.showToast(toastMessage)
                    } else if (loginResult.wasCancelled()) {
                        AppHelper.showToast("Login Cancelled")
                    } else {
                        if (loginResult.accessToken != null) {
                            // The account's email and id are fetched asynchronously;
                            // EmailLoginCallback continues the login once they arrive.
                            AccountKit.getCurrentAccount(EmailLoginCallback(data))
                        }
                    }

                }

                else -> callbackManager?.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            callbackManager?.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun handleGoogleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, which lands in
            // the catch below: the message is reported and a toast is shown.
            val account = completedTask.getResult(ApiException::class.java)!!
            val name = account.displayName
            if (account.photoUrl != null) {
                this.photoUrl = account.photoUrl.toString()
            }
            sendLoginRequest(account.email, account.id, name, photoUrl, "google")
            // Sign-out follows the queued request, which already carries the values read from
            // account, so the request does not depend on the Google session.
            signOutGoogle()
        } catch (e: Exception) {
            val error = e.message
            if (error != null) {
                DebugLogHelper.sendLoginError(error)
            }
            AppHelper.showToast("Failed to login")
        }
    }

    /**
     * Every null argument except provider is sent as an empty string; for example the Account Kit
     * path passes "" for name and photo, and a device whose ANDROID_ID cannot be read sends "" for
     * that field.
     */
    private fun sendLoginRequest(email: String?, fbId: String?, name: String?, photoUrl: String?, provider: String?) {
        if (stopped) return

        // Indeterminate and non-cancelable; every failure branch dismisses it via
        // hideProgressDialog, while on success it stays up until finish leads to onDestroy hiding
        // it.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.please_wait), true, false)

        var androidId: String? = null
        try {
            androidId =
                Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (ignored: Exception) {
        }

        val deviceName = Build.MANUFACTURER + "-" + Build.MODEL
        val deviceOS = Build.VERSION.RELEASE

        val apiService =
            App.instance.retrofitHelper.apiService

        val call = apiService.login(email ?: "", name ?: "", photoUrl ?: "", provider, fbId ?: "", deviceName, deviceOS, androidId ?: "")
        loginCall = call
        call!!.enqueue(object : Callback<UserResponse> {
            override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {
                // A response that arrives after onStop is ignored; the dialog is then left for
                // onDestroy to hide.
                if (stopped) return

                val loginResult = response.body()
                if (loginResult != null) {
                    // The user is persisted first, then a stored FCM token is pushed with
                    // HomeActivity.updateFcmToken, and fetchUserAnimes takes over and finishes the
                    // activity.
                    if (loginResult.isSuccess) {
                        App.instance.myPrefs.user = loginResult.user
                        val token = App.instance.myPrefs.fcmToken
                        if (!token.isNullOrEmpty()) {
                            HomeActivity.updateFcmToken(token)
                        }
                        fetchUserAnimes(loginResult.user!!)
                    } else if (loginResult.code() == 10) {
                        hideProgressDialog()
                        AppHelper.showToastRes(R.string.nickname_already_in_use)
                        showChangeNameDialog(email, fbId, name, photoUrl, provider)
                    } else if (loginResult.code() == 11) {
                        hideProgressDialog()
                        AppHelper.showToastRes(R.string.not_allowed_name)
                        showChangeNameDialog(email, fbId, name, photoUrl, provider)
                    } else if (loginResult.code() == 7) {
                        hideProgressDialog()
                        AppHelper.showToastRes(R.string.user_banned)
                    } else {
                        hideProgressDialog()
                        AppHelper.showToast(loginResult.message)
                    }
                } else {
                    hideProgressDialog()
                }

            }

            override fun onFailure(call: Call<UserResponse>, t: Throwable) {
                hideProgressDialog()
            }
        })
    }

    /**
     * Tolerates no dialog or an already dismissed one, which matters because it is reached from
     * onFailure, onDestroy and several response branches.
     */
    private fun hideProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog!!.isShowing)
                progressDialog!!.dismiss()
        }
    }

    private fun showChangeNameDialog(
        email: String?,
        fbId: String?,
        name: String?,
        photoUrl: String?,
        provider: String?,
    ) {
        val alertDialogBuilder = AlertDialog.Builder(this)
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.dialog_name, null)

        val editName = view.findViewById<EditText>(R.id.edit_name)
        editName.setText(name)

        val btnSave = view.findViewById<ImageView>(R.id.button_save)
        btnSave.setOnClickListener {

            val newName = editName.text.toString()

            // Names shorter than 5 characters are refused locally without any request.
            if (TextUtils.isEmpty(newName) || newName.length < 5) {
                AppHelper.showToast(getString(R.string.username_requirements))
                return@setOnClickListener
            }

            // A name equal, ignoring case, to the one the server just rejected is refused without
            // resending.
            if (newName.equals(name, ignoreCase = true)) {
                AppHelper.showToastRes(R.string.nickname_already_in_use)
                return@setOnClickListener
            }

            // The lowercased name is refused if it contains any entry of this comma-separated list
            // as a substring, so a longer name embedding a listed entry is refused too.
            for (word in "arse,arsehole,ass,asshole,pussy,boob,nipple,badass,bastard,beaver,bitch,bollock,bollocks,boner,bugger,bullshit,bum,cock,crap,creampie,cunt,dick,dickhead,dumbass,dyke,fag,faggot,fart,fatass,fuck,fucked,fucker,fucking,Greek,holy shit,jackass,jerk,kick ass,kick-ass,kike,kikes,nigga,nigger,piss,pissed,pissed off,pizza nigger,prick,semi,shit,shittier,shittiest,shitty,slope,bitch,bitches,STFU,suck,tit,trap,turd,twat,wank,admin,demo studio,demostudio".split(",")) {
                if (newName.lowercase(Locale.getDefault()).contains(word)) {
                    AppHelper.showToast("This name not allowed. Please change it")
                    return@setOnClickListener
                }

            }

            // A valid name restarts the whole server login with only the name changed; if the
            // server rejects it again, a new dialog is opened.
            sendLoginRequest(email, fbId, newName, photoUrl, provider)

            val inputManager = this@LoginActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(editName.windowToken, 0)

            nameDialog?.dismiss()
        }

        try {
            // When a user is stored in preferences, its name replaces the prefilled one and the
            // cursor goes to the end.
            val userName = App.instance.myPrefs.user?.name
            editName.setText(userName)
            if (userName != null) editName.setSelection(userName.length)
            editName.requestFocus()
        } catch (e: Exception) {
            Log.e("error", "changeNameDialog: ")
        }

        val inputManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is forced up before the dialog shows so the field is ready for typing; the
        // save handler hides it again.
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)

        alertDialogBuilder.setView(view)
        nameDialog = alertDialogBuilder.create()
        nameDialog?.show()
    }

    /**
     * Runs only after a successful login, so every outcome, including a failed request or an
     * unsuccessful response, ends with RESULT_OK and finish.
     */
    private fun fetchUserAnimes(user: UserModel) {
        val userId = user.userId
        val token = user.authToken

        val apiService =
            App.instance.retrofitHelper.apiService
        apiService.getListWithUser(userId, token ?: "").enqueue(
            object : Callback<AnimeListResponse> {
                override fun onResponse(
                    call: Call<AnimeListResponse>,
                    response: Response<AnimeListResponse>,
                ) {
                    val animeResponse = response.body()
                    if (animeResponse != null) {
                        if (animeResponse.isSuccess) {

                            val animeList = animeResponse.data
                            // The local list is replaced only when the server returns items, by
                            // deleteAll then insertAll; an empty or null list leaves existing rows
                            // untouched.
                            if (!animeList.isNullOrEmpty()) {
                                val dao = App.appDatabase.animeDao
                                dao.deleteAll()

                                dao.insertAll(animeList)
                            }
                        } else {
                            hideProgressDialog()
                        }
                    }

                    setResult(RESULT_OK)
                    finish()
                }

                override fun onFailure(call: Call<AnimeListResponse>, t: Throwable) {
                    setResult(RESULT_OK)
                    finish()
                }
            })
    }

    /**
     * Any exception during sign-out is swallowed; at worst the Google session remains.
     */
    private fun signOutGoogle() {
        try {
            googleSignInClient?.signOut()
        } catch (e: Exception) {
        }
    }

    /**
     * Any exception from building or launching the sign-in intent is reported with a toast instead
     * of propagating.
     */
    private fun startGoogleSignIn() {
        try {
            val signInIntent = googleSignInClient?.signInIntent
            startActivityForResult(signInIntent, RC_SIGN_IN)
        } catch (e: Exception) {
            AppHelper.showToastRes(R.string.google_client_error)
        }
    }

    private fun startAccountKitLogin() {
        val intent = Intent(this, AccountKitActivity::class.java)
        // Email login with the TOKEN response type, so the result carries the access token that
        // onActivityResult requires before fetching the account.
        val configurationBuilder = AccountKitConfiguration.AccountKitConfigurationBuilder(LoginType.EMAIL, AccountKitActivity.ResponseType.TOKEN)
        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configurationBuilder.build())

        startActivityForResult(intent, FB_LOGIN_REQUEST)
    }

    private fun setupFacebookLogin() {
        // Public profile and email permissions are needed because the Graph request below reads
        // the name and email fields.
        loginButton?.setReadPermissions(listOf("public_profile", "email"))
        loginButton?.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                // After Facebook login succeeds, a Graph "me" request for id, name and email
                // supplies the data for the server login; its callback runs when the asynchronous
                // request completes.
                val request = GraphRequest.newMeRequest(
                    loginResult.accessToken, object : GraphRequest.GraphJSONObjectCallback {
                        override fun onCompleted(json_object: JSONObject?, response: GraphResponse?) {
                            Log.v("LoginActivity", response.toString())

                            try {
                                if (json_object == null) {
                                    AppHelper.showToast("Failed to login")
                                    return
                                }
                                // getString throws JSONException when a field is absent, for
                                // example when email was not granted; the catch reports it and
                                // shows a toast instead of sending a login.
                                val email = json_object.getString("email")
                                val name = json_object.getString("name")
                                val profile = loginResult.accessToken
                                val fbId = profile.userId
                                // The photo URL is built from the Facebook user id rather than
                                // read from the response.
                                val photoUrl = "http://graph.facebook.com/$fbId/picture?type=large"

                                sendLoginRequest(email, fbId, name, photoUrl, "facebook")

                                // The Facebook session is cleared once the server request is
                                // queued, just as on the Google and email paths.
                                LoginManager.getInstance().logOut()
                            } catch (e: JSONException) {
                                DebugLogHelper.sendLoginError("error: $e, json: $json_object")
                                AppHelper.showToast("Failed to get login data! Please try again. If error persist then contact with support!")
                            }

                        }
                    })
                val parameters = Bundle()
                parameters.putString("fields", "id,name,email")
                request.parameters = parameters
                request.executeAsync()
            }

            override fun onCancel() {
                AppHelper.showToastRes(R.string.canceled)
            }

            override fun onError(exception: FacebookException) {
                Log.e("", "onError: $exception")
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.backdrop -> onBackPressed()
        }
    }

    /**
     * A true theme flag selects the dark primary color and false the light one, for both toolbar
     * and status bar; the status bar is only colored from API 21, where Window.statusBarColor
     * exists.
     */
    private fun applyThemeColors() {
        if (App.instance.myPrefs.theme) {
            binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.dark_theme_primary))
        } else {
            binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.light_theme_primary))
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (App.instance.myPrefs.theme) {
                window.statusBarColor = resources.getColor(R.color.dark_theme_primary)
            } else {
                window.statusBarColor = resources.getColor(R.color.light_theme_primary)
            }
        }
    }

    /**
     * Cancelling here makes Retrofit invoke onFailure, which hides the progress dialog; stopped
     * also makes any response still arriving be ignored.
     */
    override fun onStop() {
        super.onStop()
        stopped = true
        loginCall?.cancel()
    }

    override fun onStart() {
        super.onStart()
        // Cleared here and in onResume so a login can start again after the user returns to the
        // activity.
        stopped = false
    }

    override fun onResume() {
        super.onResume()
        stopped = false
    }

    override fun onDestroy() {
        super.onDestroy()
        stopped = true
        // Hides any dialog still showing, including the success path, where finish leads here with
        // the dialog still up.
        hideProgressDialog()
    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {

    }

    /**
     * Continues the Account Kit email path once the account is fetched: the server login uses the
     * account's email and id, empty name and photo, and provider "email", and Account Kit is
     * logged out afterward. A null account does nothing.
     */
    inner class EmailLoginCallback(private val intent: Intent?) : AccountKitCallback<Account> {

        override fun onSuccess(account: Account?) {
            if (account != null) {
                sendLoginRequest(account.email, account.id, "", "", "email")
                AccountKit.logOut()
            }

        }

        override fun onError(accountKitError: AccountKitError) {
            Toast.makeText(this@LoginActivity,"Error login with email please try again later!",Toast.LENGTH_SHORT).show()
        }
    }

}
