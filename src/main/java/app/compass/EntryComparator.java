package app.compass;

import app.ephemeris.SatellitePass;
import java.util.Comparator;

/**
 * Compares two SatellitePass values by their time fields. Both arguments must be SatellitePass
 * instances, or the cast throws.
 */
public final class EntryComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return g3.l_2.i(
                ((SatellitePass) first).time,
                ((SatellitePass) second).time
        );
    }
}
