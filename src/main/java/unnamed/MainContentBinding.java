/*
 * Keeps final references to the views of a large content screen, including two lists, a media
 * player view, two ad banners, an input field, progress bars and many text and image views. Each
 * is assigned once in the constructor after ViewDataBinding is initialized. A concrete subclass
 * must pass every view positionally, and nothing here reads or changes any view.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Dozens of parameters share types such as TextView, ImageView, LinearLayout and ProgressBar. A
 * subclass that passes two same-typed views in swapped order still compiles and binds the wrong
 * widget, so argument order is the contract.
 */
public abstract class MainContentBinding extends ViewDataBinding {

  public final RelativeLayout contentPanel;

  /**
   * One of four ProgressBar fields (uploadBar, loadingBar, progressBar, footerProgressBar), which
   * differ here only by name.
   */
  public final ProgressBar uploadBar;

  public final LinearLayout buttonBar;

  public final ImageButton backButton;

  public final FrameLayout overlayFrame;

  public final TextView hintLabel;

  public final ImageView iconView;

  public final TextView subtitleLabel;

  public final RelativeLayout emptyPanel;

  /**
   * One of two RecyclerView fields, the other being itemList. No adapter or layout manager is set
   * here.
   */
  public final RecyclerView messageList;

  public final EditText inputField;

  public final TextView linkText;

  public final LinearLayout bottomBar;

  public final TextView headlineText;

  public final LinearLayout listFooter;

  public final ImageView closeImage;

  public final TextView timestampText;

  public final ImageView playIcon;

  public final LinearLayout actionsRow;

  public final TextView countLabel;

  public final TextView usernameText;

  public final TextView footnoteText;

  /**
   * Typed as plain View, so any widget class in the layout can fill it without a cast failure.
   */
  public final View dividerView;

  public final TextView primaryText;

  /**
   * An ad banner view from the Google Mobile Ads library, and footerAd is a second one. Neither is
   * loaded here.
   */
  public final AdView bannerAd;

  public final ImageView attachImage;

  public final TextView counterText;

  public final LinearLayout toolbarRow;

  public final RelativeLayout rootRow;

  public final FrameLayout mediaFrame;

  public final RelativeLayout composer;

  public final ImageView thumbImage;

  public final LinearLayout detailBar;

  /**
   * ExoPlayer's PlayerView. This class only keeps the reference and attaches no player.
   */
  public final PlayerView player;

  public final ProgressBar loadingBar;

  public final ProgressBar progressBar;

  public final RecyclerView itemList;

  public final ImageView shareImage;

  public final LinearLayout extraBar;

  public final NestedScrollView scrollArea;

  public final RelativeLayout footerPanel;

  public final ImageView logoImage;

  public final LinearLayout tabRow;

  public final LinearLayout sideBar;

  public final TextView secondaryText;

  public final AdView footerAd;

  public final TextView tertiaryText;

  /**
   * The platform Switch class, so a subclass casting an AppCompat or Material switch from the
   * layout must match this exact type.
   */
  public final Switch enableSwitch;

  public final TextView dateText;

  public final TextView headerText;

  /**
   * CircleImageView is an ImageView subclass. It comes from its own imported library rather than
   * the platform.
   */
  public final CircleImageView circleImage;

  public final TextView captionLabel;

  public final ProgressBar footerProgressBar;

  public final ImageView avatarView;

  public final LinearLayout infoBar;

  /**
   * _localFieldCount goes to ViewDataBinding to size its observable-field tracking. Fields and
   * parameters share one order, so a new view must be added at the same position in the parameter
   * list and in every subclass call.
   */
  protected MainContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout contentPanel, ProgressBar uploadBar, LinearLayout buttonBar,
      ImageButton backButton, FrameLayout overlayFrame, TextView hintLabel, ImageView iconView,
      TextView subtitleLabel, RelativeLayout emptyPanel, RecyclerView messageList,
      EditText inputField, TextView linkText, LinearLayout bottomBar, TextView headlineText,
      LinearLayout listFooter, ImageView closeImage, TextView timestampText, ImageView playIcon,
      LinearLayout actionsRow, TextView countLabel, TextView usernameText, TextView footnoteText,
      View dividerView, TextView primaryText, AdView bannerAd, ImageView attachImage,
      TextView counterText, LinearLayout toolbarRow, RelativeLayout rootRow,
      FrameLayout mediaFrame, RelativeLayout composer, ImageView thumbImage,
      LinearLayout detailBar, PlayerView player, ProgressBar loadingBar,
      ProgressBar progressBar, RecyclerView itemList, ImageView shareImage, LinearLayout extraBar,
      NestedScrollView scrollArea, RelativeLayout footerPanel, ImageView logoImage,
      LinearLayout tabRow, LinearLayout sideBar, TextView secondaryText, AdView footerAd,
      TextView tertiaryText, Switch enableSwitch, TextView dateText, TextView headerText,
      CircleImageView circleImage, TextView captionLabel, ProgressBar footerProgressBar,
      ImageView avatarView, LinearLayout infoBar) {
    // super must run before the final fields are assigned. Each line then copies one argument into
    // the same-named field, and a null argument is stored as null.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentPanel = contentPanel;
    this.uploadBar = uploadBar;
    this.buttonBar = buttonBar;
    this.backButton = backButton;
    this.overlayFrame = overlayFrame;
    this.hintLabel = hintLabel;
    this.iconView = iconView;
    this.subtitleLabel = subtitleLabel;
    this.emptyPanel = emptyPanel;
    this.messageList = messageList;
    this.inputField = inputField;
    this.linkText = linkText;
    this.bottomBar = bottomBar;
    this.headlineText = headlineText;
    this.listFooter = listFooter;
    this.closeImage = closeImage;
    this.timestampText = timestampText;
    this.playIcon = playIcon;
    this.actionsRow = actionsRow;
    this.countLabel = countLabel;
    this.usernameText = usernameText;
    this.footnoteText = footnoteText;
    this.dividerView = dividerView;
    this.primaryText = primaryText;
    this.bannerAd = bannerAd;
    this.attachImage = attachImage;
    this.counterText = counterText;
    this.toolbarRow = toolbarRow;
    this.rootRow = rootRow;
    this.mediaFrame = mediaFrame;
    this.composer = composer;
    this.thumbImage = thumbImage;
    this.detailBar = detailBar;
    this.player = player;
    this.loadingBar = loadingBar;
    this.progressBar = progressBar;
    this.itemList = itemList;
    this.shareImage = shareImage;
    this.extraBar = extraBar;
    this.scrollArea = scrollArea;
    this.footerPanel = footerPanel;
    this.logoImage = logoImage;
    this.tabRow = tabRow;
    this.sideBar = sideBar;
    this.secondaryText = secondaryText;
    this.footerAd = footerAd;
    this.tertiaryText = tertiaryText;
    this.enableSwitch = enableSwitch;
    this.dateText = dateText;
    this.headerText = headerText;
    this.circleImage = circleImage;
    this.captionLabel = captionLabel;
    this.footerProgressBar = footerProgressBar;
    this.avatarView = avatarView;
    this.infoBar = infoBar;
  }
}
