/*
 * Checks the tolerant comparisons and the string rounding helpers of Etc, using inputs just either
 * side of the comparison tolerance and of a rounding digit.
 */
package com.dorrolia.sumariasvisuales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EtcTest {

	@Test
	public void valoresDentroDeUnCentesimoSonIguales() {
		assertTrue(Etc.eq(1, 1.005));
		assertFalse(Etc.lt(1, 1.005));
		// A gap of 0.005 counts as equal and a gap of 0.02 does not, so the tolerance lies between
		// those two.
		assertFalse(Etc.eq(1, 1.02));
		assertTrue(Etc.lt(1, 1.02));
		assertTrue(Etc.neq(1, 1.02));
	}

	@Test
	public void redondeaA1_2Y3Decimales() {
		assertEquals("2.6", Etc.round1(2.567));
		assertEquals("-2.6", Etc.round1(-2.567));
		// round2 returns 0.29 unchanged, with no padding or extra digits.
		assertEquals("0.29", Etc.round2(0.29));
		assertEquals("0.124", Etc.round3(0.1237));
	}
}
