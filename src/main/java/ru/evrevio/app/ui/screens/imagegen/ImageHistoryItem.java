/*
 * Holds one history entry: a numeric id, the prompt, the image as both a Bitmap and an
 * ImageBitmap, an edited flag, the file path and two timestamp strings. equals, hashCode and
 * toString treat it as a value over all eight fields. DeleteImageFileAction reads imagePath to
 * remove the file.
 */
package ru.evrevio.app.ui.screens.imagegen;

import android.graphics.Bitmap;

import androidx.compose.ui.graphics.ImageBitmap;

public final class ImageHistoryItem {
    public final long id;
    public final Bitmap bitmap;
    public final String fullTimestamp;
    public final ImageBitmap imageBitmap;
    /**
     * Path of the image file on disk; DeleteImageFileAction passes it to File.delete.
     */
    public final String imagePath;

    public final boolean isEdited;
    public final String prompt;
    public final String timestamp;

    /**
     * Every argument except id and isEdited is passed to p5.x1_2.p with its name before being
     * stored.
     */
    public ImageHistoryItem(long id, String prompt, Bitmap bitmap, ImageBitmap imageBitmap, boolean isEdited,
            String imagePath, String timestamp, String fullTimestamp) {
        p5.x1_2.p(prompt, "prompt");
        p5.x1_2.p(bitmap, "bitmap");
        p5.x1_2.p(imageBitmap, "imageBitmap");
        p5.x1_2.p(imagePath, "imagePath");
        p5.x1_2.p(timestamp, "timestamp");
        p5.x1_2.p(fullTimestamp, "fullTimestamp");
        this.id = id;
        this.prompt = prompt;
        this.bitmap = bitmap;
        this.imageBitmap = imageBitmap;
        this.isEdited = isEdited;
        this.imagePath = imagePath;
        this.timestamp = timestamp;
        this.fullTimestamp = fullTimestamp;
    }

    @Override
    public final boolean equals(Object other) {
        // Checks id first, then every other field in constructor order, so two items with the same
        // id but a different prompt, image or timestamp are not equal.
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImageHistoryItem)) {
            return false;
        }
        ImageHistoryItem otherItem = (ImageHistoryItem) other;
        if (this.id != otherItem.id) {
            return false;
        }
        if (!p5.x1_2.f(this.prompt, otherItem.prompt)) {
            return false;
        }
        if (!p5.x1_2.f(this.bitmap, otherItem.bitmap)) {
            return false;
        }
        if (!p5.x1_2.f(this.imageBitmap, otherItem.imageBitmap)) {
            return false;
        }
        if (this.isEdited != otherItem.isEdited) {
            return false;
        }
        if (!p5.x1_2.f(this.imagePath, otherItem.imagePath)) {
            return false;
        }
        if (!p5.x1_2.f(this.timestamp, otherItem.timestamp)) {
            return false;
        }
        if (!p5.x1_2.f(this.fullTimestamp, otherItem.fullTimestamp)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode XORs the id's high and low 32-bit halves, so id 5 gives 5 and then 155
        // after the multiply. The rest fold in constructor order with factor 31, and bitmap,
        // imageBitmap and fullTimestamp are dereferenced directly.
        int result = Long.hashCode(this.id) * 31;
        result = androidx.compose.animation.a_2.e(this.prompt, result, 31);
        result = (this.bitmap.hashCode() + result) * 31;
        result = (this.imageBitmap.hashCode() + result) * 31;
        result = androidx.compose.animation.a_2.f(this.isEdited, result, 31);
        result = androidx.compose.animation.a_2.e(this.imagePath, result, 31);
        result = androidx.compose.animation.a_2.e(this.timestamp, result, 31);
        return this.fullTimestamp.hashCode() + result;
    }

    /**
     * Prints all eight fields by name, with the bitmaps shown through their own toString.
     */
    @Override
    public final String toString() {
        return "ImageHistoryItem(id=" + this.id + ", prompt=" + this.prompt + ", bitmap=" + this.bitmap
                + ", imageBitmap=" + this.imageBitmap + ", isEdited=" + this.isEdited + ", imagePath="
                + this.imagePath + ", timestamp=" + this.timestamp + ", fullTimestamp=" + this.fullTimestamp + ")";
    }
}
