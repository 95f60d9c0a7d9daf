package app.cards

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.res.stringResource
import com.veltevan.tv.R
import com.veltevan.tv.ui.components.TvChip

/** A season chip of ActionDispatcher kind 0's row: shown selected when [selected] holds its number, OK selects it. */
@Composable
fun CatalogRowItem(item: Any?, selected: MutableIntState) {
    val season = (item as Number).toInt()
    TvChip(stringResource(R.string.tv_detail_season, season), season == selected.intValue) { selected.intValue = season }
}
