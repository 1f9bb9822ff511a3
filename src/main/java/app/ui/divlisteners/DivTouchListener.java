/*
 * Touch listener shared by two handlers. Kind 0 passes the stored data as a List to
 * DivActionBinder.d; any other kind passes it as a Function2 to DivSelectBinder.a. The handler's
 * return value becomes onTouch's result, deciding whether the touch is consumed.
 */
package app.ui.divlisteners;

import android.view.MotionEvent;
import android.view.View;

import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div.core.view2.divs.DivSelectBinder;

import java.util.List;

import functions.Function2;

public final class DivTouchListener implements View.OnTouchListener {
    public final Object data;
    public final int kind;

    public DivTouchListener(Object data, int kind) {
        this.kind = kind;
        this.data = data;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled;
        int i = this.kind;
        Object obj = this.data;
        switch (i) {
            case 0:
                handled = DivActionBinder.d((List) obj, view, motionEvent);
                return handled;
            // Every nonzero kind lands here, so data must be a Function2 or the cast throws.
            default:
                handled = DivSelectBinder.a((Function2) obj, view, motionEvent);
                return handled;
        }
    }
}
