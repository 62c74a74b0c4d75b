/*
 * Composes the main sky screen and its controls on top of three externally created Android views:
 * the camera preview, the GL sky surface and an overlay view. SkyScreen reads everything it shows
 * from the SkyViewModel (time, place, sensor status, pointing, selection, toast, info dialog) and
 * keeps panel and alignment choices in a remembered SkyUiState. The time machine, the object card
 * and the date-and-time picker hand their actions back to the view model's clock or to that UI
 * state. Composables that begin by reading the view model call vm.frameTick() first. The remaining
 * functions are thin Kotlin entry points to the theme's ThemeComponentsKt composables.
 */
@file:JvmName("SkyScreens")

package app.compass

import android.opengl.GLSurfaceView
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Cloud
import androidx.compose.material.icons.rounded.DarkMode
import androidx.compose.material.icons.rounded.Explore
import androidx.compose.material.icons.rounded.Layers
import androidx.compose.material.icons.rounded.NightsStay
import androidx.compose.material.icons.rounded.PhotoCamera
import androidx.compose.material.icons.rounded.Schedule
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.Smartphone
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import camera.CameraPreview
import sensors.SensorSource
import sky.Constellation
import sky.DeepSky
import sky.JovianMoon
import sky.MinorBody
import sky.MoonPhase
import sky.Satellite
import app.sky.SkyViewModel
import sky.SolarBody
import sky.Star
import sky.altitudeDeg
import sky.azimuthDeg
import sky.compassPoint
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SliderColors
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Built on the first read and then reused; Kotlin's default lazy is synchronized, so concurrent
 * first reads still build the icon once.
 */
val TelescopeIcon: ImageVector by lazy { buildTelescopeIcon() }

/**
 * The builder's result is cast to ImageVector, so any other type throws ClassCastException on the
 * first read of TelescopeIcon.
 */
private fun buildTelescopeIcon(): ImageVector = bridges.Wrap.out(TelescopeIconBuilder().a()) as ImageVector

/**
 * Confirmation card for a pending alignment: shows the request's title and subtitle and calls back
 * on cancel or confirm without changing any state itself.
 */
@Composable
fun ConfirmButtons(
    pending: AlignRequest,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .frosted(RoundedCornerShape(22.dp), false)
            .background(SkyColors.accent.copy(alpha = 0.08f))
            .padding(16.dp)
    ) {
        Text(pending.title, style = SkyType.subtitle.copy(color = SkyColors.accent))
        Spacer(modifier = Modifier.height(4.dp))
        Text(pending.subtitle, style = SkyType.caption)
        Spacer(modifier = Modifier.height(12.dp))
        // With weights 1 and 1.4, Conferma gets 1.4/2.4 (about 58%) of the row width left after
        // the 10 dp gap, and Annulla the rest.
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            ActionButton("Annulla", Modifier.weight(1f), SkyColors.textMuted, false, onCancel)
            ActionButton("Conferma", Modifier.weight(1.4f), SkyColors.accent, onClick = onConfirm)
        }
    }
}

/**
 * Bottom bar of five mode items. Four compare ui.panel with their own Panel and call ui.toggle
 * with it, while Tempo reads ui.timeMachineOpen instead, so its highlight does not depend on
 * ui.panel.
 */
@Composable
private fun ModeButtons(ui: SkyUiState) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .frosted(RoundedCornerShape(24.dp), false)
            .padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
    ) {
        ModeItem(
            icon = Icons.Rounded.NightsStay,
            label = "Stasera",
            selected = ui.panel == Panel.TONIGHT,
            onClick = { ui.toggle(Panel.TONIGHT) },
        )
        ModeItem(
            icon = Icons.Rounded.Schedule,
            label = "Tempo",
            selected = ui.timeMachineOpen,
            onClick = { ui.toggleTimeMachine() },
        )
        ModeItem(
            icon = Icons.Rounded.Explore,
            label = "Calibra",
            selected = ui.panel == Panel.CALIB,
            onClick = { ui.toggle(Panel.CALIB) },
        )
        ModeItem(
            icon = TelescopeIcon,
            label = "Telescopio",
            selected = ui.panel == Panel.TELESCOPE,
            onClick = { ui.toggle(Panel.TELESCOPE) },
        )
        ModeItem(
            icon = Icons.Rounded.Cloud,
            label = "Meteo",
            selected = ui.panel == Panel.WEATHER,
            onClick = { ui.toggle(Panel.WEATHER) },
        )
    }
}

/**
 * Two-step picker: a date dialog, then a time dialog. It reports the combined local instant
 * through onPick, and reports closing from either step through onDismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DateTimePicker(
    initial: Long,
    onDismiss: () -> Unit,
    onPick: (Long) -> Unit,
) {
    // Remembered without a key, so the zone and DST offsets used below come from the first initial
    // value passed in.
    val cal = remember {
        Calendar.getInstance().apply { timeInMillis = initial }
    }
    // A remembered step index: Avanti moves from the date dialog to the time dialog, and nothing
    // moves back.
    var mode by remember { mutableIntStateOf(0) } // 0 = data, 1 = ora
    // The date picker reads its millis as UTC.
    val utcMillis = cal.get(Calendar.ZONE_OFFSET) + initial + cal.get(Calendar.DST_OFFSET)
    // Example: in a zone one hour ahead of UTC with no DST, an initial of 23:30 UTC is 00:30 local
    // on the next day. Adding 3 600 000 ms gives 00:30 UTC on that next day, so the picker opens
    // on the local date and not the UTC one.
    val dateState = rememberDatePickerState(
        initialSelectedDateMillis = utcMillis,
        yearRange = 1600..2500,
    )
    val timeState = rememberTimePickerState(
        initialHour = cal.get(Calendar.HOUR_OF_DAY),
        initialMinute = cal.get(Calendar.MINUTE),
        is24Hour = true,
    )

    // Either dismiss path calls onDismiss directly, so the caller must stop showing the picker for
    // it to close.
    if (mode == 0) {
        DatePickerDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = { mode = 1 }) { Text("Avanti") }
            },
            dismissButton = {
                TextButton(onClick = onDismiss) { Text("Annulla") }
            },
        ) {
            DatePicker(state = dateState)
        }
    } else {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = {
                    val picked = Calendar.getInstance().apply {
                        // Starting from initial keeps the zone and any fields not set below. Only
                        // year, month, day, hour, minute and second are replaced.
                        timeInMillis = initial
                        val selected = dateState.selectedDateMillis
                        if (selected != null) {
                            // The date picker hands back midnight UTC of the chosen day, so the
                            // day is read in a UTC calendar and then set as a local date. Reading
                            // it in the local zone would give the previous day west of Greenwich.
                            val day = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = selected }
                            set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
                        }
                        set(Calendar.HOUR_OF_DAY, timeState.hour)
                        set(Calendar.MINUTE, timeState.minute)
                        set(Calendar.SECOND, 0)
                    }
                    onPick(picked.timeInMillis)
                }) { Text("OK") }
            },
            dismissButton = {
                TextButton(onClick = onDismiss) { Text("Annulla") }
            },
            text = { TimePicker(state = timeState) },
        )
    }
}

/**
 * Full-screen sky view. It stacks the three Android views, then draws the top status bar, the
 * centre readout, the right rail, the bottom area and SkyPanels above them in that order, and
 * shows the info dialog when the view model holds one.
 */
@Composable
fun SkyScreen(
    vm: SkyViewModel,
    preview: CameraPreview,
    gl: GLSurfaceView,
    overlay: View,
    rotation: () -> Int,
    onCamera: (Boolean) -> Unit,
) {
    // Panel, time-machine and alignment state lives only as long as this composition, and is
    // passed down to every child that changes it.
    val ui = remember { SkyUiState() }
    // Called at the start of each composition, before any other read of vm, just as the other
    // screens in this file do.
    vm.frameTick()

    // The red filter covers everything drawn in this Box. AlertDialogs open in their own window,
    // so it does not reach them.
    Box(modifier = Modifier.fillMaxSize().nightRed(vm.prefs.nightRed)) {
        // Children of a Box draw in order: the camera preview sits at the bottom, the GL sky above
        // it and the overlay view above both. Each factory hands back the view instance it was
        // given.
        AndroidView(
            factory = { preview },
            modifier = Modifier.fillMaxSize(),
        )
        AndroidView(
            factory = { gl },
            modifier = Modifier.fillMaxSize(),
        )
        AndroidView(
            factory = { overlay },
            modifier = Modifier.fillMaxSize(),
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(horizontal = 16.dp, vertical = 8.dp)
        ) {
            // Tapping the time and place block opens or closes the time machine, the same action
            // as the Tempo mode item.
            Row {
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .clickable { ui.toggleTimeMachine() }
                        .padding(4.dp)
                ) {
                    Text(
                        text = vm.timeText,
                        maxLines = 1,
                        style = SkyType.title,
                    )
                    Text(
                        text = vm.placeText.replaceFirstChar { it.uppercase(Locale.ROOT) },
                        maxLines = 1,
                        style = SkyType.subtitle,
                    )
                }
                Spacer(modifier = Modifier.width(12.dp))
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    horizontalAlignment = Alignment.End,
                ) {
                    val sensors = vm.sensors
                    // The first matching case wins: sky moved by hand, then no sensor, then
                    // gyroscope, then magnetic disturbance, and only after those the compass
                    // accuracy level.
                    val status: Pair<String, Color> = if (!vm.isFollowing()) {
                        "Cielo spostato a mano" to SkyColors.subtle
                    } else if (!sensors.available) {
                        "Sensore assente" to SkyColors.warning
                    } else {
                        val calibrationError = vm.calibrationError()
                        // A numeric calibration error takes precedence. Without one, any
                        // calibration name other than an empty string or "Nessuna" only adds " ·
                        // calibrata". String.format uses the default locale, so an Italian device
                        // prints 1,2 rather than 1.2.
                        val calibration = if (calibrationError != null) {
                            " · calibrata ±%.1f°".format(calibrationError.toDouble())
                        } else if (vm.settings.calibrationName.isNotEmpty() && vm.settings.calibrationName != "Nessuna") {
                            " · calibrata"
                        } else {
                            ""
                        }
                        // Gyroscope mode shows the calibration suffix but no accuracy, and is
                        // checked before magnetic disturbance.
                        if (sensors.source == SensorSource.GYRO) {
                            "Giroscopio$calibration" to SkyColors.highlight
                        } else if (sensors.isDisturbed()) {
                            "Disturbo magnetico" to SkyColors.warning
                        } else {
                            val accuracyDeg = sensors.accuracyDeg
                            // NaN, zero and negative accuracies print nothing. For example, 4.2
                            // becomes " ±4°" under %.0f.
                            val accuracy = if (!accuracyDeg.isNaN() && accuracyDeg > 0.0) " ±%.0f°".format(accuracyDeg) else ""
                            // Only levels 2 and 3 show accuracy and calibration. With 3, accuracy
                            // 4.2 and calibration error 1.23, the chip reads "Bussola buona ±4° ·
                            // calibrata ±1.2°". Every other level shows "Bussola da calibrare"
                            // with neither suffix.
                            when (sensors.accuracyLevel) {
                                2 -> "Bussola media$accuracy$calibration" to SkyColors.fair
                                3 -> "Bussola buona$accuracy$calibration" to SkyColors.good
                                else -> "Bussola da calibrare" to SkyColors.warning
                            }
                        }
                    }
                    val (statusText, statusColor) = status
                    // Whatever the status says, tapping it toggles the calibration panel.
                    StatusChip(statusText, statusColor, onClick = { ui.toggle(Panel.CALIB) })
                    // Latitude and longitude are shown to two decimals in the default locale, and
                    // tapping the chip opens settings.
                    StatusChip(
                        vm.placeName + " · %.2f°, %.2f°".format(vm.latitude(), vm.longitude()),
                        onClick = { ui.openSettings() },
                    )
                }
            }
            val clock = vm.clock
            // The rate chip and the return-to-now chip appear only while the clock is not running
            // in real time.
            if (!clock.isRealTime()) {
                Spacer(modifier = Modifier.height(8.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    StatusChip(
                        formatTimeRate(clock.rate()),
                        tint = SkyColors.onHighlight,
                        onClick = { ui.toggleTimeMachine() },
                    )
                    StatusChip(
                        "Torna ad adesso",
                        tint = SkyColors.highlight,
                        onClick = { vm.backToNow() },
                    )
                }
            }
        }

        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(top = 92.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // %+.1f always prints the altitude's sign, so 5 shows as +5.0 and -5 as -5.0.
            Text(
                text = "%.1f° %s  ·  %+.1f°".format(vm.azimuth, compassPoint(vm.azimuth), vm.altitudeDeg),
                style = SkyType.label.copy(color = SkyColors.textPrimary.copy(alpha = 0.75f)),
            )
            val target = vm.target
            if (target != null) {
                Text(
                    text = vm.nameOf(target),
                    style = SkyType.subtitle.copy(color = SkyColors.highlight.copy(alpha = 0.9f)),
                )
            }
            // The zoom chip stays hidden at or just above 1× (up to 1.05) even on devices with
            // zoom.
            if (vm.hasZoom()) {
                if (vm.zoom > 1.05) {
                    Spacer(modifier = Modifier.height(8.dp))
                    StatusChip(
                        "Zoom %.1f× · tocca per tornare a 1×".format(vm.zoom),
                        tint = SkyColors.onHighlight,
                        onClick = { vm.resetZoom() },
                    )
                }
            }
        }

        val prefs = vm.prefs
        Column(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Without a sensor there is nothing to follow, so the follow button is left out of the
            // rail.
            if (vm.sensors.available) {
                RailButton(Icons.Rounded.Smartphone, "Segui il telefono", vm.isFollowing(), onClick = { vm.toggleFollow() })
            }
            // The desired camera state is handed to onCamera. prefs.cameraOn is not changed here,
            // so the button's highlight follows whatever the caller stores.
            RailButton(Icons.Rounded.PhotoCamera, "Fotocamera", prefs.cameraOn, onClick = { onCamera(!prefs.cameraOn) })
            RailButton(Icons.Rounded.Layers, "Livelli", ui.panel == Panel.LAYERS, onClick = { ui.toggle(Panel.LAYERS) })
            // The trailing lambda is the onClick, and the fourth argument is the highlight colour.
            RailButton(Icons.Rounded.DarkMode, "Notte rossa", prefs.nightRed, SkyColors.warning) { prefs.toggleNightRed() }
            RailButton(Icons.Rounded.Search, "Cerca", onClick = { ui.openSearch() })
            RailButton(Icons.Rounded.Settings, "Impostazioni", onClick = { ui.openSettings() })
        }

        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = 12.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            val toast = vm.toast
            if (toast != null) {
                // Keyed on the toast text: a different text cancels and restarts vm.expireToast(),
                // while the same text set again keeps the running effect.
                LaunchedEffect(toast) { vm.expireToast() }
                Text(
                    text = toast,
                    modifier = Modifier
                        .fillMaxWidth()
                        .frosted(RoundedCornerShape(16.dp), false)
                        .padding(14.dp),
                    style = SkyType.body,
                )
            }
            // Hidden during a pending alignment, so the confirmation card is the only bottom
            // action then.
            if (!vm.isFollowing() && vm.sensors.available && ui.pendingAlign == null) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                ) {
                    Row(
                        modifier = Modifier
                            .clip(CircleShape)
                            .background(SkyColors.highlight)
                            .clickable { vm.followPhone() }
                            .padding(horizontal = 20.dp, vertical = 12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            imageVector = Icons.Rounded.Smartphone,
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = SkyColors.onHighlight,
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = "Torna alla bussola",
                            style = SkyType.body.copy(color = SkyColors.onHighlight, fontWeight = FontWeight.Bold),
                        )
                    }
                }
            }
            // At most one card shows above the mode buttons, in priority order: a pending
            // alignment, then the time machine, then the selected object's details.
            val pending = ui.pendingAlign
            if (pending != null) {
                ConfirmButtons(
                    pending = pending,
                    onCancel = { ui.cancelAlign(vm) },
                    onConfirm = { ui.confirmAlign(pending) },
                )
            } else if (ui.timeMachineOpen) {
                TimeMachine(vm, onClose = { ui.closeTimeMachine() })
            } else if (vm.selected() != null) {
                ObjectDetails(vm, ui, rotation)
            }
            // The mode buttons stay at the bottom in every state, below whichever card is shown.
            ModeButtons(ui)
        }

        // Composed after the bottom column, so panels draw above all the controls.
        SkyPanels(vm, ui, rotation)

        // The dialog closes only through vm.dismissInfo(). The action button opens the info with
        // the current Android context and leaves the dialog open.
        val info = vm.infoDialog
        if (info != null) {
            val context = LocalContext.current
            AlertDialog(
                onDismissRequest = { vm.dismissInfo() },
                confirmButton = {
                    TextButton(onClick = { vm.openInfo(context, info) }) { Text(info.action) }
                },
                dismissButton = {
                    TextButton(onClick = { vm.dismissInfo() }) { Text("Chiudi") }
                },
                title = { Text(info.title) },
                text = { Text(info.message) },
                containerColor = SkyColors.dialog,
            )
        }
    }
}

/**
 * One labelled icon in the mode bar. A selected item turns both its icon and its label to the
 * highlight colour.
 */
@Composable
private fun ModeItem(
    icon: ImageVector,
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = label,
            modifier = Modifier.size(22.dp),
            tint = if (selected) SkyColors.highlight else SkyColors.textSecondary,
        )
        Spacer(modifier = Modifier.height(3.dp))
        Text(
            text = label,
            style = SkyType.caption.copy(
                color = if (selected) SkyColors.highlight else SkyColors.textMuted,
                fontWeight = FontWeight.SemiBold,
            ),
        )
    }
}

/**
 * Card for the selected object: name, kind, current azimuth and altitude, and Dettagli and Allinea
 * qui buttons. Tapping anywhere else on the card opens the details too.
 */
@Composable
private fun ObjectDetails(
    vm: SkyViewModel,
    ui: SkyUiState,
    rotation: () -> Int,
) {
    // With no selection nothing is drawn. SkyScreen only calls this when vm.selected() is
    // non-null, but the value is read again here.
    val target = vm.selected() ?: return
    vm.frameTick()
    // A missing ephemeris makes the !! throw, and runCatching turns that and any other failure
    // into null, which hides the position line below.
    val horizontal = runCatching { vm.horizontalOf(target, vm.ephemeris!!) }.getOrNull()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .frosted(RoundedCornerShape(22.dp), false)
            .clickable { ui.openDetails() }
            .padding(16.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = vm.nameOf(target),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = SkyType.title,
                )
                // Stars take their magnitude from the catalog's array at the star's index. Any
                // type not listed throws.
                val detail = when (target) {
                    is Star -> "Stella · magnitudine %.1f".format(vm.catalog.magnitudes[target.index])
                    is SolarBody -> when (target.body.ordinal) {
                        0 -> "Stella"
                        1 -> {
                            val ephemeris = vm.ephemeris
                            "Luna · " + (if (ephemeris != null) MoonPhase.describe(ephemeris) else "")
                        }
                        else -> "Pianeta · mag %.1f".format(vm.ephemeris?.planet(target.body)?.magnitude ?: 0.0)
                    }
                    is DeepSky -> {
                        // An unknown type key gives an empty type name, and a null magnitude
                        // leaves out the magnitude part.
                        val typeName = vm.catalog.typeNames[target.entry.type] ?: ""
                        val magnitude = target.entry.magnitude
                        typeName + (if (magnitude != null) " · mag %.1f".format(magnitude.toDouble()) else "")
                    }
                    is JovianMoon -> "Luna di Giove"
                    is Satellite -> "Satellite artificiale"
                    is MinorBody -> "Corpo minore"
                    is Constellation -> "Costellazione"
                    else -> throw NoWhenBranchMatchedException()
                }
                Text(text = detail, style = SkyType.caption)
            }
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clip(CircleShape)
                    .clickable { vm.clearSelection() },
                contentAlignment = Alignment.Center,
            ) {
                Icon(Icons.Rounded.Close, "Chiudi", tint = SkyColors.textMuted)
            }
        }
        // Shown only when the horizontal position could be computed above.
        if (horizontal != null) {
            Spacer(modifier = Modifier.height(8.dp))
            // Below the horizon (altitude under 0) the text gains " · sotto l'orizzonte" and the
            // muted colour.
            val altitude = altitudeDeg(horizontal)
            Text(
                text = "Azimut %.1f° %s · Altezza %+.1f°%s".format(
                    azimuthDeg(horizontal),
                    compassPoint(azimuthDeg(horizontal)),
                    altitude,
                    if (altitude < 0.0) " · sotto l'orizzonte" else "",
                ),
                style = SkyType.detail.copy(color = if (altitude < 0.0) SkyColors.textMuted else SkyColors.textSecondary),
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            ActionButton("Dettagli", Modifier.weight(1f), filled = false, onClick = { ui.openDetails() })
            // The rotation lambda is passed on without being called, so the screen rotation is
            // read when the alignment uses it.
            ActionButton("Allinea qui", Modifier.weight(1f), SkyColors.accent, false) {
                ui.requestAlign(vm, target, rotation)
            }
        }
    }
}

/**
 * Small rounded button for the time machine. When emphasized it draws with an accent tint and
 * accent text.
 */
@Composable
private fun TimeStepButton(
    label: String,
    modifier: Modifier,
    emphasized: Boolean = false,
    onClick: () -> Unit,
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(if (emphasized) SkyColors.accent.copy(alpha = 0.2f) else Color(0x10FFFFFF))
            .clickable(onClick = onClick)
            .padding(horizontal = 4.dp, vertical = 10.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = label,
            softWrap = false,
            maxLines = 1,
            style = SkyType.label.copy(color = if (emphasized) SkyColors.accent else SkyColors.textSecondary),
        )
    }
}

/**
 * Time controls card: drag scrubbing, fixed jumps, a pause toggle, preset rates and a
 * date-and-time picker, all acting on vm.clock.
 */
@Composable
fun TimeMachine(
    vm: SkyViewModel,
    onClose: () -> Unit,
) {
    // Recomposing on the frame tick keeps the rate label and the highlighted buttons current while
    // the clock runs.
    vm.frameTick()
    var showPicker by remember { mutableStateOf(false) }
    val clock = vm.clock

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .frosted(RoundedCornerShape(22.dp), false)
            .padding(14.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "MACCHINA DEL TEMPO",
                modifier = Modifier.weight(1f),
                style = SkyType.overline,
            )
            Text(
                text = if (clock.isRealTime()) "In tempo reale" else formatTimeRate(clock.rate()),
                style = SkyType.label.copy(color = if (clock.isRealTime()) SkyColors.good else SkyColors.accent),
            )
            Spacer(modifier = Modifier.width(8.dp))
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .clip(CircleShape)
                    .clickable(onClick = onClose),
                contentAlignment = Alignment.Center,
            ) {
                Icon(Icons.Rounded.Close, "Chiudi", tint = SkyColors.textMuted)
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        // The drag total in pixels. It only moves the ruler ticks, while the clock itself receives
        // each increment.
        var drag by remember { mutableFloatStateOf(0f) }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(46.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(Color(0x14FFFFFF))
                .pointerInput(Unit) {
                    // pointerInput is keyed on Unit, so the detector is not restarted and keeps
                    // the clock captured at first composition.
                    detectHorizontalDragGestures { _, dragAmount ->
                        drag += dragAmount
                        // Each drag event passes its own horizontal pixel delta straight to
                        // clock.scrub.
                        clock.scrub(dragAmount)
                    }
                },
            contentAlignment = Alignment.Center,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 6.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Shift the tick marks with the drag so the ruler appears to scroll.
                val shift = (drag % 24f + 24f) % 24f
                // 28 ticks, with every fourth one (0, 4, 8, …) drawn taller. The shift keeps the
                // drag within 0 to 24, divided by 3 into 0 to 8 dp. For example, a drag of -5
                // gives ((-5 % 24) + 24) % 24 = 19, an offset of about 6.3 dp.
                for (i in 0 until 28) {
                    Box(
                        modifier = Modifier
                            .offset(x = (shift / 3).dp)
                            .width(1.dp)
                            .height(if (i % 4 == 0) 20.dp else 10.dp)
                            .background(SkyColors.subtle)
                    )
                }
            }
            Text(
                text = "‹ trascina per spostarti nel tempo ›",
                style = SkyType.caption.copy(color = SkyColors.textMuted),
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        Text("Salta", style = SkyType.caption)
        Spacer(modifier = Modifier.height(4.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            TimeStepButton("−1 giorno", Modifier.weight(1f)) { clock.stepDays(-1) }
            TimeStepButton("−1 ora", Modifier.weight(1f)) { clock.stepHours(-1) }
            // Shows ▶ only when the clock is stopped and not in real time. Otherwise it shows ❚❚,
            // even though real time is running.
            TimeStepButton(
                if (clock.rate() == 0.0 && !clock.isRealTime()) "▶" else "❚❚",
                Modifier.weight(0.7f),
            ) { clock.togglePause() }
            TimeStepButton("+1 ora", Modifier.weight(1f)) { clock.stepHours(1) }
            TimeStepButton("+1 giorno", Modifier.weight(1f)) { clock.stepDays(1) }
        }
        Spacer(modifier = Modifier.height(8.dp))
        Text("Scorri: ogni secondo passa", style = SkyType.caption)
        Spacer(modifier = Modifier.height(4.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Rates in clock seconds per real second, matching formatTimeRate's scale: 86400 is
            // one day per second.
            val rates = listOf(
                -86400.0 to "−1 g",
                -3600.0 to "−1 h",
                -60.0 to "−1 min",
                60.0 to "+1 min",
                3600.0 to "+1 h",
                86400.0 to "+1 g",
            )
            // A rate button lights up only on an exact match with the clock rate, and never in
            // real time.
            for ((rate, label) in rates) {
                TimeStepButton(
                    label,
                    Modifier.weight(1f),
                    !clock.isRealTime() && clock.rate() == rate,
                ) { clock.setRate(rate) }
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            ActionButton("Scegli data e ora", Modifier.weight(1f), filled = false, onClick = { showPicker = true })
            ActionButton("Adesso", Modifier.weight(1f), onClick = { clock.resetNow() })
        }
    }
    // The picker opens on the clock's current time. Picking jumps the clock there and closes the
    // picker, while dismissing only closes it.
    if (showPicker) {
        DateTimePicker(
            initial = clock.timeMillis(),
            onDismiss = { showPicker = false },
            onPick = { millis ->
                clock.jumpTo(millis)
                showPicker = false
            },
        )
    }
}

/**
 * Example: -7200 is at least 3600 in size, so it reads "−2 ore/s". 90 becomes 1.5 minutes, which
 * %.0f rounds half-up to "2 min/s". Rates under 60 print as a multiplier, such as "1x". The minus
 * is U+2212.
 */
private fun formatTimeRate(rate: Double): String {
    if (rate == 0.0) return "In pausa"
    val abs = kotlin.math.abs(rate)
    val sign = if (rate < 0) "−" else ""
    // Checked from the largest unit down, so each rate uses the biggest unit it reaches. At or
    // below zero the sign is handled separately and the magnitude is always formatted positive.
    return when {
        abs >= 86400 -> "${sign}${"%.0f".format(Math.abs(rate) / 86400)} giorni/s"
        abs >= 3600 -> "${sign}${"%.0f".format(Math.abs(rate) / 3600)} ore/s"
        abs >= 60 -> "${sign}${"%.0f".format(Math.abs(rate) / 60)} min/s"
        else -> "${sign}${"%.0f".format(Math.abs(rate))}x"
    }
}

/** The theme's BorderedButton (ThemeComponentsKt) for Kotlin callers. */
@Composable
fun ActionButton(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = SkyColors.accent,
    filled: Boolean = true,
    onClick: () -> Unit,
) {
    // Color.value is an unsigned packed Long, and toLong keeps its bits. The two trailing zeros
    // are passed unchanged on every call.
    ThemeComponentsKt.BorderedButton(
        text, G0.o_2.of(modifier), color.value.toLong(), filled, F2.a_2 { onClick() },
        u0.o_2.wrap(androidx.compose.runtime.currentComposer), 0, 0,
    )
}

/** The theme's Chip (ThemeComponentsKt) for Kotlin callers. */
@Composable
fun StatusChip(text: String, dot: Color? = null, tint: Color? = null, onClick: (() -> Unit)? = null) {
    // ?.let keeps a null dot, tint or onClick as null, so the chip gets no dot, no tint or no
    // click handler in those cases.
    ThemeComponentsKt.Chip(
        text, dot?.let { N0.v_2(it.value.toLong()) }, tint?.let { N0.v_2(it.value.toLong()) },
        onClick?.let { action -> F2.a_2 { action() } }, u0.o_2.wrap(androidx.compose.runtime.currentComposer), 0, 0,
    )
}

/** The theme's ClickableIconItem (ThemeComponentsKt) for Kotlin callers. */
@Composable
fun RailButton(
    icon: ImageVector,
    contentDescription: String,
    selected: Boolean = false,
    color: Color = SkyColors.accent,
    onClick: () -> Unit,
) {
    // The same argument shape as ActionButton, with the icon passed first.
    ThemeComponentsKt.ClickableIconItem(
        T0.e_2(icon), contentDescription, selected, color.value.toLong(), F2.a_2 { onClick() },
        u0.o_2.wrap(androidx.compose.runtime.currentComposer), 0, 0,
    )
}

/** Notte rossa: the overlay, the camera image and the controls go through the GL sky's red filter (SkyRenderer's toRed). */
private val nightRedPaint = Paint().apply {
    // The last row passes alpha through unchanged, so transparent parts of the controls and the
    // overlay stay transparent under the filter.
    colorFilter = ColorFilter.colorMatrix(ColorMatrix(floatArrayOf(
        .3f, .55f, .15f, 0f, 0f,
        .018f, .033f, .009f, 0f, 0f,
        .009f, .0165f, .0045f, 0f, 0f,
        0f, 0f, 0f, 1f, 0f)))
}

/**
 * When off, the modifier is returned as is, so no offscreen layer is allocated.
 */
private fun Modifier.nightRed(on: Boolean): Modifier = if (!on) this else drawWithContent {
    // The layer covers only this node's size. The content is drawn into it, and the paint's colour
    // filter is applied when the layer is restored.
    drawIntoCanvas { it.saveLayer(Rect(Offset.Zero, size), nightRedPaint) }
    drawContent()
    // Must follow drawContent. Restoring earlier would leave the content unfiltered.
    drawIntoCanvas { it.restore() }
}

/** The theme's card background (ThemeComponentsKt.bordered) for Kotlin callers. */
fun Modifier.frosted(shape: androidx.compose.ui.graphics.Shape, selected: Boolean): Modifier =
    ThemeComponentsKt.bordered(G0.o_2.of(this), N0.O_2(shape), selected).modifier

/** Local clock time "HH:mm" of an instant; "—" when there is none. */
fun formatTime(millis: Long?): String =
    if (millis == null) "—" else SimpleDateFormat("HH:mm", Locale.ITALY).format(Date(millis))

/**
 * A text field that keeps what is typed. Each change goes through TimeOrInputAction: it is kept
 * here and handed to onChange, which decides whether it is valid.
 */
@Composable
fun settingField(label: String, value: String, modifier: Modifier, onChange: (String) -> Unit) {
    // Keyed on value: when the caller's value changes, the field restarts from it and drops what
    // was typed. Otherwise typed text survives recomposition.
    val text = remember(value) { u0.c0_2(value) }
    // Rebuilt whenever the state or the onChange lambda changes, so a caller passing a new lambda
    // on each composition gets a new action each time.
    val onInput = remember(text, onChange) { TimeOrInputAction(F2.Function1 { onChange(it as String) }, text, 1) }
    OutlinedTextField(
        value = (text as MutableState<String>).value,
        onValueChange = { onInput(it) },
        modifier = modifier,
        label = { Text(label, style = SkyType.caption) },
        singleLine = true,
        textStyle = SkyType.body,
    )
}

/** The body of every panel sheet: a scrolling column inside the outer and inner paddings. */
@Composable
fun sheetLayout(outer: PaddingValues, inner: PaddingValues, content: @Composable ColumnScope.() -> Unit) {
    // The outer padding sits outside the scroll area and stays fixed. The inner padding scrolls
    // with the content, so a bottom padding appears only at the end of the list.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(outer)
            .verticalScroll(rememberScrollState())
            .padding(inner),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        content = content,
    )
}

/**
 * The info sheet of the selected object (vm.objectInfo): title, kind, the rows and the telescope
 * tip. With showDetails (a sensor to align with) it offers "Allinea su …" (AlignAction), which
 * reads the screen rotation when confirmed.
 */
@Composable
fun viewModeContent(vm: SkyViewModel, state: AlignmentState, rotation: () -> Int, showDetails: Boolean) {
    // Draws the sheet only when an object is selected and vm.objectInfo has information for it.
    // Otherwise it returns and draws nothing.
    vm.frameTick()
    val target = vm.selected() ?: return
    val info = vm.objectInfo(target) ?: return
    sheetLayout(PaddingValues(horizontal = 20.dp), PaddingValues(bottom = 24.dp)) {
        Text(info.title, style = SkyType.title)
        if (info.subtitle != null) Text(info.subtitle, style = SkyType.caption)
        for (row in info.items) {
            // Every item must be an app.sky.KeyValue, because the cast throws on anything else.
            row as app.sky.KeyValue
            KeyValueRow(row.key, row.value)
        }
        if (info.link != null) Text(info.link, style = SkyType.body.copy(color = SkyColors.accent))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            if (showDetails) {
                // rotation is not one of the remember keys, so a new rotation lambda from the
                // caller is ignored until state, info, vm or target changes.
                val align = remember(state, info, vm, target) { AlignAction(state, info, vm, target, rotation.asAction()) }
                ActionButton("Allinea su " + info.title, Modifier.weight(1.4f), SkyColors.accent, false) { align() }
            }
            // Recreated only when the alignment state changes.
            val close = remember(state) { NavigationActions(state, 15) }
            ActionButton("Chiudi", Modifier.weight(1f), SkyColors.textMuted, false) { close() }
        }
    }
}

/** A Kotlin function as the decompiled files' Function0 type. */
internal fun (() -> Any?).asAction(): F2.a_2 = F2.a_2 { this() }

/** A state the decompiled lambdas (TextSetter, CoordinateAction, …) can take: the library's snapshot state. */
internal fun <T> stateOf(value: T): u0.c0_2<T> = u0.c0_2(value)

/** A decompiled one-argument callback (ValueUpdater, TextSetter, …) as a Kotlin callback. */
internal fun <T> F2.c_2.asCallback(): (T) -> Unit = { invoke(it) }

// The theme's pieces that only Java has (ThemeComponentsKt), for Kotlin callers.

@Composable
fun SectionHeader(text: String) = ThemeComponentsKt.SectionHeader(text, G0.o_2.of(Modifier), u0.o_2.wrap(currentComposer), 0)

/**
 * A label and value row with no modifier parameter.
 */
@Composable
fun KeyValueRow(key: String, value: String) = ThemeComponentsKt.KeyValueRow(key, value, u0.o_2.wrap(currentComposer), 0)

/**
 * onChange is passed through as given, so Kotlin callers convert their lambda first, for example
 * with a one-argument adapter.
 */
@Composable
fun SettingSwitch(title: String, subtitle: String?, checked: Boolean, onChange: F2.c_2) =
    ThemeComponentsKt.SettingSwitch(title, subtitle, checked, onChange, u0.o_2.wrap(currentComposer), 0)

/**
 * Returns the colors field of the theme's textFieldColors result as the SliderColors.
 */
@Composable
fun sliderColors(): SliderColors = ThemeComponentsKt.textFieldColors(u0.o_2.wrap(currentComposer)).colors
