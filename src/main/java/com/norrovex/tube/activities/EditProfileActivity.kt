/*
 * Lets the stored user change their display name, profile image and cover image, using the user
 * record in App.getInstance().myPrefs both to fill the screen and to sign each server request. A
 * name edit goes from the dialog through a word check on a worker thread to updateName, which
 * saves the new name locally only after the server reports success. An image edit starts in
 * startImagePicker, which sets coverUpload, and then passes through onActivityResult for cropping
 * and compression before the multipart upload builders run. Every successful upload writes the
 * returned user back into prefs, and onStop cancels whichever upload call was started last.
 */
package com.norrovex.tube.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.norrovex.tube.App
import com.norrovex.tube.R
import com.norrovex.tube.helper.AppHelper
import com.norrovex.tube.helper.ImageCompressor
import com.esafirm.imagepicker.features.ImagePicker
import com.theartofdev.edmodo.cropper.CropImage
import java.io.File
import java.net.URI
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.ApiResponse
import unnamed.EditProfileBinding
import unnamed.UserResponse
import unnamed.ViewBindings
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * The screen's state lives in these fields: coverUpload chooses the target for the whole pick,
 * crop and upload sequence, and uploadCall holds only the latest request.
 */
class EditProfileActivity : BaseActivity() {

    private lateinit var binding: EditProfileBinding

    private var progressDialog: ProgressDialog? = null
    private var alertDialog: AlertDialog? = null
    private var uploadCall: Call<UserResponse>? = null

    /**
     * Set by startImagePicker and read later in onActivityResult. It decides the crop ratio, the
     * compression size and which endpoint receives the file, so it must be set before the chooser
     * opens.
     */
    private var coverUpload: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before the listeners, applyTheme and populateProfile run, because
        // each of them touches its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_profile)

        binding.changeNameButton.setOnClickListener { showChangeNameDialog() }

        binding.backButton.setOnClickListener { finish() }

        binding.profileImageButton.setOnClickListener { startImagePicker(false) }

        binding.coverImageButton.setOnClickListener { startImagePicker(true) }

        applyTheme()
        populateProfile()

        // No other setResult call appears here, so the caller receives RESULT_OK whenever this
        // screen finishes, whether or not anything was changed.
        setResult(Activity.RESULT_OK)
    }

    /**
     * A null stored user leaves the name and images empty, and the border style falls back to user
     * type 1.
     */
    private fun populateProfile() {
        val user = App.getInstance().myPrefs.user

        showProfileImage(user?.image)
        showCoverImage(user?.coverImage)

        binding.userName.text = user?.name

        AppHelper.instance.setBorderStyle(this, binding.userImage, user?.userType ?: 1)
    }

    @SuppressLint("InflateParams")
    private fun showChangeNameDialog() {
        val builder = AlertDialog.Builder(this)
        val inflater = LayoutInflater.from(this)
        val changeNameView = inflater.inflate(R.layout.change_name_dialog, null)

        val nameInput = changeNameView.findViewById<EditText>(R.id.name)
        changeNameView.findViewById<ImageView>(R.id.goButton).setOnClickListener {
            val name = nameInput.text.toString()

            // Names shorter than 5 characters are rejected before any network call. For example,
            // "Ann" shows the toast and leaves the dialog open.
            if (TextUtils.isEmpty(name) || name.length < 5) {
                AppHelper
                    .showToast(getString(R.string.at_least_5_characters_are_required))
                return@setOnClickListener
            }

            val nameInPrefs = binding.userName.text.toString()

            // A name that matches the displayed one, ignoring case, closes the dialog without a
            // request. For example, "john smith" against "John Smith" just dismisses it.
            if (name.equals(nameInPrefs, ignoreCase = true)) {
                alertDialog!!.dismiss()
                return@setOnClickListener
            }

            // The word scan runs off the main thread. Its toast, the updateName call and the
            // dialog dismissal are posted back with runOnUiThread because they touch views.
            object : Thread() {
                override fun run() {
                    val splitBadNames = "arse,arsehole,ass,asshole,pussy,boob,nipple,badass,bastard,beaver,bitch,bollock,bollocks,boner,bugger,bullshit,bum,cock,crap,creampie,cunt,dick,dickhead,dumbass,dyke,fag,faggot,fart,fatass,fuck,fucked,fucker,fucking,Greek,holy shit,jackass,jerk,kick ass,kick-ass,kike,kikes,nigga,nigger,piss,pissed,pissed off,pizza nigger,prick,semi,shit,shittier,shittiest,shitty,slope,bitch,bitches,STFU,suck,tit,trap,turd,twat,wank,admin,sample app,sampleapp".split(",")

                    for (badName in splitBadNames) {
                        // The check is a case-insensitive substring match, not a whole-word match.
                        // For example, "Admin1" is rejected because it contains "admin", and the
                        // first match ends the thread without sending anything.
                        if (name.lowercase(Locale.getDefault()).contains(badName.lowercase(Locale.getDefault()))) {
                            runOnUiThread {
                                AppHelper.instance.showToast("This name not allowed.")
                            }
                            return
                        }
                    }

                    runOnUiThread {
                        updateName(name)
                        val imm =
                            getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(nameInput.windowToken, 0)
                        alertDialog!!.dismiss()
                    }

                    super.run()
                }
            }.start()
        }

        try {
            val userName = App.getInstance().myPrefs.user?.name

            // Pre-fills the stored name and places the cursor at its end, so the user edits it
            // rather than retyping it. Any exception here only logs and the dialog still opens.
            nameInput.setText(userName)
            if (userName != null) {
                nameInput.setSelection(userName.length)
            }
            nameInput.requestFocus()
        } catch (e: Exception) {
            Log.e("error", "changeNameDialog: ")
        }

        val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Forces the soft keyboard open for the focused input. The success path later hides it
        // using the input's window token.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1)

        builder.setView(changeNameView)
        alertDialog = builder.create()
        alertDialog!!.show()
    }

    /**
     * Sends the rename with the stored user id and token, falling back to 0 and an empty string
     * when no user is stored, and passes the name through escapeJavaString first.
     */
    private fun updateName(name: String) {
        progressDialog = ProgressDialog.show(this, null, getString(R.string.please_wait), true, false)
        val user = App.getInstance().myPrefs.user

        val callback = object : Callback<ApiResponse> {
            override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                val apiResponse = response.body()

                // The label and the stored user change only after the server reports success. A
                // failure with code 10 shows the not-allowed toast, and other failures or a null
                // body change nothing.
                if (apiResponse != null) {
                    if (apiResponse.isSuccess) {
                        binding.userName.text = name
                        user?.name = name

                        App.instance.myPrefs.user = user
                    } else {
                        if (apiResponse.code() == 10) {
                            AppHelper.instance.showToast(getString(R.string.not_allowed_username))
                        }
                    }
                }

                // The progress dialog is dismissed on every response and every failure, so the
                // blocking spinner opened above always closes.
                progressDialog!!.dismiss()
            }

            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                progressDialog!!.dismiss()
            }
        }

        App.getInstance().retrofitHelper.apiService.updateName(
            user?.userId ?: 0,
            user?.authToken ?: "",
            AppHelper.instance.escapeJavaString(name) ?: ""
        ).enqueue(callback)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled pickers and crops are ignored completely.
        if (resultCode == Activity.RESULT_OK) {
            // 200: image picked from the chooser, 203: crop finished
            if (requestCode == 200 && !coverUpload) {
                val imageUri = CropImage.getPickImageResultUri(this, data)
                CropImage.activity(imageUri).setAspectRatio(1, 1).start(this)
            } else if (requestCode == 200) {
                val imageUri = CropImage.getPickImageResultUri(this, data)
                CropImage.activity(imageUri).setAspectRatio(5, 3).start(this)
            } else if (requestCode == 203) {
                val result = CropImage.getActivityResult(data)

                var compressedFilePath: String?

                if (coverUpload) compressedFilePath = ImageCompressor.INSTANCE.compressImage(
                    this,
                    result.uri, 1000, 1000
                )
                else compressedFilePath = ImageCompressor.INSTANCE.compressImage(this, result.uri, 300, 300)

                // An upload starts only if compression returned a non-empty path that points to an
                // existing regular file; otherwise the result is dropped silently.
                if (!compressedFilePath.isNullOrEmpty()) {
                    if (File(compressedFilePath).isFile) {
                        if (coverUpload) {
                            uploadCoverImage(compressedFilePath)
                        } else {
                            uploadProfileImage(compressedFilePath)
                        }
                    }
                }
            }

            // This check runs for every OK result, whatever the branches above did, and it handles
            // results that the ImagePicker library recognises.
            if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
                val resultImage = ImagePicker.getFirstImageOrNull(data)

                if (resultImage.name.isNullOrEmpty()) {
                    AppHelper.instance.showToast(getString(R.string.could_not_select_image))
                    return
                }

                // The extension is taken as the text after the last dot. For example,
                // "clip.final.GIF" splits into three parts and the last one matches "gif"
                // regardless of case.
                val name = resultImage.name.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()

                if (name[name.size - 1].equals("gif", ignoreCase = true)) {
                    try {
                        // Size is measured in whole kilobytes. For example, 400,000 bytes gives
                        // 390, which is over 300, so the message is shown and the picker reopens
                        // in profile mode.
                        val length = File(resultImage.path).length() / 1024
                        if (length > 300) {
                            AppHelper.instance.showMessage(
                                this, getString(R.string.size_must_be_less),
                                Toast.LENGTH_LONG
                            )
                            startImagePicker(false)
                            return
                        }
                    } catch (ignored: Exception) {
                    }

                    // GIFs that pass the size check skip cropping and compression and are uploaded
                    // directly as the profile image.
                    uploadProfileImage(resultImage.path)
                } else {
                    val imageUri = Uri.fromFile(File(resultImage.path))

                    // Images that are not GIFs go to the crop screen with no fixed aspect ratio,
                    // and the crop result comes back through the branch above.
                    CropImage.activity(imageUri).start(this)
                }
            }
        }
    }

    /**
     * Shows the cover spinner, stores the call in uploadCall so onStop can cancel it, and on
     * success shows and saves the user object returned by the server.
     */
    private fun uploadCoverImage(filePath: String) {
        binding.coverProgress.visibility = View.VISIBLE

        uploadCall = App.getInstance().retrofitHelper.apiService.updateCoverImage(buildUploadParams(filePath))

        uploadCall!!.enqueue(object : Callback<UserResponse> {
            override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {
                val userResponse = response.body()

                if (userResponse != null && userResponse.isSuccess) {
                    binding.coverProgress.visibility = View.GONE
                    // On success the code assumes the response carries a user. The whole returned
                    // user replaces the stored one, not just its cover field.
                    showCoverImage(userResponse.user!!.coverImage)
                    App.instance.myPrefs.user = userResponse.user
                } else {
                    binding.coverProgress.visibility = View.GONE
                    AppHelper.instance.showToast(getString(R.string.file_uploading_error))
                }
            }

            override fun onFailure(call: Call<UserResponse>, t: Throwable) {
                binding.coverProgress.visibility = View.GONE
                try {
                    // The toast is wrapped in a try because this callback can still run while the
                    // activity is going away.
                    AppHelper.instance.showToast(getString(R.string.no_internet_connection))
                } catch (ignore: Exception) { }
            }
        })
    }

    /**
     * Public entry point for both image buttons. The flag must be set before the chooser opens,
     * because the result is routed by it.
     */
    fun startImagePicker(isCoverImage: Boolean) {
        coverUpload = isCoverImage

        CropImage.startPickImageActivity(this)
    }

    /**
     * Works like uploadCoverImage but uses the profile endpoint and spinner, and refreshes the
     * round profile thumbnail.
     */
    private fun uploadProfileImage(filePath: String) {
        binding.progress.visibility = View.VISIBLE

        uploadCall = App.getInstance().retrofitHelper.apiService.updateImage(buildUploadParams(filePath))

        uploadCall!!.enqueue(object : Callback<UserResponse> {
            override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {
                val userResponse = response.body()

                if (userResponse != null && userResponse.isSuccess) {
                    binding.progress.visibility = View.GONE
                    showProfileImage(userResponse.user!!.image)
                    App.instance.myPrefs.user = userResponse.user
                } else {
                    binding.progress.visibility = View.GONE
                    AppHelper.instance.showToast(getString(R.string.file_uploading_error))
                }
            }

            override fun onFailure(call: Call<UserResponse>, t: Throwable) {
                binding.progress.visibility = View.GONE
                try {
                    AppHelper.instance.showToast(getString(R.string.no_internet_connection))
                } catch (ignore: Exception) { }
            }
        })
    }

    private fun showProfileImage(url: String?) {
        ViewBindings.loadCircleThumbnail(binding.imageLayout, url)
    }

    /**
     * With no cover URL, the camera icon is shown as a placeholder inviting the user to upload
     * one.
     */
    private fun showCoverImage(url: String?) {
        if (!url.isNullOrEmpty()) {
            ViewBindings.loadCircleThumbnail(binding.coverImageLayout, url)
        } else {
            binding.coverImage.setImageResource(R.drawable.ic_camera)
        }
    }

    /**
     * Builds the multipart map: the text parts user_id and auth_token come from the stored user,
     * and the image file part is added by buildFileParts under the key "image".
     */
    fun buildUploadParams(mImagePath: String?): Map<String, RequestBody> {
        val user = App.getInstance().myPrefs.user
        val params = HashMap<String, RequestBody>()
        params["user_id"] = createTextPart(user?.userId.toString())
        params["auth_token"] = createTextPart(user?.authToken ?: "")

        val files = HashMap<String, String>()
        files["image"] = mImagePath!!

        params.putAll(buildFileParts(files))
        return params
    }

    private fun buildFileParts(files: Map<String, String>): Map<String, RequestBody> {
        val fileParts = HashMap<String, RequestBody>()

        // Paths that are null or empty are skipped, and files that do not exist add no part, so
        // the map may contain only the two text parts.
        for (key in files.keys) {
            val path = files[key]

            if (!path.isNullOrEmpty()) {
                var file: File? = null
                try {
                    // The path is first read as a URI string. A plain path such as "/data/x.jpg"
                    // parses as a URI with no scheme, so File(URI) throws and the catch falls back
                    // to File(path).
                    file = File(URI(path))
                } catch (e: Exception) {
                    try {
                        file = File(path)
                    } catch (ignore: Exception) { }
                }

                Log.e(javaClass.simpleName, "getFilesRequestBody: $file")
                if (file!!.exists()) {
                    val type = getMediaType(file)

                    if (type != null) {
                        // The key splices a filename attribute into the part name. For example,
                        // key "image" and file "a.jpg" produce image"; filename="a.jpg when the
                        // name is written into the part's Content-Disposition header.
                        fileParts["$key\"; filename=\"${file.name}"] = RequestBody.create(type, file)
                    } else {
                        AppHelper.instance.showToast(getString(R.string.mime_type_error))
                    }
                }
            }
        }

        return fileParts
    }

    /**
     * Looks up the MIME type from the extension in the file's URI. When there is no mapping, the
     * text after the first dot in the URI string is passed to MediaType.parse, and any exception
     * returns null, which the caller reports with a toast.
     */
    private fun getMediaType(file: File): MediaType? {
        return try {
            var type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(file.toURI().toString())
            )
            if (type == null) {
                val fileExtension = file.toURI().toString()
                val dot = fileExtension.indexOf(".")
                type = if (dot != -1) fileExtension.substring(dot + 1) else "image/*"
            }
            MediaType.parse(type)
        } catch (e: Exception) {
            null
        }

    }

    /**
     * Every text field is sent with the multipart/form-data media type. A null value is not
     * accepted here.
     */
    private fun createTextPart(value: String?): RequestBody {
        val mediaType = MediaType.parse("multipart/form-data")
        return RequestBody.create(mediaType, value!!)
    }

    override fun onStop() {
        // Only the call held in uploadCall is cancelled. Its failure callback then hides the
        // matching spinner.
        uploadCall?.cancel()

        super.onStop()
    }

    private fun applyTheme() {
        // The prefs flag selects the dark palette when it is true. Both branches set the same
        // views, so each one fully overrides the layout's colours.
        if (App.instance.myPrefs.theme) {
            setTheme(R.style.DarkTheme)
            binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
            binding.profileRoot.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))

            binding.titleText.setTextColor(ContextCompat.getColor(this, R.color.lightGrey))
            binding.subtitleText.setTextColor(ContextCompat.getColor(this, R.color.lightGrey))
            binding.infoText.setTextColor(ContextCompat.getColor(this, R.color.lightGrey))

            binding.section1.setBackgroundColor(ContextCompat.getColor(this, R.color.darkestGrey))
            binding.section2.setBackgroundColor(ContextCompat.getColor(this, R.color.darkestGrey))
            binding.section3.setBackgroundColor(ContextCompat.getColor(this, R.color.darkestGrey))
        } else {
            binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
            binding.profileRoot.setBackgroundColor(ContextCompat.getColor(this, R.color.lightGrey))

            binding.titleText.setTextColor(ContextCompat.getColor(this, R.color.darkGrey))
            binding.subtitleText.setTextColor(ContextCompat.getColor(this, R.color.darkGrey))
            binding.infoText.setTextColor(ContextCompat.getColor(this, R.color.darkGrey))

            binding.section1.setBackgroundResource(R.drawable.sections_background)
            binding.section2.setBackgroundResource(R.drawable.sections_background)
            binding.section3.setBackgroundResource(R.drawable.sections_background)
        }

        //used to change status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar follows the same flag: primary colour when dark, white when light.
            if (App.instance.myPrefs.theme) {
                window.statusBarColor = resources.getColor(R.color.colorPrimary)
            } else {
                window.statusBarColor = resources.getColor(R.color.white)
            }
        }
    }

    companion object {
        /**
         * Builds the Intent that opens this screen; it carries no extras, because everything is
         * read from the stored user.
         */
        fun createIntent(context: Context) : Intent {
            return Intent(context, EditProfileActivity::class.java)
        }
    }
}
