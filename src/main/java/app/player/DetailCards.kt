/*
 * Two stateless Compose cards for a detail page. The cast card shows a round portrait over a
 * fallback colour, then the name and, when present, the role. The episode card passes a "number.
 * title" caption and the episode's cover to the shared TvCard.
 */
package app.player

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.xtream.model.CastMember
import coil.compose.AsyncImage
import com.veltevan.tv.ui.components.TvCard
import com.veltevan.tv.ui.components.tvColorway
import app.xtream.model.Episode

/** A cast member of the detail page: round portrait (its colour when there is none), name, role. */
@Composable
fun CastMemberCard(member: CastMember) {
    Column(Modifier.width(120.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The colour key is personId, or the name's hash code when the id is null, so a member
        // with no id still gets a colour.
        Box(Modifier.size(96.dp).clip(CircleShape).background(tvColorway(member.personId ?: member.name.hashCode()))) {
            // The image is drawn over the coloured circle only when a URL is present; a null or
            // blank URL leaves just the colour.
            if (!member.profileUrl.isNullOrBlank()) {
                AsyncImage(member.profileUrl, member.name, Modifier.size(96.dp), contentScale = ContentScale.Crop)
            }
        }
        Spacer(Modifier.height(8.dp))
        Text(member.name, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
        // The role line is left out for a null or blank character, so the card then ends under the
        // name.
        if (!member.character.isNullOrBlank()) {
            Text(member.character, color = Color.White.copy(alpha = 0.6f), fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}

/** An episode of the detail page's season: its still and "number. title". */
@Composable
fun EpisodeCard(episode: Episode, onClick: () -> Unit) {
    TvCard("${episode.episodeNum}. ${episode.title}", episode.cover, onClick)
}
