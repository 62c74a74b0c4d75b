package app.compass;

import app.ephemeris.PassPrediction;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Compares two passes (PassPrediction) by their rise times. Both arguments must be PassPrediction
 * instances, or the cast throws.
 */
public final class EntryComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(
                ((PassPrediction) first).time,
                ((PassPrediction) second).time
        );
    }
}
