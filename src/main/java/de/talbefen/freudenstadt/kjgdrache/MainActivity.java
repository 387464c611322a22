package de.talbefen.freudenstadt.kjgdrache;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The main view of the application with the menu buttons.
 *
 * Has an animation on the dragon of the logo from the main.xml
 * file and check if the user shakes
 * the smartphone with the acceleration sensor and if true, the background color changes.
 *
 * If the user press the dragon, the animation run again.
 *
 */
public class MainActivity extends Activity implements SensorEventListener {

    private ImageButton imgBtnInfo;
    private ImageButton imgBtnSound;
    private ImageButton imgBtnContacts;
    private ImageButton imgBtnDrachenGame;


    private ImageView imgViewDragonFire;
    private AnimationDrawable animDragonFire;

    /**
     * Smartphone shaker parameters
     */
    private final float shakerTresHold = 6.5f;
    private final int x_axis = 0;
    private final int y_axis = 1;
    private final int z_axis = 2;

    private float x_first;
    private float y_first;
    private float z_first;
    private float x_last;
    private float y_last;
    private float z_last;
    /**
     * True only until the first reading. That reading is compared with itself, so the first event
     * never counts as movement. The flag is not reset in onResume, so the first reading after a
     * resume is compared with the last one before the pause.
     */
    private boolean restart = true;
    private boolean moved = false;
    private boolean shacked = false;

    private SensorManager sensorManager;

    private List<Integer> colorList;

    /**
     * Sets the layout of the application and initialize the button
     * and dragon animation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        colorList = new ArrayList<Integer>();
        colorList.add(R.color.green);
        colorList.add(R.color.lightblue);
        colorList.add(R.color.lightgreen);
        colorList.add(R.color.lightpurpel);
        colorList.add(R.color.orange);
        colorList.add(R.color.pink);
        colorList.add(R.color.purple);

        imgBtnInfo = (ImageButton) findViewById(R.id.imgBtnInfo);
        imgBtnSound = (ImageButton) findViewById(R.id.imgBtnSound);
        imgBtnContacts = (ImageButton) findViewById(R.id.imgBtnContacts);
        imgBtnDrachenGame = (ImageButton)findViewById(R.id.imgBtnDrachenGame);

        imgViewDragonFire = (ImageView) findViewById(R.id.imgViewDragonFire);
        imgViewDragonFire
                .setBackgroundResource(R.animator.drache_fire_frameanimation);
        animDragonFire = (AnimationDrawable) imgViewDragonFire.getBackground();

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    /**
     * Register the acceleration sensor on start.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Paired with the unregister in onPause, so events arrive only while this screen is in the
        // foreground.
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Unregister the acceleration sensor if it's not used.
     */
    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Restart the Animation if the user press it.
     */
    public void onImgViewDragonFire(View view) {
        // Stopped first because start() has no effect on an animation that is already running.
        animDragonFire.stop();

        if (view.getId() == imgViewDragonFire.getId()) {
            imgViewDragonFire.setBackgroundResource(
                                    R.animator.drache_fire_frameanimation);
            animDragonFire.start();
        }
    }

    /**
     * Check witch button are pressed and open the new
     * activity of the selected button.
     */
    public void onImgBtnClick(View view) {

        if (view.getId() == R.id.imgBtnInfo) {
            startActivity(new Intent(this, InfoActivity.class));
        } else if (view.getId() == R.id.imgBtnGame) {
            Toast.makeText(getApplicationContext(),
                            R.string.search_game_warningtoast,
                            Toast.LENGTH_LONG).show();
        } else if (view.getId() == R.id.imgBtnSound) {
            startActivity(new Intent(this, SoundActivity.class));
        } else if (view.getId() == R.id.imgBtnContacts) {
            startActivity(new Intent(this, ContactsActivity.class));
        } else if(view.getId() == R.id.imgBtnDrachenGame) {
            startActivity(new Intent(this, DrachenGameActivity.class));
        }
    }

    /**
     * Changes the color of the buttons.
     **/
    private void changeBackgroundColour() {
        // colorList must keep at least six entries, because index 5 is read below. With seven
        // colours, indices 0, 3, 4 and 5 give four different colours.
        Collections.shuffle(colorList);
        imgBtnInfo.setBackgroundColor(getResources().getColor(colorList.get(0)));
        imgBtnSound.setBackgroundColor(getResources().getColor(colorList.get(3)));
        imgBtnContacts.setBackgroundColor(getResources().getColor(colorList.get(4)));
        imgBtnDrachenGame.setBackgroundColor(getResources().getColor(colorList.get(5)));
    }

    /**
     * If the sensor register a movement, change the background
     * color of the buttons.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        updateAccelerationValues(event.values[x_axis], event.values[y_axis],
                event.values[z_axis]);
        moved = noticeMovement();
        // A single reading over the limit only arms the flag. Colours change on the second
        // consecutive moving reading and on each one after it, and a still reading disarms the
        // flag. This way a single spike does not recolour the buttons.
        if (moved && !shacked) {
            shacked = true;
        } else if (moved && shacked) {
            changeBackgroundColour();
        } else if (!moved && shacked) {
            shacked = false;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // DO NOTHING
    }


    /**
     * Keeps the previous and the current acceleration values.
     */
    private void updateAccelerationValues(float xCurrentValue,
                              float yCurrentValue, float zCurrentValue) {
        if (restart) {
            x_first = xCurrentValue;
            y_first = yCurrentValue;
            z_first = zCurrentValue;
            restart = false;
        } else {
            // The previous reading becomes the reference, so each check compares two successive
            // events rather than a fixed rest position, and a steady tilt never counts.
            x_first = x_last;
            y_first = y_last;
            z_first = z_last;
        }
        x_last = xCurrentValue;
        y_last = yCurrentValue;
        z_last = zCurrentValue;
    }

    private boolean noticeMovement() {
        float xDifference = Math.abs(x_first - x_last);
        float yDifference = Math.abs(y_first - y_last);
        float zDifference = Math.abs(z_first - z_last);

        // Any single axis over the limit is enough to count as movement.
        if (xDifference > shakerTresHold || yDifference > shakerTresHold
                || zDifference > shakerTresHold) {
            return true;
        }
        return false;
    }
}
