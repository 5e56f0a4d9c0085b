/*
 * Drives PlotActivity end to end. grafica fills in the main screen, clicks Graficar and builds the
 * activity from the intent that the click started. pinta runs the PlotView surface callbacks and
 * paints one frame onto Lienzo, a Canvas that records lines by paint color, circle centres and
 * text instead of drawing them. The tests then read positions and labels back from those records,
 * with a 1000x600 canvas whose axis spans x 100 to 900, and check the toasts that bad input
 * produces.
 */
package com.dorrolia.sumariasvisuales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.NavUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlotActivityTest {

	/** Escribe el texto, marca las casillas, toca Graficar y abre la actividad que pide. */
	static PlotActivity grafica(MainActivity main, String texto, int... casillas) {
		((EditText)main.findViewById(R.id.etSequence)).setText(texto);
		for (int id : casillas) {
			((CheckBox)main.findViewById(id)).setChecked(true);
		}
		// getNextStartedActivity returns the Intent the click launched, so the PlotActivity built
		// from it receives the same extras as on a device.
		main.findViewById(R.id.btnGraficar).performClick();
		return Robolectric.buildActivity(PlotActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
	}

	/** Crea y destruye la superficie, como Android, y pinta un cuadro en un lienzo de 1000x600. */
	static Lienzo pinta(String texto, int... casillas) {
		PlotView plotView = (PlotView)grafica(MainActivityTest.arranca(), texto, casillas)
				.findViewById(R.id.PlotView);
		// Creating and then destroying the surface mirrors the platform lifecycle, and pinta is
		// then called directly so the frame is painted synchronously onto the recorder.
		plotView.surfaceCreated(plotView.getHolder());
		plotView.surfaceDestroyed(plotView.getHolder());
		Lienzo lienzo = new Lienzo();
		plotView.pinta(lienzo);
		return lienzo;
	}

	/**
	 * The fixed 1000x600 size gives pinta known dimensions. drawColor does nothing, so background
	 * fills leave no record.
	 */
	static class Lienzo extends Canvas {
		final List<String> textos = new ArrayList<String>();
		final List<float[]> bolas = new ArrayList<float[]>();
		/**
		 * Lines are grouped by paint color so the axis and each measure's marks can be told apart
		 * in the assertions.
		 */
		final Map<Integer, List<float[]>> lineas = new HashMap<Integer, List<float[]>>();

		@Override public int getWidth() { return 1000; }
		@Override public int getHeight() { return 600; }
		@Override public void drawColor(int color) { }

		@Override
		public void drawLine(float x0, float y0, float x1, float y1, Paint paint) {
			if (!lineas.containsKey(paint.getColor())) {
				lineas.put(paint.getColor(), new ArrayList<float[]>());
			}
			lineas.get(paint.getColor()).add(new float[] { x0, y0, x1, y1 });
		}

		@Override
		public void drawCircle(float x, float y, float radio, Paint paint) {
			bolas.add(new float[] { x, y });
		}

		@Override
		public void drawText(String texto, float x, float y, Paint paint) {
			textos.add(texto);
		}
	}

	@Test
	public void graficarDibujaLosValoresYLasMedidasMarcadas() {
		Lienzo lienzo = pinta("1 2 2 3 5 8", R.id.cbMedia, R.id.cbStDev);
		assertNull(ShadowToast.getTextOfLatestToast());
		// eje de 1 a 8 en y 0, dentro del 80% central del lienzo
		float[] eje = lienzo.lineas.get(Color.RED).get(0);
		// The axis runs from x 100 to 900, a 10% margin on each side of the 1000-wide canvas.
		assertEquals(100, eje[0], 0);
		assertEquals(460, eje[1], 0);
		assertEquals(900, eje[2], 0);
		assertEquals(6, lienzo.bolas.size());
		int bolasEnDos = 0;
		for (float[] bola : lienzo.bolas) {
			// Value 2 on a 1..8 axis maps to 100 + (2-1)*800/7 ≈ 214.3, which rounds to 214, and
			// two circles land there because 2 appears twice.
			if (bola[0] == 214) bolasEnDos++;
		}
		assertEquals(2, bolasEnDos);
		// The mean is (1+2+2+3+5+8)/6 = 3.5, and 2.59 is the sample deviation sqrt(33.5/5) ≈ 2.588
		// rounded to two decimals.
		assertTrue(lienzo.textos.containsAll(List.of("1.0", "2.0", "3.0", "5.0", "8.0", "Media: 3.5", "Desv std: 2.59")));
		// Only the checked measures draw: one white line for the mean, two cyan lines for the
		// deviation, and nothing in blue.
		assertEquals(1, lienzo.lineas.get(Color.WHITE).size());
		assertEquals(2, lienzo.lineas.get(Color.CYAN).size());
		assertFalse(lienzo.lineas.containsKey(Color.BLUE));
	}

	@Test
	public void menosDeCuatroNumerosAvisa() {
		// Three values are below the minimum of four, so a toast appears instead of a graph.
		pinta("1 2 3", R.id.cbModa);
		assertEquals("Deben ser al menos 4 números", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void textoQueNoEsNumeroSeOmite() {
		// The leading space and the non-number x are skipped, leaving four values, and the absence
		// of a 0.0 label shows x was not turned into zero.
		Lienzo lienzo = pinta(" 1 2 x 3 4");
		assertEquals(4, lienzo.bolas.size());
		assertFalse(lienzo.textos.contains("0.0"));
	}

	@Test
	public void varianzaSeMarcaDentroDelEje() {
		// For 0 0 0 10 the mean is 2.5 and the squared deviations sum to 18.75 + 56.25 = 75, which
		// divided by n-1 = 3 gives 25. The magenta marks land at the axis ends, 100 and 900,
		// rather than past them.
		Lienzo lienzo = pinta("0 0 0 10", R.id.cbVar);
		assertTrue(lienzo.textos.contains("Varianza: 25.0"));
		List<float[]> marcas = lienzo.lineas.get(Color.MAGENTA);
		assertEquals(100, marcas.get(0)[0], 0);
		assertEquals(900, marcas.get(1)[0], 0);
	}

	@Test
	public void arribaVuelveAMainActivity() {
		PlotActivity plot = grafica(MainActivityTest.arranca(), "1 2 3 4");
		// Home must be handled as up, and the declared parent must be MainActivity.
		assertTrue(shadowOf(plot).clickMenuItem(android.R.id.home));
		assertEquals(MainActivity.class.getName(),
				NavUtils.getParentActivityIntent(plot).getComponent().getClassName());
	}
}
