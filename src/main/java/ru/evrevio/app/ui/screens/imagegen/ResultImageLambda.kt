/*
 * Shows the generated image with a full-screen button in its top-right corner, and both call the
 * same onFullScreen callback. The image is drawn only when state.generatedImageBitmap is non-null,
 * but the button is always drawn. With no bitmap, the Box therefore holds just the 32 dp button.
 * Image height is kept between 200 and 420 dp with Fit scaling, so the aspect ratio is preserved
 * and the image may not fill the full width.
 */
package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

@Composable
private fun ResultImageLambda(state: ImageGenUiState, onFullScreen: () -> Unit) {
    // Box draws its children in order, so the button, declared after the image, sits on top of it.
    // Taps inside the button's 32 dp circle go to the button rather than the image, though both
    // end in onFullScreen.
    Box {
        // A null bitmap skips the image entirely, and the Box then sizes itself to the button
        // alone.
        state.generatedImageBitmap?.let { bitmap ->

            Image( // <-- Composable изображения

                bitmap = bitmap,

                contentDescription = "Сгенерированное изображение",


                modifier = Modifier

                    .fillMaxWidth() // Заполняем ширину родительского контейнера

                    .heightIn(min = 200.dp, max = 420.dp) // <-- Ограничиваем по высоте

                    .clip(RoundedCornerShape(24.dp)) // <-- Скругленные углы

                    .clickable { onFullScreen() }, // <-- Обрабатываем нажатие (полноэкранный режим)


                contentScale = ContentScale.Fit // Сохраняем пропорции изображения

            )
        }
        // Иконка полноэкранного режима

        Box(

            modifier = Modifier

                .align(Alignment.TopEnd) // <-- Размещаем иконку вверху справа

                .padding(8.dp)

                .size(32.dp)

                .clip(CircleShape)

                .background(Color.Black.copy(alpha = 0.5f)) // Полупрозрачный фон для видимости

                .clickable { onFullScreen() } // <-- Обрабатываем клик по иконке

            ,

            contentAlignment = Alignment.Center

        ) {

            // A 20 dp icon inside the 32 dp circle leaves a 6 dp margin on each side. White on
            // half-transparent black stays visible over both light and dark images.
            Icon( // <-- Composable иконки

                imageVector = Icons.Default.Fullscreen, // <-- Используем стандартную иконку Material

                contentDescription = "Полный экран",

                modifier = Modifier.size(20.dp), // Размер иконки

                tint = Color.White
            )

        }
    }

}
