/*
 * Stores final references to a list layout's rows, their check boxes and texts, sections and
 * divider views, each assigned once in the constructor after ViewDataBinding's own setup.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Many parameters share a type (TextView, RelativeLayout, View, CheckBox), so the compiler cannot
 * catch a subclass that passes them out of order. SettingsBinding supplies all of them
 * positionally from its bindings array.
 */
public abstract class ListRowsBinding extends ViewDataBinding {

  public final TextView titleText;

  /**
   * Check boxes are exposed directly, and nothing here reads or writes their checked state.
   */
  public final CheckBox thirdRowCheck;

  public final RelativeLayout thirdRow;

  public final LinearLayout secondSection;

  public final Toolbar toolbar;

  public final ImageView toolbarImage;

  public final RelativeLayout tenthRow;

  public final TextView tenthRowSummary;

  /**
   * Divider fields are typed as plain View, so the cast to View always succeeds, whatever widget
   * the layout uses for them.
   */
  public final View secondDivider;

  public final RelativeLayout firstRow;

  public final LinearLayout firstSection;

  public final View firstDivider;

  public final RelativeLayout secondRow;

  public final RelativeLayout sixthRow;

  public final View sixthDivider;

  public final View seventhDivider;

  public final View thirdDivider;

  public final View fourthDivider;

  public final View fifthDivider;

  public final CheckBox fifthRowCheck;

  public final RelativeLayout fifthRow;

  public final TextView fifthRowText;

  public final RelativeLayout fourthRow;

  public final TextView seventhRowSummary;

  /**
   * Declared as LinearLayout. SettingsBinding fills it from slot 4 of its bindings array, so a
   * different widget type in the layout would fail that cast.
   */
  public final LinearLayout contentLayout;

  public final CheckBox fourthRowCheck;

  public final TextView eighthRowSummary;

  public final CheckBox ninthRowCheck;

  public final RelativeLayout ninthRow;

  public final TextView thirdRowText;

  public final TextView firstSectionText;

  public final TextView tenthRowTitle;

  public final TextView fourthRowText;

  public final TextView eighthRowTitle;

  public final TextView sixthRowText;

  public final TextView secondRowText;

  public final TextView ninthRowText;

  public final TextView seventhRowTitle;

  public final TextView eleventhRowTitle;

  public final TextView eleventhRowSummary;

  /**
   * eleventhRow and its title and summary come from the last three slots SettingsBinding passes:
   * 40, 41 and 42.
   */
  public final RelativeLayout eleventhRow;

  public final RelativeLayout eighthRow;

  public final RelativeLayout seventhRow;

  /**
   * Fields and parameters are in the same order. Reordering fields is harmless, but reordering
   * parameters changes what every positional caller binds.
   */
  protected ListRowsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, CheckBox thirdRowCheck, RelativeLayout thirdRow,
      LinearLayout secondSection, Toolbar toolbar, ImageView toolbarImage, RelativeLayout tenthRow,
      TextView tenthRowSummary, View secondDivider, RelativeLayout firstRow,
      LinearLayout firstSection, View firstDivider, RelativeLayout secondRow,
      RelativeLayout sixthRow, View sixthDivider, View seventhDivider, View thirdDivider,
      View fourthDivider, View fifthDivider, CheckBox fifthRowCheck, RelativeLayout fifthRow,
      TextView fifthRowText, RelativeLayout fourthRow, TextView seventhRowSummary,
      LinearLayout contentLayout, CheckBox fourthRowCheck, TextView eighthRowSummary,
      CheckBox ninthRowCheck, RelativeLayout ninthRow, TextView thirdRowText,
      TextView firstSectionText, TextView tenthRowTitle, TextView fourthRowText,
      TextView eighthRowTitle, TextView sixthRowText, TextView secondRowText,
      TextView ninthRowText, TextView seventhRowTitle, TextView eleventhRowTitle,
      TextView eleventhRowSummary, RelativeLayout eleventhRow, RelativeLayout eighthRow,
      RelativeLayout seventhRow) {
    // super runs first, so the base binding exists before any field is set. SettingsBinding passes
    // 0 for _localFieldCount, so no observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.thirdRowCheck = thirdRowCheck;
    this.thirdRow = thirdRow;
    this.secondSection = secondSection;
    this.toolbar = toolbar;
    this.toolbarImage = toolbarImage;
    this.tenthRow = tenthRow;
    this.tenthRowSummary = tenthRowSummary;
    this.secondDivider = secondDivider;
    this.firstRow = firstRow;
    this.firstSection = firstSection;
    this.firstDivider = firstDivider;
    this.secondRow = secondRow;
    this.sixthRow = sixthRow;
    this.sixthDivider = sixthDivider;
    this.seventhDivider = seventhDivider;
    this.thirdDivider = thirdDivider;
    this.fourthDivider = fourthDivider;
    this.fifthDivider = fifthDivider;
    this.fifthRowCheck = fifthRowCheck;
    this.fifthRow = fifthRow;
    this.fifthRowText = fifthRowText;
    this.fourthRow = fourthRow;
    this.seventhRowSummary = seventhRowSummary;
    this.contentLayout = contentLayout;
    this.fourthRowCheck = fourthRowCheck;
    this.eighthRowSummary = eighthRowSummary;
    this.ninthRowCheck = ninthRowCheck;
    this.ninthRow = ninthRow;
    this.thirdRowText = thirdRowText;
    this.firstSectionText = firstSectionText;
    this.tenthRowTitle = tenthRowTitle;
    this.fourthRowText = fourthRowText;
    this.eighthRowTitle = eighthRowTitle;
    this.sixthRowText = sixthRowText;
    this.secondRowText = secondRowText;
    this.ninthRowText = ninthRowText;
    this.seventhRowTitle = seventhRowTitle;
    this.eleventhRowTitle = eleventhRowTitle;
    this.eleventhRowSummary = eleventhRowSummary;
    this.eleventhRow = eleventhRow;
    this.eighthRow = eighthRow;
    this.seventhRow = seventhRow;
  }
}
