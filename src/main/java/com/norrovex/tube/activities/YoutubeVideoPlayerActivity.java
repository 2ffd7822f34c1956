/*
 * Plays one video in an embedded YouTube player and shows its title, counters, like and share
 * buttons, and a scrollable list of related videos. onCreate takes the video from one of three
 * intent extras: a JSON YoutubeItem, a JSON VideoInfo, or a bare id that fetchVideo resolves over
 * the network; with none of them the activity finishes. The player initializes asynchronously, and
 * onPlayerInitialized loads videoId once it is ready. loadRelated fills the adapter with a first
 * page and then appends pages, using the next-page token stored in searchQuery. Tapping a related
 * item runs bindItem, which replaces the current video state in place, and Launcher builds the
 * intents that start the activity.
 */
package com.norrovex.tube.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrovex.tube.App;
import com.norrovex.tube.R;
import com.norrovex.tube.helper.AppHelper;
import com.norrovex.tube.helper.EndlessScrollListener;
import com.norrovex.tube.model.UserModel;
import com.norrovex.tube.model.youtube.IdModel;
import com.norrovex.tube.model.youtube.YoutubeItem;
import com.norrovex.tube.model.youtube.YoutubeSnippet;
import com.cocosw.bottomsheet.BottomSheet;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.BindingBaseMultiAdapter;
import unnamed.PlaybackEvent;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import unnamed.ViewBindings;
import unnamed.VideoInfo;
import unnamed.VideoListBinding;
import unnamed.VideoResponse;
import unnamed.YoutubeSearchResponse;

/**
 * Extends YouTubeBaseActivity because the layout's playerView is initialized here. All of the
 * state below is read and written from lifecycle methods, view listeners and Retrofit callbacks,
 * which run on the main thread.
 */
public final class YoutubeVideoPlayerActivity extends YouTubeBaseActivity {
    /**
     * Assigned once in onCreate; callers should go through getBinding, which throws if the field
     * is read first.
     */
    public VideoListBinding binding;
    /**
     * Loaded from prefs when the activity is constructed, and reloaded on result code 222 and in
     * markLiked.
     */
    private UserModel user;
    /**
     * Details of the video now on screen; set from the intent extras, from fetchVideo's response
     * or by bindItem, and stays null until one of those runs.
     */
    private VideoInfo video;
    /**
     * Video id used for playback, for like requests, for share links and as the anchor for
     * related-video requests.
     */
    private String videoId;
    private YouTubePlayer player;
    /**
     * Playback position in milliseconds from saved state; onPlayerInitialized seeks to it only
     * when the player reports a restore, and it stays 0 otherwise.
     */
    private int videoTime;
    /**
     * Written only by loadRelated's success handler, and read by the scroll listener to decide
     * whether another page can be requested.
     */
    private String searchQuery;
    private BindingBaseMultiAdapter<YoutubeItem> adapter;
    /**
     * Holds only the newest related request, since each loadRelated overwrites it; onStop and
     * onDestroy cancel this one call.
     */
    private Call<YoutubeSearchResponse> relatedCall;
    /**
     * Set true on successful init; bindItem sends a new video to the player only when this is
     * true.
     */
    private boolean playerInitialized;
    /**
     * Mirrors the player's fullscreen state through its listener; onBackPressed reads it.
     */
    private boolean fullscreen;
    private boolean liked;
    /**
     * Starts true so the scroll listener cannot ask for a page before the first loadRelated
     * response sets it to false.
     */
    private boolean relatedLoading = true;
    /**
     * Starts true, matching a single-line description; each tap on the description flips it.
     */
    private boolean descriptionCollapsed = true;
    /**
     * Cleared when a video ends and set again when a new one loads; it decides whether onDestroy
     * and bindItem post a PlaybackEvent.
     */
    private boolean playbackActive = true;
    /**
     * Toggled by bindItem while playback is active, so selections 1, 3, 5... post a PlaybackEvent
     * and selections 2, 4, 6... only reset the flag.
     */
    private boolean eventSent;

    /**
     * Single shared Launcher used by callers to build the intents below.
     */
    public static final Launcher Companion = new Launcher(null);

    /**
     * Reads the stored user at construction, before onCreate, so the value may be stale until it
     * is reloaded.
     */
    public YoutubeVideoPlayerActivity() {
        this.user = App.Companion.getInstance().getMyPrefs().getUser();
    }

    /**
     * Returns the binding, or throws Kotlin's uninitialized-property exception if onCreate has not
     * set it; the return null after that call is never reached.
     */
    public final VideoListBinding getBinding() {
        VideoListBinding videoListBinding = this.binding;
        if (videoListBinding != null) {
            return videoListBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout and sets it as content; the cast requires the layout's generated
        // binding to be a VideoListBinding.
        ViewDataBinding contentBinding = DataBindingUtil.setContentView((Activity) this, R.layout.activity_youtube_video_player);
        Intrinsics.checkExpressionValueIsNotNull(contentBinding, "DataBindingUtil.setConte\u2026ity_youtube_video_player)");
        this.binding = (VideoListBinding) contentBinding;
        try {
            // Initialization completes later through this listener; on success or failure it calls
            // onPlayerInitialized or onInitFailed.
            getBinding().playerView.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
                @Override
                public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
                    YoutubeVideoPlayerActivity.this.onPlayerInitialized(youTubePlayer, wasRestored);
                }

                @Override
                public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
                    YoutubeVideoPlayerActivity.this.onInitFailed();
                }
            });
        } catch (Exception e) {
            // If initialize throws, the activity finishes before any extras are read or requests
            // are made.
            finish();
            return;
        }
        // The three extras are checked in this order and the first one present wins; youtube_item
        // is parsed as a YoutubeItem and converted with toYoutubeModel.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("youtube_item")) {
            this.video = ((YoutubeItem) new Gson().fromJson(getIntent().getStringExtra("youtube_item"), YoutubeItem.class)).toYoutubeModel();
            VideoInfo videoInfo = this.video;
            this.videoId = videoInfo == null ? null : videoInfo.getVideoId();
            VideoInfo videoInfo2 = this.video;
            // A null model aborts onCreate with a NullPointerException rather than showing an
            // empty screen.
            if (videoInfo2 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            bindVideoDetails(videoInfo2);
            // Details come straight from the extra, so the spinner is hidden (8 is GONE) and the
            // details are shown (0 is VISIBLE) at once.
            getBinding().progress.setVisibility(8);
            getBinding().detailLayout.setVisibility(0);
        } else if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("youtube_model")) {
            // The youtube_model extra already holds a VideoInfo, so no conversion is needed.
            this.video = (VideoInfo) new Gson().fromJson(getIntent().getStringExtra("youtube_model"), VideoInfo.class);
            VideoInfo videoInfo3 = this.video;
            this.videoId = videoInfo3 == null ? null : videoInfo3.getVideoId();
            VideoInfo videoInfo4 = this.video;
            if (videoInfo4 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            bindVideoDetails(videoInfo4);
            getBinding().progress.setVisibility(8);
            getBinding().detailLayout.setVisibility(0);
        } else if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("video_id")) {
            // With only an id, fetchVideo loads the details, and the spinner stays visible until
            // its callback runs; an empty id finishes the activity.
            this.videoId = getIntent().getStringExtra("video_id");
            if (TextUtils.isEmpty(this.videoId)) {
                finish();
                return;
            }
            fetchVideo();
        } else {
            finish();
            return;
        }
        if (savedInstanceState != null) {
            // The key is written by onSaveInstanceState; if it is absent, getInt returns 0.
            this.videoTime = savedInstanceState.getInt("VIDEO_TIME");
        }
        // Must run before loadRelated, because the response handler throws if the adapter is null.
        setupRelatedList();
        // A null token requests the first page; loadRelated throws if videoId is still null at
        // this point.
        loadRelated(null);
        // The listener is attached here only if a player already exists; onPlayerInitialized
        // attaches the same listener when initialization finishes.
        YouTubePlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                @Override
                public final void onFullscreen(boolean isFullscreen) {
                    YoutubeVideoPlayerActivity.setFullscreen(YoutubeVideoPlayerActivity.this, isFullscreen);
                }
            });
        }

        // Ads are shown to users who have not paid, except while the config's release mode is on.
        if (!App.Companion.isPurchased() && !App.Companion.getAppConfigOrDefault().getReleaseMode()) {
            ((AdView) findViewCached(R.id.adViewSmall)).loadAd(new AdRequest.Builder().build());
            ((AdView) findViewCached(R.id.adViewLarge)).loadAd(new AdRequest.Builder().build());
            AdView adView = (AdView) findViewCached(R.id.adViewSmall);
            Intrinsics.checkExpressionValueIsNotNull(adView, "adViewSmall");
            adView.setVisibility(0);
            AdView adView2 = (AdView) findViewCached(R.id.adViewLarge);
            Intrinsics.checkExpressionValueIsNotNull(adView2, "adViewLarge");
            adView2.setVisibility(0);
        } else {
            // Paying users, and everyone in release mode, get both banners hidden and no ad request
            // made.
            AdView adView3 = (AdView) findViewCached(R.id.adViewSmall);
            Intrinsics.checkExpressionValueIsNotNull(adView3, "adViewSmall");
            adView3.setVisibility(8);
            AdView adView4 = (AdView) findViewCached(R.id.adViewLarge);
            Intrinsics.checkExpressionValueIsNotNull(adView4, "adViewLarge");
            adView4.setVisibility(8);
        }
    }

    /**
     * Requests the video's data for videoId. A successful body is stored and bound; in every
     * outcome, including failures, the spinner is hidden and the details layout is shown.
     */
    private final void fetchVideo() {
        App.Companion.getInstance().getRetrofitHelper().getApiService().getVideoData(videoId).enqueue(new Callback<VideoResponse>() {
            @Override
            public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                Intrinsics.checkParameterIsNotNull(call, "call");
                Intrinsics.checkParameterIsNotNull(response, "response");
                VideoResponse body = response.body();
                // Success needs both a non-null body and isSuccess(); Retrofit gives a null body
                // for non-2xx responses, so those are not bound either.
                boolean success = false;
                if (body != null) {
                    if (body.isSuccess()) {
                        success = true;
                    }
                }
                if (success) {
                    YoutubeVideoPlayerActivity.setVideo(YoutubeVideoPlayerActivity.this, body.getVideo());
                    YoutubeVideoPlayerActivity youtubeVideoPlayerActivity = YoutubeVideoPlayerActivity.this;
                    // Reads back the value just stored; a success response with no video throws
                    // here.
                    VideoInfo video = YoutubeVideoPlayerActivity.getVideo(youtubeVideoPlayerActivity);
                    if (video == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    YoutubeVideoPlayerActivity.showVideo(youtubeVideoPlayerActivity, video);
                }
                getBinding().progress.setVisibility(8);
                getBinding().detailLayout.setVisibility(0);
            }

            @Override
            public void onFailure(Call<VideoResponse> call, Throwable t) {
                Intrinsics.checkParameterIsNotNull(call, "call");
                Intrinsics.checkParameterIsNotNull(t, "t");
                getBinding().progress.setVisibility(8);
                getBinding().detailLayout.setVisibility(0);
            }
        });
    }

    /**
     * Wires the like and share buttons, fills the counters, title and relative date, and sets the
     * description's tap toggle, all from one VideoInfo.
     */
    private final void bindVideoDetails(VideoInfo videoInfo) {
        getBinding().likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // markLiked runs only when showLoginDialog returns true.
                if (AppHelper.instance.showLoginDialog((Activity) YoutubeVideoPlayerActivity.this)) {
                    YoutubeVideoPlayerActivity.likeVideo(YoutubeVideoPlayerActivity.this);
                }
            }
        });
        // The accent tint is applied only for a liked video; otherwise the button keeps its
        // current tint, whereas bindItem also resets it to iconDefault.
        if (videoInfo.getLiked()) {
            getBinding().likeButton.setColorFilter(ContextCompat.getColor((Context) this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            this.liked = true;
        }
        getBinding().shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                YoutubeVideoPlayerActivity.onShareClick(YoutubeVideoPlayerActivity.this);
            }
        });
        TextView textView = getBinding().likeCounter;
        Intrinsics.checkExpressionValueIsNotNull(textView, "binding.likeCounter");
        // Counters are formatted by ViewBindings helpers, not written as raw numbers.
        ViewBindings.setCompactCountLabel(textView, videoInfo.getLikes());
        TextView textView2 = getBinding().views;
        Intrinsics.checkExpressionValueIsNotNull(textView2, "binding.views");
        ViewBindings.setCompactViewCount(textView2, videoInfo.getViews());
        TextView textView3 = getBinding().txtNewsTitle;
        Intrinsics.checkExpressionValueIsNotNull(textView3, "binding.txtNewsTitle");
        textView3.setText(videoInfo.getTitle());
        RelativeTimeTextView relativeTimeTextView = getBinding().txtNewsDate;
        Intrinsics.checkExpressionValueIsNotNull(relativeTimeTextView, "binding.txtNewsDate");
        ViewBindings.setYoutubeTimeAgo(relativeTimeTextView, videoInfo.getYoutubeVideoTimestamp());
        // Each tap switches between a single line and the full text, with the current state kept
        // in descriptionCollapsed.
        getBinding().txtNewsDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (YoutubeVideoPlayerActivity.isDescriptionCollapsed(YoutubeVideoPlayerActivity.this)) {
                    YoutubeVideoPlayerActivity.this.getBinding().txtNewsDescription.setSingleLine(false);
                    YoutubeVideoPlayerActivity.setDescriptionCollapsed(YoutubeVideoPlayerActivity.this, false);
                } else {
                    YoutubeVideoPlayerActivity.this.getBinding().txtNewsDescription.setSingleLine(true);
                    YoutubeVideoPlayerActivity.setDescriptionCollapsed(YoutubeVideoPlayerActivity.this, true);
                }
            }
        });
    }

    /**
     * Builds the related-video adapter and its endless-scroll paging. A tapped item goes through
     * selectItem to bindItem.
     */
    private final void setupRelatedList() {
        adapter = new BindingBaseMultiAdapter<>(R.layout.layout_video_thumb_item_small, 3);
        BindingBaseMultiAdapter<YoutubeItem> bindingBaseMultiAdapter = adapter;
        if (bindingBaseMultiAdapter != null) {
            bindingBaseMultiAdapter.setItemClickListener(new BindingBaseMultiAdapter.ItemClickListener<YoutubeItem>() {
                @Override
                public void onItemClick(View view, YoutubeItem model, int position) {
                    Intrinsics.checkParameterIsNotNull(view, "view");
                    Intrinsics.checkParameterIsNotNull(model, "model");
                    YoutubeVideoPlayerActivity.selectItem(YoutubeVideoPlayerActivity.this, model);
                }
            });
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager((Context) this);
        // EndlessScrollListener calls onLoadMore when more rows are needed; the work is posted so
        // it runs after the current scroll callback returns.
        getBinding().recyclerView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                getBinding().recyclerView.post(new Runnable() {
                    @Override
                    public final void run() {
                        // Two guards apply: no new request while one is in flight, and none once
                        // the stored token is empty or null.
                        if (!YoutubeVideoPlayerActivity.isRelatedLoading(YoutubeVideoPlayerActivity.this) && !TextUtils.isEmpty(YoutubeVideoPlayerActivity.getSearchQuery(YoutubeVideoPlayerActivity.this))) {
                            // Set before the request starts, so later posted runs see it and
                            // return.
                            YoutubeVideoPlayerActivity.setRelatedLoading(YoutubeVideoPlayerActivity.this, true);
                            if (YoutubeVideoPlayerActivity.getAdapter(YoutubeVideoPlayerActivity.this) != null) {
                                BindingBaseMultiAdapter adapter = YoutubeVideoPlayerActivity.getAdapter(YoutubeVideoPlayerActivity.this);
                                if (adapter == null) {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                                // The loading row is appended here; both loadRelated handlers take
                                // it out again, on success or on failure.
                                adapter.addLoadingItem();
                            }
                            // searchQuery holds the previous response's next-page token. If that
                            // response had no token, no further page is requested.
                            loadRelated(YoutubeVideoPlayerActivity.getSearchQuery(YoutubeVideoPlayerActivity.this));
                        }
                    }
                });
            }
        });
        RecyclerView recyclerView = getBinding().recyclerView;
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "binding.recyclerView");
        // The same LinearLayoutManager handed to the scroll listener is set on the RecyclerView
        // here.
        recyclerView.setLayoutManager(linearLayoutManager);
        RecyclerView recyclerView2 = getBinding().recyclerView;
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "binding.recyclerView");
        recyclerView2.setAdapter(adapter);
    }

    /**
     * Switches the screen to a tapped related item. It posts a PlaybackEvent on alternate calls,
     * loads the item into the player if the player is ready, and rebinds the title, like state,
     * counters, description and date.
     */
    private final void bindItem(YoutubeItem item) {
        // Worked trace with playback active: the first selection finds eventSent false, sets it
        // and posts; the second finds it true and only clears it. After onVideoEnded clears
        // playbackActive, no event is posted here.
        if (playbackActive) {
            if (eventSent) {
                eventSent = false;
            } else {
                eventSent = true;
                EventBus.getDefault().post(new PlaybackEvent());
            }
        }
        // If the player is not initialized yet, only the views and fields change and no video is
        // loaded; exceptions from loadVideo are discarded.
        if (player != null && playerInitialized) {
            // Setting this again means onDestroy will post an event for the new video.
            playbackActive = true;
            try {
                YouTubePlayer currentPlayer = player;
                if (currentPlayer != null) {
                    IdModel id = item.getId();
                    currentPlayer.loadVideo(id == null ? null : id.getVideoId());
                }
            } catch (Exception e) {
            }
        }
        TextView textView = getBinding().txtNewsTitle;
        Intrinsics.checkExpressionValueIsNotNull(textView, "binding.txtNewsTitle");
        YoutubeSnippet snippet = item.getSnippet();
        textView.setText(snippet == null ? null : snippet.getTitle());
        // Both cases set the tint, so a previous item's like state does not carry over.
        if (item.isLiked()) {
            getBinding().likeButton.setColorFilter(ContextCompat.getColor((Context) this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            liked = true;
        } else {
            getBinding().likeButton.setColorFilter(ContextCompat.getColor((Context) this, R.color.iconDefault), PorterDuff.Mode.SRC_IN);
            liked = false;
        }
        // Read from the item itself before video is replaced by its converted model.
        long likes = item.getLikes();
        IdModel id2 = item.getId();
        // From here on, like, share and related-page requests use the selected item.
        videoId = id2 == null ? null : id2.getVideoId();
        video = item.toYoutubeModel();
        TextView textView2 = getBinding().likeCounter;
        Intrinsics.checkExpressionValueIsNotNull(textView2, "binding.likeCounter");
        ViewBindings.setCompactCountLabel(textView2, likes);
        TextView textView3 = getBinding().views;
        Intrinsics.checkExpressionValueIsNotNull(textView3, "binding.views");
        ViewBindings.setCompactViewCount(textView3, item.getViews());
        TextView textView4 = getBinding().txtNewsDescription;
        Intrinsics.checkExpressionValueIsNotNull(textView4, "binding.txtNewsDescription");
        YoutubeSnippet snippet2 = item.getSnippet();
        textView4.setText(snippet2 == null ? null : snippet2.getDescription());
        RelativeTimeTextView relativeTimeTextView = getBinding().txtNewsDate;
        Intrinsics.checkExpressionValueIsNotNull(relativeTimeTextView, "binding.txtNewsDate");
        YoutubeSnippet snippet3 = item.getSnippet();
        ViewBindings.setYoutubeTimeAgo(relativeTimeTextView, snippet3 != null ? snippet3.getPublishedAt() : null);
    }

    /**
     * Acts only on RESULT_OK (-1). Code 222 reloads the stored user; code 1 with data reads the
     * standalone player's initialization result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1) {
            if (requestCode == 222) {
                this.user = App.Companion.getInstance().getMyPrefs().getUser();
            } else if (requestCode == 1 && data != null) {
                YouTubeInitializationResult errorReason = YouTubeStandalonePlayer.getReturnedInitializationResult(data);
                Intrinsics.checkExpressionValueIsNotNull(errorReason, "errorReason");
                // Recoverable errors show the library's own error dialog; any other error shows a
                // long toast.
                if (errorReason.isUserRecoverableError()) {
                    errorReason.getErrorDialog(this, 0).show();
                } else {
                    StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                    Object[] objArr = {errorReason.toString()};
                    String format = String.format("Error in Player!", Arrays.copyOf(objArr, objArr.length));
                    Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
                    Toast.makeText(this, (CharSequence) format, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Loads related videos for videoId. A null or empty query loads the first page and replaces
     * the list; a token loads the next page and appends it.
     */
    public final void loadRelated(final String query) {
        relatedLoading = true;
        String region = Locale.getDefault().getCountry();
        String language = Locale.getDefault().getLanguage();
        // The default locale may have no country or language, for example a locale built from a
        // language alone; the fallbacks give "US" and "en". With fr_FR the request sends "FR" and
        // "fr", and with a bare "de" it sends "US" and "de".
        if (TextUtils.isEmpty(region)) {
            region = "US";
        }
        if (TextUtils.isEmpty(language)) {
            language = "en";
        }
        String currentVideoId = this.videoId;
        // Throws when no video id is known, before any request is built.
        if (currentVideoId == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(region, "region");
        Intrinsics.checkExpressionValueIsNotNull(language, "language");
        // The call is stored before it is enqueued so onStop and onDestroy can cancel it.
        this.relatedCall = App.Companion.getInstance().getRetrofitHelper().getApiService().getRelevantVideos(currentVideoId, region, language, query != null ? query : "");
        this.relatedCall.enqueue(new Callback<YoutubeSearchResponse>() {
            @Override
            public void onResponse(Call<YoutubeSearchResponse> call, Response<YoutubeSearchResponse> response) {
                Intrinsics.checkParameterIsNotNull(call, "call");
                Intrinsics.checkParameterIsNotNull(response, "response");
                // A null body changes neither the list nor the token, but relatedLoading is still
                // cleared below.
                YoutubeSearchResponse body = response.body();
                if (body != null) {
                    // First page: the next token is saved, any existing rows are cleared, and the
                    // results are shuffled in place before they are set, so the order changes on
                    // each load.
                    if (TextUtils.isEmpty(query)) {
                        YoutubeVideoPlayerActivity.setSearchQuery(YoutubeVideoPlayerActivity.this, body.getNextPageToken());
                        BindingBaseMultiAdapter adapter = YoutubeVideoPlayerActivity.getAdapter(YoutubeVideoPlayerActivity.this);
                        if (adapter == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        } else if (adapter.getItemCount() > 0) {
                            BindingBaseMultiAdapter adapter2 = YoutubeVideoPlayerActivity.getAdapter(YoutubeVideoPlayerActivity.this);
                            if (adapter2 == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            adapter2.clearItems();
                        }
                        Collections.shuffle(body.getItems());
                        BindingBaseMultiAdapter adapter3 = YoutubeVideoPlayerActivity.getAdapter(YoutubeVideoPlayerActivity.this);
                        if (adapter3 == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        adapter3.updateItems(body.getItems());
                    } else {
                        YoutubeVideoPlayerActivity.setSearchQuery(YoutubeVideoPlayerActivity.this, body.getNextPageToken());
                        BindingBaseMultiAdapter adapter4 = YoutubeVideoPlayerActivity.getAdapter(YoutubeVideoPlayerActivity.this);
                        if (adapter4 == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        adapter4.removeLoadingItem();
                        Collections.shuffle(body.getItems());
                        BindingBaseMultiAdapter adapter5 = YoutubeVideoPlayerActivity.getAdapter(YoutubeVideoPlayerActivity.this);
                        if (adapter5 == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        adapter5.appendItems(body.getItems());
                    }
                }
                // Cleared after either branch, so the scroll listener may request the next page.
                YoutubeVideoPlayerActivity.setRelatedLoading(YoutubeVideoPlayerActivity.this, false);
            }

            @Override
            public void onFailure(Call<YoutubeSearchResponse> call, Throwable t) {
                Intrinsics.checkParameterIsNotNull(call, "call");
                Intrinsics.checkParameterIsNotNull(t, "t");
                // Every page request from the scroll listener added the loading row; only a
                // trailing loading row is removed.
                BindingBaseMultiAdapter adapter = YoutubeVideoPlayerActivity.getAdapter(YoutubeVideoPlayerActivity.this);
                if (adapter == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                adapter.removeLoadingItem();
                // The token is left as it was, so the next scroll retries the same page.
                // Cancelling the call in onStop or onDestroy also ends up in this handler.
                YoutubeVideoPlayerActivity.setRelatedLoading(YoutubeVideoPlayerActivity.this, false);
            }
        });
    }

    /**
     * Stores the player and attaches its listeners. It loads videoId on a fresh initialization, or
     * seeks to the saved position when the player reports a restore.
     */
    public final void onPlayerInitialized(YouTubePlayer player, boolean wasRestored) {
        playerInitialized = true;
        this.player = player;
        if (this.player != null) {
            YouTubePlayer currentPlayer = this.player;
            if (currentPlayer == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            currentPlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                @Override
                public void onLoaded(String s) {
                    Intrinsics.checkParameterIsNotNull(s, "s");
                }

                @Override
                public void onLoading() {
                }

                @Override
                public void onAdStarted() {
                }

                @Override
                public void onVideoStarted() {
                }

                @Override
                public void onVideoEnded() {
                    // Clearing playbackActive stops onDestroy from posting a second event and
                    // makes bindItem skip its posting until a new video loads.
                    YoutubeVideoPlayerActivity.setPlaybackActive(YoutubeVideoPlayerActivity.this, false);
                    EventBus.getDefault().post(new PlaybackEvent());
                }

                @Override
                public void onError(YouTubePlayer.ErrorReason errorReason) {
                    Intrinsics.checkParameterIsNotNull(errorReason, "errorReason");
                }
            });
        }
        if (player != null) {
            player.setFullscreenControlFlags(1);
        }
        if (player != null) {
            player.addFullscreenControlFlag(2);
        }
        if (player != null) {
            // Keeps fullscreen in sync so onBackPressed can leave fullscreen instead of finishing.
            player.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                @Override
                public final void onFullscreen(boolean isFullscreen) {
                    YoutubeVideoPlayerActivity.setFullscreen(YoutubeVideoPlayerActivity.this, isFullscreen);
                }
            });
        }

        // Only a fresh initialization loads, and so starts, the video; on a restore the player
        // keeps its video and only seeks. Exceptions from loadVideo are discarded.
        if (!TextUtils.isEmpty(videoId) && !wasRestored) {
            playbackActive = true;
            try {
                YouTubePlayer currentPlayer2 = this.player;
                if (currentPlayer2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                currentPlayer2.loadVideo(videoId);
            } catch (Exception e) {
            }
        }
        // videoTime is 0 unless onCreate read a saved value.
        if (!wasRestored || player == null) {
            return;
        }
        player.seekToMillis(videoTime);
    }

    public final void onInitFailed() {
        // Shows a short toast and finishes, so a failed player never leaves an empty screen open.
        playerInitialized = false;
        Toast.makeText((Context) this, (CharSequence) getString(R.string.init_fail), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(bundle, "bundle");
        super.onSaveInstanceState(bundle);
        // Saves the player's current position for onCreate to restore; any exception is swallowed
        // and the key is simply left out.
        if (player != null) {
            try {
                YouTubePlayer currentPlayer = player;
                if (currentPlayer == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                bundle.putInt("VIDEO_TIME", currentPlayer.getCurrentTimeMillis());
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        // shouldFinish is false only when a player exists and the fullscreen listener last
        // reported fullscreen. super.onBackPressed is never called; the activity calls finish
        // itself.
        boolean shouldFinish;
        try {
            YouTubePlayer currentPlayer = player;
            shouldFinish = !(currentPlayer != null && fullscreen);
        } catch (IllegalStateException e) {
            shouldFinish = true;
        }
        // In fullscreen, back only leaves fullscreen.
        if (!shouldFinish) {
            try {
                YouTubePlayer currentPlayer2 = player;
                if (currentPlayer2 != null) {
                    currentPlayer2.setFullscreen(false);
                }
            } catch (IllegalStateException e) {
            }
        }
        if (shouldFinish) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Posts a final PlaybackEvent unless the video already ended and posted one.
        if (playbackActive) {
            EventBus.getDefault().post(new PlaybackEvent());
        }
        // The pending related request is cancelled, and AppHelper's dialog is dismissed, before
        // the activity is torn down.
        if (relatedCall != null) {
            Call<YoutubeSearchResponse> call = relatedCall;
            if (call == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            call.cancel();
        }
        AppHelper.INSTANCE.dismissDialog();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Cancelling sends the call to loadRelated's failure handler, which removes any loading
        // row and clears relatedLoading.
        if (relatedCall != null) {
            Call<YoutubeSearchResponse> call = relatedCall;
            if (call == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            call.cancel();
        }
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the first page if onStop cancelled it before any related items arrived.
        if (adapter != null && adapter.getItemCount() == 0 && !TextUtils.isEmpty(videoId)) {
            loadRelated(null);
        }
    }

    /**
     * Marks the video liked on screen before the request is sent: the button gets the accent tint
     * and the counter shows the model's likes plus one, so a video with 41 likes shows 42. The
     * server's reply is ignored through EmptyCallback.
     */
    private final void markLiked() {
        if (liked) {
            return;
        }
        // The flag is set before the user check, so later taps return at the first check whether
        // or not a request was sent.
        liked = true;
        // The user is read again so that one stored after this activity was created is seen.
        this.user = App.Companion.getInstance().getMyPrefs().getUser();
        if (this.user == null) {
            return;
        }
        getBinding().likeButton.setColorFilter(ContextCompat.getColor((Context) this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        TextView textView = getBinding().likeCounter;
        Intrinsics.checkExpressionValueIsNotNull(textView, "binding.likeCounter");
        VideoInfo videoInfo = this.video;
        // The base count comes from video, not from the counter on screen; a null video counts
        // from 0, giving 1.
        ViewBindings.setCompactCountLabel(textView, (videoInfo == null ? 0L : videoInfo.getLikes()) + 1);
        if (!TextUtils.isEmpty(videoId)) {
            App.Companion.getInstance().getRetrofitHelper().getApiService().likeVideo(videoId).enqueue(new EmptyCallback());
        }
    }

    /**
     * Shows a two-entry bottom sheet, using the dark style when the theme preference is true.
     * Positions 0 and 1 match the sheet ids and dispatch to the in-app share or the link share.
     */
    private final void showShareMenu() {
        BottomSheet.Builder builder;
        if (App.Companion.getInstance().getMyPrefs().getTheme()) {
            builder = new BottomSheet.Builder((Context) this, R.style.DarkAlertDialogTheme);
        } else {
            builder = new BottomSheet.Builder((Activity) this);
        }
        builder.sheet(0, (int) R.string.menu_share_in_app);
        builder.sheet(1, (int) R.string.menu_share_link);
        builder.listener(new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int position) {
                if (position == 0) {
                    YoutubeVideoPlayerActivity.onShareAppClick(YoutubeVideoPlayerActivity.this);
                } else if (position == 1) {
                    YoutubeVideoPlayerActivity.onShareLinkClick(YoutubeVideoPlayerActivity.this);
                }
            }
        }).build().show();
    }

    /**
     * Opens the create-post screen of the "com.norrovex.app" package with the video's id, image
     * and title. If that package is not installed, the generic share dialog is shown instead. A
     * null `video` sends null extras.
     */
    private final void shareToApp() {
        if (!AppHelper.INSTANCE.isPackageInstalled("com.norrovex.app")) {
            AppHelper.instance.showShareDialog((Activity) this);
            return;
        }
        Intent intent = new Intent();

        try {
            intent.setComponent(new ComponentName("com.norrovex.app", "com.norrovex.app.activities.CreatePostActivity"));
            intent.setType("text/plain");
            VideoInfo videoInfo = video;
            intent.putExtra("video_id", videoInfo == null ? null : videoInfo.getVideoId());
            VideoInfo videoInfo2 = video;
            intent.putExtra("video_img", videoInfo2 == null ? null : videoInfo2.getYoutubeImage());
            VideoInfo videoInfo3 = video;
            intent.putExtra("video_title", videoInfo3 == null ? null : videoInfo3.getTitle());
            intent.putExtra("type", "youtube");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // If the activity cannot be started, the exception is discarded and nothing else is
            // shown.
            startActivity(intent);
        } catch (Exception exception) {
        }
    }

    /**
     * Shows a non-cancelable progress dialog, then asks AppHelper to build a share link for the
     * video asynchronously. videoId, video and its title must be non-null, or this throws.
     */
    private final void shareLink() {
        Context context = (Context) this;
        ProgressDialog progress = ProgressDialog.show(context, null, getString(R.string.generating_link), true, false);
        AppHelper appHelper = AppHelper.INSTANCE;
        String currentVideoId = videoId;
        if (currentVideoId == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        VideoInfo videoInfo = video;
        if (videoInfo == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        String title = videoInfo.getTitle();
        if (title == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        VideoInfo videoInfo2 = video;
        appHelper.shareYoutubeVideo(context, currentVideoId, title, videoInfo2 != null ? videoInfo2.getYoutubeImage() : null, new Branch.BranchLinkCreateListener() {
            @Override
            public final void onLinkCreate(String url, BranchError shareLinkResult) {
                // The progress dialog closes before either branch runs. A null BranchError
                // means the URL is shared; a non-null one shows an error toast.
                progress.cancel();
                if (shareLinkResult == null) {
                    AppHelper appHelper2 = AppHelper.INSTANCE;
                    Context context2 = (Context) YoutubeVideoPlayerActivity.this;
                    Intrinsics.checkExpressionValueIsNotNull(url, "url");
                    appHelper2.shareText(context2, url);
                    return;
                }
                Toast.makeText((Context) YoutubeVideoPlayerActivity.this, (CharSequence) "Error generating share link. Please try again later!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Maps view ids (autoboxed to Integer keys) to views; it is created on first use.
     */
    private HashMap viewCache;

    /**
     * The first lookup for an id calls findViewById and stores the result; later lookups return
     * the stored view.
     */
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * These static forwarders let the anonymous listeners read and write private state; each one
     * reads or sets a single field or calls a single private method.
     */
    public static final VideoInfo getVideo(YoutubeVideoPlayerActivity instance) {
        return instance.video;
    }

    public static final void selectItem(YoutubeVideoPlayerActivity instance, YoutubeItem item) {
        instance.bindItem(item);
    }

    public static final void setVideo(YoutubeVideoPlayerActivity instance, VideoInfo value) {
        instance.video = value;
    }

    public static final void setFullscreen(YoutubeVideoPlayerActivity instance, boolean value) {
        instance.fullscreen = value;
    }

    public static final void likeVideo(YoutubeVideoPlayerActivity instance) {
        instance.markLiked();
    }

    public static final void showVideo(YoutubeVideoPlayerActivity instance, VideoInfo value) {
        instance.bindVideoDetails(value);
    }

    public static final void setDescriptionCollapsed(YoutubeVideoPlayerActivity instance, boolean value) {
        instance.descriptionCollapsed = value;
    }

    public static final void onShareClick(YoutubeVideoPlayerActivity instance) {
        instance.showShareMenu();
    }

    public static final void setRelatedLoading(YoutubeVideoPlayerActivity instance, boolean value) {
        instance.relatedLoading = value;
    }

    public static final void setPlaybackActive(YoutubeVideoPlayerActivity instance, boolean value) {
        instance.playbackActive = value;
    }

    public static final boolean isDescriptionCollapsed(YoutubeVideoPlayerActivity instance) {
        return instance.descriptionCollapsed;
    }

    public static final boolean isRelatedLoading(YoutubeVideoPlayerActivity instance) {
        return instance.relatedLoading;
    }

    public static final BindingBaseMultiAdapter getAdapter(YoutubeVideoPlayerActivity instance) {
        return instance.adapter;
    }

    public static final String getSearchQuery(YoutubeVideoPlayerActivity instance) {
        return instance.searchQuery;
    }

    public static final void setSearchQuery(YoutubeVideoPlayerActivity instance, String value) {
        instance.searchQuery = value;
    }

    public static final void onShareAppClick(YoutubeVideoPlayerActivity instance) {
        instance.shareToApp();
    }

    public static final void onShareLinkClick(YoutubeVideoPlayerActivity instance) {
        instance.shareLink();
    }

    /**
     * Builds the intents that open the player activity, with one overload for each supported
     * extra.
     */
    public static final class Launcher {
        private Launcher() {
        }

        /**
         * Takes a constructor marker argument that is not used; the shared Companion instance is
         * created through it.
         */
        public Launcher(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Puts the id in the video_id extra, so onCreate fetches the details over the network and
         * finishes if the id is empty.
         */
        public final Intent createIntent(Context context, String videoId) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(videoId, "videoId");
            Intent intent = new Intent(context, YoutubeVideoPlayerActivity.class);
            intent.putExtra("video_id", videoId);
            return intent;
        }

        /**
         * Serializes the item to JSON with Gson; onCreate parses it back from the youtube_item
         * extra and converts it with toYoutubeModel.
         */
        public final Intent createIntent(Context context, YoutubeItem model) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(model, "model");
            Intent intent = new Intent(context, YoutubeVideoPlayerActivity.class);
            intent.putExtra("youtube_item", new Gson().toJson(model));
            return intent;
        }
    }
}
