/*
 * DeCodeQR.ThreeDeCode turns scanned text into a card number, also when the code follows a prefix
 * ending in '?', and rejects malformed codes by throwing a RuntimeException.
 */
package com.zbar.lib;

import com.welbelia.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class DeCodeQRTest extends AppTestBase {

	@Test
	public void decodesCardNumberAndRejectsBadCodes() {
		assertEquals("12015", DeCodeQR.ThreeDeCode("MxTAxwMxDA="));
		assertEquals("12015", DeCodeQR.ThreeDeCode("W://x/?a?MxTAxwMxDA="));
		for (String bad : new String[] {"MxTAx", "YxWJxjZxGU="}) {
			try {
				DeCodeQR.ThreeDeCode(bad);
				fail(bad);
			} catch (RuntimeException expected) {
			}
		}
	}
}
