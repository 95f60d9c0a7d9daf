package app.di

import android.content.res.Configuration
import androidx.compose.ui.platform.LocalConfiguration
import app.appearance.FontScale as FontSize
import app.appearance.Mode as ThemeMode
import com.google.android.gms.internal.play_billing.m0_2
import com.veltevan.tv.ui.TvAppearanceViewModel
import app.theme.ThemeSettings
import g2.i0
import jc.a0_2
import k0.s0_2
import app.language.Language as AppLanguage
import y1.h1_2

/**
 * One invoke body for three contents chosen by kind: 0 root, 1 scaled, otherwise themed.
 */
class AppearanceContent(@JvmField val kind: Int) : xc.e_2<Any?, Any?, Any?> {
    override fun invoke(composerParam: Any?, changed: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = composerParam as n0.n_2
                // Q() is called instead of emitting when the low two bits of changed are 2 and C()
                // is true.
                if (((changed as Number).toInt() and 0x3) == 2 && (composer as n0.r_2).C()) {
                    composer.Q()
                } else {
                    TvRootContent.invoke(composer, 0)
                }
                return a0_2.a
            }

            1 -> {
                val composer = composerParam as n0.n_2
                if (((changed as Number).toInt() and 0x3) == 2 && (composer as n0.r_2).C()) {
                    composer.Q()
                } else {
                    val localDensity = h1_2.f
                    val r = composer as n0.r_2
                    val density = r.k(localDensity) as t2.b_2
                    // With density 2.0 and screenWidthDp 960, the scaled density is 2.0 * 960 /
                    // 1920 = 1.0; font scale is kept.
                    val screenWidthDp = (r.k(LocalConfiguration) as Configuration).screenWidthDp.toFloat()
                    // Scale the density so that the layout fits a 1920dp wide screen.
                    val scaledDensity = density.b() * screenWidthDp / 1920.0f
                    val fontScale = density.k()
                    val densityValue = localDensity.a(t2.c_2(scaledDensity, fontScale))
                    val localTextStyle = s0_2.a
                    val textStyleValue = localTextStyle.a(i0.a(r.k(localTextStyle) as i0, 0L, 0L, null, null, 0L, a.a_2.E(8589934592L, 1.2f), null, 16646143))
                    n0.d_2.b(arrayOf(densityValue, textStyleValue), ComposableLambdas.secondaryLambda, r, 56)
                }
                return a0_2.a
            }

            else -> {
                val composer = composerParam as n0.n_2
                if (((changed as Number).toInt() and 0x3) == 2 && (composer as n0.r_2).C()) {
                    composer.Q()
                } else {
                    val r = composer as n0.r_2
                    r.W(1890788296)
                    val owner = e4.b_2.a(r)
                        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val factory = zc.a_2.q(owner, r)
                    r.W(1729797275)
                    // Owners that are not j_2 supply no extras of their own, so the default
                    // d4.a_2.b is used.
                    val extras = if (owner is androidx.lifecycle.j_2) owner.e() else d4.a_2.b
                    val viewModel = p1.c_2.h0(
                        TvAppearanceViewModel::class.java,
                        owner,
                        factory,
                        extras,
                        r
                    )
                    // Called twice, once for each W() call above.
                    r.p(false)
                    r.p(false)
                    val tvVm = viewModel as TvAppearanceViewModel
                    val prefsState = o9.a_2.x(tvVm.prefs, r)
                    val theme = prefsState.value.themeMode
                    val dark: Boolean
                    r.V(417735791)
                    if (theme == ThemeMode.SYSTEM) {
                        // 48 is UI_MODE_NIGHT_MASK and 32 is UI_MODE_NIGHT_YES, so dark follows
                        // the system night mode.
                        dark = ((r.k(LocalConfiguration) as Configuration).uiMode and 48) == 32
                    } else {
                        when (theme) {
                            ThemeMode.LIGHT -> {
                                dark = false
                            }

                            ThemeMode.DARK -> {
                                dark = true
                            }

                            else -> {
                                // Any theme besides SYSTEM, LIGHT and DARK throws.
                                throw m0_2(0)
                            }

                        }
                    }
                    r.p(false)
                    val fontSize = prefsState.value.fontSize
                    // Caps the size by enum order: anything after LARGE becomes LARGE.
                    val max = if (fontSize.compareTo(FontSize.LARGE) > 0) FontSize.LARGE else fontSize
                    val appConfigState = o9.a_2.x(tvVm.appConfig, r)
                    val currentLanguage = (r.k(LocalConfiguration) as Configuration).locales.get(0)?.language
                    var code = prefsState.value.language
                    val langList = appConfigState.value.getEnabledLanguages()
                    val supportedLangs = ArrayList<AppLanguage>()
                    for (langCode in langList) {
                        // Codes that fromCode cannot map are dropped without error.
                        val lang = AppLanguage.fromCode(langCode)
                        if (lang != null) {
                            supportedLangs.add(lang)
                        }
                    }
                    // defaultLang may be null and is used only when it is in the supported list.
                    val defaultLang = AppLanguage.fromCode(fd.l_2.K0((appConfigState.value.values.get("app_language_default") as String?) ?: "").toString())
                    // Without a configured list every language except SYSTEM is offered.
                    val supported = if (supportedLangs.isEmpty()) {
                        val allLangs = ArrayList<AppLanguage>()
                        for (lang in AppLanguage.entries) {
                            if (lang != AppLanguage.SYSTEM) {
                                allLangs.add(lang)
                            }
                        }
                        allLangs
                    } else {
                        supportedLangs
                    }
                    // When the stored language is SYSTEM or unsupported, a supported device
                    // language gives SYSTEM; otherwise a supported default is used; otherwise
                    // ENGLISH if a configured list exists and the device language was recognised,
                    // else SYSTEM.
                    if (code == AppLanguage.SYSTEM || !supported.contains(code)) {
                        val cur = AppLanguage.fromCode(currentLanguage)
                        if (cur == null || !supported.contains(cur)) {
                            code = if (defaultLang != null && supported.contains(defaultLang)) defaultLang else if (!supportedLangs.isEmpty() && cur != null) AppLanguage.ENGLISH else AppLanguage.SYSTEM
                        } else {
                            code = AppLanguage.SYSTEM
                        }
                    }
                    p1.c_2.s(code, v0.f_2.b(-1894300120, AuroraContent(dark, ThemeSettings(max), prefsState), r), r, 48)
                }
                return a0_2.a
            }
        }
    }

    companion object {
        @JvmField
        val ROOT = AppearanceContent(0)

        @JvmField
        val SCALED_CONTENT = AppearanceContent(1)

        @JvmField
        val THEMED_CONTENT = AppearanceContent(2)
    }
}
