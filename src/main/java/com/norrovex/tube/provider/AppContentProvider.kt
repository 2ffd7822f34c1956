/*
 * Loads the app's configuration from Firebase when the provider is created, and shares it through
 * companion state that the rest of the app reads. fetchConfigs makes sure a Firebase user exists,
 * then keeps a Firestore snapshot listener on the document "data" in collection "config". Each
 * event stores the result in config and tells the single registered ConfigListener. A Firestore
 * error switches to the Realtime Database node "config", which reports to a separate listener. The
 * ready flags let a listener that registers late get the result at once, and the started flags
 * stop duplicate registrations while a fetch is pending.
 */
package com.norrovex.tube.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.norrovex.tube.model.AppConfigModel
import com.crashlytics.android.Crashlytics
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AppContentProvider : ContentProvider() {

    /**
     * Holds the Firestore client for the companion getter, which fills it on first use after
     * instance is set.
     */
    private var firestore: FirebaseFirestore? = null

    private var database: FirebaseDatabase? = null

    override fun onCreate(): Boolean {
        // instance is assigned before fetchConfigs so that the companion firestore and database
        // getters cache their clients on this provider.
        instance = this
        Crashlytics.log("AppContentProvider#oncreate")
        fetchConfigs()
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        return -1
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return -1
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * In the shown callers, onConfigLoaded always receives a non-null config, and onConfigError
     * receives either a Firebase error message or null when loading finished without a config.
     */
    interface ConfigListener {
        fun onConfigLoaded(model: AppConfigModel?)
        fun onConfigError(message: String?)
    }

    companion object {

        lateinit var instance: AppContentProvider
            private set

        /**
         * This is written by the Firestore listener, the one-shot fetch and the Realtime Database
         * listener, and the latest write wins. A read that is missing or cannot be converted
         * leaves the previous value in place.
         */
        var config: AppConfigModel? = null

        private var realConfigListener: ValueEventListener? = null

        private var listener: ConfigListener? = null
        private var realListener: ConfigListener? = null

        /**
         * Set to true by the first Firestore event, whether it succeeded or failed, so that
         * setConfigListener can replay the result.
         */
        private var configReady = false
        /**
         * Reset after every snapshot event, so a later fetchConfigs call removes the current
         * registration and registers again.
         */
        private var fetchStarted = false
        private var realConfigReady = false
        private var realFetchStarted = false
        private var configRegistration: ListenerRegistration? = null

        /**
         * Only one listener is held, and each call replaces the previous one. If Firestore has
         * already answered, the new listener is told immediately: it gets the loaded config, or an
         * error with a null message.
         */
        fun setConfigListener(configListener: ConfigListener?) {
            this.listener = configListener
            if (configReady) {
                if (hasConfig()) {
                    listener?.onConfigLoaded(config)
                } else {
                    listener?.onConfigError(null)
                }
            }
        }

        /**
         * Readiness here comes only from the Realtime Database callbacks. hasConfig checks the
         * shared config, though, so the replayed value may have come from Firestore.
         */
        fun setRealConfigListenerFromCompanion(configListener: ConfigListener?) {
            this.realListener = configListener
            if (realConfigReady) {
                if (hasConfig()) {
                    realListener?.onConfigLoaded(config)
                } else {
                    realListener?.onConfigError(null)
                }
            }
        }

        /**
         * Has no guard flag, so every call starts a new one-shot read. The callback's message is
         * an empty string on success.
         */
        fun observeConfig(listener: (AppConfigModel?, String) -> Unit) {
            runAfterAuth {
                fetchConfigsOnce(listener)
            }
        }

        @Synchronized
        fun fetchConfigs() {
            if (fetchStarted) {
                return
            }
            fetchStarted = true

            runAfterAuth {
                fetchConfigsListener()
            }
        }

        /**
         * Called from the Firestore error path, and guarded by realFetchStarted in the same way.
         */
        fun fetchRealConfigs() {
            if (realFetchStarted) {
                return
            }
            realFetchStarted = true

            runAfterAuth {
                fetchRealConfigsListener()
            }
        }

        // Cached on the provider instance once it exists
        val firestore: FirebaseFirestore
            get() {
                // Before onCreate has run there is no instance to cache on, so the library
                // instance is returned directly on each call.
                if (!::instance.isInitialized) {
                    return FirebaseFirestore.getInstance()
                }
                if (instance.firestore == null) {
                    instance.firestore = FirebaseFirestore.getInstance()
                }
                return instance.firestore!!
            }

        private val database: FirebaseDatabase
            get() {
                // Before onCreate has run, the library instance is returned on each call without
                // caching.
                if (!::instance.isInitialized) {
                    return FirebaseDatabase.getInstance()
                }
                if (instance.database == null) {
                    instance.database = FirebaseDatabase.getInstance()
                }
                return instance.database!!
            }

        private fun hasConfig(): Boolean = config != null

        private object ConfigSnapshotListener : EventListener<DocumentSnapshot> {
            override fun onEvent(snapshot: DocumentSnapshot?, error: FirebaseFirestoreException?) {
                // An error marks loading as ready, so later listeners get an error replay. It also
                // frees fetchConfigs for another attempt and starts the Realtime Database fetch as
                // a fallback.
                if (error != null) {
                    Crashlytics.log("AppContentProvider#onConfigError: ${error.message}")
                    fetchStarted = false
                    configReady = true

                    listener?.onConfigError(error.message)
                    fetchRealConfigs()
                    return
                }
                fetchStarted = false
                Crashlytics.log("AppContentProvider#fetchConfigsListener")
                // If the document is missing or conversion throws, config keeps its previous
                // value. That older value is then reported as loaded.
                if (snapshot != null && snapshot.exists()) {
                    try {
                        config = snapshot.toObject(AppConfigModel::class.java)
                    } catch (e: Exception) {
                        Crashlytics.log("AppContentProvider#onConfigObjectError: ${e.message}")
                    }
                }

                configReady = true
                if (config == null) {
                    listener?.onConfigError(null)
                } else {
                    listener?.onConfigLoaded(config)
                }
            }
        }

        private fun fetchConfigsListener() {
            try {
                Crashlytics.log("AppContentProvider#fetchConfigsListener")
                // Removing the old registration first means a restarted fetch replaces the
                // snapshot listener rather than adding a second one.
                configRegistration?.remove()
                configRegistration = firestore.collection("config").document("data")
                    .addSnapshotListener(ConfigSnapshotListener)
            } catch (e: Exception) {
                Crashlytics.logException(e)
                // Resetting the flag lets a later fetchConfigs call retry after the registration
                // throws.
                fetchStarted = false
            }
        }

        private fun fetchConfigsOnce(listener: (AppConfigModel?, String) -> Unit) {
            firestore.collection("config").document("data").get()
                .addOnCompleteListener(OnCompleteListener<DocumentSnapshot> { task ->
                    if (task.isComplete && task.isSuccessful) {
                        // msg stays empty unless conversion throws. The callback still receives
                        // config, which may be an older value or null.
                        var msg = ""
                        try {
                            val snapshot = task.result
                            val appConfig = snapshot?.toObject(AppConfigModel::class.java)
                            if (appConfig != null) {
                                config = appConfig
                            }
                        } catch (e: Exception) {
                            msg = "model exception: ${e.message}"
                        }
                        listener(config, msg)
                    } else {
                        val msg = "Server connection error2: ${task.exception?.message}"
                        // On failure the callback still receives whatever config is cached, along
                        // with the error text.
                        listener(config, msg)
                    }
                })

        }

        private fun fetchRealConfigsListener() {
            try {
                Crashlytics.log("AppContentProvider#fetchRealConfigs")
                // Detaches the previous listener from the same "config" reference before creating
                // a replacement, so updates are not delivered twice.
                realConfigListener?.let { database.getReference("config").removeEventListener(it) }
                realConfigListener = object :
                    ValueEventListener {
                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        realFetchStarted = false
                        Crashlytics.log("AppContentProvider#fetchRealConfigs")
                        // config is overwritten only when the node has a value that converts to
                        // AppConfigModel. A null node keeps the existing config.
                        if (dataSnapshot.value != null && dataSnapshot.getValue(AppConfigModel::class.java) != null) {
                            val appConfigModel = dataSnapshot.getValue(AppConfigModel::class.java)
                            config = appConfigModel
                        }

                        realConfigReady = true
                        if (config == null) {
                            realListener?.onConfigError(null)
                        } else {
                            realListener?.onConfigLoaded(config)
                        }
                    }

                    // Cancellation leaves config untouched and reports the database error message
                    // to realListener.
                    override fun onCancelled(databaseError: DatabaseError) {
                        realFetchStarted = false
                        Crashlytics.log("AppContentProvider#onCancelled")
                        realConfigReady = true
                        realListener?.onConfigError(databaseError.message)
                    }

                }
                val updateRef =
                    database.getReference("config")
                realConfigListener?.let { updateRef.addValueEventListener(it) }
            } catch (e: Exception) {
                Crashlytics.logException(e)
                realFetchStarted = false
            }
        }

        // Runs the action once a Firebase user is present, authenticating first when there is none
        private fun runAfterAuth(action: () -> Unit) {
            // When a user already exists, the action runs on the Default dispatcher. Otherwise it
            // runs in the sign-in completion callback, which Play services tasks deliver on the
            // main thread. That callback does not check whether sign-in succeeded.
            GlobalScope.launch(Dispatchers.Default) {
                val auth = FirebaseAuth.getInstance()
                if (auth.currentUser == null) {
                    FirebaseAuth.getInstance().signInAnonymously()
                        .addOnCompleteListener(OnCompleteListener<AuthResult> {
                            action()
                        })
                } else {
                    action()
                }
            }
        }
    }
}
