/*
 * Tests the recorder screen, opened by clicking the soundboard's add-sound control and building
 * SoundAddActivity from the intent it started. Robolectric's MediaRecorder shadow writes no audio,
 * so startTake() writes a few bytes to the output path the screen gave its recorder, which is
 * found through the private soundRecorder field. enabled() reports the five buttons in BUTTONS
 * order, and each test checks the on/off pattern for its step. Two nested shadows make stop fail
 * when no audio exists, or make start fail outright.
 */
package de.talbefen.freudenstadt.kjgdrache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.animation.Animation;

import de.talbefen.freudenstadt.kjgdrache.service.SoundPlayerService;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

/** The recorder, opened from the soundboard's add-sound control. */
@RunWith(RobolectricTestRunner.class)
public class SoundAddActivityTest {

    /**
     * The order here is the order of the booleans that enabled() returns.
     */
    private static final int[] BUTTONS = {R.id.sound_add_record, R.id.sound_add_stop,
            R.id.sound_add_reset, R.id.sound_add_listen, R.id.sound_add_save};

    private final File sounds = new File(Environment.getExternalStorageDirectory(), "KjG Drache/Sounds");
    private ActivityController<SoundAddActivity> screen;
    private SoundAddActivity recorder;
    private ShadowMediaRecorder microphone;

    @Before
    public void openRecorder() {
        // The board is built directly, not through the main screen.
        SoundActivity board = Robolectric.buildActivity(SoundActivity.class).setup().get();
        board.findViewById(R.id.sound_imgBtnRecordSound).performClick();
        screen = Robolectric.buildActivity(SoundAddActivity.class, shadowOf(board).getNextStartedActivity()).setup();
        recorder = screen.get();
    }

    private boolean[] enabled() {
        boolean[] enabled = new boolean[BUTTONS.length];
        for (int i = 0; i < BUTTONS.length; i++) {
            enabled[i] = recorder.findViewById(BUTTONS[i]).isEnabled();
        }
        return enabled;
    }

    /** Presses Record; the take is where the recorder was told to write it. */
    private File pressRecord() throws Exception {
        recorder.findViewById(R.id.sound_add_record).performClick();
        // Read after the click, so the field holds the recorder this take uses.
        Field field = SoundAddActivity.class.getDeclaredField("soundRecorder");
        field.setAccessible(true);
        microphone = shadowOf((MediaRecorder) field.get(recorder));
        return new File(microphone.getOutputPath());
    }

    /** Starts a take; the device writes the audio while it records. */
    private File startTake() throws Exception {
        File take = pressRecord();
        Files.write(take.toPath(), new byte[] {1, 2, 3});
        return take;
    }

    /** A device's recorder: its stop fails while no audio has been written. */
    @Implements(MediaRecorder.class)
    public static class DeviceRecorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            // Stop fails while the output file does not exist, as when Stop follows Record before
            // any audio was written; otherwise the shadow's own stop runs.
            if (!new File(getOutputPath()).exists()) {
                throw new RuntimeException("stop failed");
            }
            super.stop();
        }
    }

    /** A recorder whose microphone another app holds: it can't start. */
    @Implements(MediaRecorder.class)
    public static class BusyRecorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void start() {
            // Every start throws, so Record can never begin a take.
            throw new IllegalStateException("start failed");
        }
    }

    private File recordTake() throws Exception {
        File take = startTake();
        recorder.findViewById(R.id.sound_add_stop).performClick();
        return take;
    }

    @Test
    public void recordThenStopRecordsATakeIntoTheSoundsFolder() throws Exception {
        // At first only Record is on.
        assertArrayEquals(new boolean[] {true, false, false, false, false}, enabled());
        File take = startTake();
        assertEquals(MediaRecorder.AudioSource.MIC, microphone.getAudioSource());
        assertEquals(MediaRecorder.OutputFormat.THREE_GPP, microphone.getOutputFormat());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, microphone.getState());
        // The take goes straight into the sounds folder, under a .3gp name.
        assertEquals(sounds, take.getParentFile());
        assertTrue(take.getName().endsWith(".3gp"));
        // While recording only Stop is on, and the microphone image pulses without end.
        assertArrayEquals(new boolean[] {false, true, false, false, false}, enabled());
        Animation pulse = recorder.findViewById(R.id.sound_add_imageViewMicro).getAnimation();
        assertEquals(Animation.INFINITE, pulse.getRepeatCount());

        recorder.findViewById(R.id.sound_add_stop).performClick();
        // Stop releases the recorder. Reset, Listen and Save are then on, while Record and Stop
        // are off.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, microphone.getState());
        assertArrayEquals(new boolean[] {false, false, true, true, true}, enabled());
    }

    @Test
    @Config(shadows = DeviceRecorder.class)
    public void stopRightAfterRecordReleasesTheMicrophone() throws Exception {
        // No audio has been written, so the DeviceRecorder shadow's stop throws, yet the recorder
        // must still end up released.
        pressRecord();
        recorder.findViewById(R.id.sound_add_stop).performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, microphone.getState());
    }

    @Test
    @Config(shadows = BusyRecorder.class)
    public void aRecorderThatCannotStartLeavesRecordOn() {
        recorder.findViewById(R.id.sound_add_record).performClick();
        // After the failed start the buttons return to their first state, with Record alone on.
        assertArrayEquals(new boolean[] {true, false, false, false, false}, enabled());
    }

    @Test
    public void leavingWhileRecordingReleasesTheMicrophone() throws Exception {
        startTake();
        // Leaving the screen mid-take must release the microphone without Stop being pressed.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, microphone.getState());
    }

    @Test
    public void listenPlaysTheTake() throws Exception {
        File take = recordTake();
        // A one-element array lets the create-listener lambda store the player, since a captured
        // local must be effectively final.
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = mediaPlayer);
        DataSource source = DataSource.toDataSource(take.getAbsolutePath());
        // Media info for the take's path lets the shadow player play it for 1000 ms.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(1000, 0));

        recorder.findViewById(R.id.sound_add_listen).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Listen starts SoundPlayerService, and a fresh service is built from that intent to play
        // the take.
        Robolectric.buildService(SoundPlayerService.class, intent).create().startCommand(0, 1);
        assertEquals(source, shadowOf(player[0]).getDataSource());
        assertTrue(player[0].isPlaying());
    }

    @Test
    public void resetDeletesTheTakeAndReturnsTheButtonsToTheirFirstState() throws Exception {
        File take = recordTake();
        recorder.findViewById(R.id.sound_add_reset).performClick();
        assertFalse(take.exists());
        // Reset removes the take, leaves the sounds folder empty and puts the buttons back to
        // Record only.
        assertEquals(0, sounds.list().length);
        assertArrayEquals(new boolean[] {true, false, false, false, false}, enabled());
    }

    @Test
    public void saveGoesBackToTheBoardWhereTheTakeIsANewButton() throws Exception {
        File take = recordTake();
        recorder.findViewById(R.id.sound_add_save).performClick();
        // Save leaves exactly the take in the folder, under the same name.
        assertArrayEquals(new String[] {take.getName()}, sounds.list());

        Intent back = shadowOf(recorder).getNextStartedActivity();
        assertEquals(SoundActivity.class.getName(), back.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP must be the only flag on the intent back to the board.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
        SoundActivity board = Robolectric.buildActivity(SoundActivity.class, back).setup().get();
        // A board built from that intent shows one recorded-sound button in total.
        assertEquals(1, SoundActivityTest.userSoundRows(board).stream().mapToInt(List::size).sum());
    }
}
