/*
 * Checks SummaryStats on small hand-worked arrays: a known sequence, the median and quartile rules
 * for odd lengths and multiples of four, tied modes, and the error state below four values.
 */
package com.dorrolia.sumariasvisuales;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class SummaryStatsTest {

	@Test
	public void calculaLasMedidasDeUnaSecuenciaConocida() {
		SummaryStats s = new SummaryStats(new double[] { 1, 2, 2, 3, 5, 8 });
		assertFalse(s.error);
		assertEquals(1, s.min, 0);
		assertEquals(8, s.max, 0);
		// The squared deviations from 3.5 are 6.25+2.25+2.25+0.25+2.25+20.25 = 33.5, divided by
		// n-1 = 5 for the sample figures and by n = 6 for the population ones.
		assertEquals(3.5, s.mean, 1e-9);
		assertEquals(2.5, s.median, 1e-9);
		// Sorted 1 2 2 3 5 8 has halves 1 2 2 and 3 5 8, giving quartiles 2 and 5, and the middle
		// quartile equals the median 2.5.
		assertArrayEquals(new double[] { 2, 2.5, 5 }, s.quartil, 1e-9);
		assertArrayEquals(new double[] { 2 }, s.mode, 0);
		assertEquals(2, s.modeCount);
		assertEquals(33.5 / 5, s.varianceSample, 1e-9);
		assertEquals(33.5 / 6, s.variancePopulation, 1e-9);
		assertEquals(Math.sqrt(33.5 / 5), s.stdDevSample, 1e-9);
		assertEquals(Math.sqrt(33.5 / 6), s.stdDevPopulation, 1e-9);
	}

	@Test
	public void medianaYCuartilesSegunN() {
		// Unsorted input sorts to 1 2 3 4 10 with median 3, and halves 1 2 3 and 3 4 10 that
		// include the median give quartiles 2 and 4.
		SummaryStats impar = new SummaryStats(new double[] { 10, 1, 3, 2, 4 });
		assertEquals(3, impar.median, 0);
		assertArrayEquals(new double[] { 2, 3, 4 }, impar.quartil, 0);
		SummaryStats multiploDeCuatro = new SummaryStats(new double[] { 1, 2, 3, 4, 5, 6, 7, 8 });
		// 1 to 8 splits into 1 2 3 4 and 5 6 7 8, whose middles are 2.5 and 6.5, with 4.5 between
		// them.
		assertArrayEquals(new double[] { 2.5, 4.5, 6.5 }, multiploDeCuatro.quartil, 0);
	}

	@Test
	public void todasLasModasEmpatadas() {
		SummaryStats s = new SummaryStats(new double[] { 2, 1, 3, 2, 1 });
		// Tied modes are compared through a sorted copy, so their stored order does not matter.
		double[] modas = s.mode.clone();
		Arrays.sort(modas);
		assertArrayEquals(new double[] { 1, 2 }, modas, 0);
		assertEquals(2, s.modeCount);
	}

	@Test
	public void menosDeCuatroValoresEsError() {
		SummaryStats s = new SummaryStats(new double[] { 1, 2, 3 });
		assertTrue(s.error);
		// In the error state, toString returns the same message the toast shows, not the figures.
		assertEquals("Deben ser al menos 4 números", s.toString());
	}
}
