package com.dorrolia.sumariasvisuales;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;

public class PlotActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plot_activity);
		// Show the Up button in the action bar.
		setupActionBar();
		
		Intent it = getIntent();
		Bundle bun = it.getExtras();
		// The activity expects to be started by graficar; without extras, bun is null.
		String texto = bun.getString(MainActivity.keyTexto);
		int flag = bun.getInt(MainActivity.keyFlag);
		PlotView plotView = (PlotView)findViewById(R.id.PlotView);
		// setDatos has to finish here, before the surface exists, because the drawing thread reads
		// its results on every frame.
		plotView.setDatos(texto, flag);
	}

	/**
	 * Set up the {@link android.app.ActionBar}.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupActionBar() {

		// getActionBar only exists from Honeycomb on. @TargetApi only silences the lint check;
		// this runtime test is what keeps older devices from calling it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.plot, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up consumes the event after navigating. Every other item goes to the default handling.
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			// This ID represents the Home or Up button. In the case of this
			// activity, the Up button is shown. Use NavUtils to allow users
			// to navigate up one level in the application structure.
			NavUtils.navigateUpFromSameTask(this);
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
}
