/*
 * Single-method callback that carries only an int position.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.listener;

public interface SingleViewClick {
    void onClick(int position);
}
