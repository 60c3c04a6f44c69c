package app.subscription.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Track and video lengths as the music and video lists show them. */
public class DurationFormatterTest {

    private final DurationFormatter formatter = new DurationFormatter();

    @Test
    public void showsMinutesAndSecondsUnderAnHour() {
        assertEquals("02:05", formatter.formatDuration(125));
    }

    @Test
    public void showsHoursFromAnHourOn() {
        assertEquals("01:02:05", formatter.formatDuration(3725));
    }
}
