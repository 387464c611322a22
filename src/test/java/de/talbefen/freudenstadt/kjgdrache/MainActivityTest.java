/*
 * Tests the main screen under Robolectric: its menu buttons start their screens, the game button
 * only warns, tapping the dragon restarts its fire animation, shaking recolours four buttons and
 * the options menu holds a settings item. A shadow accelerometer is registered before the screen
 * is built, and shake() feeds readings to the listeners the screen registered. The shake test
 * reads real pixels, so it draws each button in native graphics mode.
 */
package de.talbefen.freudenstadt.kjgdrache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** The main screen: menu buttons, the dragon, shaking and the options menu. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final int[] SHAKEN_BUTTONS = {R.id.imgBtnInfo, R.id.imgBtnSound,
            R.id.imgBtnContacts, R.id.imgBtnDrachenGame};

    private SensorManager sensorManager;
    private Sensor accelerometer;
    private MainActivity main;

    @Before
    public void setUp() {
        sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Added before the activity is built, so the sensor manager already offers an
        // accelerometer when the screen is created.
        shadowOf(sensorManager).addSensor(accelerometer);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void menuButtonsOpenTheirScreensAndTheGameButtonWarns() {
        assertOpens(R.id.imgBtnInfo, InfoActivity.class);
        assertOpens(R.id.imgBtnSound, SoundActivity.class);
        assertOpens(R.id.imgBtnContacts, ContactsActivity.class);
        assertOpens(R.id.imgBtnDrachenGame, DrachenGameActivity.class);

        main.findViewById(R.id.imgBtnGame).performClick();
        assertEquals(main.getString(R.string.search_game_warningtoast), ShadowToast.getTextOfLatestToast());
        // Each earlier check consumed its started intent, so null here means the game button
        // started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private void assertOpens(int buttonId, Class<?> screen) {
        main.findViewById(buttonId).performClick();
        assertEquals(screen.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingTheDragonRunsItsFireAnimationAgain() {
        ImageView dragon = (ImageView) main.findViewById(R.id.imgViewDragonFire);
        AnimationDrawable fire = (AnimationDrawable) dragon.getBackground();

        dragon.performClick();
        assertTrue(fire.isRunning());
        shadowMainLooper().idleFor(Duration.ofSeconds(2));
        assertSame(fire.getFrame(10), fire.getCurrent());

        // A second tap keeps the same drawable but restarts it at frame 0. After 100 ms it has
        // moved only as far as frame 1.
        dragon.performClick();
        assertSame(fire, dragon.getBackground());
        assertSame(fire.getFrame(0), fire.getCurrent());
        shadowMainLooper().idleFor(Duration.ofMillis(100));
        assertSame(fire.getFrame(1), fire.getCurrent());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void twoShakingReadingsInARowRecolourTheButtons() {
        for (int id : SHAKEN_BUTTONS) {
            main.findViewById(id).setBackgroundColor(Color.BLACK);
        }
        // Readings run 0, then 10 (one change, no effect), then 10 (unchanged, which resets the
        // count), then 0 (one change again). Only the final 10, the second change in a row,
        // recolours the buttons.
        shake(0);
        shake(10);
        assertEquals(Set.of(Color.BLACK), buttonColours());
        shake(10); // still: disarms
        shake(0);
        assertEquals(Set.of(Color.BLACK), buttonColours());

        shake(10);
        Set<Integer> colours = buttonColours();
        // Four distinct colours mean each of the four buttons got a different colour, and each
        // colour comes from the seven-colour palette.
        assertEquals(4, colours.size());
        List<Integer> palette = Arrays.asList(R.color.green, R.color.lightblue, R.color.lightgreen,
                R.color.lightpurpel, R.color.orange, R.color.pink, R.color.purple);
        for (int colour : colours) {
            assertTrue(palette.stream().anyMatch(id -> main.getResources().getColor(id) == colour));
        }
    }

    private void shake(float x) {
        // Only x changes between readings; z stays at 9.8, roughly gravity.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {x, 0, 9.8f}).setTimestamp(1).build());
    }

    /** The colours on screen: each button drawn, its corner pixel read. */
    private Set<Integer> buttonColours() {
        Set<Integer> colours = new HashSet<>();
        shadowMainLooper().idle(); // lays the screen out
        for (int id : SHAKEN_BUTTONS) {
            View button = main.findViewById(id);
            // Needs the laid-out size, because a zero width or height makes createBitmap throw.
            Bitmap drawn = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
            button.draw(new Canvas(drawn));
            // The top-left pixel is taken as the background colour that the shake set.
            colours.add(drawn.getPixel(0, 0));
        }
        return colours;
    }

    @Test
    public void optionsMenuHoldsTheSettingsItem() {
        Menu menu = new RoboMenu(main);
        // Passing the options panel feature makes the screen fill the given RoboMenu, and true
        // means the menu is to be shown.
        assertTrue(main.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
        MenuItem settings = menu.findItem(R.id.action_settings);
        assertEquals(main.getString(R.string.action_settings), settings.getTitle());
    }
}
