/*
 * One MediaPlayer plays one sound at a time, chosen by intent extras: a raw resource id or a file
 * path, an optional loop flag, and a STOP flag. onStartCommand compares each request with the
 * previous one; a matching request for a sound still playing stops it. Any other request resets
 * the player and starts the new source. Errors while playing are swallowed, which leaves the
 * player silent.
 */
package de.talbefen.freudenstadt.kjgdrache.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

/**
 * Service zum abspielen von Sound
 */
public class SoundPlayerService extends Service {

    /**
     * Extra keys that the activity and the listeners use when they start this service.
     */
    public static String RESOURCE_ID = "RESOURCE_ID";
    public static String FILEPATH = "FILEPATH";
    public static String STOP = "STOP";
    public static String LOOP = "LOOP";

    public static int LOOPNOTIFICATION = 0;

    private MediaPlayer soundPlayer = null;
    private int resourceId = 0;
    private String filePath = null;
    private boolean isPlaying = false;
    private boolean isLooping = false;

    @Override
    public void onCreate() {
	super.onCreate();

	soundPlayer = new MediaPlayer();

    }

    @Override
    public IBinder onBind(Intent intent) {
	return null;
    }

    @Override
    public void onDestroy() {
	if (soundPlayer != null) {
	    soundPlayer.reset();
	    soundPlayer.release();
	    soundPlayer = null;
	}
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
	// STOP does not end the command, so the same intent can still start a new sound.
	if (intent.getBooleanExtra(STOP, false)) {
	    stop();
	}

	isLooping = intent.getBooleanExtra(LOOP, false);

	// Tapping the same sound again while it plays stops it. For resource sounds both
	// paths are null and so compare equal.
	if ((resourceId == intent.getIntExtra(RESOURCE_ID, 0))
		&& TextUtils.equals(filePath, intent.getStringExtra(FILEPATH))
		&& soundPlayer.isPlaying()) {
	    stop();
	} else {
	    resourceId = intent.getIntExtra(RESOURCE_ID, 0);
	    filePath = intent.getStringExtra(FILEPATH);
	    // If both extras are present the file starts first, and then the resource replaces it
	    // because play resets the player.
	    if (filePath != null)
		play(filePath, isLooping);
	    if (resourceId != 0)
		play(resourceId, isLooping);
	}

	// After the process is killed, the service is not recreated to replay an old intent.
	return START_NOT_STICKY;
    }

    private void play(int pRescourseId, Boolean pLooping) {
	if (soundPlayer != null) {
	    // reset returns the player to its idle state, so setDataSource is allowed again.
	    soundPlayer.reset();
	}
	try {
	    // Builds an android.resource URI from the package name and the numeric resource id.
	    soundPlayer.setDataSource(this, Uri.parse(
		    "android.resource://de.talbefen.freudenstadt.kjgdrache/"
			    + pRescourseId));
	    soundPlayer.setLooping(pLooping);
	    soundPlayer.prepare();
	    soundPlayer.start();
	    isPlaying = true;
	} catch (Exception e) {
	}
    }

    private void play(String pFilePath, Boolean pLooping) {
	if (soundPlayer != null) {
	    soundPlayer.reset();
	}

	try {
	    soundPlayer.setDataSource(pFilePath);
	    soundPlayer.setLooping(pLooping);
	    soundPlayer.prepare();
	    soundPlayer.start();
	    isPlaying = true;
	} catch (Exception e) {
	}
    }

    private void stop() {
	// isPlaying records that this service started a sound; it is not cleared when a non-looping
	// sound ends.
	if (isPlaying) {
	    isPlaying = false;
	    if (soundPlayer != null) {
		soundPlayer.reset();
	    }
	}
    }

}
