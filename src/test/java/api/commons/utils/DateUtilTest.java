/*
 * Checks DateUtil's duration text and its parsing back into a time, how dates are formatted
 * relative to the present, and the early/later comparisons with null arguments, all using fixed
 * epoch-based dates.
 */
package api.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class DateUtilTest {

	/**
	 * The duration is measured from the epoch to lSeconds later, so only the difference counts.
	 */
	private static String duration(long lSeconds) {
		return DateUtil.getDuration(new Date(0), new Date(lSeconds * 1000));
	}

	@Test
	public void durationCarriesWholeMinutesHoursAndDays() {
		assertEquals("00:00:00", duration(0));
		// 300 ms is expected to show as one second.
		assertEquals("00:00:01", DateUtil.getDuration(new Date(0), new Date(300)));
		assertEquals("00:02:00", duration(120));
		assertEquals("01:02:05", duration(3725));
		assertEquals("02:00:00", duration(7200));
		assertEquals("01 days 01:00:00", duration(90000));
		// A start after the end still gives a positive duration: 183845 s is 2 days, 3 h, 4 min
		// and 5 s.
		assertEquals("02 days 03:04:05", DateUtil.getDuration(new Date(183845000L), new Date(0)));
	}

	@Test
	public void durationTimeIsParsedFromTheDuration() throws Exception {
		Calendar oCal = Calendar.getInstance();
		oCal.setTime(DateUtil.getDurationTime(new Date(0), new Date(3725000L)));
		assertEquals(1, oCal.get(Calendar.HOUR_OF_DAY));
		assertEquals(2, oCal.get(Calendar.MINUTE));
		assertEquals(5, oCal.get(Calendar.SECOND));
	}

	@Test
	public void formatsPastDatesWithTheDateFormatAndLaterOnesWithHours() {
		assertEquals("", DateUtil.getFormatedDate(null));
		Calendar oCal = Calendar.getInstance();
		oCal.set(2020, Calendar.MARCH, 4, 5, 6, 7);
		assertEquals("2020-03-04 05:06", DateUtil.getFormatedDate(oCal.getTime()));
		oCal.add(Calendar.YEAR, 1000);
		assertEquals("05:06", DateUtil.getFormatedDate(oCal.getTime()));
		// setDateFormat changes static state, so finally restores the default for the other tests.
		DateUtil.setDateFormat("dd.MM.yyyy");
		try {
			// With a custom format set, the later date is expected to include seconds.
			assertEquals("05:06:07", DateUtil.getFormatedDate(oCal.getTime()));
			oCal.add(Calendar.YEAR, -1000);
			assertEquals("04.03.2020", DateUtil.getFormatedDate(oCal.getTime()));
		} finally {
			DateUtil.setDateFormat(DateUtil.DATE_FORMAT);
		}
	}

	@Test
	public void comparesDatesAndNulls() {
		assertEquals("yyyy-MM-dd HH:mm", DateUtil.getSimpleDateFormat().toPattern());
		DateUtil oUtil = new DateUtil();
		Date oEarly = new Date(1000);
		Date oLate = new Date(2000);
		assertTrue(oUtil.isEarly(oEarly, oLate));
		assertFalse(oUtil.isEarly(oLate, oEarly));
		assertTrue(oUtil.isLater(oLate, oEarly));
		assertFalse(oUtil.isLater(oEarly, oLate));
		assertFalse(oUtil.isEarly(null, oLate));
		assertFalse(oUtil.isLater(oLate, null));
	}
}
