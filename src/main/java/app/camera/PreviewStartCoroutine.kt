/*
 * Suspending extension that reads viewModel.showCamera and calls bindCamera with it through R and
 * e.
 */
package app.camera

import it.zenit.app.MainActivity
import u0.R

suspend fun MainActivity.start() { R { viewModel.showCamera }.e { show -> bindCamera(show) } }
