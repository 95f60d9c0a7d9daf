package actions

import app.guide.CatalogViewModel
import app.tv.screens.ChannelsViewModel

/**
 * The "all" chips' clicks on the guide and live screens: kind 5 shows every group of the guide,
 * any other kind every category of the live list.
 */
class ViewModelAction(
    val kind: Int,
    val viewModel: Any,
) : () -> Unit {
    override fun invoke() = when (kind) {
        5 -> (viewModel as CatalogViewModel).selectGroup(null)
        else -> (viewModel as ChannelsViewModel).selectCategory(null)
    }
}
