package com.singular.sdk.internal;

import java.io.IOException;

/**
 * A queue of string entries
 */
public interface StringQueue {

    /**
     * Retrieve but do not delete the head 1st in line
     *
     * @return the head entry
     */
    String peek() throws  IOException;

    /**
     * remove head of list if exists
     */
    void remove() throws IOException;

    /**
     * Inserts data to the tail of the queue
     *
     * @param data
     */
    void add(String data) throws IOException;

}
