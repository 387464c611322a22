/*
 * Tests the soundboard: taps and long presses on built-in and recorded-sound buttons, the hint
 * toast, the rows built from files in the sounds folder, and the recorder control. Playback goes
 * through SoundPlayerService, and runService() hands its start intents to one service instance per
 * test. A MediaPlayer create listener keeps the newest player in a field, so state() reads that
 * player. Each played source first gets ShadowMediaPlayer media info through known().
 */
package de.talbefen.freudenstadt.kjgdrache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TableLayout;

import de.talbefen.freudenstadt.kjgdrache.service.SoundPlayerService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The soundboard: built-in and recorded sounds, played through SoundPlayerService. */
@RunWith(RobolectricTestRunner.class)
public class SoundActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<SoundPlayerService> service;
    /**
     * The MediaPlayer created most recently; it is replaced each time the app creates another.
     */
    private MediaPlayer player;
    /**
     * The folder on external storage whose files the board turns into recorded-sound buttons.
     */
    private File sounds;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = mediaPlayer);
        sounds = new File(Environment.getExternalStorageDirectory(), "KjG Drache/Sounds");
    }

    /** The soundboard as the user reaches it: the main screen's Sound button. */
    private ActivityController<SoundActivity> openBoard() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imgBtnSound).performClick();
        return Robolectric.buildActivity(SoundActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** Runs the service with the next intent that the app started it with, as Android would. */
    private void runService() {
        Intent intent = shadowOf(app).getNextStartedService();
        // The service is created once and then reused, so a second start reaches the same instance
        // and its current player, as with a running service. startCommand passes flags 0 and start
        // id 1.
        if (service == null) {
            service = Robolectric.buildService(SoundPlayerService.class, intent).create();
        }
        service.withIntent(intent).startCommand(0, 1);
    }

    private static DataSource known(DataSource source) {
        // MediaInfo gives this source a 1000 ms duration and no preparation delay, which the
        // shadow player uses to move through its states.
        ShadowMediaPlayer.addMediaInfo(source, new MediaInfo(1000, 0));
        return source;
    }

    private DataSource rawSound(int id) {
        // An android.resource URI built from the package name and the numeric id, the form that
        // addresses a raw resource.
        return known(DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/" + id)));
    }

    private State state() {
        return shadowOf(player).getState();
    }

    @Test
    public void tappingABuiltInSoundPlaysItsResourceOnce() {
        SoundActivity board = openBoard().get();
        DataSource ask = rawSound(R.raw.sound_ask);
        DataSource hymn = rawSound(R.raw.sound_wuerttenberghymne);

        board.findViewById(R.id.sound_imgBtnAsk).performClick();
        runService();
        assertEquals(ask, shadowOf(player).getDataSource());
        assertEquals(State.STARTED, state());
        assertFalse(player.isLooping());
        // Two seconds exceeds the 1000 ms duration, so a non-looping sound has completed by now.
        shadowMainLooper().idleFor(Duration.ofSeconds(2));
        assertEquals(State.PLAYBACK_COMPLETED, state());

        board.findViewById(R.id.sound_imgBtnWuerttenberg).performClick();
        runService();
        assertEquals(hymn, shadowOf(player).getDataSource());
        assertEquals(State.STARTED, state());
    }

    @Test
    public void longPressLoopsASoundAndTappingItAgainStopsIt() {
        SoundActivity board = openBoard().get();
        DataSource fox = rawSound(R.raw.sound_thefox);

        board.findViewById(R.id.sound_imgBtnFox).performLongClick();
        runService();
        assertEquals(fox, shadowOf(player).getDataSource());
        assertTrue(player.isLooping());
        // Five seconds is five times the duration, so the sound is still playing only because it
        // loops.
        shadowMainLooper().idleFor(Duration.ofSeconds(5));
        assertEquals(State.STARTED, state());

        board.findViewById(R.id.sound_imgBtnFox).performClick();
        runService();
        // A second tap on the playing sound resets the player to IDLE rather than starting it
        // again.
        assertEquals(State.IDLE, state());
    }

    @Test
    public void theFourthSoundTappedShowsTheHintOnce() {
        SoundActivity board = openBoard().get();
        // Taps 1 to 3 show no toast, tap 4 shows one and tap 5 adds none, so the count stays at 1.
        // The queued service starts are never run here.
        for (int tap = 1; tap <= 5; tap++) {
            board.findViewById(R.id.sound_imgBtnCap).performClick();
            assertEquals(tap < 4 ? 0 : 1, ShadowToast.shownToastCount());
        }
        assertEquals(board.getString(R.string.sound_hint), ShadowToast.getTextOfLatestToast());
    }

    private File recorded(String name) throws IOException {
        sounds.mkdirs();
        File file = new File(sounds, name);
        // Three bytes, so the file exists and has content.
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        return file;
    }

    /** The recorded-sound buttons, row by row, after the layout's own rows. */
    static List<List<View>> userSoundRows(SoundActivity board) {
        TableLayout table = (TableLayout) board.findViewById(R.id.sound_tableLayoutSoundBtn);
        List<List<View>> rows = new ArrayList<>();
        // Rows 0 to 13 belong to the layout, so recorded-sound rows start at index 14. Rows with
        // no children are skipped, so a row emptied by a deletion does not count.
        for (int r = 14; r < table.getChildCount(); r++) {
            List<View> row = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) table.getChildAt(r)).getChildCount(); i++) {
                row.add(((ViewGroup) table.getChildAt(r)).getChildAt(i));
            }
            if (!row.isEmpty()) {
                rows.add(row);
            }
        }
        return rows;
    }

    @Test
    public void everyRecordedSoundBecomesASpeakerButtonThreeToARow() throws IOException {
        for (String name : new String[] {"a.3gp", "b.3gp", "c.3gp", "d.3gp", "notes.txt"}) {
            recorded(name);
        }
        ActivityController<SoundActivity> controller = openBoard();
        List<List<View>> rows = userSoundRows(controller.get());
        // Four .3gp files give rows of 3 and 1; notes.txt gets no button.
        assertArrayEquals(new int[] {3, 1}, rows.stream().mapToInt(List::size).toArray());
        assertEquals(R.drawable.speaker, shadowOf(((ImageButton) rows.get(1).get(0)).getDrawable()).getCreatedFromResId());

        // Pausing and resuming must leave the rows at 3 and 1 rather than adding the files again.
        controller.pause().resume();
        assertArrayEquals(new int[] {3, 1}, userSoundRows(controller.get()).stream().mapToInt(List::size).toArray());
    }

    @Test
    public void tappingARecordedSoundPlaysItsFileAndTappingItAgainStopsIt() throws IOException {
        File take = recorded("take.3gp");
        // The data source is the file's absolute path, which must match the one the service plays.
        DataSource source = known(DataSource.toDataSource(take.getAbsolutePath()));
        View button = userSoundRows(openBoard().get()).get(0).get(0);
        button.performClick();
        runService();
        assertEquals(source, shadowOf(player).getDataSource());
        assertEquals(State.STARTED, state());

        button.performClick();
        runService();
        assertEquals(State.IDLE, state());
    }

    @Test
    public void longPressDeletesARecordedSoundAndTheBoardStillResumes() throws IOException {
        File take = recorded("take.3gp");
        ActivityController<SoundActivity> controller = openBoard();
        View button = userSoundRows(controller.get()).get(0).get(0);

        button.performLongClick();
        assertFalse(take.exists());
        // The button is detached from its row at once, and after resume no non-empty recorded row
        // is left.
        assertNull(button.getParent());

        controller.pause().resume();
        assertTrue(userSoundRows(controller.get()).isEmpty());
    }

    @Test
    public void theAddSoundControlOpensTheRecorder() {
        SoundActivity board = openBoard().get();
        board.findViewById(R.id.sound_imgBtnRecordSound).performClick();
        Intent intent = shadowOf(board).getNextStartedActivity();
        assertEquals(SoundAddActivity.class.getName(), intent.getComponent().getClassName());
        // The whole flag set is compared, so NO_HISTORY must be the only flag.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY, intent.getFlags());
    }
}
