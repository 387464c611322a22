/*
 * Shows a grid of sound buttons: fixed buttons from the layout, each tied to a raw audio resource,
 * plus buttons built at runtime for every .3gp file in a Sounds folder on external storage.
 * onCreate looks up the fixed buttons, gives each a long-press listener carrying its resource, and
 * fills the color palette. onResume then removes any runtime rows and rebuilds them from the
 * folder, so the grid follows the folder's contents each time the screen comes back.
 * onImgBtnSoundsClick passes the resource ID that matches a tapped view to SoundPlayerService
 * through an Intent, while runtime buttons hand their File to their own listeners. A tap counter
 * kept on the instance shows a hint once, on the fourth handled tap.
 */
package de.talbefen.freudenstadt.kjgdrache;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import de.talbefen.freudenstadt.kjgdrache.listener.OnSoundLongClickListener;
import de.talbefen.freudenstadt.kjgdrache.listener.OnUserSoundClickListener;
import de.talbefen.freudenstadt.kjgdrache.listener.OnUserSoundLongClickListener;
import de.talbefen.freudenstadt.kjgdrache.service.SoundPlayerService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All views are kept in fields because onResume needs the table, the template row and a fixed
 * button's layout params, which onCreate fetches.
 */
public class SoundActivity extends Activity
{
	/**
	 * Holds color resource IDs, not resolved colors; getUserSounds shuffles this list in place and
	 * takes its first entry, so each runtime button gets one of the six colors at random.
	 */
	private List<Integer> colorList;
	/**
	 * Table that receives the runtime rows; deleteUserSoundImgBtn removes them from it again.
	 */
	private TableLayout tableLayoutSoundBtn;
	/**
	 * Row from the layout, used only as the source of layout params for every runtime row.
	 */
	private TableRow tableRowSound;
	/**
	 * Fixed buttons from the layout; each gets a long-press listener in onCreate, and
	 * onImgBtnSoundsClick identifies them by view ID.
	 */
	private ImageButton imgBtnDrachenStark, imgBtnAsk, imgBtnNo, imgBtnNoRunning, imgBtnMilliMichelle,
			imgBtnBack, imgBtnDisproportionate, imgBtnCount, imgBtnEat, imgBtnSuprised, imgBtnWistle,
			imgBtnCantinaBand, imgBtnTheFox, imgBtnAwesome, imgBtnAndGone, imgBtnRaffDich, imgBtnParlam,
			imgBtnFahrradsattel, imgBtnLolli, imgBtnHalleluja, imgBtnPoncho, imgBtnSoGeil, imgBtnEsMacht,
			imgBtnHalloJulia, imgBtnCap, imgBtnKensch, imgBtnDinna, imgBtnDussa, imgBtnFliFlei, imgBtnCheer,
			imgBtnAbstention, imgBtnWalksQuiteGood, imgBtnChill, imgBtnThinkRap, imgBtnSalat, imgBtnPug, 
			imgBtnShit, imgBtnStop, imgBtnSeaBan, imgBtnSilentChurch, imgBtnUnderstandingShit, imgBtnWuerttenberg;
	/**
	 * Counts handled taps from 0 up to 4 and stops there; it lives on the instance, so a new
	 * activity instance starts again at 0.
	 */
	private int numberOfPlayedSounds;
	/**
	 * Runtime buttons, one per sound file, in the same order as the files; null while none are
	 * shown.
	 */
	private ImageButton[] imgBtnUserSound;
	/**
	 * Folder scanned for user sounds; getUserSounds recomputes it on every call.
	 */
	private String baseDir;
	/**
	 * Only files whose names end with this suffix become buttons, and the check is case-sensitive:
	 * a.3gp is listed, a.3GP and a.mp3 are not.
	 */
	private static String extension = ".3gp";

	/**
	 * Runs once per instance before onResume, so every field that onResume relies on (the table,
	 * the template row, imgBtnAsk and colorList) is set here first.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Called right after super.onCreate so this screen slides in from the right while the
		// previous one holds still.
		overridePendingTransition(R.anim.pull_in_from_right, R.anim.hold);
		setContentView(R.layout.sound);
		// Every ID below must exist in R.layout.sound, because findViewById returns null for a
		// missing ID and the listener setup below calls methods on each result.
		imgBtnAsk = (ImageButton) findViewById(R.id.sound_imgBtnAsk);
		imgBtnCap = (ImageButton) findViewById(R.id.sound_imgBtnCap);
		imgBtnEat = (ImageButton) findViewById(R.id.sound_imgBtnEat);
		imgBtnNoRunning = (ImageButton) findViewById(R.id.sound_imgBtnNoRunning);
		imgBtnSuprised = (ImageButton) findViewById(R.id.sound_imgBtnSuprised);
		imgBtnWistle = (ImageButton) findViewById(R.id.sound_imgBtnWistle);
		imgBtnTheFox = (ImageButton) findViewById(R.id.sound_imgBtnFox);
		imgBtnCantinaBand = (ImageButton) findViewById(R.id.sound_imgBtnCantinaBand);
		imgBtnAbstention = (ImageButton) findViewById(R.id.sound_imgBtnAbstention);
		imgBtnChill = (ImageButton) findViewById(R.id.sound_imgBtnChill);
		imgBtnThinkRap = (ImageButton) findViewById(R.id.sound_imgBtnThinkRap);
		imgBtnDrachenStark = (ImageButton) findViewById(R.id.sound_imgBtnDrachenStark);
		imgBtnDinna = (ImageButton) findViewById(R.id.sound_imgBtnDinna);
		imgBtnDussa = (ImageButton) findViewById(R.id.sound_imgBtnDussa);
		imgBtnFliFlei = (ImageButton) findViewById(R.id.sound_imgBtnFliFlei);
		imgBtnCheer = (ImageButton) findViewById(R.id.sound_imgBtnCheer);
		imgBtnParlam = (ImageButton) findViewById(R.id.sound_imgBtnParlam);
		imgBtnAwesome = (ImageButton) findViewById(R.id.sound_imgBtnAwesome);
		imgBtnAndGone = (ImageButton) findViewById(R.id.sound_imgBtnAndGone);
		imgBtnEsMacht = (ImageButton) findViewById(R.id.sound_imgBtnEsMacht);
		imgBtnFahrradsattel = (ImageButton) findViewById(R.id.sound_imgBtnFahrradsattel);
		imgBtnHalleluja = (ImageButton) findViewById(R.id.sound_imgBtnHalleluja);
		imgBtnHalloJulia = (ImageButton) findViewById(R.id.sound_imgBtnHalloJulia);
		imgBtnKensch = (ImageButton) findViewById(R.id.sound_imgBtnKensch);
		imgBtnPoncho = (ImageButton) findViewById(R.id.sound_imgBtnPoncho);
		imgBtnMilliMichelle = (ImageButton) findViewById(R.id.sound_imgBtnMilliMichelle);
		imgBtnNo = (ImageButton) findViewById(R.id.sound_imgBtnNo);
		imgBtnRaffDich = (ImageButton) findViewById(R.id.sound_imgBtnRaffDich);
		imgBtnSoGeil = (ImageButton) findViewById(R.id.sound_imgBtnSoGeil);
		imgBtnBack = (ImageButton) findViewById(R.id.sound_imgBtnBack);
		imgBtnDisproportionate = (ImageButton) findViewById(R.id.sound_imgBtnDisproportionate);
		imgBtnCount = (ImageButton) findViewById(R.id.sound_imgBtnCount);
		imgBtnLolli = (ImageButton) findViewById(R.id.sound_imgBtnLolli);
		imgBtnWalksQuiteGood = (ImageButton) findViewById(R.id.sound_imgBtnWalksQuiteGood);
		imgBtnSalat = (ImageButton) findViewById(R.id.sound_imgBtnSalat);
		imgBtnPug = (ImageButton) findViewById(R.id.sound_imgBtnPug);
		imgBtnShit = (ImageButton) findViewById(R.id.sound_imgBtnShit);
		imgBtnStop = (ImageButton) findViewById(R.id.sound_imgBtnStop);
		imgBtnSeaBan = (ImageButton) findViewById(R.id.sound_imgBtnSeaBan);
		imgBtnSilentChurch = (ImageButton) findViewById(R.id.sound_imgBtnSilentChurch);
		imgBtnUnderstandingShit = (ImageButton) findViewById(R.id.sound_imgBtnUnderstandingShit);
		imgBtnWuerttenberg = (ImageButton) findViewById(R.id.sound_imgBtnWuerttenberg);
		// Each long-press listener gets the same raw resource that onImgBtnSoundsClick plays for
		// that button's tap, together with this activity.
		imgBtnAsk.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_ask, this));
		imgBtnCap.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_kopfbedeckung, this));
		imgBtnEat.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_wasleckers, this));
		imgBtnNoRunning.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_nichtrennen, this));
		imgBtnSuprised.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_lassdichueberraschen, this));
		imgBtnWistle.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_wennspfeift, this));
		imgBtnTheFox.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_thefox, this));
		imgBtnCantinaBand.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_cantinaband, this));
		imgBtnAbstention.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_wiekannmansichdenn_final, this));
		imgBtnChill.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_chillenmusch, this));
		imgBtnThinkRap.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_denkenrap, this));
		imgBtnDrachenStark.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_drachenstark, this));
		imgBtnDinna.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_dubischdinna, this));
		imgBtnDussa.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_dubischdussa, this));
		imgBtnFliFlei.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_fliflei, this));
		imgBtnCheer.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_jubeln, this));
		imgBtnParlam.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_lagerparlament, this));
		imgBtnAwesome.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_superawesome, this));
		imgBtnAndGone.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_andgone, this));
		imgBtnEsMacht.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_esmachtehjederwaserwill, this));
		imgBtnFahrradsattel.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_fahrradsattel, this));
		imgBtnHalleluja.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_hallelujah, this));
		imgBtnHalloJulia.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_hallojulia, this));
		imgBtnKensch.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_kensch, this));
		imgBtnPoncho.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_leiterponscho, this));
		imgBtnMilliMichelle.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_millimichel, this));
		imgBtnNo.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_neinnein, this));
		imgBtnRaffDich.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_raffdich, this));
		imgBtnSoGeil.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_sogeil, this));
		imgBtnBack.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_undzuerck, this));
		imgBtnDisproportionate.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_unverhaeltnismaesig, this));
		imgBtnCount.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_zaehlen, this));
		imgBtnLolli.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_zweeet, this));
		imgBtnWalksQuiteGood.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_laeuftbeidir, this));
		imgBtnSalat.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_vomsalat, this));
		imgBtnPug.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_moepse, this));
		imgBtnShit.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_scheise, this));
		imgBtnStop.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_halt_stop, this));
		imgBtnSeaBan.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_seeverbot, this));
		imgBtnSilentChurch.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_pschidgodi, this));
		imgBtnUnderstandingShit.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_ichverstehnurscheise, this));
		imgBtnWuerttenberg.setOnLongClickListener(new OnSoundLongClickListener(R.raw.sound_wuerttenberghymne, this));
		// Fetched after setContentView; these two views and colorList feed getUserSounds, which
		// onResume calls right after this method.
		tableLayoutSoundBtn = (TableLayout) findViewById(R.id.sound_tableLayoutSoundBtn);
		tableRowSound = (TableRow) findViewById(R.id.sound_tableRowSounds);
		// Six palette entries; their order here does not matter because getUserSounds shuffles the
		// list before each pick.
		colorList = new ArrayList<Integer>();
		colorList.add(R.color.green);
		colorList.add(R.color.lightblue);
		colorList.add(R.color.lightgreen);
		colorList.add(R.color.lightpurpel);
		colorList.add(R.color.pink);
		colorList.add(R.color.purple);
	}

	/**
	 * Rebuilds the runtime rows on every resume, including the return from SoundAddActivity, so
	 * buttons for newly added files appear.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		// Must run before getUserSounds, which only appends rows; without it the rows from the
		// previous resume would stay and every user sound would appear twice.
		deleteUserSoundImgBtn();
		getUserSounds();
	}

	/**
	 * Removes the rows of the user-sound buttons from tableLayoutSoundBtn and detaches each button
	 * from its TableRow.
	 */
	private void deleteUserSoundImgBtn()
	{
		// Null means no runtime buttons exist, for example on the first resume or when the folder
		// held no .3gp files.
		if (imgBtnUserSound != null)
		{
			for (int j = 0; j < imgBtnUserSound.length; j++)
				// A button whose sound was deleted by a long press has no row any more.
				if (imgBtnUserSound[j].getParent() != null)
				{
					// Removing the row from the table leaves the button's parent unchanged, so the
					// second getParent call still returns the same row and the button is then
					// taken out of it.
					tableLayoutSoundBtn.removeView((View) imgBtnUserSound[j].getParent());
					((TableRow) imgBtnUserSound[j].getParent()).removeView(imgBtnUserSound[j]);
				}
			// buttons are detached now, so they must not be removed again
			imgBtnUserSound = null;
		}
	}
	
	/**
	 * Scans the sounds folder and appends rows of up to three new buttons to the table. It adds
	 * without clearing anything, so earlier rows must be removed first, as onResume does.
	 */
	public void getUserSounds()
	{
		// Points to the folder KjG Drache/Sounds directly under the external storage root.
		baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/KjG Drache/Sounds/";
		File f = new File(baseDir);
		// Yields an empty list when the folder is missing or cannot be listed; then nothing is
		// built and imgBtnUserSound keeps its current value.
		List<File> files = getListFiles(f);
		if (!files.isEmpty())
		{
			File[] soundFiles = files.toArray(new File[files.size()]);
			// Sized to the file count, so button index i always belongs to soundFiles[i].
			imgBtnUserSound = new ImageButton[soundFiles.length];
			for (int i = 0; i < soundFiles.length; i++)
			{
				// Shuffling the shared list before every button makes colorList.get(0) a random
				// one of the six colors; neighbouring buttons can still end up with the same
				// color.
				Collections.shuffle(colorList);
				// Buttons are created in code with this activity as context, because their number
				// depends on the folder.
				imgBtnUserSound[i] = new ImageButton(this);
				imgBtnUserSound[i].setImageResource(R.drawable.speaker);
				// getColor turns the resource ID taken from colorList into the actual color value.
				imgBtnUserSound[i].setBackgroundColor(getResources().getColor(colorList.get(0)));
				// Copies the params of a fixed button so the user buttons are laid out like the
				// fixed ones.
				imgBtnUserSound[i].setLayoutParams(imgBtnAsk.getLayoutParams());
				// Tag and view ID both hold the button's index into soundFiles; for example, the
				// third file's button gets 2 for both.
				imgBtnUserSound[i].setTag(i);
				imgBtnUserSound[i].setId(i);
				// Both listeners are bound to the same File, so a tap and a long press on one
				// button act on the same recording.
				imgBtnUserSound[i].setOnLongClickListener(new OnUserSoundLongClickListener(soundFiles[i], this));
				imgBtnUserSound[i].setOnClickListener(new OnUserSoundClickListener(soundFiles[i], this));
			}
			// Index of the next button to place, running across all rows.
			int counter = 0;
			// Integer division floors, so a remainder adds one row. Example: 8 buttons give
			// 8 / 3 = 2, plus 1, so 3 rows.
			int numberOfRows = imgBtnUserSound.length / 3;
			numberOfRows += imgBtnUserSound.length % 3 > 0 ? 1 : 0;
			for (int j = 0; j < numberOfRows; j++)
			{
				// A fresh row for each pass, given the layout params of the template row from the
				// layout.
				TableRow row = new TableRow(this);
				row.setLayoutParams(tableRowSound.getLayoutParams());
				// Fills three slots per row; in a short last row counter runs past the end of the
				// array.
				for (int k = 0; k < 3; k++)
				{
					// Reading past the end throws ArrayIndexOutOfBoundsException, which the empty
					// catch absorbs, so the last row simply holds fewer buttons. With 8 buttons,
					// the third row gets indices 6 and 7, and the attempt at index 8 is caught.
					try
					{
						row.addView(imgBtnUserSound[counter]);
						counter++;
					}
					catch (Exception e){}
				}
				// Rows are appended after whatever the table from the layout already contains.
				tableLayoutSoundBtn.addView(row);
			}
		}
	}

	/**
	 * Lists only the direct children of parentDir whose names end with extension. Subfolders are
	 * not searched, and the order is whatever listFiles returns, which has no guaranteed sort
	 * order.
	 */
	private List<File> getListFiles(File parentDir) 
	{
		ArrayList<File> inFiles = new ArrayList<File>();
		// listFiles returns null when parentDir is not a folder or an I/O error occurs, and both
		// cases end in an empty list.
		File[] files = parentDir.listFiles();
		if (files != null)
		{
			for (File file : files) 
			{
				if (file.getName().endsWith(extension)) 
					inFiles.add(file);
			}
			return inFiles;
		}
		return inFiles;
	}

	/**
	 * Plays a fixed sound: the first branch whose layout ID equals the view's ID picks the raw
	 * resource, which is sent to SoundPlayerService as the RESOURCE_ID extra of a started-service
	 * Intent. A view whose ID matches no branch starts nothing but still counts as a tap.
	 */
	public void onImgBtnSoundsClick(View view)
	{
		// Checked before the counter is raised, so the hint shows on the fourth tap: taps one to
		// three see 0, 1 and 2, and the fourth sees 3.
		if(numberOfPlayedSounds == 3)
			Toast.makeText(getApplicationContext(), R.string.sound_hint, Toast.LENGTH_LONG).show();
		
		if (view.getId() == R.id.sound_imgBtnAsk)
		{
			// The Intent names the service class explicitly; each startService call delivers one
			// more Intent to the service, whether or not it is already running.
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_ask);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnCap)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_kopfbedeckung);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnEat)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_wasleckers);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnNoRunning)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_nichtrennen);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnSuprised)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_lassdichueberraschen);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnWistle)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_wennspfeift);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnFox)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_thefox);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnCantinaBand)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_cantinaband);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnAbstention)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_wiekannmansichdenn_final);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnChill)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_chillenmusch);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnThinkRap)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_denkenrap);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnDrachenStark)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_drachenstark);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnDinna)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_dubischdinna);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnDussa)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_dubischdussa);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnFliFlei)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_fliflei);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnCheer)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_jubeln);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnParlam)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_lagerparlament);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnAwesome)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_superawesome);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnChill)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_chillenmusch);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnThinkRap)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_denkenrap);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnDrachenStark)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_drachenstark);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnDussa)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_dubischdussa);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnDinna)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_dubischdinna);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnFliFlei)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_fliflei);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnCheer)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_jubeln);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnParlam)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_lagerparlament);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnAwesome)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_superawesome);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnAndGone)
		{
			// As above, each branch pairs a button ID with the same resource its long-press
			// listener received in onCreate.
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_andgone);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnEsMacht)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_esmachtehjederwaserwill);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnFahrradsattel)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_fahrradsattel);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnHalleluja)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_hallelujah);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnHalloJulia)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_hallojulia);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnKensch)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_kensch);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnPoncho)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_leiterponscho);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnMilliMichelle)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_millimichel);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnNo)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_neinnein);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnRaffDich)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_raffdich);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnSoGeil)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_sogeil);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnBack)
		{
			// imgBtnBack plays sound_undzuerck like any other sound button; this method performs
			// no navigation for it.
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_undzuerck);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnDisproportionate)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_unverhaeltnismaesig);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnCount)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_zaehlen);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnLolli)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_zweeet);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnWalksQuiteGood)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_laeuftbeidir);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnSalat)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_vomsalat);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnPug)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_moepse);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnShit)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_scheise);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnStop)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_halt_stop);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnSeaBan)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_seeverbot);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnSilentChurch)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_pschidgodi);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnUnderstandingShit)
		{
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_ichverstehnurscheise);
			startService(intent);
		}
		else if (view.getId() == R.id.sound_imgBtnWuerttenberg)
		{
			// Last branch; a tap on any other view falls through to the counter update without
			// starting the service.
			Intent intent = new Intent(getApplicationContext(), SoundPlayerService.class);
			intent.putExtra(SoundPlayerService.RESOURCE_ID, R.raw.sound_wuerttenberghymne);
			startService(intent);
		}
		// Stops at 4, so after the fourth tap the equality check above never holds again for this
		// instance; the fifth tap sees 4 and leaves the counter at 4.
		if(numberOfPlayedSounds <= 3)
			numberOfPlayedSounds++;
	}

	/**
	 * Opens SoundAddActivity; with FLAG_ACTIVITY_NO_HISTORY that activity is not kept on the back
	 * stack once the user leaves it, and on return this activity's onResume rebuilds the user
	 * rows.
	 */
	public void onLayoutAddSoundClick(View view)
	{
		Intent intent = new Intent(this, SoundAddActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(intent);
	}
}
