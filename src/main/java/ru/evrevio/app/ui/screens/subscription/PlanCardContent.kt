/*
 * Renders a stateless subscription plan card from caller-supplied strings, theme colors and a
 * feature list. A header row gives the end-aligned price column its natural width and leaves the
 * rest to the title column. Below a divider, features follow in list order, each with an icon and
 * colors chosen by its included flag. It calls nothing back to the caller.
 */
package ru.evrevio.app.ui.screens.subscription

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.evrevio.app.R
import app.settings.theme.AppColors
import app.settings.theme.EvreVioColors

/**
 * One plan card: title and price on top, then a divider and one row per feature. The popular flag
 * only adds the badge above the title.
 */
@Composable
fun PlanCardContent(
    colors: EvreVioColors,
    features: List<Feature>,
    popular: Boolean,
    title: String,
    oldPrice: String?,
    price: String,
    priceUnit: String,
) {
    Column(modifier = Modifier.padding(20.dp)) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the title column take whatever width the price column leaves, which
            // keeps the prices pinned to the right edge.
            Column(modifier = Modifier.weight(1f)) {
                // The badge sits only in the title column, so a popular card's header grows taller
                // by the badge plus 4.dp.
                if (popular) {
                    Surface(
                        shape = RoundedCornerShape(8.dp),
                        color = AppColors.accent.copy(alpha = 0.2f),
                    ) {
                        Text(
                            text = stringResource(R.string.subscription_popular_label),
                            color = AppColors.accent,
                            style = MaterialTheme.typography.labelSmall,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.padding(horizontal = 10.dp, vertical = 3.dp),
                        )
                    }
                    Spacer(modifier = Modifier.height(4.dp))
                }
                Text(title, color = colors.textPrimary, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            }
            Column(horizontalAlignment = Alignment.End) {
                // A null oldPrice omits the struck-through line, so the price row moves to the top
                // of the column.
                if (oldPrice != null) {
                    Text(oldPrice, color = colors.textTertiary, style = MaterialTheme.typography.bodySmall, textDecoration = TextDecoration.LineThrough)
                }
                // Bottom alignment, together with the unit's 4.dp bottom padding, lifts the 14.sp
                // unit text slightly above the bottom edge of the 28.sp price.
                Row(verticalAlignment = Alignment.Bottom) {
                    Text(price, color = colors.textPrimary, fontSize = 28.sp, fontWeight = FontWeight.ExtraBold)
                    Text(priceUnit, color = colors.textSecondary, modifier = Modifier.padding(bottom = 4.dp), fontSize = 14.sp)
                }
            }
        }
        // Gives 16.dp above and 12.dp below the 0.5.dp divider, so the list starts 28.5.dp below
        // the header.
        Spacer(modifier = Modifier.height(16.dp))
        Divider(color = colors.glassBorder, thickness = 0.5.dp)
        Spacer(modifier = Modifier.height(12.dp))
        // An empty features list ends the card right after the divider spacing, with no rows.
        for (feature in features) {
            Row(modifier = Modifier.padding(vertical = 3.dp), verticalAlignment = Alignment.CenterVertically) {
                // The included flag sets the icon, its tint and the text color together. For
                // example, included=false gives a Close icon with textTertiary on both the icon
                // and the text.
                Icon(
                    if (feature.included) Icons.Default.Check else Icons.Default.Close,
                    contentDescription = null,
                    tint = if (feature.included) AppColors.success else colors.textTertiary,
                    modifier = Modifier.size(18.dp),
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(feature.text, color = if (feature.included) colors.textPrimary else colors.textTertiary, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}
