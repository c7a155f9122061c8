/*
 * An empty type. GridDividerDecoration's constructor takes one but never reads it.
 */
package app.widget;

public class DividerStyle {
}
