/*
 * Settings screen for scheduled wallpaper changes, pause times and ad removal. onCreate loads the
 * preference XML, sets enabling from the stored schedule flag, wires the listener classes of this
 * package to each key, copies the stored intervals and pause times into fields, and then shows or
 * removes the DONATE and DONATED entries. The listener classes call back through the static
 * helpers here to open the time, days and warning dialogs and to refresh summaries, which flow
 * through updateIntervalSummary, setScheduleOptionsEnabled and updatePauseTimes. onPause restarts
 * the schedule service, and onDestroy disposes of the billing helper when one was created.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TimePicker;

import com.aws.WallpaperAutoSet.Objects.AppPreferences;
import com.aws.WallpaperAutoSet.Objects.IntervalType;
import com.aws.WallpaperAutoSet.Objects.WPCApplication;
import com.aws.WallpaperAutoSet.R;
import com.aws.WallpaperAutoSet.WallpaperHelper;
import com.billing.store.util.BillingHelper;
import com.billing.store.util.OnPurchaseFinishedListener;

public class SettingsPref extends PreferenceActivity {
    /**
     * Created only in onCreate when the DONATE entry is kept; otherwise it stays null.
     */
    BillingHelper iabHelper;
    TimePicker timePicker = null;
    RadioGroup daysRadio = null;
    AppPreferences scheduleSettings = null;
    /**
     * These starting values are replaced in onCreate by the ones read from the stored settings.
     */
    int minute = 0;
    int hour = 2;
    int days = 1;
    /**
     * Pause times are minutes of the day, the same unit formatTime turns into HH:MM.
     */
    int pauseStart = 1439;
    int pauseEnd = 420;
    WPCApplication app = null;
    /**
     * Passed as the result callback to every purchase started by launchRemoveAdsPurchase.
     */
    OnPurchaseFinishedListener licenseListener = new SettingsPrefPurchaseResultListener(this);

    // Maps the checked radio button of the days picker to a number of days.
    static int daysFromRadioId(int checkedId) {
        // Starts at 1, so radio1 and any id not listed below map to one day.
        int result = 1;
        switch (checkedId) {
            case R.id.radio2:
                result = 2;
                break;
            case R.id.radio3:
                result = 3;
                break;
            case R.id.radio4:
                result = 4;
                break;
            case R.id.radio5:
                result = 5;
                break;
            case R.id.radio6:
                result = 6;
                break;
            case R.id.radio7:
                result = 7;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Reads the current interval type from the settings, so the summary follows the stored value
     * and not any pending dialog input.
     */
    final void refreshSummaries() {
        updateIntervalSummary(this.scheduleSettings.getChangeInterval());
    }

    /**
     * Called once a new interval is saved: refreshes the summaries and arms the alarm for the new
     * interval, counted from the last change.
     */
    final void onIntervalChanged() {
        refreshSummaries();
        WallpaperHelper.scheduleWallpaperChange(this);
    }

    static void showTimePickerDialog(SettingsPref pref, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.time_picker, null);
        // The picker is stored on the activity, the object each dialog listener is given.
        pref.timePicker = (TimePicker) view.findViewById(R.id.timePicker);
        pref.timePicker.setIs24HourView(true);
        pref.timePicker.setCurrentHour(pref.scheduleSettings.getHoursInterval());
        pref.timePicker.setCurrentMinute(pref.scheduleSettings.getMinutesInterval());
        pref.timePicker.setOnTimeChangedListener(new TimeChangedListener(pref));
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not cancelable, so the dialog closes only through the OK or Cancel listener.
        builder.setCancelable(false);
        builder.setView(view);
        builder.setTitle(R.string.specify_time);
        builder.setPositiveButton(pref.getResources().getString(android.R.string.ok), new SettingsPrefIntervalOkListener(pref));
        builder.setNegativeButton(pref.getResources().getString(android.R.string.cancel), new SettingsPrefIntervalCancelListener(pref));
        builder.show();
    }

    /**
     * Static entry to the private method for the other classes of this package.
     */
    static void applyIntervalSummary(SettingsPref pref, IntervalType type) {
        pref.updateIntervalSummary(type);
    }

    /**
     * Static entry to the private method for the other classes of this package.
     */
    static void applyScheduleOptionsEnabled(SettingsPref pref, Boolean enabled) {
        pref.setScheduleOptionsEnabled(enabled);
    }

    static void showTimeWarningDialog(SettingsPref pref, boolean start) {
        AlertDialog.Builder builder = new AlertDialog.Builder(pref);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(android.R.string.dialog_alert_title);
        builder.setMessage(R.string.time_warning);
        // The start flag is handed to the yes listener unchanged; no goes to the revert listener.
        builder.setPositiveButton(android.R.string.yes, new SettingsPrefScheduleListener(pref, start));
        builder.setNegativeButton(android.R.string.no, new SettingsPrefRevertListener(pref));
        builder.create().show();
    }

    private void updateIntervalSummary(IntervalType type) {
        // The key is looked up exactly as spelled in the preference XML.
        ListPreference intervalPref = (ListPreference) findPreference("CHANGE_INTEVAL");
        // Interval types other than EveryDay and EveryTime leave the summary and the enabled
        // states unchanged.
        if (type == IntervalType.EveryDay) {
            int daysInterval = this.scheduleSettings.getDaysInterval();
            // Example: a stored interval of 3 days fills 3 into the every-days summary format.
            intervalPref.setSummary(String.format(getResources().getString(R.string.every_days_summary), Integer.valueOf(daysInterval)));
            setScheduleOptionsEnabled(Boolean.valueOf(this.scheduleSettings.isScheduledChangeEnabled()));
        } else if (type == IntervalType.EveryTime) {
            int hours = this.scheduleSettings.getHoursInterval();
            int minutes = this.scheduleSettings.getMinutesInterval();
            intervalPref.setSummary(String.format(getResources().getString(R.string.every_time_summary), Integer.valueOf(hours), Integer.valueOf(minutes)));
            setScheduleOptionsEnabled(Boolean.valueOf(this.scheduleSettings.isScheduledChangeEnabled()));
        }
    }

    /**
     * Enabled together with scheduling: SKIP_ON_OFF and PAUSE_CHANGE. ON_SCREEN_ON takes the
     * opposite, so with enabled true it is greyed out and with false it is the one left active.
     */
    private void setScheduleOptionsEnabled(Boolean enabled) {
        Preference skipOnOffPref = findPreference("SKIP_ON_OFF");
        skipOnOffPref.setEnabled(enabled.booleanValue());
        skipOnOffPref.setSelectable(enabled.booleanValue());
        Preference onScreenOnPref = findPreference("ON_SCREEN_ON");
        onScreenOnPref.setEnabled(!enabled.booleanValue());
        onScreenOnPref.setSelectable(!enabled.booleanValue());
        Preference pauseChangePref = findPreference("PAUSE_CHANGE");
        pauseChangePref.setEnabled(enabled.booleanValue());
        pauseChangePref.setSelectable(enabled.booleanValue());
        // The pause time entries depend on both the stored pause flag and this flag, so they are
        // recomputed here.
        updatePauseTimes(this.scheduleSettings.isPauseChange(), enabled.booleanValue());
    }

    final void updatePauseTimes(boolean pauseEnabled, boolean scheduleEnabled) {
        // Start and end stay disabled unless pausing and scheduling are both on; their summaries
        // are refreshed either way.
        boolean enabled = pauseEnabled && scheduleEnabled;
        Preference startPref = findPreference("PAUSE_START");
        startPref.setEnabled(enabled);
        startPref.setSelectable(enabled);
        int startMinutes = this.scheduleSettings.getPauseStart();
        startPref.setSummary(formatTime(startMinutes));
        Preference endPref = findPreference("PAUSE_END");
        endPref.setEnabled(enabled);
        endPref.setSelectable(enabled);
        int endMinutes = this.scheduleSettings.getPauseEnd();
        endPref.setSummary(formatTime(endMinutes));
        Preference pauseChangePref = findPreference("PAUSE_CHANGE");
        Resources resources = getResources();
        // Example: a start of 1320 and an end of 420 give 22:00 and 07:00 in the PAUSE_CHANGE
        // summary.
        pauseChangePref.setSummary(String.format(resources.getString(R.string.pause_summary), formatTime(startMinutes), formatTime(endMinutes)));
    }

    // Formats minutes of the day as HH:MM.
    private static String formatTime(int time) {
        // Example: 425 gives h 7 and min 5, padded to 07:05; hours are not wrapped, so 1500 gives
        // 25:00.
        int h = time / 60;
        int min = time % 60;
        String hours = (h < 10 ? "0" : "") + h;
        String result = hours + ":";
        return (min < 10 ? result + "0" : result) + min;
    }

    static void showDaysPickerDialog(SettingsPref pref, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.days_picker, null);
        pref.daysRadio = (RadioGroup) view.findViewById(R.id.daysRadio);
        int checkedId;
        // Stored intervals from 1 to 7 select the matching radio button; any other value selects
        // radio1.
        switch (pref.scheduleSettings.getDaysInterval()) {
            case 1:
                checkedId = R.id.radio1;
                break;
            case 2:
                checkedId = R.id.radio2;
                break;
            case 3:
                checkedId = R.id.radio3;
                break;
            case 4:
                checkedId = R.id.radio4;
                break;
            case 5:
                checkedId = R.id.radio5;
                break;
            case 6:
                checkedId = R.id.radio6;
                break;
            case 7:
                checkedId = R.id.radio7;
                break;
            // Paired with daysFromRadioId, which maps radio1 and unknown ids back to 1, so an
            // out-of-range value saves as one day.
            default:
                checkedId = R.id.radio1;
                break;
        }
        pref.daysRadio.check(checkedId);
        pref.daysRadio.setOnCheckedChangeListener(new RadioCheckListener(pref));
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setView(view);
        builder.setTitle(R.string.select_days);
        builder.setPositiveButton(pref.getResources().getString(android.R.string.ok), new SettingsPrefSaveListener(pref));
        builder.setNegativeButton(pref.getResources().getString(android.R.string.cancel), new SettingsPrefDaysCancelListener(pref));
        builder.show();
    }

    /**
     * Enables the start and end entries whatever the stored pause and schedule flags say.
     */
    static void enablePauseTimes(SettingsPref pref) {
        pref.updatePauseTimes(true, true);
    }

    static void launchRemoveAdsPurchase(SettingsPref pref) {
        // An IllegalStateException from the billing helper is caught and ignored, so the tap then
        // has no visible effect.
        try {
            pref.iabHelper.launchPurchaseFlow(pref, "remove_ads", pref.licenseListener, "");
        } catch (IllegalStateException e) {
        }
    }

    @Override // android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing helper gets each result first; only results it does not handle reach the
        // default handling.
        if (!this.iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override // android.preference.PreferenceActivity, android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        // Stays true unless ads are removed; when true, the DONATED entry is removed below.
        boolean donated = true;
        // Used as a flag: nonzero means the DONATE entry is removed and no billing helper is made.
        int i = 0;
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.wpc_settings);
        this.app = (WPCApplication) getApplication();
        // Every schedule value below is read from this one preferences object.
        this.scheduleSettings = this.app.getPreferences();
        Preference intervalPref = findPreference("CHANGE_INTEVAL");
        intervalPref.setOnPreferenceChangeListener(new FrequencyChangeListener(this));
        // The interval entry is usable only while scheduled change is on; ON_SCREEN_ON below is
        // the reverse.
        intervalPref.setEnabled(this.scheduleSettings.isScheduledChangeEnabled());
        intervalPref.setSelectable(this.scheduleSettings.isScheduledChangeEnabled());
        Preference onScreenOnPref = findPreference("ON_SCREEN_ON");
        onScreenOnPref.setEnabled(!this.scheduleSettings.isScheduledChangeEnabled());
        onScreenOnPref.setSelectable(!this.scheduleSettings.isScheduledChangeEnabled());
        findPreference("PAUSE_CHANGE").setOnPreferenceChangeListener(new SettingsPrefPauseToggleListener(this));
        Preference skipOnOffPref = findPreference("SKIP_ON_OFF");
        skipOnOffPref.setEnabled(this.scheduleSettings.isScheduledChangeEnabled());
        skipOnOffPref.setSelectable(this.scheduleSettings.isScheduledChangeEnabled());
        findPreference("PAUSE_START").setOnPreferenceClickListener(new SettingsPrefTimeClickListener(this, true, R.string.pause_start));
        findPreference("PAUSE_END").setOnPreferenceClickListener(new SettingsPrefTimeClickListener(this, false, R.string.pause_end));
        findPreference("SCHEDULED_CHANGE").setOnPreferenceChangeListener(new SettingsPrefScheduleToggleListener(this));
        findPreference("ENABLE_PORTRAIT").setOnPreferenceChangeListener(new SuggestDimensionsListener(this));
        findPreference("CROP_THUMBNAIL").setOnPreferenceChangeListener(new SettingsPrefChangeListener(this));
        // Snapshot of the stored values into the fields, taken after the listeners are attached.
        this.minute = this.scheduleSettings.getMinutesInterval();
        this.hour = this.scheduleSettings.getHoursInterval();
        this.days = this.scheduleSettings.getDaysInterval();
        this.pauseStart = this.scheduleSettings.getPauseStart();
        this.pauseEnd = this.scheduleSettings.getPauseEnd();
        AppPreferences settings = (AppPreferences) this.app.getAppSettings();
        // Runs after the lookups above, so the interval summary, schedule enabling and pause
        // summaries reflect the stored values on first display.
        refreshSummaries();
        if (settings.isAdsRemoved()) {
            donated = false;
        }
        // DONATE is removed when changes are not allowed or ads are already removed; only
        // otherwise is billing set up.
        if (!settings.isChangeAllowed() || settings.isAdsRemoved()) {
            i = 1;
        }
        if (i != 0) {
            Preference prefDonate = findPreference("DONATE");
            ((PreferenceCategory) findPreference("SCHEDULE")).removePreference(prefDonate);
        } else {
            // The click listener is attached and billing setup starts only in this branch.
            findPreference("DONATE").setOnPreferenceClickListener(new SettingsPrefClickListener(this));
            this.iabHelper = new BillingHelper(this, "YOUR_BILLING_PUBLIC_KEY");
            this.iabHelper.startSetup(new SettingsPrefPurchaseListener(this));
        }
        // Example: with ads removed, DONATE is dropped and DONATED kept; with ads not removed and
        // changes allowed, DONATE stays and DONATED is dropped.
        if (donated) {
            ((PreferenceCategory) findPreference("IMAGE_BROWSER")).removePreference(findPreference("DONATED"));
        }
    }

    @Override // android.app.Activity
    protected void onPause() {
        super.onPause();
        // The schedule service reads the settings only when it is created, so it is started again
        // to apply the changes made here.
        WallpaperHelper.startScheduleService(this);
    }

    @Override // android.preference.PreferenceActivity, android.app.ListActivity, android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        // Disposed only if onCreate created a helper; the field is then cleared.
        if (this.iabHelper != null) {
            this.iabHelper.dispose();
        }
        this.iabHelper = null;
    }
}
