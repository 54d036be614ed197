/*
 * key is public and set by subclasses, e.g. PayloadValue's constructor.
 */
package solar.core;

/**
 * Base for single-value entries; each subclass returns its own byte type tag.
 */
public abstract class TypedValue {
    public int key;

    public abstract byte getType();
}
