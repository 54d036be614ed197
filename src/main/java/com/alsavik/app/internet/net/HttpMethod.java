/*
 * The request kinds; each _RAW constant is a separate variant of its verb.
 */
package com.alsavik.app.internet.net;

public enum HttpMethod {
    GET, POST, POST_RAW, PUT, PUT_RAW, DELETE, DELETE_RAW
}
