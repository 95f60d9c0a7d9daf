package app.di

import android.content.res.Configuration
import android.content.res.Resources
import com.veltevan.tv.TvApp
import com.veltevan.tv.feature.epg.TvEpgSyncWorker
import java.util.Locale
import k7.e0_2
import k7.v
import k7.w_2
import state.EpgRefreshSignal
import strings.AppLanguage

/**
 * Kind 0 takes an AppLanguage, and any other kind takes an EpgRefreshSignal. A value of the other
 * type fails its cast with ClassCastException.
 */
class StartupAction(
    @JvmField val app: TvApp,
    @JvmField val kind: Int,
) : ld.i<Any?> {
    override suspend fun f(value: Any?) {
        when (kind) {
            0 -> {
                val language = value as AppLanguage
                val strings = app.appStrings
                var locale: Locale? = null
                val languageTag = language.languageTag
                // A null tag keeps the context's own resources. Locale.forLanguageTag never
                // returns null, so locale stays null only in that case. For example, "pt-BR" gives
                // Portuguese (Brazil).
                if (languageTag != null) {
                    locale = Locale.forLanguageTag(languageTag)
                }
                val resources: Resources
                if (locale == null) {
                    resources = strings.context.resources
                } else {
                    // Working on a copy leaves the context's shared Configuration untouched. Only
                    // the new configuration context carries the chosen locale.
                    val configuration = Configuration(strings.context.resources.configuration)
                    configuration.setLocale(locale)
                    resources = strings.context.createConfigurationContext(configuration).resources
                }
                strings.resources = resources
            }
            else -> {
                // The signal's contents are not read. Its arrival alone schedules the worker.
                value as EpgRefreshSignal
                val builder: e0_2 = v(TvEpgSyncWorker::class.java)
                val constraints = TvEpgSyncWorker.constraints
                (builder.b as t7.m_2).j = constraints
                val workSpec = builder.b as t7.m_2
                workSpec.q = true
                workSpec.r_3 = 1
                val request = builder.b() as w_2
                val workManager = l7.s_2.S(app)
                val requests = t7.e_2.O(request)
                // Enqueues a single unique EPG sync run.
                l7.o_2(workManager, "tv_epg_sync_oneshot", 2, requests, 0).S()
            }
        }
    }
}
