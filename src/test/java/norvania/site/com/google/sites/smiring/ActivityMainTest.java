/*
 * Robolectric tests that drive ActivityMain through its views, dialogs and exposed fields, then
 * check the resulting players, recorder, clock, analytics events and ad setup. start() builds a
 * fresh resumed activity for each test, and destroy() tears it down unless the test already did.
 * The click and press helpers idle the main looper after each tap so that posted work has run
 * before any assertion. waitUntil also lets wall-clock time pass for the clock and the countdown.
 * FirebaseAnalytics and MobileAds keep their state in static fields, so that state can outlive a
 * single test.
 */
package norvania.site.com.google.sites.smiring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {
    /**
     * The twelve sound cells, listed in the same order as the players checked in
     * cellsLoopIndependently.
     */
    private static final int[] CELLS = {R.id.imageView11, R.id.imageView12, R.id.imageView13,
            R.id.imageView21, R.id.imageView22, R.id.imageView23, R.id.imageView31, R.id.imageView32,
            R.id.imageView33, R.id.imageView41, R.id.imageView42, R.id.imageView43};

    private ActivityController<ActivityMain> controller;
    private ActivityMain activity;

    @Before
    public void start() {
        // Gives every data source a 1000 ms duration and no prepare delay, so ShadowMediaPlayer
        // accepts whatever sound or recording the activity loads, even an empty file.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The ads configuration lives in a static field, so it is reset to unspecified before each
        // activity starts; startTagsAdsForUnderAgeAndLoadsTheBanner can then only see TRUE if the
        // activity set it itself.
        MobileAds.setRequestConfiguration(MobileAds.getRequestConfiguration().toBuilder()
                .setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED).build());
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its views are attached before any test taps them.
        controller = Robolectric.buildActivity(ActivityMain.class).setup();
        activity = controller.get();
    }

    @After
    public void destroy() {
        // Some tests destroy the activity through the controller to check teardown; this guard
        // keeps it from being destroyed a second time.
        if (!activity.isDestroyed()) {
            controller.destroy();
        }
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs what the click posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void press(int button) {
        // Acts on the most recently shown AlertDialog, so it must follow the tap that opened that
        // dialog; button is a DialogInterface.BUTTON_* constant.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String lastEvent() {
        // One static instance holds this list and never clears it, so only its last entry is read;
        // this throws if no event has been logged yet.
        List<String> events = FirebaseAnalytics.getInstance(activity).getLoggedEvents();
        return events.get(events.size() - 1);
    }

    private File recordingFile() {
        // The path the recorder is expected to write to and that play and delete are expected to
        // look for.
        return new File(Environment.getExternalStorageDirectory(), "SmiRing/audio.3gp");
    }

    private File recording() throws Exception {
        File file = recordingFile();
        file.getParentFile().mkdirs();
        // Fails if the file already exists, so a recording left over from another test shows up
        // here rather than as a wrong result later.
        assertTrue(file.createNewFile());
        return file;
    }

    private String clock() {
        return ((TextView) activity.findViewById(R.id.tvTime)).getText().toString();
    }

    private void waitUntil(BooleanSupplier done) throws Exception {
        // Polls up to 100 times with 50 ms sleeps, about five seconds in all, idling the looper
        // after each sleep so updates that need real time to pass reach the views; the final
        // assert fails if the condition never held.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void startShowsEveryCellButtonAndTheClock() {
        for (int id : CELLS) {
            assertNotNull(((ImageView) activity.findViewById(id)).getDrawable());
        }
        for (int id : new int[] {R.id.imageViewRecord, R.id.imageViewDelete, R.id.imageViewPlay}) {
            assertNotNull(((ImageView) activity.findViewById(id)).getDrawable());
        }
        assertEquals("00:00:00", clock());
        assertNotNull(activity.findViewById(R.id.tvTimeSet));
        assertNotNull(activity.findViewById(R.id.sbMusicVolume));
    }

    @Test
    public void cellsLoopIndependently() {
        for (int id : CELLS) {
            // Starts all twelve cells before checking that none of them stopped another.
            click(id);
        }
        MediaPlayer[] players = {activity.m_MediaPlayer11, activity.m_MediaPlayer12, activity.m_MediaPlayer13,
                activity.m_MediaPlayer21, activity.m_MediaPlayer22, activity.m_MediaPlayer23, activity.m_MediaPlayer31,
                activity.m_MediaPlayer32, activity.m_MediaPlayer33, activity.m_MediaPlayer41, activity.m_MediaPlayer42,
                activity.m_MediaPlayer43};
        for (MediaPlayer player : players) {
            assertTrue(player.isPlaying() && player.isLooping());
        }
        // Only the first cell's animation is checked; it must be the activity's shared rotate
        // animation.
        assertSame(activity.m_Rotate, activity.m_ImageView11.getAnimation());

        // A second tap stops that cell alone: its player field goes to null and its animation
        // ends, while the last cell plays on and the timer keeps running.
        click(R.id.imageView11);
        assertNull(activity.m_MediaPlayer11);
        assertNull(activity.m_ImageView11.getAnimation());
        assertTrue(activity.m_MediaPlayer43.isPlaying());
        assertNotNull(activity.m_Timer);
    }

    @Test
    public void clockCountsUpWhilePlayingAndStopsWithTheLastSound() throws Exception {
        click(R.id.imageView22);
        // The clock counts up in HH:MM:SS while any sound plays, so one second of real time should
        // show 00:00:01.
        waitUntil(() -> clock().equals("00:00:01"));
        click(R.id.imageView22);
        // Stopping the only playing sound also drops the timer.
        assertNull(activity.m_Timer);
    }

    @Test
    public void sleepTimerCountsDownAndStopsEverything() throws Exception {
        click(R.id.imageView12);
        click(R.id.tvTimeSet);
        // The picker is a fragment added under the tag "missiles".
        MyTimePickerDialog picker = (MyTimePickerDialog) activity.getFragmentManager().findFragmentByTag("missiles");
        picker.numPickerHour.setValue(1);
        picker.numPickerMin.setValue(30);
        // OK is clicked without idling the looper, so the results below are expected to be in
        // place at once.
        picker.getDialog().findViewById(R.id.btnOk).performClick();
        // 1 hour and 30 minutes show as 01:30:00; setting the timer is also expected to stop cell
        // 12 and set m_iType to 1.
        assertEquals("01:30:00", clock());
        assertEquals("onTimeSet", lastEvent());
        assertNull(activity.m_MediaPlayer12);
        assertEquals(1, activity.m_iType);

        click(R.id.imageView33);
        // Overwrites the remaining time with 1 so that the countdown ends within the wait instead
        // of after 90 minutes.
        activity.m_iTime = 1;
        // When the countdown ends, the playing cell 33 must be released, the timer dropped,
        // m_iType set back to 0 and the clock reset.
        waitUntil(() -> activity.m_MediaPlayer33 == null);
        assertNull(activity.m_Timer);
        assertEquals(0, activity.m_iType);
        assertEquals("00:00:00", clock());
    }

    @Test
    public void sleepTimerCancelChangesNothing() {
        click(R.id.imageView12);
        click(R.id.tvTimeSet);
        Dialog dialog = ((MyTimePickerDialog) activity.getFragmentManager().findFragmentByTag("missiles")).getDialog();
        // Cancel must close the picker without touching m_iType or the playing cell 12.
        dialog.findViewById(R.id.btnCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(0, activity.m_iType);
        assertNotNull(activity.m_MediaPlayer12);
    }

    @Test
    public void volumeFollowsOnlyTheUser() {
        AudioManager audio = activity.getSystemService(AudioManager.class);
        SeekBar bar = activity.findViewById(R.id.sbMusicVolume);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // A key press counts as a user change, so the music stream is expected to rise by one
        // step.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // setProgress from code reports no user change, so the stream volume must stay where the
        // key press left it.
        bar.setProgress(0);
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void recordRunsUntilStop() {
        // Both permissions are granted first, so the tap starts recording instead of requesting
        // them.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        click(R.id.imageViewRecord);
        MediaRecorder recorder = activity.m_Recorder;
        ShadowMediaRecorder shadow = shadowOf(recorder);
        // Recording is expected to run from the microphone straight into recordingFile().
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        assertEquals(MediaRecorder.AudioSource.MIC, shadow.getAudioSource());
        assertEquals(recordingFile().getPath(), shadow.getOutputPath());

        // The negative button of the dialog shown while recording stops it: the recorder is
        // released, its field is cleared and onRecord is logged.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertNull(activity.m_Recorder);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
        assertEquals("onRecord", lastEvent());

        // Two taps in a row must also leave no recorder behind.
        click(R.id.imageViewRecord);
        click(R.id.imageViewRecord);
        assertNull(activity.m_Recorder);
    }

    /**
     * Makes stop() throw, as MediaRecorder does when it is stopped before receiving any audio
     * data.
     */
    @Implements(MediaRecorder.class)
    public static class ShadowRecorderWithoutData extends ShadowMediaRecorder {
        @Implementation
        protected void stop() {
            throw new RuntimeException("stop failed.");
        }
    }

    /**
     * Checks that a throwing stop() still leaves m_Recorder null, both when recording is stopped
     * from the dialog and when the activity is torn down mid-recording.
     */
    @Test
    @Config(shadows = ShadowRecorderWithoutData.class)
    public void recordStoppedBeforeAnyDataIsReleased() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        click(R.id.imageViewRecord);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertNull(activity.m_Recorder);

        click(R.id.imageViewRecord);
        controller.pause().stop().destroy();
        assertNull(activity.m_Recorder);
    }

    @Test
    public void recordWithoutPermissionAsksForBoth() {
        // With audio recording denied, the tap must create no recorder and request permissions
        // with code 10, asking for both even though storage is already granted.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.imageViewRecord);
        assertNull(activity.m_Recorder);
        assertEquals(10, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
    }

    @Test
    public void playLoopsTheRecordingUntilTappedAgain() throws Exception {
        recording();
        click(R.id.imageViewPlay);
        // Play must loop the recording, start the timer and log onRecordPlay; a second tap
        // releases the player and drops the timer.
        assertTrue(activity.m_MediaPlayerRec.isPlaying() && activity.m_MediaPlayerRec.isLooping());
        assertNotNull(activity.m_Timer);
        assertEquals("onRecordPlay", lastEvent());
        click(R.id.imageViewPlay);
        assertNull(activity.m_MediaPlayerRec);
        assertNull(activity.m_Timer);
    }

    @Test
    public void deleteRemovesTheRecordingOnlyOnOk() throws Exception {
        File file = recording();
        click(R.id.imageViewDelete);
        // Cancel must keep the file; OK must delete it together with its SmiRing folder.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(file.exists());

        click(R.id.imageViewDelete);
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(file.exists());
        assertFalse(file.getParentFile().exists());
    }

    @Test
    public void withoutRecordingPlayAndDeleteSayThereIsNothing() {
        // Play and delete must each show this toast when no recording exists; resetting between
        // them makes the second check see its own toast.
        String nothing = activity.getString(R.string.message_record_file_nothing);
        click(R.id.imageViewPlay);
        assertNull(activity.m_MediaPlayerRec);
        assertEquals(nothing, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(R.id.imageViewDelete);
        assertEquals(nothing, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backStopsEverythingAndDestroyResetsTheClock() throws Exception {
        recording();
        // Calls setTimer with 0 and 10 before back is pressed, so the teardown checks below start
        // with a timer already set.
        activity.setTimer(0, 10);
        click(R.id.imageView31);
        click(R.id.imageViewPlay);
        // Back must stop both the cell player and the recording player and finish the activity;
        // full teardown must then clear the timer, m_iType and the clock.
        activity.onBackPressed();
        assertNull(activity.m_MediaPlayer31);
        assertNull(activity.m_MediaPlayerRec);
        assertTrue(activity.isFinishing());

        controller.pause().stop().destroy();
        assertNull(activity.m_Timer);
        assertEquals(0, activity.m_iType);
        assertEquals("00:00:00", clock());
    }

    @Test
    public void startTagsAdsForUnderAgeAndLoadsTheBanner() {
        // Expects TRUE even though start() reset the tag to unspecified, so the activity must set
        // it on start; AdView keeps the request passed to loadAd, which shows that a banner load
        // was asked for.
        assertEquals(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE,
                MobileAds.getRequestConfiguration().getTagForUnderAgeOfConsent());
        assertNotNull(((AdView) activity.findViewById(R.id.adView)).getAdRequest());
    }

    @Test
    public void permissionGrantIsLoggedForRequestTen() {
        String[] permissions = {Manifest.permission.RECORD_AUDIO};
        // For request code 10, a denied result must log nothing under the tag "Home", while a
        // granted one logs "Permission Granted".
        activity.onRequestPermissionsResult(10, permissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowLog.getLogsForTag("Home").isEmpty());
        activity.onRequestPermissionsResult(10, permissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission Granted", ShadowLog.getLogsForTag("Home").get(0).msg);
    }
}
