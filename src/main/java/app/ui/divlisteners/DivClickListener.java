/*
 * One click listener class serves four handlers. The kind given at construction picks a static
 * handler. On each click, first and second are cast to that handler's argument types, and the
 * clicked view is passed last.
 */
package app.ui.divlisteners;

import android.view.View;
import android.widget.CheckBox;

import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div.json.expressions.Expression;

import yads.h72;
import yads.n0_2;
import yads.pb;
import yads.r90;
import yads.u90;

public final class DivClickListener implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final int kind;

    public DivClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.second;
        Object obj2 = this.first;
        // The kind selects which handler receives the click.
        switch (i) {
            case 0:
                // For kind 0, first must be an Expression and second a BindingContext.
                DivActionBinder.f((Expression) obj2, (BindingContext) obj, view);
                return;
            case 1:
                h72.a((h72) obj2, (CheckBox) obj, view);
                return;
            case 2:
                n0_2.a((n0_2) obj2, (u90) obj, view);
                return;
            // Every kind other than 0, 1 or 2 lands here. The casts throw ClassCastException if
            // first and second do not match this handler's types.
            default:
                pb.a((pb) obj2, (r90) obj, view);
                return;
        }
    }
}
