/*
 * Keeps a moving average of the last ten speed samples and publishes each new average through the
 * inherited subject.
 */
package app.stream;

import java.util.LinkedList;
import java.util.Queue;

import app.di2.SubjectHolder;

import uk.co.valroro.logging.Logger;

public class SpeedAverager extends SubjectHolder<Long> {
    private final static int SAMPLES_TO_AVERAGE = 10;

    public long totalSpeed;
    public int sampleCount;

    public Queue<Long> samples = new LinkedList<>();

    /**
     * Once an eleventh sample arrives, the oldest leaves the running total and sampleCount stops
     * at 10. For example, samples 10 to 110 in steps of ten average (20+…+110)/10 = 65.
     */
    public final void addSample(long speed) {
        totalSpeed += speed;
        samples.add(speed);
        if (samples.size() > SAMPLES_TO_AVERAGE) {
            totalSpeed -= samples.remove();
        } else {
            sampleCount++;
        }
    }

    public void reset() {
        totalSpeed = 0;
        sampleCount = 0;
        samples.clear();
    }

    public long average() {
        // Integer division. An empty averager returns 0.
        return totalSpeed / (sampleCount == 0 ? 1 : sampleCount);
    }

    @Override
    public void onSample(Long speed) {
        addSample(speed);
        long averageSpeed = average();
        Logger.log(speed, averageSpeed);
        subject.onNext(averageSpeed);
    }
}
