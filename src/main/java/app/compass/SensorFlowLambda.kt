package app.compass

import app.clock.SimulationClock

/**
 * Each call builds a new SkyDragHandler bound to ownerState and source.
 */
suspend fun sensorFlow(scope: Y0.D_2, ownerState: SimulationClock, source: u0.Y_2) {
    a.a_2.d(
        scope,
        Y.E_2(
            Y.f_2.M,
            SkyDragHandler(ownerState, source),
            Y.B_2.M,
            Y.B_2.N,
            null
        )
    )
}
