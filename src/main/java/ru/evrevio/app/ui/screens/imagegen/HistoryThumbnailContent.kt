/*
 * Draws one history thumbnail as a 140dp-wide card, exposed as a class that can be passed wherever
 * a `@Composable () -> Unit` is expected. The upper 100dp shows the stored image, cropped to fill
 * an area rounded only at the top corners. Two overlays sit on the image: a dark badge at the top
 * left with the resolution label, and a small round search button at the top right. Below the
 * image, the prompt is shown as a two-line caption.
 */
package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.settings.theme.EvreVioColors

/**
 * `colors` only sets the caption's text color; the overlays use fixed black and white.
 */
class HistoryThumbnailContent(
    private val item: ImageHistoryItem,
    private val colors: EvreVioColors,
    private val onClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        Box(modifier = Modifier.width(140.dp)) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
            ) {
                androidx.compose.foundation.layout.Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(100.dp)
                        .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
                ) {
                    // The prompt doubles as the image's accessibility description; `Crop` fills
                    // the 100dp box and cuts off whatever overflows.
                    Image(
                        bitmap = item.imageBitmap,
                        contentDescription = item.prompt,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                    // Rounding only the bottom-end corner makes the badge sit flush against the
                    // card's top-left edge.
                    Surface(
                        modifier = Modifier.align(Alignment.TopStart),
                        shape = RoundedCornerShape(bottomEnd = 12.dp),
                        color = Color.Black.copy(alpha = 0.6f),
                    ) {
                        Text(
                            text = item.resolution.label,
                            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                            color = Color.White,
                            style = MaterialTheme.typography.labelSmall,
                            fontSize = 10.sp,
                        )
                    }
                    // Only this 22dp circle receives `onClick`; taps on the rest of the card do
                    // nothing here.
                    Surface(
                        onClick = onClick,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(4.dp)
                            .size(22.dp),
                        shape = CircleShape,
                        color = Color.Black.copy(alpha = 0.5f),
                    ) {
                        Box(contentAlignment = Alignment.Center) {
                            // The description is null because the icon sits inside the clickable
                            // surface and carries no text of its own.
                            Icon(
                                Icons.Default.Search,
                                contentDescription = null,
                                tint = Color.White,
                                modifier = Modifier.size(12.dp),
                            )
                        }
                    }
                }
                // Long prompts are cut to two lines with an ellipsis, which keeps card heights
                // roughly the same across the row.
                Text(
                    text = item.prompt,
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp),
                    color = colors.textSecondary,
                    fontSize = 10.sp,
                    lineHeight = 13.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}
