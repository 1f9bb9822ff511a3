/*
 * Holds one immutable snapshot of the image-generation screen: the prompt, progress and save
 * flags, the generated and source images, the error and save messages, the history list and
 * selected item, and the chosen resolution and aspect ratio. A new state comes from copy$default,
 * which chooses field by field between the old value and an argument using a bit mask. equals,
 * hashCode and toString all cover the fifteen fields in constructor-parameter order.
 */
package ru.evrevio.app.ui.screens.imagegen;

import android.graphics.Bitmap;

import androidx.compose.ui.graphics.ImageBitmap;

import java.util.List;

public final class ImageGenUiState {
    public final boolean canGenerate;
    /**
     * generatedBitmap, generatedImageBitmap, error, saveSuccess, selectedHistoryItem,
     * sourceImageBitmap and sourceImagePreview may each be null; hashCode counts a null one as 0.
     */
    public final Bitmap generatedBitmap;
    public final ImageBitmap generatedImageBitmap;
    public final List history;
    public final boolean isGenerating;
    public final boolean isHistoryExpanded;
    public final boolean isSaving;
    public final String prompt;
    public final ImageHistoryItem selectedHistoryItem;

    public final Bitmap sourceImageBitmap;

    public final ImageBitmap sourceImagePreview;

    public final String saveSuccess;
    public final String error;

    /**
     * selectedResolution and selectedAspectRatio are compared with == in equals and dereferenced
     * directly in hashCode, so a state holding null in either cannot be hashed.
     */
    public final ImageResolution selectedResolution;
    public final AspectRatio selectedAspectRatio;

    /**
     * Passes prompt, history, selectedResolution and selectedAspectRatio, each with its name, to
     * p5.x1_2.p before storing; the other eleven arguments are stored without that call.
     */
    public ImageGenUiState(final String prompt, final boolean isGenerating, final Bitmap generatedBitmap, final ImageBitmap generatedImageBitmap, final String error, final boolean isSaving, final String saveSuccess, final boolean canGenerate, final List history, final boolean isHistoryExpanded, final ImageHistoryItem selectedHistoryItem, final Bitmap sourceImageBitmap, final ImageBitmap sourceImagePreview, final ImageResolution selectedResolution, final AspectRatio selectedAspectRatio) {
        super();
        p5.x1_2.p((Object)prompt, "prompt");
        p5.x1_2.p((Object)history, "history");
        p5.x1_2.p((Object)selectedResolution, "selectedResolution");
        p5.x1_2.p((Object)selectedAspectRatio, "selectedAspectRatio");
        this.prompt = prompt;
        this.isGenerating = isGenerating;
        this.generatedBitmap = generatedBitmap;
        this.generatedImageBitmap = generatedImageBitmap;

        this.error = error;
        this.isSaving = isSaving;

        this.saveSuccess = saveSuccess;
        this.canGenerate = canGenerate;
        this.history = history;
        this.isHistoryExpanded = isHistoryExpanded;
        this.selectedHistoryItem = selectedHistoryItem;
        this.sourceImageBitmap = sourceImageBitmap;
        this.sourceImagePreview = sourceImagePreview;
        this.selectedResolution = selectedResolution;
        this.selectedAspectRatio = selectedAspectRatio;
    }

    /**
     * Bit 1 << i of mask belongs to the i-th parameter after $this, counting from 0 at prompt. A
     * set bit keeps $this's field, and a clear bit takes the argument. Example: all fifteen bits
     * set is 32767; clearing bit 1 gives 32765, which copies $this except isGenerating, taken from
     * the argument. Mask 0 takes every argument, and bits above 16384 have no effect.
     */
    public static ImageGenUiState copy$default(
            ImageGenUiState $this,
            String prompt,
            boolean isGenerating,
            Bitmap generatedBitmap,
            ImageBitmap generatedImageBitmap,
            String error,
            boolean isSaving,
            String saveSuccess,
            boolean canGenerate,
            List history,
            boolean isHistoryExpanded,
            ImageHistoryItem selectedHistoryItem,
            Bitmap sourceImageBitmap,
            ImageBitmap sourceImagePreview,
            ImageResolution selectedResolution,
            AspectRatio selectedAspectRatio,
            int mask) {
        prompt = (mask & 1) != 0
                ? $this.prompt
                : prompt;

        isGenerating = (mask & 2) != 0
                ? $this.isGenerating
                : isGenerating;

        generatedBitmap = (mask & 4) != 0
                ? $this.generatedBitmap
                : generatedBitmap;

        generatedImageBitmap = (mask & 8) != 0
                ? $this.generatedImageBitmap
                : generatedImageBitmap;

        error = (mask & 16) != 0
                ? $this.error
                : error;

        isSaving = (mask & 32) != 0
                ? $this.isSaving
                : isSaving;

        saveSuccess = (mask & 64) != 0
                ? $this.saveSuccess
                : saveSuccess;

        canGenerate = (mask & 128) != 0
                ? $this.canGenerate
                : canGenerate;

        history = (mask & 256) != 0
                ? $this.history
                : history;

        isHistoryExpanded = (mask & 512) != 0
                ? $this.isHistoryExpanded
                : isHistoryExpanded;

        selectedHistoryItem = (mask & 1024) != 0
                ? $this.selectedHistoryItem
                : selectedHistoryItem;

        sourceImageBitmap = (mask & 2048) != 0
                ? $this.sourceImageBitmap
                : sourceImageBitmap;

        sourceImagePreview = (mask & 4096) != 0
                ? $this.sourceImagePreview
                : sourceImagePreview;

        selectedResolution = (mask & 8192) != 0
                ? $this.selectedResolution
                : selectedResolution;

        selectedAspectRatio = (mask & 16384) != 0
                ? $this.selectedAspectRatio
                : selectedAspectRatio;

        // A new object is built even when every bit keeps the old value, so the caller gets a
        // distinct instance that still equals $this.
        return new ImageGenUiState(
                prompt,
                isGenerating,
                generatedBitmap,
                generatedImageBitmap,
                error,
                isSaving,
                saveSuccess,
                canGenerate,
                history,
                isHistoryExpanded,
                selectedHistoryItem,
                sourceImageBitmap,
                sourceImagePreview,
                selectedResolution,
                selectedAspectRatio
        );
    }
    @Override
    public final boolean equals(Object other) {
        // The same reference returns true at once, and a non-ImageGenUiState or null returns
        // false. After that the fields are checked in constructor order, and the first difference
        // returns false.
        if (this == other) {
            return true;
        }

        if (!(other instanceof ImageGenUiState)) {
            return false;
        }

        ImageGenUiState otherState = (ImageGenUiState) other;

        if (!p5.x1_2.f(this.prompt, otherState.prompt)) return false;
        if (this.isGenerating != otherState.isGenerating) return false;

        if (!p5.x1_2.f(this.generatedBitmap, otherState.generatedBitmap)) return false;
        if (!p5.x1_2.f(this.generatedImageBitmap, otherState.generatedImageBitmap)) return false;

        if (!p5.x1_2.f(this.error, otherState.error)) return false;
        if (this.isSaving != otherState.isSaving) return false;

        if (!p5.x1_2.f(this.saveSuccess, otherState.saveSuccess)) return false;
        if (this.canGenerate != otherState.canGenerate) return false;

        if (!p5.x1_2.f(this.history, otherState.history)) return false;
        if (this.isHistoryExpanded != otherState.isHistoryExpanded) return false;

        if (!p5.x1_2.f(this.selectedHistoryItem, otherState.selectedHistoryItem)) return false;

        if (!p5.x1_2.f(this.sourceImageBitmap, otherState.sourceImageBitmap)) return false;

        if (!p5.x1_2.f(this.sourceImagePreview, otherState.sourceImagePreview)) return false;

        if (this.selectedResolution != otherState.selectedResolution) return false;
        return this.selectedAspectRatio == otherState.selectedAspectRatio;
    }
    @Override
    public final int hashCode() {
        // Starts from prompt's hash times 31, then folds each later field in constructor order
        // with factor 31, the same fields equals checks; the last field is added without a final
        // multiply.
        int result = androidx.compose.animation.a_2.f(this.isGenerating, this.prompt.hashCode() * 31, 31);
        result = (result + (this.generatedBitmap == null ? 0 : this.generatedBitmap.hashCode())) * 31;
        result = (result + (this.generatedImageBitmap == null ? 0 : this.generatedImageBitmap.hashCode())) * 31;
        result = (result + (this.error == null ? 0 : this.error.hashCode())) * 31;
        result = androidx.compose.animation.a_2.f(this.isSaving, result, 31);
        result = (result + (this.saveSuccess == null ? 0 : this.saveSuccess.hashCode())) * 31;
        result = androidx.compose.animation.a_2.f(this.canGenerate, result, 31);
        result = androidx.compose.foundation.text.selection.a_2.f(this.history, result, 31);
        result = androidx.compose.animation.a_2.f(this.isHistoryExpanded, result, 31);
        result = (result + (this.selectedHistoryItem == null ? 0 : this.selectedHistoryItem.hashCode())) * 31;
        result = (result + (this.sourceImageBitmap == null ? 0 : this.sourceImageBitmap.hashCode())) * 31;
        result = (result + (this.sourceImagePreview == null ? 0 : this.sourceImagePreview.hashCode())) * 31;
        result = (this.selectedResolution.hashCode() + result) * 31;
        return this.selectedAspectRatio.hashCode() + result;
    }
    @Override
    public final String toString() {
        // Prints every field by name; the bitmaps and history use their own toString, so a long
        // history makes a long string.
        return "ImageGenUiState(prompt=" + this.prompt + ", isGenerating=" + this.isGenerating + ", generatedBitmap=" + this.generatedBitmap + ", generatedImageBitmap=" + this.generatedImageBitmap + ", error=" + this.error + ", isSaving=" + this.isSaving + ", saveSuccess=" + this.saveSuccess + ", canGenerate=" + this.canGenerate + ", history=" + this.history + ", isHistoryExpanded=" + this.isHistoryExpanded + ", selectedHistoryItem=" + this.selectedHistoryItem + ", sourceImageBitmap=" + this.sourceImageBitmap + ", sourceImagePreview=" + this.sourceImagePreview + ", selectedResolution=" + this.selectedResolution + ", selectedAspectRatio=" + this.selectedAspectRatio + ")";
    }
}
