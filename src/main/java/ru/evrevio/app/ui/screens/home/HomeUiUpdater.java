/*
 * Collects flow values and writes each one into a single field of HomeViewModel's _uiState; kind
 * chooses both the field and the type the value is cast to. emit dispatches on kind. Kind 1 takes
 * UsageStats and kind 2 a Boolean. Kinds 0 and 3 go to updateList, and kinds 4 to 6 plus any other
 * value go to updateString. Each write reads the shared MutableStateFlow, builds a
 * HomeUiState.copy of it and stores it with compareAndSet in a loop, so updaters with different
 * kinds can write at the same time without dropping each other's fields.
 */
package ru.evrevio.app.ui.screens.home;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import ru.evrevio.app.data.repository.UsageStats;

public final class HomeUiUpdater implements FlowCollector<Object> {
    // Selects which field of the UI state receives the collected value
    public final int kind;
    /**
     * The ViewModel whose _uiState is read and replaced; apart from kind the updater keeps no
     * state of its own.
     */
    public final HomeViewModel viewModel;

    public HomeUiUpdater(HomeViewModel homeViewModel, int kind) {
        this.kind = kind;
        this.viewModel = homeViewModel;
    }

    /**
     * Puts s into one of four string slots: kinds 4, 5 and 6 pass it as the fifth, sixth and
     * seventh copy argument, and every other kind passes it as the eighth.
     */
    public final Unit updateString(String s) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            // Mask 239 is 11101111 in binary, so only bit 4 is clear, lining up with the fifth
            // argument s; 223, 191 and 127 below clear bits 5, 6 and 7 in the same way for where s
            // is passed.
            case 4:
                {
                    MutableStateFlow stateFlow = this.viewModel._uiState;
                    Object value;
                    // Retry until compareAndSet still finds the object that was read; if another
                    // writer replaced the state in between, the copy is rebuilt from that newer
                    // value, so its change is kept.
                    do {
                        value = stateFlow.getValue();
                    } while (!stateFlow.compareAndSet(value,
                            HomeUiState.copy((HomeUiState) value, null, null, false, null, s, null, null, null, 239)));
                    return unit;
                }
            case 5:
                {
                    MutableStateFlow stateFlow = this.viewModel._uiState;
                    Object value;
                    do {
                        value = stateFlow.getValue();
                    } while (!stateFlow.compareAndSet(value,
                            HomeUiState.copy((HomeUiState) value, null, null, false, null, null, s, null, null, 223)));
                    return unit;
                }
            case 6:
                {
                    MutableStateFlow stateFlow = this.viewModel._uiState;
                    Object value;
                    do {
                        value = stateFlow.getValue();
                    } while (!stateFlow.compareAndSet(value,
                            HomeUiState.copy((HomeUiState) value, null, null, false, null, null, null, s, null, 191)));
                    return unit;
                }
            default:
                {
                    MutableStateFlow stateFlow = this.viewModel._uiState;
                    Object value;
                    do {
                        value = stateFlow.getValue();
                    } while (!stateFlow.compareAndSet(value,
                            HomeUiState.copy((HomeUiState) value, null, null, false, null, null, null, null, s, 127)));
                    return unit;
                }
        }
    }

    /**
     * Kind 0 passes the list as the first copy argument with mask 254 (bit 0 clear); any other
     * kind, which emit only sends for kind 3, passes it fourth with mask 247 (bit 3 clear). It
     * always returns Unit despite the Object return type.
     */
    public final Object updateList(List list) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                {
                    MutableStateFlow stateFlow = this.viewModel._uiState;
                    Object value;
                    do {
                        value = stateFlow.getValue();
                    } while (!stateFlow.compareAndSet(value,
                            HomeUiState.copy((HomeUiState) value, list, null, false, null, null, null, null, null, 254)));
                    return unit;
                }
            default:
                {
                    MutableStateFlow stateFlow = this.viewModel._uiState;
                    Object value;
                    do {
                        value = stateFlow.getValue();
                    } while (!stateFlow.compareAndSet(value,
                            HomeUiState.copy((HomeUiState) value, null, null, false, list, null, null, null, null, 247)));
                    return unit;
                }
        }
    }

    /**
     * Casts value to the type the kind expects, so a flow of the wrong element type fails with
     * ClassCastException, and a null Boolean for kind 2 fails on unboxing; the continuation is
     * never used and nothing suspends.
     */
    @Override
    public final Object emit(Object value, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                {
                    updateList((List) value);
                    return unit;
                }
            case 1:
                {
                    // Mask 253 clears only bit 1, matching stats in the second argument position.
                    UsageStats stats = (UsageStats) value;
                    MutableStateFlow stateFlow = this.viewModel._uiState;
                    Object current;
                    do {
                        current = stateFlow.getValue();
                    } while (!stateFlow.compareAndSet(current,
                            HomeUiState.copy((HomeUiState) current, null, stats, false, null, null, null, null, null, 253)));
                    return unit;
                }
            case 2:
                {
                    // Mask 251 clears bit 2 for the third argument; other calls pass false there
                    // with bit 2 set.
                    boolean booleanValue = (Boolean) value;
                    MutableStateFlow stateFlow = this.viewModel._uiState;
                    Object current;
                    do {
                        current = stateFlow.getValue();
                    } while (!stateFlow.compareAndSet(current,
                            HomeUiState.copy((HomeUiState) current, null, null, booleanValue, null, null, null, null, null, 251)));
                    return unit;
                }
            case 3:
                {
                    updateList((List) value);
                    return unit;
                }
            case 4:
                {
                    updateString((String) value);
                    return unit;
                }
            case 5:
                {
                    updateString((String) value);
                    return unit;
                }
            case 6:
                {
                    updateString((String) value);
                    return unit;
                }
            default:
                {
                    updateString((String) value);
                    return unit;
                }
        }
    }
}
