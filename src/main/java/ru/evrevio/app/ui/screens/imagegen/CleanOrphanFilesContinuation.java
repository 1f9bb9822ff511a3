/*
 * Holds state for ImageGenViewModel.cleanOrphanFiles between calls: invokeSuspend stores the
 * incoming value in result, sets label's high bit, and calls cleanOrphanFiles again with this
 * object so the method receives both.
 */
package ru.evrevio.app.ui.screens.imagegen;

public final class CleanOrphanFilesContinuation extends j7.ContinuationImpl {
    public int label;
    public Object result;
    public ImageGenViewModel savedViewModel;
    public final ImageGenViewModel viewModel;

    public CleanOrphanFilesContinuation(ImageGenViewModel viewModel, h7.Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.viewModel.cleanOrphanFiles(this);
    }
}
