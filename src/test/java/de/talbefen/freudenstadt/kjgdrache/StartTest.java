/*
 * Checks under Robolectric that the manifest's launch entry points to MainActivity and that the
 * built screen is usable. The launch intent is resolved first, the activity it names is built from
 * it, and then six views and the dragon's animation are checked in that order.
 */
package de.talbefen.freudenstadt.kjgdrache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does: the launch intent resolved from the manifest opens the main
 * screen with its five buttons and the dragon.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launchIntentOpensMainScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager returns null when no launcher activity is declared, and then the
        // next line throws a NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // setup() runs create, start and resume, so the views are attached and visible before the
        // checks.
        Activity main = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();

        for (int id : new int[] {R.id.imgBtnGame, R.id.imgBtnInfo, R.id.imgBtnSound,
                R.id.imgBtnContacts, R.id.imgBtnDrachenGame, R.id.imgViewDragonFire}) {
            // isShown() is true only when the view and every ancestor are visible.
            assertTrue(main.findViewById(id).isShown());
        }
        ImageView dragon = (ImageView) main.findViewById(R.id.imgViewDragonFire);
        // The cast fails unless the background is an AnimationDrawable, and the check also
        // requires exactly 11 frames.
        assertEquals(11, ((AnimationDrawable) dragon.getBackground()).getNumberOfFrames());
    }
}
