/*
 * When window attributes are applied, passes the window's WindowManager.LayoutParams to a helper
 * method.
 */
package app.ui.window;

import android.view.Window;

import p5.x1_2;

public class DarkWindowStyle extends SubscriptionHeader {
    @Override
    public void applyWindowAttributes(Window window) {
        x1_2.p(window, "window");
        androidx.compose.ui.platform.n_2.u(window.getAttributes());
    }
}
