/*
 * A named event carrying optional data, an extras map and a target class;
 * BaseActivity.receiverEvent subscribes to this type.
 */
package com.base.common.util.event;

import java.util.Map;

public class Event<T> {


    public String name;
    public T data;

    public Map<String, Object> extras;

    /**
     * No constructor sets this, so it stays null unless assigned directly; toString prints its
     * simple name or "null".
     */
    public Class<?> target;

    public Event(String name) {
        this.name = name;
    }

    public Event(String name, T data) {
        this.name = name;
        this.data = data;
    }

    /**
     * The extras map is stored by reference, so later changes to the caller's map show through
     * getExtras.
     */
    public Event(String name, T data, Map<String, Object> extras) {
        this.name = name;
        this.data = data;
        this.extras = extras;
    }

    public T getData() {
        return data;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Event{" +
                "name='" + name + '\'' +
                ", to=" + (target == null ? "null" : target.getSimpleName()) +
                ", data=" + data +
                '}';
    }
}
