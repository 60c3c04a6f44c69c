package app.stream;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The bandwidth rating rests on the average of the last ten speed samples. */
public class SpeedAveragerTest {

    @Test
    public void averagesOnlyTheLastTenSamples() {
        SpeedAverager averager = new SpeedAverager();
        assertEquals(0, averager.average());
        for (long speed = 1; speed <= 11; speed++) {
            averager.addSample(speed);
        }
        // 1 has left the window: (2 + ... + 11) / 10
        assertEquals(6, averager.average());
    }
}
