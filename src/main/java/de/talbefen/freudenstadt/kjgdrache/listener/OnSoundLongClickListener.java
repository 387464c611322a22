/*
 * Long-pressing a view starts SoundPlayerService to play a bundled sound resource in a loop. A
 * second long press on the same sound while it plays makes the service stop it, because the
 * resource id matches and no path is sent.
 */
package de.talbefen.freudenstadt.kjgdrache.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import de.talbefen.freudenstadt.kjgdrache.service.SoundPlayerService;

/**
 * OnLongClicklistener, der beim long click einen Sound in Schleife abspielt
 */
public class OnSoundLongClickListener implements View.OnLongClickListener {

    private int resourceId;

    public Context context;

    public OnSoundLongClickListener(int pResourceId, Context pContext) {
	resourceId = pResourceId;
	context = pContext;
    }

    @Override
    public boolean onLongClick(View v) {

	Intent i = new Intent(context.getApplicationContext(),
		SoundPlayerService.class);
	i.putExtra(SoundPlayerService.LOOP, true);
	i.putExtra(SoundPlayerService.RESOURCE_ID, resourceId);

	context.startService(i);

	// Returning true consumes the long press, so no ordinary click follows it.
	return true;
    }
}
