/*
 * Shows every title in SongPlay_Activity.song_heading as a plain list row and, on a tap, starts
 * SongPlay_Activity with the tapped row's index as the int extra "position".
 */
package com.application.anachid_islamia_atfal;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the song titles; tapping one opens SongPlay_Activity at that position.
 */
public class MainActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, SongPlay_Activity.song_heading));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent i = new Intent(getApplicationContext(), SongPlay_Activity.class);
		// Row index equals array index because the adapter wraps song_heading in its own order.
		i.putExtra("position", position);
		startActivity(i);
	}
}
