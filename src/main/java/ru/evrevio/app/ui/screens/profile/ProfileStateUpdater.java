/*
 * Applies values arriving from flows to the profile screen's state. The branch chosen at
 * construction decides which one field of the view model's ProfileState an emitted item replaces;
 * the highest branches instead hand the item to the view model's VK auth handler. Each update
 * reads the current state, builds a copy with that field changed and writes it back with
 * compareAndSet. It loops until no other writer has changed the state in between, so concurrent
 * updates to different fields are not lost.
 */
package ru.evrevio.app.ui.screens.profile;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowImpl;

public final class ProfileStateUpdater implements FlowCollector {
    /**
     * Selects the behaviour: 0 to 4 write a text field, 5 writes a boolean flag, and any other
     * value treats items as a pair for the auth handler.
     */
    public final int branch;
    public final ProfileViewModel viewModel;

    public ProfileStateUpdater(ProfileViewModel profileViewModel, int branch) {
        this.branch = branch;
        this.viewModel = profileViewModel;
    }

    /**
     * Replaces one text field chosen by branch; branch 4 and every value above it fall to the
     * default case. In each copy call the last argument is a bitmask whose cleared bits mark the
     * arguments actually applied, and the rest keep their current values. For example, 4092 is
     * binary 111111111100, so only the first two arguments take effect.
     */
    public final Unit applyStringUpdate(String text) {
        Unit unit = Unit.INSTANCE;
        int branch = this.branch;
        ProfileViewModel profileViewModel = this.viewModel;
        switch (branch) {
            // The flag is set from whether text is non-null, so a null item both clears the text
            // and turns the flag off.
            case 0:
                MutableStateFlow stateFlow = profileViewModel._uiState;
                StateFlowImpl mutableStateFlow;
                Object value;
                // Retry until compareAndSet succeeds; if another update replaced the state after
                // getValue, the copy is rebuilt from the newer value rather than overwriting it.
                do {
                    mutableStateFlow = (StateFlowImpl) stateFlow;
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(value, ProfileState.copy((ProfileState) value, text != null, text, null, null, null, null, false, false, null, null, false, false, 4092)));
                return unit;
            // 4087 clears only bit 3, so the fourth argument is applied; likewise 4091, 4079 and
            // 4063 clear bits 2, 4 and 5 to pick the third, fifth and sixth.
            case 1:
                MutableStateFlow stateFlow2 = profileViewModel._uiState;
                StateFlowImpl mutableStateFlow2;
                Object value2;
                do {
                    mutableStateFlow2 = (StateFlowImpl) stateFlow2;
                    value2 = mutableStateFlow2.getValue();
                } while (!mutableStateFlow2.compareAndSet(value2, ProfileState.copy((ProfileState) value2, false, null, null, text, null, null, false, false, null, null, false, false, 4087)));
                return unit;
            case 2:
                MutableStateFlow stateFlow3 = profileViewModel._uiState;
                StateFlowImpl mutableStateFlow3;
                Object value3;
                do {
                    mutableStateFlow3 = (StateFlowImpl) stateFlow3;
                    value3 = mutableStateFlow3.getValue();
                } while (!mutableStateFlow3.compareAndSet(value3, ProfileState.copy((ProfileState) value3, false, null, text, null, null, null, false, false, null, null, false, false, 4091)));
                return unit;
            case 3:
                MutableStateFlow stateFlow4 = profileViewModel._uiState;
                StateFlowImpl mutableStateFlow4;
                Object value4;
                do {
                    mutableStateFlow4 = (StateFlowImpl) stateFlow4;
                    value4 = mutableStateFlow4.getValue();
                } while (!mutableStateFlow4.compareAndSet(value4, ProfileState.copy((ProfileState) value4, false, null, null, null, text, null, false, false, null, null, false, false, 4079)));
                return unit;
            default:
                MutableStateFlow stateFlow5 = profileViewModel._uiState;
                StateFlowImpl mutableStateFlow5;
                Object value5;
                do {
                    mutableStateFlow5 = (StateFlowImpl) stateFlow5;
                    value5 = mutableStateFlow5.getValue();
                } while (!mutableStateFlow5.compareAndSet(value5, ProfileState.copy((ProfileState) value5, false, null, null, null, null, text, false, false, null, null, false, false, 4063)));
                return unit;
        }
    }

    /**
     * Completes without suspending and always returns Unit, so the continuation is never used; an
     * item of the wrong type for the branch fails with ClassCastException.
     */
    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object item, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        int branch = this.branch;
        ProfileViewModel profileViewModel = this.viewModel;
        switch (branch) {
            case 0:
                applyStringUpdate((String) item);
                return unit;
            case 1:
                applyStringUpdate((String) item);
                return unit;
            case 2:
                applyStringUpdate((String) item);
                return unit;
            case 3:
                applyStringUpdate((String) item);
                return unit;
            case 4:
                applyStringUpdate((String) item);
                return unit;
            case 5:
                // Unboxing throws NullPointerException for a null item; 4031 clears only bit 6, so
                // only the seventh argument, this flag, changes.
                boolean booleanValue = ((Boolean) item).booleanValue();
                MutableStateFlow stateFlow = profileViewModel._uiState;
                StateFlowImpl mutableStateFlow;
                Object value;
                do {
                    mutableStateFlow = (StateFlowImpl) stateFlow;
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(value, ProfileState.copy((ProfileState) value, false, null, null, null, null, null, booleanValue, false, null, null, false, false, 4031)));
                return unit;
            default:
                // The pair's first element is passed as a possibly null Boolean and its second as
                // the String.
                Pair pair = (Pair) item;
                profileViewModel.handleVkAuthResult((Boolean) pair.getFirst(), (String) pair.getSecond());
                return unit;
        }
    }
}
