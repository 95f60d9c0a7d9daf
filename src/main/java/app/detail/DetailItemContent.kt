package app.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.player.CastMemberCard
import app.player.supportMessageItem
import app.xtream.model.CastMember
import com.veltevan.core.network.admin.SupportMessageDto

// Lazy list row: kind 0 shows cast members, any other kind shows support messages.
fun DetailItemContent(
    kind: Int,
    items: List<Any?>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    when (kind) {
        // The casts fail with ClassCastException if kind does not match the element type of items,
        // so both must be passed together.
        0 -> {
            CastMemberCard(items[index] as CastMember)
        }
        else -> {
            supportMessageItem(items[index] as SupportMessageDto)
        }
    }
}
