/*
 * Empty class with no fields, methods or behaviour.
 */
package app.zalletix.a15509.view.liveShow;

public class LiveShowPlaceholder {
}
