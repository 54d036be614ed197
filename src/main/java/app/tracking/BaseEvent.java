/*
 * Empty abstract base type for tracking events; it declares no members.
 */
package app.tracking;

public abstract class BaseEvent {
}
