/*
 * Declares a class with no fields, methods or constructors of its own.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

public class EmptyHolder {
}
