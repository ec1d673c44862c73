/*
 * Round-trips strings and numbers through StringCompressorUtil and Base36Util. It checks a few
 * fixed encoded forms and that decoding gives back the original input, for two-character and
 * four-character cells.
 */
package se.norrodor.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The run-length and base-36 codes that level and world files are written in.
 */
public class EncodingTest {
	@Test
	public void compressedRowsDecompressToTheSameRow() {
		// With cell width 2, "AAAAAABB" is three AA cells then BB, written as "$", the count 03,
		// the cell AA, then BB. A run of two, "AAAA", stays as it is.
		assertEquals("$03AABB", StringCompressorUtil.compress("AAAAAABB", 2));
		assertEquals("AAAA", StringCompressorUtil.compress("AAAA", 2));
		// Level and water rows have two-character cells, world rows four.
		for (String row : new String[] {"AABBBBCC", "FF".repeat(99), "FF".repeat(100) + "04".repeat(250) + "0A"}) {
			assertEquals(row, StringCompressorUtil.decompress(StringCompressorUtil.compress(row, 2), 2));
		}
		for (String row : new String[] {"FF10".repeat(120) + "0010" + "FF10".repeat(3), "12A3" + "FF10".repeat(2) + "12A3".repeat(3)}) {
			assertEquals(row, StringCompressorUtil.decompress(StringCompressorUtil.compress(row, 4), 4));
		}
	}

	@Test
	public void base36ValuesReadBackAsTheSameNumber() {
		// 75 is 2×36+3, so it gives the digits "23". 35 gives "Z", the highest single digit.
		assertEquals("23", new String(Base36Util.getBase36Value(75, 2)));
		assertEquals("Z", new String(Base36Util.getBase36Value(35, 1)));
		// Every value from 0 to 1295 that fits in two digits must decode to itself.
		for (int value = 0; value < 36 * 36; value++) {
			assertEquals(value, Base36Util.getIntFromBase36CharArray(Base36Util.getBase36Value(value, 2)));
		}
		// "0023" split into width-2 chunks gives 0 and 75, and index 1 is the 75.
		assertEquals(75, (int) Base36Util.getIntArrayFromString("0023", 2).get(1));
	}
}
