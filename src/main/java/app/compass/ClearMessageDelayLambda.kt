package app.compass

import app.sky.SkyViewModel

suspend fun clearMessageDelay(owner: SkyViewModel) {
    // The next line runs only after this suspending call with 4_500L returns.
    P2.z_2.e(4_500L)
    owner.setStatus(null)
}
