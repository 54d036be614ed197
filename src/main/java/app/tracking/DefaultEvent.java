/*
 * Final event subclass of BaseEvent that adds no members.
 */
package app.tracking;

public final class DefaultEvent extends BaseEvent {
}
