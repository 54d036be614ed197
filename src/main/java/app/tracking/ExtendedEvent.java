/*
 * Subclass of Event2 that adds no fields or methods.
 */
package app.tracking;

public class ExtendedEvent extends Event2 {
}
