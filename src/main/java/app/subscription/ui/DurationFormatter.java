/*
 * Formats a duration in seconds as mm:ss, or as hh:mm:ss once it reaches an hour.
 */
package app.subscription.ui;

import java.util.Locale;

import org.joda.time.Period;

public class DurationFormatter {


    public String formatDuration(int durationSec) {
        // Example: 3725 normalizes to 1h 2m 5s, giving 01:02:05, while 125 gives 02:05.
        Period period = new Period().plusSeconds(durationSec).normalizedStandard();

        if (period.getHours() > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", period.getHours(), period.getMinutes(), period.getSeconds());
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d", period.getMinutes(), period.getSeconds());
        }
    }
}
