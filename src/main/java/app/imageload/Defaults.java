/*
 * Exposes the constant r4.l_2.b as one shared static default.
 */
package app.imageload;

public abstract class Defaults {
    public static final r4.l_2 defaultValue = r4.l_2.b;
}
