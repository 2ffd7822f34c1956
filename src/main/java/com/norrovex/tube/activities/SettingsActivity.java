/*
 * Settings screen that binds a row-based layout, fills each control from the app-wide preferences
 * object and writes each change back to it at once. onCreate inflates the binding first, then
 * fills summaries, applies theme colors and wires the rows. The checkbox rows use the shared
 * listener singletons from this package, the language and quality rows open bottom-sheet pickers,
 * and one row asks for confirmation before deleting a fixed folder on external storage. The
 * anonymous listeners reach the private binding and helpers through static forwarding methods.
 * onResume shows or hides an anime section from the app config, and the nested Launcher builds the
 * Intent that opens the screen.
 */
package com.norrovex.tube.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norrovex.tube.App;
import com.norrovex.tube.R;
import com.norrovex.tube.helper.AppHelper;

import java.io.File;
import java.util.HashMap;

import com.cocosw.bottomsheet.BottomSheet;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ListRowsBinding;

public final class SettingsActivity extends BaseActivity {
    /**
     * Assigned once at the start of onCreate; applyTheme and every listener read the views through
     * this field, so none of them may run before setContentView has filled it.
     */
    private ListRowsBinding binding;
    /**
     * Lazily created cache from view id (boxed as Integer) to the View found for it, filled only
     * by findViewCached.
     */
    private HashMap views;
    /**
     * Shared entry point for building the Intent that opens this screen; the null argument only
     * selects the public Launcher constructor.
     */
    public static final SettingsActivity.Launcher launcher = new SettingsActivity.Launcher(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView both inflates the layout and returns its generated binding, and the cast
        // requires that binding to be a ListRowsBinding.
        ViewDataBinding contentBinding = DataBindingUtil.setContentView(this, 2131492904);
        this.binding = (ListRowsBinding) contentBinding;

        // Closing from the toolbar keeps whatever result has been set so far: RESULT_OK once the
        // theme row has been tapped, otherwise the Activity default of RESULT_CANCELED.
        this.binding.toolbarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SettingsActivity.this.finish();
            }
        });
        // Without a signed-in user (no subscriptions) the row that toggles the new-episode checkbox
        // is hidden (8 is View.GONE). The checkbox itself is still seeded and listened to below.
        if (App.Companion.getInstance().getMyPrefs().getUser() == null) {
            RelativeLayout episodesRow = this.binding.fourthRow;
            episodesRow.setVisibility(8);
        }

        TextView languageText;
        // The summary uses the same two strings that the language picker sets, so the row reflects
        // the stored dub flag when the screen opens.
        if (App.Companion.getInstance().getMyPrefs().getDub()) {
            languageText = this.binding.seventhRowSummary;
            languageText.setText(this.getString(2131820851));
        } else {
            languageText = this.binding.seventhRowSummary;
            languageText.setText(this.getString(2131821105));
        }

        // Runs only after binding is assigned, because applyTheme paints the bound views.
        this.applyTheme();

        this.binding.seventhRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SettingsActivity.this.showLanguageDialog();
            }
        });

        this.binding.eighthRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SettingsActivity.this.showQualityDialog();
            }
        });

        // The checkboxes are seeded before their listeners are attached below, so this initial
        // setChecked does not write the same values back to preferences.
        CheckBox checkBox = this.binding.fourthRowCheck;
        checkBox.setChecked(App.Companion.getInstance().getMyPrefs().getNewEpisodeAlert());

        checkBox = this.binding.fifthRowCheck;
        checkBox.setChecked(App.Companion.getInstance().getMyPrefs().getDubEpisodeAlert());

        checkBox = this.binding.thirdRowCheck;
        checkBox.setChecked(App.Companion.getInstance().getMyPrefs().getNewAnimeAlert());

        checkBox = this.binding.ninthRowCheck;
        checkBox.setChecked(App.Companion.getInstance().getMyPrefs().getRetainBuffer());

        // Each listener saves the new state on every change, whether it comes from a tap on the
        // box itself or from the row click handlers below.
        this.binding.fourthRowCheck.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) NewEpisodeListener.INSTANCE);
        this.binding.fifthRowCheck.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) DubEpisodeListener.INSTANCE);
        this.binding.thirdRowCheck.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) AnimeToggleListener.INSTANCE);
        this.binding.ninthRowCheck.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) RetainBufferListener.INSTANCE);

        // Tapping a row toggles its checkbox
        this.binding.fourthRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // target and current are the same checkbox. Setting the inverted value fires the
                // NewEpisodeListener attached above, so a row tap is saved exactly like a tap on
                // the box.
                CheckBox target = SettingsActivity.getBinding(SettingsActivity.this).fourthRowCheck;
                CheckBox current = SettingsActivity.getBinding(SettingsActivity.this).fourthRowCheck;
                target.setChecked(!current.isChecked());
            }
        });

        this.binding.fifthRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Same pattern: inverting the box triggers DubEpisodeListener, which saves the
                // flag.
                CheckBox target = SettingsActivity.getBinding(SettingsActivity.this).fifthRowCheck;
                CheckBox current = SettingsActivity.getBinding(SettingsActivity.this).fifthRowCheck;
                target.setChecked(!current.isChecked());
            }
        });

        this.binding.thirdRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                CheckBox target = SettingsActivity.getBinding(SettingsActivity.this).thirdRowCheck;
                CheckBox current = SettingsActivity.getBinding(SettingsActivity.this).thirdRowCheck;
                target.setChecked(!current.isChecked());
            }
        });

        this.binding.ninthRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                CheckBox target = SettingsActivity.getBinding(SettingsActivity.this).ninthRowCheck;
                CheckBox current = SettingsActivity.getBinding(SettingsActivity.this).ninthRowCheck;
                target.setChecked(!current.isChecked());
            }
        });

        this.binding.firstRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Flips the stored theme boolean (true becomes false and back) and then repaints
                // the existing views in place rather than recreating the activity.
                App.Companion.getInstance().getMyPrefs().setTheme(!App.Companion.getInstance().getMyPrefs().getTheme());
                // -1 is RESULT_OK, so a caller that started this screen for a result receives it
                // once the theme has been toggled at least once.
                SettingsActivity.this.setResult(-1);
                SettingsActivity.applyThemeFromActivity(SettingsActivity.this);
            }
        });

        TextView infoText = this.binding.eleventhRowSummary;
        // The eleventh row summary is fixed text, not read from preferences.
        infoText.setText("2.5");

        infoText = this.binding.eighthRowSummary;
        // The initial summary is the stored number plus a suffix, e.g. 720 gives "720p". The
        // quality picker later replaces it with the string resource of the chosen entry.
        infoText.setText(String.valueOf(App.Companion.getInstance().getMyPrefs().getCurrentVideoQuality()) + "p");

        this.binding.tenthRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Deletion happens only after the confirmation dialog's positive button.
                SettingsActivity.this.showClearStorageDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        LinearLayout layout = (LinearLayout) this.findViewCached(R.id.animeSection);
        // Evaluated on every resume rather than once in onCreate, so the section follows whatever
        // getAppConfigOrDefault returns at that moment; 0 is View.VISIBLE and 8 is View.GONE.
        layout.setVisibility(App.Companion.getAppConfigOrDefault().getAllowAnimeAppDefault() ? 0 : 8);
    }

    /**
     * Picks one of two styles from the stored theme boolean. It is called from onCreate and again
     * after each theme toggle, and both branches touch the same set of views, so a toggle never
     * leaves a view with colors from the previous style.
     */
    private final void applyTheme() {
        if (App.Companion.getInstance().getMyPrefs().getTheme()) {
            // The views already exist when this runs, so each one is recolored explicitly below.
            this.setTheme(2131886107);
            this.binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, 2131099742));
            this.binding.firstDivider.setBackgroundColor(ContextCompat.getColor(this, 2131099743));
            this.binding.contentLayout.setBackgroundColor(ContextCompat.getColor(this, 2131099742));
            this.binding.firstSectionText.setTextColor(ContextCompat.getColor(this, 2131099745));
            this.binding.secondRowText.setTextColor(ContextCompat.getColor(this, 2131099745));
            this.binding.thirdRowText.setTextColor(ContextCompat.getColor(this, 2131099745));
            this.binding.fourthRowText.setTextColor(ContextCompat.getColor(this, 2131099745));
            this.binding.fifthRowText.setTextColor(ContextCompat.getColor(this, 2131099745));
            this.binding.sixthRowText.setTextColor(ContextCompat.getColor(this, 2131099745));
            this.binding.seventhRowTitle.setTextColor(ContextCompat.getColor(this, 2131099745));
            this.binding.eighthRowTitle.setTextColor(ContextCompat.getColor(this, 2131099745));
            this.binding.ninthRowText.setTextColor(ContextCompat.getColor(this, 2131099745));
            this.binding.tenthRowTitle.setTextColor(ContextCompat.getColor(this, 2131099745));
            this.binding.eleventhRowTitle.setTextColor(ContextCompat.getColor(this, 2131099745));
            this.binding.eleventhRowSummary.setTextColor(ContextCompat.getColor(this, 2131099745));
            // In this branch the section and row backgrounds are plain colors; the other branch
            // sets a drawable resource on the same views instead.
            this.binding.firstSection.setBackgroundColor(ContextCompat.getColor(this, 2131099740));
            this.binding.fourthRow.setBackgroundColor(ContextCompat.getColor(this, 2131099740));
            this.binding.fifthRow.setBackgroundColor(ContextCompat.getColor(this, 2131099740));
            this.binding.secondSection.setBackgroundColor(ContextCompat.getColor(this, 2131099740));
            this.binding.sixthRow.setBackgroundColor(ContextCompat.getColor(this, 2131099740));
            this.binding.seventhRow.setBackgroundColor(ContextCompat.getColor(this, 2131099740));
            this.binding.eighthRow.setBackgroundColor(ContextCompat.getColor(this, 2131099740));
            this.binding.tenthRow.setBackgroundColor(ContextCompat.getColor(this, 2131099740));
        } else {
            this.setTheme(2131886103);
            this.binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, 2131099743));
            this.binding.firstDivider.setBackgroundColor(ContextCompat.getColor(this, 2131099742));
            this.binding.contentLayout.setBackgroundColor(ContextCompat.getColor(this, 2131099745));
            this.binding.firstSectionText.setTextColor(ContextCompat.getColor(this, 2131099715));
            this.binding.secondRowText.setTextColor(ContextCompat.getColor(this, 2131099715));
            this.binding.thirdRowText.setTextColor(ContextCompat.getColor(this, 2131099715));
            this.binding.fourthRowText.setTextColor(ContextCompat.getColor(this, 2131099715));
            this.binding.fifthRowText.setTextColor(ContextCompat.getColor(this, 2131099715));
            this.binding.sixthRowText.setTextColor(ContextCompat.getColor(this, 2131099715));
            this.binding.eighthRowTitle.setTextColor(ContextCompat.getColor(this, 2131099715));
            this.binding.seventhRowTitle.setTextColor(ContextCompat.getColor(this, 2131099715));
            this.binding.ninthRowText.setTextColor(ContextCompat.getColor(this, 2131099715));
            this.binding.tenthRowTitle.setTextColor(ContextCompat.getColor(this, 2131099715));
            this.binding.eleventhRowTitle.setTextColor(ContextCompat.getColor(this, 2131099715));
            this.binding.eleventhRowSummary.setTextColor(ContextCompat.getColor(this, 2131099715));
            this.binding.firstSection.setBackgroundResource(2131231328);
            this.binding.fourthRow.setBackgroundResource(2131231328);
            this.binding.fifthRow.setBackgroundResource(2131231328);
            this.binding.secondSection.setBackgroundResource(2131231328);
            this.binding.sixthRow.setBackgroundResource(2131231328);
            this.binding.seventhRow.setBackgroundResource(2131231328);
            this.binding.eighthRow.setBackgroundResource(2131231328);
            this.binding.tenthRow.setBackgroundResource(2131231328);
        }

        // Window.setStatusBarColor exists only from API 21, so older devices keep their current
        // status bar color.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window;
            if (App.Companion.getInstance().getMyPrefs().getTheme()) {
                window = this.getWindow();
                window.setStatusBarColor(this.getResources().getColor(2131099742));
            } else {
                window = this.getWindow();
                window.setStatusBarColor(this.getResources().getColor(2131099743));
            }
        }
    }

    /**
     * Shows two entries, 0 and 1, which the listener maps to dub off and dub on. The sheet gets an
     * explicit style only when the stored theme flag is true.
     */
    private final void showLanguageDialog() {
        BottomSheet.Builder popup;
        if (App.Companion.getInstance().getMyPrefs().getTheme()) {
            popup = new BottomSheet.Builder(this, 2131886310);
        } else {
            popup = new BottomSheet.Builder(this);
        }

        popup.sheet(0, 2131821105);
        popup.sheet(1, 2131820851);
        popup.listener(new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int position) {
                TextView languageText;
                // Any other value leaves both the summary and the preference unchanged.
                switch (position) {
                    case 0:
                        languageText = SettingsActivity.getBinding(SettingsActivity.this).seventhRowSummary;
                        languageText.setText(SettingsActivity.this.getString(2131821105));
                        App.companion.getInstance().getMyPrefs().setDub(false);
                        break;
                    case 1:
                        languageText = SettingsActivity.getBinding(SettingsActivity.this).seventhRowSummary;
                        languageText.setText(SettingsActivity.this.getString(2131820851));
                        App.companion.getInstance().getMyPrefs().setDub(true);
                }
            }
        }).show();
    }

    /**
     * Offers four fixed qualities: entries 0 to 3 store 360, 480, 720 and 1080. For example,
     * picking entry 2 saves 720 and shows that entry's own string.
     */
    private final void showQualityDialog() {
        BottomSheet.Builder popup;
        if (App.Companion.getInstance().getMyPrefs().getTheme()) {
            popup = new BottomSheet.Builder(this, 2131886310);
        } else {
            popup = new BottomSheet.Builder(this);
        }

        popup.sheet(0, (CharSequence) this.getString(2131821145));
        popup.sheet(1, 2131821146);
        popup.sheet(2, 2131821147);
        popup.sheet(3, 2131821144);
        popup.listener(new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int position) {
                TextView qualityText;
                switch (position) {
                    case 0:
                        // The number is saved before the summary changes, and it is what onCreate
                        // later renders as e.g. "360p".
                        App.Companion.getInstance().getMyPrefs().setCurrentVideoQuality(360);
                        qualityText = SettingsActivity.getBinding(SettingsActivity.this).eighthRowSummary;
                        qualityText.setText(SettingsActivity.this.getString(2131821145));
                        break;
                    case 1:
                        App.Companion.getInstance().getMyPrefs().setCurrentVideoQuality(480);
                        qualityText = SettingsActivity.getBinding(SettingsActivity.this).eighthRowSummary;
                        qualityText.setText(SettingsActivity.this.getString(2131821146));
                        break;
                    case 2:
                        App.Companion.getInstance().getMyPrefs().setCurrentVideoQuality(720);
                        qualityText = SettingsActivity.getBinding(SettingsActivity.this).eighthRowSummary;
                        qualityText.setText(SettingsActivity.this.getString(2131821147));
                        break;
                    case 3:
                        App.Companion.getInstance().getMyPrefs().setCurrentVideoQuality(1080);
                        qualityText = SettingsActivity.getBinding(SettingsActivity.this).eighthRowSummary;
                        qualityText.setText(SettingsActivity.this.getString(2131821144));
                }
            }
        }).show();
    }

    private final void showClearStorageDialog() {
        // Computed when the dialog opens and captured by the listener, hence final.
        final String path = Environment.getExternalStorageDirectory().toString() + "/AnimeTubeEpisodes";
        (new AlertDialog.Builder(this)).setTitle(null).setMessage("Do you really want to clean all video storage?").setIcon(android.R.drawable.ic_delete).setPositiveButton(2131821154, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                File file = new File(path);
                // A missing path or a plain file at that path is skipped, and the toast below is
                // shown either way.
                if (file.exists() && file.isDirectory()) {
                    SettingsActivity.deleteFromActivity(SettingsActivity.this, file);
                }

                AppHelper.INSTANCE.showToast("Storage cleared.");
            }
        }).setNegativeButton(android.R.string.no, null).show();
    }

    // Only directories that currently have children are removed
    private final void deleteRecursive(File fileOrDir) {
        if (fileOrDir.isDirectory()) {
            // listFiles returns null when the directory cannot be listed, and that case is handled
            // like an empty directory, so nothing is deleted.
            File[] files = fileOrDir.listFiles();
            if (files != null && files.length != 0) {
                File[] children = fileOrDir.listFiles();
                int count = children.length;

                // Each child is visited first, and a plain file returns at once from the
                // isDirectory check. deleteRecursively then removes the whole tree under
                // fileOrDir, files included.
                for (int index = 0; index < count; ++index) {
                    File child = children[index];
                    this.deleteRecursive(child);
                }

                kotlin.io.FilesKt.deleteRecursively(fileOrDir);
            }
        }
    }

    @Override
    public View findViewCached(int id) {
        // The map is created on the first lookup, not with the activity.
        if (this.views == null) {
            this.views = new HashMap();
        }

        View view = (View) this.views.get(id);
        // A null from findViewById is stored too, but it reads back as null, so a missing id is
        // looked up again on each call.
        if (view == null) {
            view = this.findViewById(id);
            this.views.put(id, view);
        }

        return view;
    }

    /**
     * These static forwarders let code outside the class reach private members; each one simply
     * calls through on the given activity.
     */
    public static final void openLanguageDialog(SettingsActivity activity) {
        activity.showLanguageDialog();
    }

    public static final void deleteFromActivity(SettingsActivity activity, File file) {
        activity.deleteRecursive(file);
    }

    public static final void openQualityDialog(SettingsActivity activity) {
        activity.showQualityDialog();
    }

    /**
     * Every row and dialog listener reaches the views through this; it returns null if called
     * before onCreate has assigned the binding.
     */
    public static final ListRowsBinding getBinding(SettingsActivity activity) {
        return activity.binding;
    }

    public static final void applyThemeFromActivity(SettingsActivity activity) {
        activity.applyTheme();
    }

    public static final void openClearStorageDialog(SettingsActivity activity) {
        activity.showClearStorageDialog();
    }

    /**
     * Stateless factory for an explicit Intent naming SettingsActivity, so callers need only a
     * Context to start the screen.
     */
    public static final class Launcher {
        public final Intent createIntent(Context context) {
            return new Intent(context, SettingsActivity.class);
        }

        private Launcher() {
        }

        /**
         * Public constructor that ignores its marker argument and delegates to the private one;
         * the static launcher field is built through it.
         */
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }
    }
}
