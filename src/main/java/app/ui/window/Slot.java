/*
 * Immutable record of an index and a count paired with a listener; NONE holds the constant 0.
 */
package app.ui.window;

public final class Slot {
    public static final int NONE = 0;
    public final int count;
    public final int index;
    public final p7.c_2 listener;

    public Slot(int index, int count, p7.c_2 listener) {
        this.index = index;
        this.count = count;
        this.listener = listener;
    }
}
