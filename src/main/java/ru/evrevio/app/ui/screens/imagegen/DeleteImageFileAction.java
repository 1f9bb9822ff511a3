/*
 * Deletes the image file of one ImageHistoryItem as a two-argument suspend block. create makes a
 * new block for the same item, and invoke builds one and runs it with Unit. invokeSuspend returns
 * File.delete's boxed result, which is false when the file is absent or could not be removed.
 */
package ru.evrevio.app.ui.screens.imagegen;

import java.io.File;

public final class DeleteImageFileAction extends j7.SuspendLambda implements p7.Function2 {
    public final ImageHistoryItem $item;

    public DeleteImageFileAction(ImageHistoryItem item, h7.Continuation continuation) {
        super(2, continuation);
        this.$item = item;
    }

    @Override
    public final h7.Continuation create(Object obj, h7.Continuation continuation) {
        return new DeleteImageFileAction(this.$item, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((DeleteImageFileAction) create((a8.CoroutineScope) coroutineScope, (h7.Continuation) continuation)).invokeSuspend(d7.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        p5.x1_2.N0(obj);
        return new File(this.$item.imagePath).delete();
    }
}
