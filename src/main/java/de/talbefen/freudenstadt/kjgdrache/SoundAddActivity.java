/*
 * Records a microphone take into a new .3gp file on external storage, then lets the user play it
 * through SoundPlayerService, delete it, or return to SoundActivity. The button handlers follow
 * the order record, stop, then reset, listen or save, and the enabled state of each button
 * enforces that order. soundRecorder is set from a successful start until stop, a failed start or
 * onDestroy. outputFile and file both name the latest take, so the listen and reset handlers
 * always act on the most recent recording.
 */
package de.talbefen.freudenstadt.kjgdrache;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import de.talbefen.freudenstadt.kjgdrache.service.SoundPlayerService;

import java.io.File;
import java.io.IOException;

/**
 * Aufnehmen Activity
 */
public class SoundAddActivity extends Activity {

    /**
     * Non-null only while a take is being recorded; every release path also sets it back to null.
     */
    private MediaRecorder soundRecorder;
    private String outputFile = null;
    private File file = null;
    private Button btnRecord;
    private Button btnStop;
    private Button btnReset;
    private Button btnListen;
    private Button btnSave;

    private ImageView imageViewMicro;
    private Animation pulse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	// Animation Setup
	overridePendingTransition(R.anim.pull_in_from_below, R.anim.hold);

	setContentView(R.layout.sound_add);

	// Buttons
	btnRecord = (Button) findViewById(R.id.sound_add_record);
	btnStop = (Button) findViewById(R.id.sound_add_stop);
	btnReset = (Button) findViewById(R.id.sound_add_reset);
	btnListen = (Button) findViewById(R.id.sound_add_listen);
	btnSave = (Button) findViewById(R.id.sound_add_save);

	// Animationen
	imageViewMicro = (ImageView) findViewById(R.id.sound_add_imageViewMicro);
	pulse = AnimationUtils.loadAnimation(this, R.anim.pulse);

	// Disable buttons at the beginning
	btnStop.setEnabled(false);
	btnReset.setEnabled(false);
	btnListen.setEnabled(false);
	btnSave.setEnabled(false);
    }

    /**
     * Leaving the screen while a take runs frees the microphone.
     */
    @Override
    protected void onDestroy() {
	if (soundRecorder != null) {
	    soundRecorder.release();
	    soundRecorder = null;
	}
	super.onDestroy();
    }

    public void initSoundRecorder() {
	// getNewSoundFile also stores the File in the field, so outputFile and file refer to the same
	// path.
	outputFile = getNewSoundFile();
	soundRecorder = new MediaRecorder();
	// MediaRecorder needs source, then output format, then encoder, then output file in this
	// order; any other order throws IllegalStateException.
	soundRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
	soundRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
	soundRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
	soundRecorder.setOutputFile(outputFile);
    }

    /**
     * The File is also kept in the field so resetRecording can delete it later.
     * Names come from the current time in milliseconds.
     */
    private String getNewSoundFile() {
	String filepath = Environment.getExternalStorageDirectory()
		.getAbsolutePath() + "/KjG Drache/Sounds/";
	// For example, a call at 1234 ms gives ".../KjG Drache/Sounds/1234.3gp".
	file = new File(filepath, System.currentTimeMillis() + ".3gp");
	if (!file.getParentFile().exists()) {
	    file.getParentFile().mkdirs();
	}
	return file.getAbsolutePath();
    }

    public void startRecording(View view) {

	// Each take gets a new recorder and a new file name, so earlier takes are not overwritten.
	initSoundRecorder();
	try {
	    soundRecorder.prepare();
	    soundRecorder.start();
	} catch (IllegalStateException e) {
	    e.printStackTrace();
	    // On failure the buttons are left unchanged, so Record stays enabled for another try.
	    soundRecorder.release();
	    soundRecorder = null;
	    return;
	} catch (IOException e) {
	    e.printStackTrace();
	    soundRecorder.release();
	    soundRecorder = null;
	    return;
	}

	// Disabling Record stops a second press from replacing a recorder that is still running.
	btnRecord.setEnabled(false);
	btnStop.setEnabled(true);

	imageViewMicro.startAnimation(pulse);
    }

    public void stopRecording(View view) {

	if (soundRecorder != null) {
	    try {
		// stop() throws a RuntimeException when it is called too soon after start.
		soundRecorder.stop();
	    } catch (RuntimeException e) {
		// No audio arrived yet, so the take is no valid file.
		new File(outputFile).delete();
	    }
	    soundRecorder.reset(); // You can reuse the object by going back to
				   // setAudioSource() step
	    soundRecorder.release(); // Now the object cannot be reused
	    soundRecorder = null;
	}

	// Record stays disabled until reset, so only one take exists at a time.
	btnStop.setEnabled(false);
	btnReset.setEnabled(true);
	btnListen.setEnabled(true);
	btnSave.setEnabled(true);
    }

    public void playRecording(View view) {

	Intent i = new Intent(getApplicationContext(),
		SoundPlayerService.class);
	// The service plays this path once; pressing Listen again while it plays makes the service
	// stop it.
	i.putExtra(SoundPlayerService.FILEPATH, outputFile);

	startService(i);
    }

    public void resetRecording(View view) {
	file.delete();

	// This local variable shadows the field of the same name and is built from outputFile.
	File file = new File(outputFile);
	if (file.exists()) {
	    file.delete();
	}

	// Returns the buttons to their starting state, with only Record enabled.
	btnRecord.setEnabled(true);
	btnStop.setEnabled(false);
	btnReset.setEnabled(false);
	btnListen.setEnabled(false);
	btnSave.setEnabled(false);
    }

    public void saveRecording(View view) {
	// Zur Userliste wechseln
	Intent i = new Intent(this, SoundActivity.class);
	// CLEAR_TOP finishes the activities above an existing SoundActivity, this one included; the
	// take stays on disk.
	i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	this.startActivity(i);
    }
}
