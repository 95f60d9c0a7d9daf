/*
 * Handles values collected from a flow. Kind 0 points the app's StringResolver at Resources for a
 * chosen language, and any other kind enqueues a one-off EPG sync through WorkManager. The kind is
 * fixed when an instance is made, and emit does its work without suspending.
 */
package app.di

import android.content.res.Configuration
import android.content.res.Resources
import com.veltevan.tv.TvApp
import com.veltevan.tv.feature.epg.TvEpgSyncWorker
import java.util.Locale
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import kotlinx.coroutines.flow.FlowCollector
import state.EpgRefreshSignal
import app.language.Language
/**
 * Kind 0 takes an Language, and any other kind takes an EpgRefreshSignal. A value of the other
 * type fails its cast with ClassCastException.
 */
class StartupAction(
    @JvmField val app: TvApp,
    @JvmField val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val language = value as Language
                val strings = app.stringResolver
                var locale: Locale? = null
                // An empty code leaves locale null and falls back to the context's own resources.
                // A code such as pt-BR gives a Locale with language pt and region BR.
                val languageTag = language.code.takeIf { it.isNotEmpty() }
                if (languageTag != null) {
                    locale = Locale.forLanguageTag(languageTag)
                }
                val resources: Resources
                if (locale == null) {
                    resources = strings.context.resources
                } else {
                    // The configuration is copied before setLocale, so the base context's own
                    // configuration is left unchanged.
                    val configuration = Configuration(strings.context.resources.configuration)
                    configuration.setLocale(locale)
                    resources = strings.context.createConfigurationContext(configuration).resources
                }
                strings.resources = resources
            }
            else -> {
                value as EpgRefreshSignal
                val builder: OneTimeWorkRequest.Builder = OneTimeWorkRequest.Builder(TvEpgSyncWorker::class.java)
                val constraints = TvEpgSyncWorker.constraints
                builder.setConstraints(constraints)
                // Expedited; without expedited quota it runs as ordinary work.
                builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                val request = builder.build() as OneTimeWorkRequest
                // With ExistingWorkPolicy.KEEP, a signal that arrives while a run under this name
                // is still enqueued or running is dropped. Only after that run finishes can a new
                // signal start another one.
                val workManager = WorkManager.getInstance(app)
                val requests = listOf(request)
                // Enqueues a single unique EPG sync run.
                workManager.enqueueUniqueWork("tv_epg_sync_oneshot", ExistingWorkPolicy.KEEP, requests)
            }
        }
    }
}
