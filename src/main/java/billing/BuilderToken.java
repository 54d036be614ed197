/*
 * An empty final class. The Builder(BuilderToken) constructor accepts one and ignores its value.
 */
package billing;

public final class BuilderToken {
}
