package com.dorrolia.sumariasvisuales;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EtcTest {

	@Test
	public void valoresDentroDeUnCentesimoSonIguales() {
		assertTrue(Etc.eq(1, 1.005));
		assertFalse(Etc.lt(1, 1.005));
		assertFalse(Etc.eq(1, 1.02));
		assertTrue(Etc.lt(1, 1.02));
		assertTrue(Etc.neq(1, 1.02));
	}
}
