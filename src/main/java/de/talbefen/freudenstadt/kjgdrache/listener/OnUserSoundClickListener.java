/*
 * A click sends the absolute path of a recorded sound to SoundPlayerService, which plays it once.
 * A second click while that path is still playing makes the service stop it.
 */
package de.talbefen.freudenstadt.kjgdrache.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import de.talbefen.freudenstadt.kjgdrache.service.SoundPlayerService;

import java.io.File;

/**
 * OnClicklistener, der beim click einen Benutzersound abspielt
 */
public class OnUserSoundClickListener implements View.OnClickListener {

    private File file;

    public Context context;

    public OnUserSoundClickListener(File pSoundFile, Context pContext) {
	file = pSoundFile;
	context = pContext;
    }

    @Override
    public void onClick(View v) {

	Intent i = new Intent(context.getApplicationContext(),
		SoundPlayerService.class);
	// LOOP is not set, so the service reads false and does not loop.
	i.putExtra(SoundPlayerService.FILEPATH, file.getAbsolutePath());

	context.startService(i);

    }
}
