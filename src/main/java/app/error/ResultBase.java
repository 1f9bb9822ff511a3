/*
 * Abstract class that adds no members to the class it extends.
 */
package app.error;

import p5.x1_2;

public abstract class ResultBase extends x1_2 {
}
