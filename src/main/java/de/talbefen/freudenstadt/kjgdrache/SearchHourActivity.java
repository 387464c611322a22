/*
 * Builds a search screen for hours in the same way as the game search. onCreate inflates its
 * layout and binds three spinners (time, topic, material cost) to string arrays through
 * ArrayAdapters with separate closed and dropdown item layouts. The button handler shows a long
 * toast with a fixed string resource without reading the selections.
 */
package de.talbefen.freudenstadt.kjgdrache;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

public class SearchHourActivity extends Activity {
	
	private Spinner spinnerHourTime;
	private Spinner spinnerTopic;
	private Spinner spinnerMaterial;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Slides in from the left, where the game search comes in from the top, while the hold
		// animation keeps the previous screen still.
		this.overridePendingTransition(R.anim.pull_in_from_left, R.anim.hold);
		setContentView(R.layout.search_hour);
		
		// Must follow setContentView; these ids belong to the search_hour layout, not to the game
		// search layout.
		spinnerHourTime = (Spinner) findViewById(R.id.hour_search_spinnerTime);
		spinnerTopic = (Spinner) findViewById(R.id.hour_search_spinnerTopic);
		spinnerMaterial = (Spinner) findViewById(R.id.hour_search_spinnerMaterial);
		
		ArrayAdapter<CharSequence> adapterTime = ArrayAdapter.createFromResource(this, R.array.hour_time , R.layout.spinner_item);
		adapterTime.setDropDownViewResource(R.layout.spinner_item_dropdown);
		spinnerHourTime.setAdapter(adapterTime);
		
		ArrayAdapter<CharSequence> adapterTopic = ArrayAdapter.createFromResource(this, R.array.hour_topic , R.layout.spinner_item);
		adapterTopic.setDropDownViewResource(R.layout.spinner_item_dropdown);
		spinnerTopic.setAdapter(adapterTopic);
		
		ArrayAdapter<CharSequence> adapterMaterial = ArrayAdapter.createFromResource(this, R.array.hour_cost_of_materials , R.layout.spinner_item);
		adapterMaterial.setDropDownViewResource(R.layout.spinner_item_dropdown);
		spinnerMaterial.setAdapter(adapterMaterial);
	}
	
	/**
	 * Same public single-View signature as the game handler, so it can be bound through
	 * android:onClick.
	 */
	public void onHourSearchBtnClick(View view){
		Toast.makeText(getApplicationContext(), R.string.search_hour_warningtoast, Toast.LENGTH_LONG).show();
	}
}
