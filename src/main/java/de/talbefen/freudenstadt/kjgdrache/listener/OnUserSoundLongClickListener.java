/*
 * A long press deletes the user's sound file and then removes the pressed view from its parent.
 * The view is removed only when the delete succeeds, and its parent must be a TableRow or the cast
 * fails.
 */
package de.talbefen.freudenstadt.kjgdrache.listener;

import android.content.Context;
import android.view.View;
import android.widget.TableRow;

import java.io.File;

/**
 * OnLongClicklistener, der beim long click einen Benutzersound löscht und
 * seinen Eintrag entfernt
 */
public class OnUserSoundLongClickListener implements View.OnLongClickListener {

    private File file;

    public Context context;

    public OnUserSoundLongClickListener(File pSoundfile, Context pContext) {
	file = pSoundfile;
	context = pContext;
    }

    @Override
    public boolean onLongClick(View v) {
	boolean success = file.delete();

	if (success) {
	    TableRow tr = (TableRow) v.getParent();
	    tr.removeView(v);
	}

	// The press is consumed even when the delete fails, so the view then stays in place.
	return true;
    }
}
