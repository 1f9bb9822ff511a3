/*
 * Click listener that captures an expression, binding context, action binder, view and action list
 * at construction. On each click it forwards them unchanged to DivActionBinder.h.
 */
package app.ui.divlisteners;

import android.view.View;

import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div.json.expressions.Expression;

import java.util.List;

public final class ExpressionClickListener implements View.OnClickListener {
    public final BindingContext context;
    public final Expression expression;
    public final DivActionBinder binder;
    public final View view;
    public final List actions;

    public ExpressionClickListener(View view, Expression expression, BindingContext bindingContext, DivActionBinder divActionBinder, List list) {
        this.expression = expression;
        this.context = bindingContext;
        this.binder = divActionBinder;
        this.view = view;
        this.actions = list;
    }

    public final void onClick(View view) {
        // Both the captured view and the clicked view are passed. They differ when the listener is
        // attached to a view other than the one given to the constructor.
        DivActionBinder.h(this.expression, this.context, this.binder, this.view, this.actions, view);
    }
}
