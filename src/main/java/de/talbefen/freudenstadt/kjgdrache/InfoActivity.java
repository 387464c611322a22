package de.talbefen.freudenstadt.kjgdrache;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity to display the information about this app.
 *
 */
public class InfoActivity extends Activity {

    /**
     * Sets the animation and lock the content of the activity
     * to the layout from the info.xml file.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The entering screen slides in from the top while the leaving one holds still.
        overridePendingTransition(R.anim.pull_in_from_top, R.anim.hold);
        setContentView(R.layout.info);
    }
}
