/*
 * Turns an inflated layout's root view into its data-binding object, and answers the reverse
 * lookups the data-binding runtime asks a mapper for. A framework layout resource id is first
 * translated through a static sparse table into a small local id from 1 to 53. getDataBinder then
 * reads the root view's tag and picks one of two helper methods by which block of 50 the local id
 * falls in. That helper checks the tag against the one string it expects before constructing the
 * binding class. Separate static tables map tag strings back to layout ids and variable ids to
 * variable names; all tables are filled once in static initializers and only read afterwards, so
 * local ids, tag literals and table keys must stay in step.
 */
package com.norrovex.tube;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ChatBindingImpl;
import unnamed.CollapsingImageBinding;
import unnamed.CollapsingToolbarBindingImpl;
import unnamed.CommentBindingImpl;
import unnamed.ChatBinding2;
import unnamed.AdItemBinding;
import unnamed.AnimeItemAltBindingImpl;
import unnamed.AnimeItemBindingImpl;
import unnamed.AnimeItemBinding;
import unnamed.AnimeItemBinding3;
import unnamed.AnimeRequestedBindingImpl;
import unnamed.ContentListBinding;
import unnamed.DetailItemBinding;
import unnamed.DetailBinding;
import unnamed.EpisodeCardBinding;
import unnamed.EpisodeItemBinding;
import unnamed.EpisodeWallBinding;
import unnamed.FragmentEpisodeBinding;
import unnamed.FragmentGroupItemBinding;
import unnamed.FragmentHomeBinding;
import unnamed.FragmentLatestBinding;
import unnamed.FragmentLatestHomeBinding;
import unnamed.FragmentListBindingImpl;
import unnamed.FragmentOverviewBinding;
import unnamed.FragmentSearchBinding;
import unnamed.FragmentSubscriberBinding;
import unnamed.FragmentYoutubeHomeBinding;
import unnamed.GenreItemBinding;
import unnamed.ImageInfoBindingImpl;
import unnamed.ImageTextItemBinding;
import unnamed.ItemHistoryBindingImpl;
import unnamed.ItemVideoBindingImpl;
import unnamed.LayoutVideoThumbItemBinding;
import unnamed.LayoutVideoThumbItemSmallBinding;
import unnamed.LoginBindingImpl;
import unnamed.MainChatBindingImpl;
import unnamed.MoreFragmentBinding;
import unnamed.NewAnimeItemBinding;
import unnamed.NewsHomeItemBinding;
import unnamed.PagerBindingImpl;
import unnamed.ProfileBinding;
import unnamed.ProfileItemBindingImpl;
import unnamed.ProgressItemBinding;
import unnamed.ProgressListBindingImpl;
import unnamed.RecyclerToolbarBindingImpl;
import unnamed.SearchBarBindingImpl;
import unnamed.SeasonBindingImpl;
import unnamed.SettingsBinding;
import unnamed.SwipeListBindingImpl;
import unnamed.ToolbarAdBindingImpl;
import unnamed.VideoDetailBindingImpl;
import unnamed.VideoItemBinding;
import unnamed.VideoListBindingImpl;

/**
 * Extends the library's DataBinderMapper, so the data-binding runtime drives it through these
 * overrides; it holds no instance state, and every answer is read from the static tables below.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not hold,
   * and getDataBinder treats 0 as "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYANIMEREQUEST = 1;

  /**
   * Values must be distinct: two constants with the same number inside one helper's switch would
   * be rejected as a repeated case label.
   */
  private static final int LAYOUT_ACTIVITYDETAIL = 2;

  private static final int LAYOUT_ACTIVITYDOWNLOADER = 3;

  private static final int LAYOUT_ACTIVITYEDITPROFILE = 4;

  private static final int LAYOUT_ACTIVITYHOME = 5;

  private static final int LAYOUT_ACTIVITYINTROSLIDER = 6;

  private static final int LAYOUT_ACTIVITYLEADERBOARD = 7;

  private static final int LAYOUT_ACTIVITYLOGIN = 8;

  private static final int LAYOUT_ACTIVITYMOVIEDETAIL = 9;

  private static final int LAYOUT_ACTIVITYPROFILE = 10;

  private static final int LAYOUT_ACTIVITYSEASON = 11;

  private static final int LAYOUT_ACTIVITYSETTINGS = 12;

  private static final int LAYOUT_ACTIVITYVIDEOPLAYER = 13;

  private static final int LAYOUT_ACTIVITYYOUTUBEVIDEOLIST = 14;

  private static final int LAYOUT_ACTIVITYYOUTUBEVIDEOPLAYER = 15;

  private static final int LAYOUT_CHANGENAMEDIALOG = 16;

  private static final int LAYOUT_COMMENTITEM = 17;

  private static final int LAYOUT_DOWNLOADINGITEM = 18;

  private static final int LAYOUT_EPISODEITEM = 19;

  private static final int LAYOUT_FRAGMENTCOLLECTIONLAYOUT = 20;

  private static final int LAYOUT_FRAGMENTEPISODE = 21;

  private static final int LAYOUT_FRAGMENTGROUPITEM = 22;

  private static final int LAYOUT_FRAGMENTHOME = 23;

  private static final int LAYOUT_FRAGMENTLATEST = 24;

  private static final int LAYOUT_FRAGMENTLATESTHOME = 25;

  private static final int LAYOUT_FRAGMENTOVERVIEW = 26;

  private static final int LAYOUT_FRAGMENTSEARCH = 27;

  private static final int LAYOUT_FRAGMENTSUBSCRIBER = 28;

  private static final int LAYOUT_FRAGMENTYOUTUBEHOME = 29;

  private static final int LAYOUT_HISTORYITEM = 30;

  private static final int LAYOUT_HOMEFRAGMENTVIDEOITEM = 31;

  private static final int LAYOUT_LAYOUTANIMEITEM = 32;

  private static final int LAYOUT_LAYOUTGENREITEM = 33;

  private static final int LAYOUT_LAYOUTHEADERITEM = 34;

  private static final int LAYOUT_LAYOUTLOADINGITEM = 35;

  private static final int LAYOUT_LAYOUTNATIVEADITEM = 36;

  private static final int LAYOUT_LAYOUTPROFILEDIALOG = 37;

  private static final int LAYOUT_LAYOUTVIDEOTHUMBITEM = 38;

  private static final int LAYOUT_LAYOUTVIDEOTHUMBITEMSMALL = 39;

  private static final int LAYOUT_MOREFRAGMENT = 40;

  private static final int LAYOUT_NEWANIMEITEM = 41;

  private static final int LAYOUT_NEWSHOMEITEM = 42;

  private static final int LAYOUT_NEXTVIDEOITEM = 43;

  private static final int LAYOUT_REQUESTEDANIMEITEMLAYOUT = 44;

  private static final int LAYOUT_SEARCHITEM = 45;

  private static final int LAYOUT_SEARCHITEMWIDE = 46;

  private static final int LAYOUT_SEASONDETAILVIEW = 47;

  private static final int LAYOUT_SEASONITEMLAYOUT = 48;

  private static final int LAYOUT_SELECTIMAGESLAYOUT = 49;

  /**
   * Local id 50 is the last one in the first block, since (50 - 1) / 50 = 0, so its case has to
   * live in createBindingFirstGroup.
   */
  private static final int LAYOUT_SUBSCRIBERLAYOUTITEM = 50;

  /**
   * Local id 51 opens the second block: (51 - 1) / 50 = 1, which routes it to
   * createBindingSecondGroup.
   */
  private static final int LAYOUT_USERDETAILFRAGMENT = 51;

  private static final int LAYOUT_USERSUBFRAGMENT = 52;

  /**
   * 53 is the highest local id and equals the entry count of both layout tables; a further layout
   * would take 54, still in the second block since (54 - 1) / 50 = 1.
   */
  private static final int LAYOUT_VIDEOSMALLITEM = 53;

  /**
   * Keys are R.layout resource ids, values the local ids above; the initial capacity of 53 matches
   * the number of put calls, so the array does not grow while the static block runs.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(53);

  static {
    // Runs once when the class is initialised, before any getDataBinder call can read the table.
    // Each R.layout id should appear once; a repeated key would overwrite the earlier local id,
    // and a layout left out resolves to 0, making getDataBinder return null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_anime_request, LAYOUT_ACTIVITYANIMEREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_detail, LAYOUT_ACTIVITYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_downloader, LAYOUT_ACTIVITYDOWNLOADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_profile, LAYOUT_ACTIVITYEDITPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_intro_slider, LAYOUT_ACTIVITYINTROSLIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_leader_board, LAYOUT_ACTIVITYLEADERBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_movie_detail, LAYOUT_ACTIVITYMOVIEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile, LAYOUT_ACTIVITYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_season, LAYOUT_ACTIVITYSEASON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_player, LAYOUT_ACTIVITYVIDEOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_youtube_video_list, LAYOUT_ACTIVITYYOUTUBEVIDEOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_youtube_video_player, LAYOUT_ACTIVITYYOUTUBEVIDEOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.change_name_dialog, LAYOUT_CHANGENAMEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.comment_item, LAYOUT_COMMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.downloading_item, LAYOUT_DOWNLOADINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.episode_item, LAYOUT_EPISODEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_collection_layout, LAYOUT_FRAGMENTCOLLECTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_episode, LAYOUT_FRAGMENTEPISODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_group_item, LAYOUT_FRAGMENTGROUPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_latest, LAYOUT_FRAGMENTLATEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_latest_home, LAYOUT_FRAGMENTLATESTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_overview, LAYOUT_FRAGMENTOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subscriber, LAYOUT_FRAGMENTSUBSCRIBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_youtube_home, LAYOUT_FRAGMENTYOUTUBEHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.history_item, LAYOUT_HISTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment_video_item, LAYOUT_HOMEFRAGMENTVIDEOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_anime_item, LAYOUT_LAYOUTANIMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_genre_item, LAYOUT_LAYOUTGENREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_header_item, LAYOUT_LAYOUTHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_loading_item, LAYOUT_LAYOUTLOADINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_native_ad_item, LAYOUT_LAYOUTNATIVEADITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_profile_dialog, LAYOUT_LAYOUTPROFILEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_video_thumb_item, LAYOUT_LAYOUTVIDEOTHUMBITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_video_thumb_item_small, LAYOUT_LAYOUTVIDEOTHUMBITEMSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_fragment, LAYOUT_MOREFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_anime_item, LAYOUT_NEWANIMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_home_item, LAYOUT_NEWSHOMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.next_video_item, LAYOUT_NEXTVIDEOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.requested_anime_item_layout, LAYOUT_REQUESTEDANIMEITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_item, LAYOUT_SEARCHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_item_wide, LAYOUT_SEARCHITEMWIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.season_detail_view, LAYOUT_SEASONDETAILVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.season_item_layout, LAYOUT_SEASONITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_images_layout, LAYOUT_SELECTIMAGESLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscriber_layout_item, LAYOUT_SUBSCRIBERLAYOUTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_detail_fragment, LAYOUT_USERDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_sub_fragment, LAYOUT_USERSUBFRAGMENT);
    // The three entries from user_detail_fragment on carry local ids 51 to 53, so they are served
    // by createBindingSecondGroup rather than the first helper.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_small_item, LAYOUT_VIDEOSMALLITEM);
  }

  /**
   * Builds the binding for local ids 1 to 50. Each id accepts exactly one tag string of the form
   * "layout/<layout name>_0" and constructs the matching binding class from the component and root
   * view; any other tag for a known id throws IllegalArgumentException naming the layout and
   * echoing the tag, so a view inflated from a different layout is not bound by mistake.
   */
  private final ViewDataBinding createBindingFirstGroup(DataBindingComponent bindingComponent, View view, int localizedLayoutId, Object tag) {
    // The tag is compared with String.equals on a literal, so a tag object that is not an equal
    // String never matches and goes to the throw.
    switch(localizedLayoutId) {
      // Example: local id 1 with a root tagged "layout/activity_anime_request_0" yields a new
      // ChatBindingImpl; the same id with the tag "layout/activity_detail_0" throws here instead
      // of trying the next case.
      case  LAYOUT_ACTIVITYANIMEREQUEST: {
        if("layout/activity_anime_request_0".equals(tag)) {
          return new ChatBindingImpl(bindingComponent, view);
        }
        // Each case ends in a return or a throw, so no case falls through into the one after it.
        throw new IllegalArgumentException("The tag for activity_anime_request is invalid. Received: " + tag);
      }
      // The binding class is fixed per layout; renaming a layout file means changing the tag
      // literal, the message text and both static tables together.
      case  LAYOUT_ACTIVITYDETAIL: {
        if("layout/activity_detail_0".equals(tag)) {
          return new CollapsingToolbarBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDOWNLOADER: {
        if("layout/activity_downloader_0".equals(tag)) {
          return new RecyclerToolbarBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_downloader is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEDITPROFILE: {
        if("layout/activity_edit_profile_0".equals(tag)) {
          return new ProfileItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHOME: {
        if("layout/activity_home_0".equals(tag)) {
          return new MainChatBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINTROSLIDER: {
        if("layout/activity_intro_slider_0".equals(tag)) {
          return new PagerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_intro_slider is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLEADERBOARD: {
        if("layout/activity_leader_board_0".equals(tag)) {
          return new SwipeListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_leader_board is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if("layout/activity_login_0".equals(tag)) {
          return new LoginBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMOVIEDETAIL: {
        if("layout/activity_movie_detail_0".equals(tag)) {
          return new CollapsingImageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_movie_detail is invalid. Received: " + tag);
      }
      // Mapping is by layout, not by class name: activity_profile gets ProfileBinding while
      // activity_edit_profile above gets ProfileItemBindingImpl, so trace these cases rather than
      // the names when finding which class binds a layout.
      case  LAYOUT_ACTIVITYPROFILE: {
        if("layout/activity_profile_0".equals(tag)) {
          return new ProfileBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSEASON: {
        if("layout/activity_season_0".equals(tag)) {
          return new ChatBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_season is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGS: {
        if("layout/activity_settings_0".equals(tag)) {
          return new SettingsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEOPLAYER: {
        if("layout/activity_video_player_0".equals(tag)) {
          return new VideoDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_player is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYYOUTUBEVIDEOLIST: {
        if("layout/activity_youtube_video_list_0".equals(tag)) {
          return new ToolbarAdBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_youtube_video_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYYOUTUBEVIDEOPLAYER: {
        if("layout/activity_youtube_video_player_0".equals(tag)) {
          return new VideoListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_youtube_video_player is invalid. Received: " + tag);
      }
      case  LAYOUT_CHANGENAMEDIALOG: {
        if("layout/change_name_dialog_0".equals(tag)) {
          return new SearchBarBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for change_name_dialog is invalid. Received: " + tag);
      }
      // Item layouts such as this one go through the same check as whole screens; the binding is
      // built for one row's root view at a time.
      case  LAYOUT_COMMENTITEM: {
        if("layout/comment_item_0".equals(tag)) {
          return new CommentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for comment_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DOWNLOADINGITEM: {
        if("layout/downloading_item_0".equals(tag)) {
          return new ItemVideoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for downloading_item is invalid. Received: " + tag);
      }
      // episode_item is built as ItemHistoryBindingImpl here, while history_item below is built as
      // EpisodeCardBinding; go by these pairings, not the class names.
      case  LAYOUT_EPISODEITEM: {
        if("layout/episode_item_0".equals(tag)) {
          return new ItemHistoryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for episode_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOLLECTIONLAYOUT: {
        if("layout/fragment_collection_layout_0".equals(tag)) {
          return new FragmentListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_collection_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEPISODE: {
        if("layout/fragment_episode_0".equals(tag)) {
          return new FragmentEpisodeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_episode is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGROUPITEM: {
        if("layout/fragment_group_item_0".equals(tag)) {
          return new FragmentGroupItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_group_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOME: {
        if("layout/fragment_home_0".equals(tag)) {
          return new FragmentHomeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLATEST: {
        if("layout/fragment_latest_0".equals(tag)) {
          return new FragmentLatestBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_latest is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLATESTHOME: {
        if("layout/fragment_latest_home_0".equals(tag)) {
          return new FragmentLatestHomeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_latest_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOVERVIEW: {
        if("layout/fragment_overview_0".equals(tag)) {
          return new FragmentOverviewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_overview is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCH: {
        if("layout/fragment_search_0".equals(tag)) {
          return new FragmentSearchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSUBSCRIBER: {
        if("layout/fragment_subscriber_0".equals(tag)) {
          return new FragmentSubscriberBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_subscriber is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTYOUTUBEHOME: {
        if("layout/fragment_youtube_home_0".equals(tag)) {
          return new FragmentYoutubeHomeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_youtube_home is invalid. Received: " + tag);
      }
      // history_item binds to EpisodeCardBinding; see the episode_item case above for the reverse
      // pairing.
      case  LAYOUT_HISTORYITEM: {
        if("layout/history_item_0".equals(tag)) {
          return new EpisodeCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for history_item is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEFRAGMENTVIDEOITEM: {
        if("layout/home_fragment_video_item_0".equals(tag)) {
          return new EpisodeWallBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_fragment_video_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTANIMEITEM: {
        if("layout/layout_anime_item_0".equals(tag)) {
          return new AnimeItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_anime_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTGENREITEM: {
        if("layout/layout_genre_item_0".equals(tag)) {
          return new GenreItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_genre_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTHEADERITEM: {
        if("layout/layout_header_item_0".equals(tag)) {
          return new ImageTextItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_header_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLOADINGITEM: {
        if("layout/layout_loading_item_0".equals(tag)) {
          return new ProgressItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_loading_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTNATIVEADITEM: {
        if("layout/layout_native_ad_item_0".equals(tag)) {
          return new AdItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_native_ad_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPROFILEDIALOG: {
        if("layout/layout_profile_dialog_0".equals(tag)) {
          return new DetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_profile_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIDEOTHUMBITEM: {
        if("layout/layout_video_thumb_item_0".equals(tag)) {
          return new LayoutVideoThumbItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_video_thumb_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIDEOTHUMBITEMSMALL: {
        if("layout/layout_video_thumb_item_small_0".equals(tag)) {
          return new LayoutVideoThumbItemSmallBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_video_thumb_item_small is invalid. Received: " + tag);
      }
      case  LAYOUT_MOREFRAGMENT: {
        if("layout/more_fragment_0".equals(tag)) {
          return new MoreFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for more_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWANIMEITEM: {
        if("layout/new_anime_item_0".equals(tag)) {
          return new NewAnimeItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for new_anime_item is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWSHOMEITEM: {
        if("layout/news_home_item_0".equals(tag)) {
          return new NewsHomeItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for news_home_item is invalid. Received: " + tag);
      }
      case  LAYOUT_NEXTVIDEOITEM: {
        if("layout/next_video_item_0".equals(tag)) {
          return new EpisodeItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for next_video_item is invalid. Received: " + tag);
      }
      case  LAYOUT_REQUESTEDANIMEITEMLAYOUT: {
        if("layout/requested_anime_item_layout_0".equals(tag)) {
          return new AnimeRequestedBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for requested_anime_item_layout is invalid. Received: " + tag);
      }
      // search_item and search_item_wide get different classes; their tags differ only by "_wide",
      // and equals needs the exact full string, so neither tag is accepted by the other case.
      case  LAYOUT_SEARCHITEM: {
        if("layout/search_item_0".equals(tag)) {
          return new AnimeItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for search_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHITEMWIDE: {
        if("layout/search_item_wide_0".equals(tag)) {
          return new AnimeItemAltBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for search_item_wide is invalid. Received: " + tag);
      }
      case  LAYOUT_SEASONDETAILVIEW: {
        if("layout/season_detail_view_0".equals(tag)) {
          return new ImageInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for season_detail_view is invalid. Received: " + tag);
      }
      case  LAYOUT_SEASONITEMLAYOUT: {
        if("layout/season_item_layout_0".equals(tag)) {
          return new SeasonBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for season_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SELECTIMAGESLAYOUT: {
        if("layout/select_images_layout_0".equals(tag)) {
          return new ProgressListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for select_images_layout is invalid. Received: " + tag);
      }
      // Local id 50, the last id this method serves; a case with an id above 50 added here would
      // never be reached, since getDataBinder sends 51 and up to createBindingSecondGroup.
      case  LAYOUT_SUBSCRIBERLAYOUTITEM: {
        if("layout/subscriber_layout_item_0".equals(tag)) {
          return new AnimeItemBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for subscriber_layout_item is invalid. Received: " + tag);
      }
    }
    // Reached only for an id with no case in this switch; getDataBinder never passes ids above 50
    // here, so in practice this means a constant in the 1 to 50 range without a case.
    return null;
  }

  /**
   * Serves local ids 51 to 53 with the same rule as the first helper: one exact tag per layout,
   * otherwise IllegalArgumentException.
   */
  private final ViewDataBinding createBindingSecondGroup(DataBindingComponent bindingComponent, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // (51 - 1) / 50 = 1 is how user_detail_fragment is routed to this method.
      case  LAYOUT_USERDETAILFRAGMENT: {
        if("layout/user_detail_fragment_0".equals(tag)) {
          return new ContentListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for user_detail_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_USERSUBFRAGMENT: {
        if("layout/user_sub_fragment_0".equals(tag)) {
          return new DetailItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for user_sub_fragment is invalid. Received: " + tag);
      }
      // Local id 53, the highest in use; (53 - 1) / 50 = 1 keeps it in this method.
      case  LAYOUT_VIDEOSMALLITEM: {
        if("layout/video_small_item_0".equals(tag)) {
          return new VideoItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for video_small_item is invalid. Received: " + tag);
      }
    }
    // Ids 1 to 50 would end here, but getDataBinder never routes them to this method.
    return null;
  }

  /**
   * Single-root entry point. Resolves the layout id to a local id, requires the root view to carry
   * a tag, and delegates to the helper for that id's block; returns null when the layout is not in
   * this module's table, signalling that this mapper has no binding for it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For a layoutId missing from the table SparseIntArray returns its default 0, which the check
    // below turns into a null result.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known, so roots of unrelated layouts are never
      // required to carry one.
      final Object tag = view.getTag();
      // A known layout with an untagged root is treated as an error, not a miss: it throws instead
      // of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each helper handles one block of 50 local layout ids.
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Local ids 1 to 50 give index 0, for example LAYOUT_SUBSCRIBERLAYOUTITEM = 50 gives (50 -
      // 1) / 50 = 0.
      if(methodIndex == 0) {
        return createBindingFirstGroup(bindingComponent, view, localizedLayoutId, tag);
      }
      // Ids 51 to 100 give index 1, for example LAYOUT_VIDEOSMALLITEM = 53 gives 52 / 50 = 1; an
      // id of 101 or more matches neither branch and falls to the null return.
      if(methodIndex == 1) {
        return createBindingSecondGroup(bindingComponent, view, localizedLayoutId, tag);
      }
    }
    // Reached for unknown layouts and for any block index past 1.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array is answered with null before the table is consulted, so views[0] below
    // is never read from an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; a known layout whose first view has no tag throws
      // just like the single-view overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: maps a tag such as "layout/fragment_home_0" to
   * R.layout.fragment_home. Null and unknown tags both give 0, the same value the id table uses
   * for "not found".
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for a missing key, and unboxing that null into int would throw
    // NullPointerException, hence the explicit check before returning.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Null for an id that is not a variable of this module.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for an absent key and that null is passed straight through; ids
    // 0, 1 and 3 to 6 have names, while 2 and anything above 6 yield null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The list holds one extra mapper, the base adapters' mapper, and its capacity of 1 matches
   * that. A further dependency would need another add here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Each call builds a new list and a new mapper instance, so nothing is shared between callers
    // of this method.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the variable-name table; as a nested class it is only initialised on first access
   * to sKeys, so the table is built when a name is first requested, not when the outer class
   * loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 6 matches the six put calls below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Keys need not be contiguous; id 2 is absent, and SparseArray stores only the keys actually
      // present.
      sKeys.put(0, "_all");
      sKeys.put(1, "episode");
      sKeys.put(3, "youtubeItem");
      sKeys.put(4, "history");
      sKeys.put(5, "comment");
      sKeys.put(6, "anime");
    }
  }

  /**
   * Holder for the tag-to-layout table read by getLayoutId, also initialised lazily on first
   * access. Every key must equal, character for character, the literal the matching switch case
   * accepts, or a view would be recognised by one path and rejected by the other.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the requested capacity of 53 up to 64 with a resize threshold of 48 at the
     * default load factor, so the 49th put grows the table once during initialisation.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(53);

    static {
      // Values are R.layout ids, not local ids, so a result of getLayoutId can be passed straight
      // back to getDataBinder as its layoutId.
      sKeys.put("layout/activity_anime_request_0", R.layout.activity_anime_request);
      sKeys.put("layout/activity_detail_0", R.layout.activity_detail);
      sKeys.put("layout/activity_downloader_0", R.layout.activity_downloader);
      sKeys.put("layout/activity_edit_profile_0", R.layout.activity_edit_profile);
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_intro_slider_0", R.layout.activity_intro_slider);
      sKeys.put("layout/activity_leader_board_0", R.layout.activity_leader_board);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_movie_detail_0", R.layout.activity_movie_detail);
      sKeys.put("layout/activity_profile_0", R.layout.activity_profile);
      sKeys.put("layout/activity_season_0", R.layout.activity_season);
      sKeys.put("layout/activity_settings_0", R.layout.activity_settings);
      sKeys.put("layout/activity_video_player_0", R.layout.activity_video_player);
      sKeys.put("layout/activity_youtube_video_list_0", R.layout.activity_youtube_video_list);
      sKeys.put("layout/activity_youtube_video_player_0", R.layout.activity_youtube_video_player);
      sKeys.put("layout/change_name_dialog_0", R.layout.change_name_dialog);
      sKeys.put("layout/comment_item_0", R.layout.comment_item);
      sKeys.put("layout/downloading_item_0", R.layout.downloading_item);
      sKeys.put("layout/episode_item_0", R.layout.episode_item);
      sKeys.put("layout/fragment_collection_layout_0", R.layout.fragment_collection_layout);
      sKeys.put("layout/fragment_episode_0", R.layout.fragment_episode);
      sKeys.put("layout/fragment_group_item_0", R.layout.fragment_group_item);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_latest_0", R.layout.fragment_latest);
      sKeys.put("layout/fragment_latest_home_0", R.layout.fragment_latest_home);
      sKeys.put("layout/fragment_overview_0", R.layout.fragment_overview);
      sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
      sKeys.put("layout/fragment_subscriber_0", R.layout.fragment_subscriber);
      sKeys.put("layout/fragment_youtube_home_0", R.layout.fragment_youtube_home);
      sKeys.put("layout/history_item_0", R.layout.history_item);
      sKeys.put("layout/home_fragment_video_item_0", R.layout.home_fragment_video_item);
      sKeys.put("layout/layout_anime_item_0", R.layout.layout_anime_item);
      sKeys.put("layout/layout_genre_item_0", R.layout.layout_genre_item);
      sKeys.put("layout/layout_header_item_0", R.layout.layout_header_item);
      sKeys.put("layout/layout_loading_item_0", R.layout.layout_loading_item);
      sKeys.put("layout/layout_native_ad_item_0", R.layout.layout_native_ad_item);
      sKeys.put("layout/layout_profile_dialog_0", R.layout.layout_profile_dialog);
      sKeys.put("layout/layout_video_thumb_item_0", R.layout.layout_video_thumb_item);
      sKeys.put("layout/layout_video_thumb_item_small_0", R.layout.layout_video_thumb_item_small);
      sKeys.put("layout/more_fragment_0", R.layout.more_fragment);
      sKeys.put("layout/new_anime_item_0", R.layout.new_anime_item);
      sKeys.put("layout/news_home_item_0", R.layout.news_home_item);
      sKeys.put("layout/next_video_item_0", R.layout.next_video_item);
      sKeys.put("layout/requested_anime_item_layout_0", R.layout.requested_anime_item_layout);
      sKeys.put("layout/search_item_0", R.layout.search_item);
      sKeys.put("layout/search_item_wide_0", R.layout.search_item_wide);
      sKeys.put("layout/season_detail_view_0", R.layout.season_detail_view);
      sKeys.put("layout/season_item_layout_0", R.layout.season_item_layout);
      sKeys.put("layout/select_images_layout_0", R.layout.select_images_layout);
      sKeys.put("layout/subscriber_layout_item_0", R.layout.subscriber_layout_item);
      sKeys.put("layout/user_detail_fragment_0", R.layout.user_detail_fragment);
      sKeys.put("layout/user_sub_fragment_0", R.layout.user_sub_fragment);
      // Last of 53 entries, one per key of INTERNAL_LAYOUT_ID_LOOKUP; a layout added to that table
      // also needs its tag string added here.
      sKeys.put("layout/video_small_item_0", R.layout.video_small_item);
    }
  }
}
