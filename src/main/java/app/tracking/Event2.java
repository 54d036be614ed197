/*
 * Empty concrete class with no members, extended by ExtendedEvent.
 */
package app.tracking;

public class Event2 {
}
