/*
 * Empty abstract base for identity types such as IdentityInfo; it declares no members.
 */
package app.tracking;

public abstract class BaseIdentity {
}
