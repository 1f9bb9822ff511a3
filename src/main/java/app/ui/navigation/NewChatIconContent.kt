/*
 * Draws the content of a new-chat button: a box filling the size its caller gives, painted with a
 * Blue-to-Purple gradient, with a white plus icon centred on top.
 */
package app.ui.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.settings.theme.AppColors.Blue
import app.settings.theme.AppColors.Purple

@Composable fun NewChatIconContent() {
                                    // With fillMaxSize, the parent's modifiers decide the button's
                                    // size and shape. linearGradient without start or end offsets
                                    // runs diagonally from the box's top-left to its bottom-right
                                    // corner.
                                    Box(
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .background(
                                                brush = Brush.linearGradient(
                                                    listOf(Blue, Purple)
                                                )
                                            ),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        // The icon stays 24 dp whatever the box size. The string
                                        // is its content description, which accessibility services
                                        // read.
                                        Icon(
                                            Icons.Default.Add,
                                            "Новый чат",
                                            modifier = Modifier.size(24.dp),
                                            tint = Color.White
                                        )
                                    }
                                }
