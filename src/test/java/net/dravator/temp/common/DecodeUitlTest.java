package net.dravator.temp.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DecodeUitlTest {

	@Test
	public void base64RoundTripAndEmpty() {
		String json = "{\"title\":\"新闻\"}";
		assertEquals(json, DecodeUitl.decode(DecodeUitl.encode(json)));
		// Empty input decodes to an empty string rather than failing.
		assertEquals("", DecodeUitl.decode(""));
		// urlDecode turns + into a space.
		assertEquals("a b", DecodeUitl.urlDecode("a+b"));
	}
}
