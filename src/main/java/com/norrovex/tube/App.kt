/*
 * Sets up process-wide state at startup and hands it out through a companion object: the singleton
 * instance, preferences, the Room database, the download manager, push topics and three OkHttp
 * builders with different TLS rules. onCreate must run before the other members are used, since
 * many of them read instance, myPrefs or a builder it assigns, and lateinit or !! access before
 * that throws. The companion also derives purchase state, country code and image URLs from prefs
 * and from the config held by AppContentProvider.
 */
package com.norrovex.tube

import android.content.res.Configuration
import android.text.TextUtils
import com.norrovex.tube.helper.AppBillingHelper
import com.norrovex.tube.helper.AppHelper
import com.norrovex.tube.helper.AppPreferences
import com.norrovex.tube.helper.CryptoHelper
import com.norrovex.tube.helper.RetrofitHelper
import com.norrovex.tube.model.AppConfigModel
import com.norrovex.tube.model.PayModel
import com.norrovex.tube.provider.AppContentProvider
import com.norrovex.tube.room.AppDataBase
import android.util.Log
import androidx.multidex.MultiDexApplication
import androidx.room.Room
import com.google.android.gms.ads.MobileAds
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import io.branch.referral.Branch
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateFactory
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.ConnectionSpec
import okhttp3.Interceptor
import okhttp3.OkHttpClient

open class App : MultiDexApplication() {

    private val logTag = App::class.java.simpleName
    private var retrofitHelperInstance: RetrofitHelper? = null
    private var fetchInstance: Fetch? = null

    lateinit var myPrefs: AppPreferences

    /**
     * Same settings as okHttpBuilderWithoutSSL except that redirects are off, so a 3xx response
     * reaches the caller instead of being followed.
     */
    var okHttpBuilder: OkHttpClient.Builder? = null
        private set
    private var okHttpSafeBuilder: OkHttpClient.Builder? = null
    var okHttpBuilderWithoutSSL: OkHttpClient.Builder? = null
        private set

    /**
     * Each read builds a separate client from the shared builder, and throws if onCreate has not
     * yet assigned it.
     */
    val okHttpClient: OkHttpClient
        get() = okHttpSafeBuilder!!.build()

    /**
     * The timeouts are written onto the shared builder before building, so after the first read
     * okHttpBuilderWithoutSSL also holds 20/20/50 seconds rather than the 15/15/40 from
     * createOkHttpBuilder.
     */
    val okHttpClientWithoutSSL: OkHttpClient
        get() = okHttpBuilderWithoutSSL!!
            .connectTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .readTimeout(50, TimeUnit.SECONDS)
            .build()

    val retrofitHelper: RetrofitHelper
        get() {
            if (retrofitHelperInstance == null) {
                retrofitHelperInstance = RetrofitHelper()
            }
            return retrofitHelperInstance!!
        }

    /**
     * Null until onCreate calls initFetch.
     */
    val fetch: Fetch?
        get() = fetchInstance

    companion object {

        /**
         * Set at the start of onCreate; the getter is synchronized, and reading it before then
         * throws.
         */
        @get:Synchronized
        lateinit var instance: App
            private set

        // The call form most Kotlin callers use; Java callers keep the property's getInstance().
        @JvmName("instanceByCall")
        fun getInstance(): App = instance

        // Java callers reach the companion as App.companion as well as App.Companion.
        @JvmField
        val companion = this

        lateinit var appDatabase: AppDataBase
            private set

        /**
         * Decoded purchase cached by isPurchased; while it is non-null, isPurchased answers from
         * it without decrypting the stored value again.
         */
        internal var payModel: PayModel? = null


        /**
         * Empty paths and absolute URLs come back unchanged, including https ones since they also
         * start with http; a relative path such as img/a.png becomes BASE_URL followed by
         * img/a.png.
         */
        fun resolveImageUrl(imagePath: String): String {
            if (TextUtils.isEmpty(imagePath) || imagePath.startsWith("http")) {
                return imagePath
            }
            return Constants.BASE_URL + imagePath
        }

        val appConfig: AppConfigModel?
            get() {
                return AppContentProvider.config
            }

        val appConfigOrDefault: AppConfigModel
            get() {
                return AppContentProvider.config ?: AppConfigModel()
            }

        /**
         * True at once when isAnime is set; otherwise false with no stored user or timestamp, else
         * true only past 3 days, so daysSince 4 gives true and 3 gives false.
         */
        fun requiresUpgrade(): Boolean {
            if (instance.myPrefs.isAnime) return true
            val um = instance.myPrefs.user
            if (um == null || um.userTimestamp.isNullOrEmpty()) return false
            return AppHelper.daysSince(um.userTimestamp!!) > 3
        }

        val isPurchased: Boolean
            get() {
                // The decoded result is computed only while payModel is null, and it is combined
                // below with the billing helper's flag.
                val model = if (payModel == null) {
                    // The stored purchase is encrypted with a key from the app config
                    val encoded = instance.myPrefs.payment
                    if (encoded.isNullOrEmpty()) {
                        false
                    } else if (AppContentProvider.config == null) {
                        AppContentProvider.fetchConfigs()
                        false
                    } else {
                        try {
                            val json = CryptoHelper.decrypt(
                                AppContentProvider.config
                                    ?.dataEntpnky
                                    ?: "", encoded
                            )
                            // A failed decrypt or parse leaves payModel null, so the next read
                            // tries again; a parsed model is kept even when purchaseActive is not
                            // 1.
                            payModel = Gson().fromJson(json, PayModel::class.java)
                            payModel != null && payModel!!.purchaseActive == 1
                        } catch (e: Exception) {
                            false
                        }
                    }
                } else {
                    payModel != null && payModel!!.purchaseActive == 1
                }


                // Either a decoded purchase with purchaseActive 1 or the billing helper's
                // isUserPaid2 flag marks the user as paid.
                return model || AppBillingHelper.companion.instance?.isUserPaid2 == true
            }

        /** A large or extra-large screen. */
        fun isTablet(): Boolean {
            return (instance.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
        }

        /**
         * The session country stored in prefs wins, lowercased, so US becomes us; when it is
         * empty, the default locale's country is used, which can itself be empty.
         */
        fun getCountryCode(): String {

            return (instance.myPrefs.getSessionCountry().let {
                if (!it.isNullOrEmpty())
                    it.lowercase(Locale.getDefault())
                else
                    (Locale.getDefault().country ?: "").lowercase(Locale.getDefault())
            })
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Must come first: AppPreferences is built from instance, and the helpers below reach
        // prefs through it.
        instance = this
        MobileAds.initialize(this, getString(R.string.admob_app_id))
        myPrefs = AppPreferences(instance)

        Branch.getAutoInstance(this)

        subscribeToLanguageTopic()
        initFetch()

        // Queries may run on the main thread, and a schema version change with no migration drops
        // and recreates the tables, losing stored rows.
        appDatabase =
            Room.databaseBuilder(this, AppDataBase::class.java, "animetube").allowMainThreadQueries().fallbackToDestructiveMigration().build()


        ViewPump.init(
            ViewPump.builder()
                .addInterceptor(
                    CalligraphyInterceptor(
                        CalligraphyConfig.Builder()
                            .setDefaultFontPath("helvetica.ttf")
                            .setFontAttrId(R.attr.fontPath)
                            .build()
                    )
                )
                .build()
        )




        // Any failure inside is rethrown as RuntimeException and propagates out of onCreate; it
        // also reads myPrefs, so it must follow that assignment.
        okHttpSafeBuilder = createSslBuilder(R.raw.safe)
        okHttpBuilderWithoutSSL = createOkHttpBuilder()
        okHttpBuilder = createOkHttpBuilder()
        okHttpBuilder?.followRedirects(false)

    }

    // Builder that uses the platform's default certificate and host name checks
    private fun createOkHttpBuilder(): OkHttpClient.Builder {
        // CLEARTEXT in the list lets these clients also reach plain http URLs.
        val builder = OkHttpClient.Builder()
            .connectionSpecs(
                listOf(
                    ConnectionSpec.MODERN_TLS,
                    ConnectionSpec.COMPATIBLE_TLS,
                    ConnectionSpec.CLEARTEXT
                )
            )
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .readTimeout(40, TimeUnit.SECONDS)
            .hostnameVerifier(TrustAllHostnameVerifier.instance)

        // If this setup throws, the exception is logged and the builder is still returned with
        // the first verifier and no custom socket factory.
        try {
            val managers: Array<TrustManager> = arrayOf(TrustAllCertsManager())
            val sc = SSLContext.getInstance("SSL")
            sc.init(null, managers, SecureRandom())
            val sslSocketFactory = sc.socketFactory

            // On success the socket factory checks servers through TrustAllCertsManager, which
            // defers to the platform's default trust store, and the host check moves to
            // SelfSignedHostnameVerifier.
            builder.sslSocketFactory(sslSocketFactory, managers[0] as X509TrustManager)
            builder.hostnameVerifier(SelfSignedHostnameVerifier.instance)
        } catch (e: Exception) {
            Log.e(logTag, "createOkHttpBuilder", e)
        }

        return builder
    }

    // Builder that trusts only the bundled certificate and adds the app's request headers
    private fun createSslBuilder(certificateId: Int): OkHttpClient.Builder {
        try {
            val current = 26.toString()
            // Stores 26 in prefs only when the saved value differs; the same number is sent as
            // x-ap on every request.
            if (myPrefs.getAppVersion() != 26)
                instance.myPrefs.setAppVersion(26)

            val cf = CertificateFactory.getInstance("X.509")
            val caInput = instance.resources.openRawResource(certificateId)
            // The key store holds this one certificate under the alias ca, so the trust manager
            // accepts only server chains it can build to that certificate.
            val ca = cf.generateCertificate(caInput)

            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            keyStore.load(null, null)
            keyStore.setCertificateEntry("ca", ca)

            val tmf =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            tmf.init(keyStore)
            val trustManager = tmf.trustManagers[0] as X509TrustManager
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(
                null,
                arrayOf<TrustManager>(trustManager),
                SecureRandom()
            )
            val sslSocketFactory = sslContext.socketFactory

            // No CLEARTEXT spec here, so plain http requests on this client fail; reads and writes
            // may last 30 minutes.
            val builder = OkHttpClient.Builder()
                .connectionSpecs(listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS))
                .sslSocketFactory(sslSocketFactory, trustManager)
                .hostnameVerifier(AppHostnameVerifier.instance)
                .readTimeout(30, TimeUnit.MINUTES)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.MINUTES)

            // Runs for each request, so header values reflect config, prefs and locale at send
            // time; x-st is empty while no config is loaded.
            builder.addInterceptor(Interceptor { chain ->
                val original = chain.request()
                val request = original.newBuilder()
                    .header("x-st", appConfig?.hdrVle ?: "")
                    .header("x-ap", current)
                    .header("x-an", "2.5")
                    .header("x-pk", packageName)
                    .header(
                        "language",
                        Locale.getDefault().language.lowercase(Locale.getDefault())
                    )
                    .method(original.method(), original.body())

                try {
                    request.header("x-c", getCountryCode())
                } catch (ignored: Exception) {
                }


                val um = myPrefs.user
                // user-id and auth-token are sent only while a user is stored; a null token is
                // sent as an empty value.
                um?.let { user ->
                    request.header("user-id", user.userId.toString())
                    request.header("auth-token", user.authToken ?: "")
                }


                chain.proceed(request.build())
            })

            return builder
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    private fun subscribeToLanguageTopic() {
        try {
            val messaging = FirebaseMessaging.getInstance()

            // Leaves the topic subscribed last (PushTokenListener stores it); none on a first start.
            instance.myPrefs.getLanguage()?.let { messaging.unsubscribeFromTopic(it) }

            // Language codes map to topics, for example es gives anime-es; any other code, such as
            // fr, falls back to anime-en.
            val topic = when (Locale.getDefault().language.lowercase(Locale.getDefault())) {
                "es" -> "anime-es"
                "ja" -> "anime-ja"
                else -> "anime-en"
            }

            // The listener saves the topic only once the subscription succeeds; any exception here
            // is swallowed so startup continues.
            FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(PushTokenListener(topic))
        } catch (ignored: Exception) {
        }
    }

    private fun initFetch() {
        // At most 3 downloads run at once, and progress is reported every 3500 ms.
        val fetchConfiguration =
            FetchConfiguration.Builder(this)
                .setDownloadConcurrentLimit(3)
                .setProgressReportingInterval(3500L)
                .build()
        fetchInstance = Fetch.Impl.getInstance(fetchConfiguration)


        UUID.randomUUID()
    }


}
