/*
 * Starts MainActivity under Robolectric through the package's launch intent, then checks its
 * views, the Read data button and both options menus. arranca is shared with PlotActivityTest,
 * whose grafica helper graphs a sequence from the main screen. The stored-sequence test relies on
 * that graphing step saving the sequence, so that a second, freshly launched activity can read it
 * back.
 */
package com.dorrolia.sumariasvisuales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static MainActivity arranca() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The manifest must name MainActivity as the launcher before the activity is built, and
		// setup takes it through creation to a resumed state.
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	@Test
	public void arrancaConLaPantallaPrincipal() {
		MainActivity main = arranca();
		// Every control the main screen uses must exist in the inflated layout.
		int[] vistas = { R.id.etSequence, R.id.cbMedia, R.id.cbMediana, R.id.cbModa, R.id.cbStDev,
				R.id.cbVar, R.id.btnGraficar, R.id.btnReadDatos };
		for (int id : vistas) {
			assertNotNull(main.findViewById(id));
		}
	}

	@Test
	public void leerDatosTraeLaUltimaSecuenciaGuardada() {
		PlotActivityTest.grafica(arranca(), "4 5 6 7");

		// This is a new instance, so the text can only come from what the first graphing stored,
		// not from the field's own state.
		MainActivity otra = arranca();
		otra.findViewById(R.id.btnReadDatos).performClick();
		assertEquals("4 5 6 7", ((EditText)otra.findViewById(R.id.etSequence)).getText().toString());
	}

	@Test
	public void leerDatosSinNadaGuardadoAvisa() {
		MainActivity main = arranca();
		EditText etSequence = (EditText)main.findViewById(R.id.etSequence);
		etSequence.setText("1 2");
		main.findViewById(R.id.btnReadDatos).performClick();
		// With nothing stored, a toast is shown and the field is cleared, which wipes out the
		// typed 1 2.
		assertEquals("No hay datos almacenados", ShadowToast.getTextOfLatestToast());
		assertEquals("", etSequence.getText().toString());
	}

	@Test
	public void ambosMenusSeInflan() {
		MainActivity main = arranca();
		// RoboMenu provides a Menu to inflate into without a real window.
		Menu menuMain = new RoboMenu(main);
		assertTrue(main.onCreateOptionsMenu(menuMain));
		assertNotNull(menuMain.findItem(R.id.action_settings));
		// The plot screen is reached by graphing four numbers, the fewest that are accepted.
		PlotActivity plot = PlotActivityTest.grafica(main, "1 2 3 4");
		Menu menuPlot = new RoboMenu(plot);
		assertTrue(plot.onCreateOptionsMenu(menuPlot));
		assertNotNull(menuPlot.findItem(R.id.action_settings));
	}
}
