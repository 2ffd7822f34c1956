/*
 * Plays one video item in a PlayerView, tied to a host Lifecycle, on either a local ExoPlayer or a
 * Cast player. initPlayer2 stores the link and metadata and starts a timeout coroutine, then
 * startPlayVideo2 builds a new ExoPlayer. startPlayVideo2 picks which player the view shows,
 * attaches a Player.Listener, and either loads a Cast queue or prepares a local media source. The
 * listener turns playback states into PlayerListener callbacks, cancels the timeout once ready,
 * and collects video formats by height so one near the preferred height can be chosen. initCast
 * must run before casting can start; its session callbacks move between local and remote playback
 * by calling startPlayVideo2 again with the current position.
 */
package com.norrovex.tube.helper

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.View
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.mediarouter.app.MediaRouteButton
import com.norrovex.tube.App
import com.norrovex.tube.R
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.Player
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.common.images.WebImage
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import java.io.IOException
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.DebugLogger as DebugLog
import unnamed.HttpSourceFactory
import androidx.mediarouter.R as MediaRouterR

class VideoPlayerHelper(private val context: Context, private val lifecycle: Lifecycle, private val playerView: PlayerView) :
    LifecycleObserver {
    /**
     * Metadata for the current item: id is sent with debug log uploads, and the other fields fill
     * the Cast media metadata.
     */
    class VideoModel(val id: Int, val title: String, val albumArtist: String?, val imageUrl: String?)

    private var routeButton: MediaRouteButton? = null
    private var castContext: CastContext? = null
    private var castPlayer: CastPlayer? = null
    /**
     * Pending timeout started by initPlayer2; it is cancelled on READY, on a player error and in
     * stopPlayback, so only a stalled start reports "timeout".
     */
    private var timeoutJob: Job?=null
    /**
     * Track groups handled on the last track change, compared by reference so the same array is
     * not scanned twice.
     */
    private var lastTrackGroups:TrackGroupArray?= null
    private var mediaUrl: String? = null
    private var videoModel: VideoModel?= null
    private var visibilityListener: PlayerControlView.VisibilityListener?= null
    private var playerListener: PlayerListener?= null
    private var playerEventListener: Player.Listener?= null
    private val tag = VideoPlayerHelper::class.java.simpleName
    /**
     * Set true only when the player reaches READY with play requested; set false on ended, in
     * initPlayer2 and in stopPlayback.
     */
    var isPlaying = false

    var isResumeOnPrepare=false

    /**
     * Set by the timeout or by a failed Cast queue build, and cleared by initPlayer2; while set,
     * onPlayerError does not report a second error.
     */
    var isHasError = false

    /**
     * Written by createMediaSource from the URI; automatic quality selection is skipped while it
     * is CONTENT_TYPE_OTHER.
     */
    var contentType = C.CONTENT_TYPE_OTHER
        private set

    /**
     * Only read into the error log message.
     */
    var playbackType=0

    fun getMediaUrl()=mediaUrl

    private fun setMediaUrl(mediaUrl:String?){
        this.mediaUrl=mediaUrl
    }

    /**
     * True while the helper means the view to show the Cast player; isCasting and the player
     * choice in startPlayVideo2 both depend on it.
     */
    private var castActive=false
    /**
     * Reset by initPlayer2 so automatic quality selection runs at most once per item, on the first
     * new track groups.
     */
    private var needsQualityInit=true
    /**
     * Set by onDestroy; once true, initPlayer2 returns before doing anything.
     */
    private var released=false
    private var exoPlayer: ExoPlayer?= null
    /**
     * The helper's own record of whether play was requested, separate from the player's flag;
     * playPlayer and pausePlayer compare against it so repeated calls do not resend the same
     * command.
     */
    private var playWhenReady = false
    private var trackSelector:DefaultTrackSelector?= null
    private var muted=false
    private var trackGroups: TrackGroupArray?= null
    /**
     * Renderer index of the video tracks, -1 until a track change finds one; selectQuality applies
     * its override to this index.
     */
    private var videoTrackIndex=-1

    /**
     * Maps a format height to (group index, track index within that group); the first format seen
     * for a height keeps the entry, so two 720-high formats leave only the first one.
     */
    val qualityTracks: MutableMap<Int, Pair<Int, Int>> = HashMap()

    val playerInstance:Player?
        get() = playerView.player

    /**
     * Reads the Cast session volume when the view shows a CastPlayer and the ExoPlayer volume
     * otherwise, and returns 0 when neither is there; the setter sends to the same target and
     * prints IOException from Cast.
     */
    var volume:Float
        get() {
            var volume=0f
            if (playerView.player!=null&&playerView.player is CastPlayer){
                val castSession=castContext?.sessionManager?.currentCastSession
                if (castSession!=null){
                    volume= castSession.volume.toFloat()
                }
            }else{
                if (exoPlayer != null) {
                    volume= exoPlayer!!.volume
                }
            }
            return volume
        }
        set(value) {
            if (playerView.player!=null&&playerView.player is CastPlayer){
                try {
                    castContext?.sessionManager?.currentCastSession?.setVolume(value.toDouble())
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }else{
                exoPlayer?.setVolume(value)
            }
        }

    /**
     * Gates the seek helpers: needs a player, a seekable current item and isPlaying.
     */
    val isPlaybackActive:Boolean
        get() {
            val player = playerInstance
            return player != null && player.isCurrentMediaItemSeekable && isPlaying
        }

    /**
     * Derived from volume, so with no player or Cast session the volume reads 0 and this reports
     * muted.
     */
    val isMuted:Boolean
        get() {
            return volume<=0
        }

    val isPlayerIdle:Boolean
        get() {
            return if (playerInstance == null) {
                true
            }else{
                playerInstance!!.playWhenReady
            }
        }

    val isCasting:Boolean
        get() = castActive&&playerInstance != null && playerInstance is CastPlayer

    /**
     * Builds a one-item Cast queue from mediaUrl and videoModel; any exception sets isHasError,
     * reports it through playerListener and returns an empty array, which is still passed to
     * loadItems.
     */
    private fun buildMediaQueueItems():Array<MediaQueueItem>{
        try{
            val movieMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
            videoModel?.let {
                movieMetadata.putString(MediaMetadata.KEY_TITLE, it.title)
                movieMetadata.putString(MediaMetadata.KEY_ALBUM_ARTIST, it.albumArtist)
                // Cast metadata gets an image only when imageUrl is neither null nor empty.
                if (!TextUtils.isEmpty(it.imageUrl)){
                    movieMetadata.addImage(WebImage(Uri.parse(it.imageUrl)))
                }
            }

            val mediaInfo = MediaInfo.Builder(mediaUrl!!)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType("video/mp4")
                .setMetadata(movieMetadata)
                .build()
            return arrayOf(MediaQueueItem.Builder(mediaInfo).build())
        }catch (e:Exception){
            isHasError=true
            playerListener?.onPlaybackError(e.message)
            return arrayOf()
        }

    }

    /**
     * Returns false when initCast has not set castContext.
     */
    fun dispatchCastKeyEvent(event: KeyEvent)= castContext != null && castContext!!.onDispatchVolumeKeyEventBeforeJellyBean(event)


    /**
     * Sets up the route button and its remote indicator, gets the shared CastContext and creates
     * the CastPlayer whose session callbacks drive switchToCast and switchToLocal; exceptions from
     * this setup reach the caller.
     */
    @Throws(Exception::class)
    fun initCast(context: Context) {
        routeButton=playerView.findViewById(R.id.media_route_button)
        val mediaRouteMenuItem = ContextThemeWrapper(context, 2131886518)
        val  attributes = mediaRouteMenuItem.obtainStyledAttributes(null, MediaRouterR.styleable.MediaRouteButton, MediaRouterR.attr.mediaRouteButtonStyle, 0)
        val mediaRouteButtonDrawable:Drawable ?= attributes.getDrawable(2)
        // The typed array is recycled right after the drawable is read; the drawable stays usable.
        attributes.recycle()

        // Failures while tinting the indicator are ignored, and the button keeps its default icon.
        if (mediaRouteButtonDrawable != null) {
            try {
                DrawableCompat.setTint(mediaRouteButtonDrawable, Color.parseColor("#FFFFFF"))
                routeButton?.setRemoteIndicatorDrawable(mediaRouteButtonDrawable)
            }catch (e:Exception){

            }
        }

        CastButtonFactory.setUpMediaRouteButton(context.applicationContext, routeButton)
        castContext = CastContext.getSharedInstance(context)
        // The starting visibility follows the current cast state, and the listener below keeps it
        // updated.
        if (castContext==null||castContext!!.castState!= CastState.NO_DEVICES_AVAILABLE){
            routeButton?.visibility=View.VISIBLE
        }
        castContext!!.addCastStateListener(object: CastStateListener{
            override fun onCastStateChanged(state: Int) {
                if (state==CastState.NO_DEVICES_AVAILABLE){
                    routeButton?.visibility=View.GONE
                }else {
                    // Only a GONE button is made visible again, so other visibility values set
                    // elsewhere are left alone.
                    if (routeButton != null && routeButton!!.visibility == View.GONE) {
                        routeButton?.visibility = View.VISIBLE
                    }
                }
            }

        })
        castPlayer= CastPlayer(castContext!!)
        castPlayer?.setSessionAvailabilityListener(object: SessionAvailabilityListener{
            override fun onCastSessionAvailable() {
                DebugLog.log("onCastSessionAvailable: ")
                switchToCast()
            }

            override fun onCastSessionUnavailable() {
                DebugLog.log("onCastSessionUnavailable: ")
                switchToLocal()
            }

        })
    }
    /**
     * Clearing castActive makes startPlayVideo2 attach the local ExoPlayer; playback resumes from
     * the cast player's currentPosition, or from 0 when there is no cast player.
     */
    private fun switchToLocal(){
        castActive=false
        castPlayer?.stop()
        startPlayVideo2(if(castPlayer!=null) castPlayer!!.currentPosition else 0L)
    }

    /**
     * The local position is read before startPlayVideo2 releases the ExoPlayer; the ExoPlayer is
     * stopped only when play had been requested.
     */
    private fun switchToCast(){
        var position=0L
        castActive=true
        if (exoPlayer!=null){
            position=exoPlayer!!.currentPosition
        }
        if (playWhenReady){
            exoPlayer?.stop()
        }
        startPlayVideo2(position)
        playerListener?.onCastStarted()
    }
    interface PlayerListener{
        fun onPlaybackStarted()
        fun onBuffering()
        fun onPlayerIdle()
        fun onPlaybackEnded()
        fun onPlaybackError(errorMsg: String?)
        fun onQualityTracksChanged(qualityTracks:Map<Int, Pair<Int, Int>>)
        fun onCastStarted()
    }

    /**
     * Steps run in order: released check, reset quality state, restart timeout, store inputs,
     * clear flags, start playback; preferredVersion is taken as a preferred video height.
     */
    fun initPlayer2(videoModel: VideoModel, videoLink:String?, preferredVersion:Int, position:Long, visibilityListener: PlayerControlView.VisibilityListener, playerListener: PlayerListener){
        DebugLog.log("initPlayer() called with: videoModel = [$videoModel], videoLink = [$videoLink], position = [$position]")
        if (!mediaUrl.isNullOrEmpty()){
            mediaUrl.equals(videoLink)
        }
        if (released){
            return
        }
        needsQualityInit=true
        qualityTracks.clear()
        // The old timeout is cancelled first, so at most one timeout is pending for the current
        // item.
        timeoutJob?.cancel()
        // Report an error when playback has not started within the configured timeout
        timeoutJob=GlobalScope.launch(Dispatchers.Main) {
            delay(App.appConfigOrDefault.videoPlayTimeout)
            // Skips the report if the job was cancelled while waiting.
            if (isActive) {
                DebugLog.log("Media player timeout")
                isHasError=true
                playerListener.onPlaybackError("timeout")
            }
        }

        this.preferredHeight=preferredVersion
        setMediaUrl( videoLink)
        this.videoModel=videoModel
        this.visibilityListener=visibilityListener
        this.playerListener=playerListener
        isPlaying=false
        isHasError=false
        startPlayVideo2(position)
    }

    /**
     * Height used by automatic quality selection; -1 turns that selection off.
     */
    private var preferredHeight=480

    /**
     * Each call releases the previous ExoPlayer and builds a new one with a new track selector, so
     * track selection state starts over on every local or Cast switch.
     */
    private fun startPlayVideo2(position: Long){
        DebugLog.log("startPlayVideo() called with: position = [$position]")
        exoPlayer?.release()
        exoPlayer = null
        trackSelector= DefaultTrackSelector(context, AdaptiveTrackSelection.Factory())

        // With the retainBuffer preference on, 30 seconds of back buffer are kept, counted from a
        // keyframe, so short seeks backwards can use buffered data.
        exoPlayer =
            if (App.instance.myPrefs.retainBuffer) {
                val loadControl = com.google.android.exoplayer2.DefaultLoadControl.Builder()
                    .setBackBuffer(30000, true)
                    .build()
                ExoPlayer.Builder(context,
                    com.google.android.exoplayer2.DefaultRenderersFactory(context)).setTrackSelector(trackSelector!!).setLoadControl(loadControl).build()
            } else {
                ExoPlayer.Builder(context).setTrackSelector(trackSelector!!).build()
            }

        // The local player is used unless the view already has a player and castActive is set; in
        // that case the Cast player is used if a session is available.
        if (playerView.player==null||!castActive) {
            playerView.setPlayer(exoPlayer)
        } else if (castPlayer != null) {
            if (!castPlayer!!.isCastSessionAvailable) {
                playerView.setPlayer(exoPlayer)
            } else {
                playerView.setPlayer(castPlayer)
            }
        }else{
            playerView.setPlayer(castPlayer)
        }

        playerView.setControllerVisibilityListener(visibilityListener)

        // The previous listener is removed from the Cast player before a new one is created for
        // this player setup.
        playerEventListener?.let { castPlayer?.removeListener(it) }
        playerEventListener=object:Player.Listener{
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                DebugLog.log("onPlayerStateChanged() called with: playWhenReady = [$playWhenReady], playbackState = [$playbackState]")
                if (playerListener != null) {
                    // 4: ended, 1: idle, 2: buffering, 3: ready
                    if (playbackState==4){
                        isPlaying=false
                        playerListener?.onPlaybackEnded()
                    }
                    else if (playbackState==1&&this@VideoPlayerHelper.playWhenReady){
                        playerListener?.onPlayerIdle()
                    }
                    else if (playbackState==2){
                        playerListener?.onBuffering()
                    }
                    else if (playbackState==3){
                        // READY ends the start timeout; when play had been requested, the helper's
                        // flag takes the player's value before playPlayer runs again.
                        timeoutJob?.cancel()
                        if (this@VideoPlayerHelper.playWhenReady) {
                            this@VideoPlayerHelper.playWhenReady = playWhenReady
                            playPlayer()
                        }
                        if (playWhenReady) {
                            isPlaying = true
                            playerListener?.onPlaybackStarted()
                        }
                    }

                }
            }

            override fun onPlayerError(error: PlaybackException) {
                timeoutJob?.cancel()
                // Skips the callback when a timeout or queue error was already reported for this
                // item.
                if (!isHasError) {
                    playerListener?.onPlaybackError(error?.message)
                }

                var errMsg = "onPlayerError() called with: error = [" + error!!.message + "], type: " + playbackType + ", link: " + getMediaUrl()
                DebugLog.log(errMsg)
                // Log upload needs both a loaded videoModel and debug mode in the app config.
                if (videoModel!=null&&App.appConfigOrDefault.isDebugEnabled){
                    var epId = videoModel!!.id
                    DebugLogHelper.sendVideoLogs(epId, errMsg)
                }
            }

            override fun onIsLoadingChanged(isLoading: Boolean) {}
            override fun onTracksChanged(tracks: com.google.android.exoplayer2.Tracks) {
                val group = exoPlayer?.currentTrackGroups
                DebugLog.log("group: $group, tracks: $tracks")
                // Reference inequality: runs only when the player hands over a different group
                // array than last time.
                if (group!==lastTrackGroups){
                    val mappedTrackInfo = trackSelector?.currentMappedTrackInfo
                    if (mappedTrackInfo!=null) {
                        if (mappedTrackInfo.getTypeSupport(2)==3) {
                            for (i in 0 until mappedTrackInfo.rendererCount) {
                                // Collect the formats of the video renderer keyed by height
                                val rendererType =
                                    mappedTrackInfo.getRendererType(i)
                                if (rendererType == 2) {
                                    videoTrackIndex = i
                                    trackGroups = mappedTrackInfo.getTrackGroups(videoTrackIndex)
                                    for (k in 0 until trackGroups!!.length) {
                                        for (m in 0 until trackGroups!![k].length) {
                                            // Keeps the first (group, track) seen for each height;
                                            // later formats with the same height are ignored.
                                            if (!qualityTracks.containsKey(trackGroups!![k].getFormat(m).height)) {
                                                qualityTracks.put(
                                                    trackGroups!![k].getFormat(m).height,
                                                    Pair(k, m)
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            DebugLog.log("Unsupported track")
                        }
                    }
                    lastTrackGroups=group
                    // The listener receives the live qualityTracks map, not a copy.
                    playerListener?.onQualityTracksChanged(qualityTracks)
                    if (needsQualityInit){
                        needsQualityInit=false
                        //Autoselect the quality closest to the preferred height
                        if (contentType != C.CONTENT_TYPE_OTHER && (qualityTracks.size > 1)&&preferredHeight!=-1) {
                            // Starts from the first map entry; an exact height match wins at once,
                            // otherwise an entry above the target moves down, and one below it
                            // moves up without passing the target. Example: with preferred height
                            // 480 and entries iterated as 720, 360, 1080, 360 replaces 720, and
                            // 1080 is rejected, so 360 is selected.
                            var bestQuality = qualityTracks.entries.first()
                            for (entry in qualityTracks) {
                                if (entry.key == preferredHeight) {
                                    bestQuality = entry
                                    break
                                }else if (bestQuality.key < preferredHeight && entry.key > bestQuality.key && entry.key < preferredHeight || bestQuality.key > preferredHeight && entry.key < bestQuality.key) {
                                    bestQuality = entry
                                }
                            }
                            selectQuality(bestQuality)
                        }

                    }
                }
            }
        }
        // The listener goes on whichever player the view now shows.
        playerInstance?.addListener(playerEventListener!!)
        val player=castPlayer
        // The cast branch loads the queue starting at item 0, from the given position.
        if (playerInstance is CastPlayer&&player!=null){
            castActive=true
            playerView.setPlayer(player)
            castPlayer!!.loadItems(buildMediaQueueItems(), 0, position, 0)
        }else {
            castActive=false
            // A null or empty link becomes "" so Uri.parse gets a non-null string.
            if (TextUtils.isEmpty(mediaUrl)){
                setMediaUrl( "")
            }
            val url = Uri.parse(mediaUrl)
            // This is the MediaSource representing the media to be played.
            val mediaSource = createMediaSource(url)

            // Prepare the player with the source.
            exoPlayer?.setMediaSource(mediaSource!!, true)
            exoPlayer?.prepare()
        }

        // Positions of 20 ms or less start from the beginning without a seek.
        if (position > 20) {
            playerInstance?.seekTo(position)
        }
        // Play is requested only if playPlayer's lifecycle and casting checks allow it.
        playPlayer()
        // The new ExoPlayer starts at its default volume, so an earlier mute is applied again.
        if (muted){
            mute()
        }
    }
    /**
     * Besides building the source, this sets contentType from the URI. HTTP requests use a fixed
     * user agent and Origin/Referer headers, with fixed header values for URLs that contain
     * certain markers. HLS gets an HLS source; any scheme other than http: and https: goes through
     * DefaultDataSource; everything else is a progressive HTTP source.
     */
    private fun createMediaSource(uri:Uri):com.google.android.exoplayer2.source.MediaSource?{
        val dataSourceFactory= HttpSourceFactory(App.instance.okHttpClient, "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_4) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/73.0.3683.86 Safari/537.36")
        contentType = Util.inferContentType(uri)
        // Links with this marker get a fixed Origin; all other links use the link itself for both
        // headers.
        if (uri.toString().contains("FunimationStoreFront")){
            dataSourceFactory.requestProperties().set("Origin", "https://www.funimation.com")
            dataSourceFactory.requestProperties().set("Referer", uri.toString())
        }else {
            dataSourceFactory.requestProperties().set("Origin", uri.toString())
            dataSourceFactory.requestProperties().set("Referer", uri.toString())
        }
        // 2: HLS stream
        return if (contentType==2){
            if (uri.toString().contains("cdnfile.info")){
                dataSourceFactory.requestProperties().set("Origin", "http://vidstreaming.io")
                dataSourceFactory.requestProperties().set("Referer", "http://vidstreaming.io")
            }
            com.google.android.exoplayer2.source.hls.HlsMediaSource.Factory(dataSourceFactory).setExtractorFactory(com.google.android.exoplayer2.source.hls.DefaultHlsExtractorFactory(
                1, true
            )).createMediaSource(MediaItem.fromUri(uri))
        }else if (!uri.toString().startsWith("http:")&&!uri.toString().startsWith("https:")){
            com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(com.google.android.exoplayer2.upstream.DefaultDataSource.Factory(context,
                com.google.android.exoplayer2.upstream.DefaultHttpDataSource.Factory().setUserAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_4) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/73.0.3683.86 Safari/537.36"))
                .setTransferListener(com.google.android.exoplayer2.upstream.DefaultBandwidthMeter.Builder(context).build())).createMediaSource(MediaItem.fromUri(uri))
        }else{
            com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))
        }
    }


    /**
     * Overrides the video renderer's selection with the (group, track) pair from a qualityTracks
     * entry; trackGroups must already have been filled by a track change that found the video
     * renderer.
     */
    fun selectQuality(quality: Map.Entry<Int, Pair<Int, Int>>) {
        val parameters = trackSelector?.buildUponParameters()
        parameters?.setRendererDisabled(videoTrackIndex, false)
        val override = DefaultTrackSelector.SelectionOverride(quality.value.first, quality.value.second)
        parameters?.setSelectionOverride(videoTrackIndex, trackGroups!!, override)
        trackSelector?.setParameters(parameters!!)
    }

    /**
     * Skips only when a full 10 seconds remain; at 95,000 ms into a 100,000 ms item, nothing
     * happens.
     */
    fun seekForward(){
        if (isPlaybackActive){
            val forwardTime=10_000L
            if ((playerInstance!!.duration)>playerInstance!!.currentPosition + forwardTime){
                playerInstance!!.seekTo(playerInstance!!.currentPosition+forwardTime)
            }
        }
    }

    /**
     * Skips back only when past 10 seconds; at 8,000 ms it does nothing instead of going to 0.
     */
    fun seekBackward(){
        if (isPlaybackActive){
            val rewindTime=10_000L
            if ((playerInstance!!.currentPosition)> rewindTime){
                playerInstance!!.seekTo(playerInstance!!.currentPosition-rewindTime)
            }
        }
    }

    /**
     * Flips mute using isMuted, where any volume at or below 0 counts as muted.
     */
    fun togglePlayPause(){
        if (isMuted){
            unmute()
        }else {
            mute()
        }
    }

    /**
     * Local playback sets the ExoPlayer volume to 0, and Cast sets the session volume to 0; muted
     * is recorded so startPlayVideo2 can mute the next player.
     */
    fun mute(){
        if (playerInstance==null|| !(playerInstance is CastPlayer)){
            if (exoPlayer!=null){
                exoPlayer!!.setVolume(0f)
                muted=true
            }
        }else {
            if (castContext!=null&&castContext!!.sessionManager!=null&&castContext!!.sessionManager.currentCastSession!=null){
                try {
                    val castSession=castContext!!.sessionManager
                    castSession.currentCastSession.setVolume(0.0)
                    muted=true
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

        }
    }

    /**
     * Sets the volume to 0.5 rather than restoring the earlier level; Cast IOException leaves
     * muted unchanged.
     */
    private fun unmute(){
        if (playerInstance==null|| !(playerInstance is CastPlayer)){
            if (exoPlayer!=null){
                exoPlayer!!.setVolume(0.5f)
                muted=false
            }
        }else {
            if (castContext!=null&&castContext!!.sessionManager!=null&&castContext!!.sessionManager.currentCastSession!=null){
                try {
                    val castSession=castContext!!.sessionManager
                    castSession.currentCastSession.setVolume(0.5)

                    muted=false
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

        }
    }

    /**
     * Acts only when play is not yet requested and either casting is on or the host is at least
     * STARTED, so a call while the host is stopped is ignored for local playback.
     */
    fun playPlayer() {
        DebugLog.log("playPlayer")
        if (playerInstance != null&&!playWhenReady&&(isCasting||lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))) {
            playWhenReady=true
            playerInstance?.setPlayWhenReady(true)
        }
    }
    /**
     * When no play was recorded, a local player still gets a pause command; a casting player does
     * not.
     */
    fun pausePlayer() {
        DebugLog.log("pausePlayer")
        if (playerInstance != null && playWhenReady ) {
            playWhenReady = false
            playerInstance?.setPlayWhenReady(false)
        }else if (!isCasting){
            playerInstance?.setPlayWhenReady(false)
        }
    }

    /**
     * Stores the current position under "position"; nothing is stored when there is no player.
     */
    fun saveState(savedInstanceState: Bundle) {
        if (playerInstance != null) {
            savedInstanceState.putLong("position", playerInstance!!.currentPosition)
        }
    }


    /**
     * The timeout is cancelled first so it cannot report an error after a stop on purpose.
     */
    fun stopPlayback() {
        timeoutJob?.cancel()
        isPlaying = false
        pausePlayer()
        playerInstance?.stop()
        playerInstance?.clearMediaItems()
    }

    /**
     * Setting released blocks later initPlayer2 calls, then both players are released and cleared.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        released=true
        stopPlayback()
        exoPlayer?.release()
        exoPlayer=null
        castPlayer?.release()
        castPlayer=null
    }
    companion object

}
