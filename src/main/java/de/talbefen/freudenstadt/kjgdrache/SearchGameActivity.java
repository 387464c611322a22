/*
 * Builds a game search screen. After the layout is inflated, onCreate binds four spinners (game
 * time, category, material cost, preparation time) to string-array resources, each through an
 * ArrayAdapter that uses one layout for the closed spinner and another for its dropdown rows. The
 * search button handler only shows a long toast with a fixed string resource and reads no spinner
 * selection.
 */
package de.talbefen.freudenstadt.kjgdrache;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

public class SearchGameActivity extends Activity {

	private Spinner spinnerGameTime;
	private Spinner spinnerCategory;
	private Spinner spinnerMaterial;
	private Spinner spinnerPreparationTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the pull-in-from-top enter animation for this screen, while the hold animation
		// keeps the screen underneath in place.
		this.overridePendingTransition(R.anim.pull_in_from_top, R.anim.hold);
		setContentView(R.layout.search_game);
		
		// These lookups only work after setContentView, since before it findViewById returns null;
		// a view under these ids that is not a Spinner would make the cast throw.
		spinnerGameTime = (Spinner) findViewById(R.id.game_search_spinnerTime);
		spinnerCategory = (Spinner) findViewById(R.id.game_search_spinnerCategory);
		spinnerMaterial = (Spinner) findViewById(R.id.game_search_spinnerMaterial);
		spinnerPreparationTime = (Spinner) findViewById(R.id.game_search_spinnerPreparationTime);
		
		// createFromResource loads the string-array as the item list; spinner_item draws the
		// selected value, and the dropdown resource draws the open list.
		ArrayAdapter<CharSequence> adapterTime = ArrayAdapter.createFromResource(this, R.array.game_time , R.layout.spinner_item);
		adapterTime.setDropDownViewResource(R.layout.spinner_item_dropdown);
		spinnerGameTime.setAdapter(adapterTime);
		
		ArrayAdapter<CharSequence> adapterCategory = ArrayAdapter.createFromResource(this, R.array.game_category , R.layout.spinner_item);
		adapterCategory.setDropDownViewResource(R.layout.spinner_item_dropdown);
		spinnerCategory.setAdapter(adapterCategory);
		
		ArrayAdapter<CharSequence> adapterMaterial = ArrayAdapter.createFromResource(this, R.array.game_cost_of_materials , R.layout.spinner_item);
		adapterMaterial.setDropDownViewResource(R.layout.spinner_item_dropdown);
		spinnerMaterial.setAdapter(adapterMaterial);
		
		ArrayAdapter<CharSequence> adapterPreTime = ArrayAdapter.createFromResource(this, R.array.game_preparation_time , R.layout.spinner_item);
		adapterPreTime.setDropDownViewResource(R.layout.spinner_item_dropdown);
		spinnerPreparationTime.setAdapter(adapterPreTime);
	}
	
	/**
	 * Public with a single View parameter, the signature an android:onClick attribute in the
	 * layout requires.
	 */
	public void onGameSearchBtnClick(View view){
		Toast.makeText(getApplicationContext(), R.string.search_game_warningtoast, Toast.LENGTH_LONG).show();
	}
}
