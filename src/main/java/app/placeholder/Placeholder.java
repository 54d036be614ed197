package app.placeholder;

/**
 * 占位
 */
public final class Placeholder {
}
