/*
 * Builds three layers of TV screen content as one function object whose kind picks the branch run
 * by invoke. Kind 0 renders TvRootContent. Kind 1 provides a Density rescaled from the screen
 * width and a text style with a fixed line height, then runs ComposableLambdas.secondaryLambda
 * under both. The remaining kind gets TvAppearanceViewModel from the view-model store owner and
 * collects its prefs and appConfig. From these it works out dark mode, a capped font scale and a
 * language, and hands them on together with ThemedAppContent. Every branch returns Unit and skips
 * its body when the composer reports it may skip.
 */
package app.di

import android.content.res.Configuration
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.em
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import app.appearance.FontScale
import app.appearance.Mode
import com.veltevan.tv.ui.TvAppearanceViewModel
import app.theme.ThemeSettings
import app.language.Language
/**
 * Only kinds 0 and 1 have their own branches; every other value runs the themed branch.
 */
class AppearanceContent(@JvmField val kind: Int) : (Any?, Any?) -> Any? {
    @OptIn(InternalComposeApi::class)
    override fun invoke(composerParam: Any?, changed: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = composerParam as Composer
                // When the low two bits of changed equal 2 and the composer is skipping,
                // skipToGroupEnd jumps past this group and TvRootContent is not invoked.
                if (((changed as Number).toInt() and 0x3) == 2 && (composer as Composer).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TvRootContent.invoke(composer, 0)
                }
                return Unit
            }

            1 -> {
                val composer = composerParam as Composer
                if (((changed as Number).toInt() and 0x3) == 2 && (composer as Composer).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val localDensity = LocalDensity
                    val r = composer as Composer
                    val density = r.consume(localDensity) as Density
                    // Example: density 2.0 on a 960dp wide screen gives 2.0 * 960 / 1920 = 1.0, so
                    // the screen then spans 1920 dp; fontScale is carried over unchanged.
                    val screenWidthDp = (r.consume(LocalConfiguration) as Configuration).screenWidthDp.toFloat()
                    // Scale the density so that the layout fits a 1920dp wide screen.
                    val scaledDensity = density.density * screenWidthDp / 1920.0f
                    val fontScale = density.fontScale
                    val densityValue = localDensity.provides(Density(scaledDensity, fontScale))
                    val localTextStyle = LocalTextStyle
                    // Only lineHeight is replaced, with 1.2em; every other property of the
                    // inherited text style is kept.
                    val textStyleValue = localTextStyle.provides((r.consume(localTextStyle) as TextStyle).copy(lineHeight = 1.2f.em))
                    // Both provided values are in effect while secondaryLambda runs.
                    n0.d_2.b(arrayOf(densityValue, textStyleValue), ComposableLambdas.secondaryLambda, r, 56)
                }
                return Unit
            }

            else -> {
                val composer = composerParam as Composer
                if (((changed as Number).toInt() and 0x3) == 2 && (composer as Composer).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val r = composer as Composer
                    // The two replace groups opened here are closed in reverse order at the two
                    // endReplaceGroup calls; an unbalanced group corrupts the composer's group
                    // structure.
                    r.startReplaceGroup(1890788296)
                    // With no ViewModelStoreOwner in scope, composition fails with the error
                    // below.
                    val owner = e4.b_2.a(r)
                        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val factory = zc.a_2.q(owner, r)
                    r.startReplaceGroup(1729797275)
                    // Owners that are not HasDefaultViewModelProviderFactory supply no extras of their own, so the default
                    // CreationExtras.Empty is used.
                    val extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
                    val viewModel = p1.c_2.h0(
                        TvAppearanceViewModel::class.java,
                        owner,
                        factory,
                        extras,
                        r
                    )
                    r.endReplaceGroup()
                    r.endReplaceGroup()
                    val tvVm = viewModel as TvAppearanceViewModel
                    val prefsState = o9.a_2.x(tvVm.prefs, r)
                    val theme = prefsState.value.themeMode
                    val dark: Boolean
                    r.startReplaceGroup(417735791)
                    // SYSTEM follows the night bit of the current configuration's uiMode; LIGHT
                    // and DARK fix the result.
                    if (theme == Mode.SYSTEM) {
                        dark = ((r.consume(LocalConfiguration) as Configuration).uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                    } else {
                        when (theme) {
                            Mode.LIGHT -> {
                                dark = false
                            }

                            Mode.DARK -> {
                                dark = true
                            }

                            else -> {
                                throw NoWhenBranchMatchedException()
                            }

                        }
                    }
                    r.endReplaceGroup()
                    val fontSize = prefsState.value.fontSize
                    // Any font size ordered above FontScale.LARGE is capped to LARGE.
                    val max = if (fontSize.compareTo(FontScale.LARGE) > 0) FontScale.LARGE else fontSize
                    val appConfigState = o9.a_2.x(tvVm.appConfig, r)
                    // Null when the first locale lookup gives null.
                    val currentLanguage = (r.consume(LocalConfiguration) as Configuration).locales.get(0)?.language
                    var code = prefsState.value.language
                    val langList = appConfigState.value.getEnabledLanguages()
                    val supportedLangs = ArrayList<Language>()
                    // Enabled codes that Language.fromCode cannot map are dropped.
                    for (langCode in langList) {
                        val lang = Language.fromCode(langCode)
                        if (lang != null) {
                            supportedLangs.add(lang)
                        }
                    }
                    // A missing app_language_default entry falls back to an empty, trimmed code.
                    val defaultLang = Language.fromCode(((appConfigState.value.values.get("app_language_default") as String?) ?: "").trim().toString())
                    // Without a configured list every language except SYSTEM is offered.
                    val supported = if (supportedLangs.isEmpty()) {
                        val allLangs = ArrayList<Language>()
                        for (lang in Language.entries) {
                            if (lang != Language.SYSTEM) {
                                allLangs.add(lang)
                            }
                        }
                        allLangs
                    } else {
                        supportedLangs
                    }
                    // Example: enabled languages are en and de, the stored choice is SYSTEM, the
                    // device is fr and no default is set; fr is unsupported and there is no
                    // default, but the list is non-empty and cur is non-null, so ENGLISH is
                    // picked. If the device were de, the result would be SYSTEM.
                    if (code == Language.SYSTEM || !supported.contains(code)) {
                        val cur = Language.fromCode(currentLanguage)
                        if (cur == null || !supported.contains(cur)) {
                            code = if (defaultLang != null && supported.contains(defaultLang)) defaultLang else if (!supportedLangs.isEmpty() && cur != null) Language.ENGLISH else Language.SYSTEM
                        } else {
                            code = Language.SYSTEM
                        }
                    }
                    // The resolved language, the dark flag, the capped font scale and the prefs
                    // state all reach ThemedAppContent here.
                    p1.c_2.s(code, v0.f_2.b(-1894300120, ThemedAppContent(dark, ThemeSettings(max), prefsState), r), r, 48)
                }
                return Unit
            }
        }
    }

    /**
     * Shared instances, one for each kind, so callers need not construct their own.
     */
    companion object {
        @JvmField
        val ROOT = AppearanceContent(0)

        @JvmField
        val SCALED_CONTENT = AppearanceContent(1)

        @JvmField
        val THEMED_CONTENT = AppearanceContent(2)
    }
}
