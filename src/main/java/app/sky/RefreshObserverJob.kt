package app.sky

internal suspend fun RefreshObserverJob(viewModel: SkyViewModel) {
        // Failures are swallowed; forecastRevision only changes after a successful load.
        runCatching {
            viewModel.forecastStore.loadForecast(viewModel.activity, viewModel.latitude, viewModel.longitude)
            // Segnala alla UI che i dati sono stati aggiornati
            viewModel.forecastRevision.intValue++
        }
    }
