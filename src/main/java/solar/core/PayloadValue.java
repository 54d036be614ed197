/*
 * Abstract TypedValue that carries an untyped payload object with its key, length, code and
 * enabled flag; the constructor only stores them.
 */
package solar.core;

public abstract class PayloadValue extends TypedValue {
    public int code;
    public Object payload;
    public int length;
    public boolean enabled;


    public PayloadValue(int key, int length, Object payload, int code, boolean enabled) {
        this.code = code;
        this.key = key;
        this.payload = payload;
        this.length = length;
        this.enabled = enabled;
    }

}
