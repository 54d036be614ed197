/*
 * An Activity whose only lifecycle work is onCreate, which shows one layout. Every other method
 * stands alone: it reads no fields and calls no other method here. The methods fall into five
 * groups: static printers that write Hello, clock checks that compare fresh millisecond readings,
 * empty counting loops, methods that always end by throwing an unchecked exception, and getters
 * that return the present time as a new Date.
 */
package com.alsavik.app.placeholder;

import android.app.Activity;
import android.os.Bundle;

import app.alsavik.masti.R;

public class FirstPlaceholderActivity extends Activity {
    /**
     * Prints Hello once to standard output and never reads args, so a null or empty array behaves
     * the same.
     */
    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloTwice(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloThrice(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloAgain(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Each condition calls currentTimeMillis again, so the branches compare start with two
     * separate later readings. Example: start is 1000, the first test reads 1000 (not less) and
     * the second reads 1001, so the last message prints; the middle message needs the second
     * reading to still be 1000.
     */
    public void checkTimeDrift() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The loop body is empty, so the method counts i from 0 to 9 and returns with nothing
     * observable.
     */
    public void spinLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Always throws. The checked Exception with message Failed is wrapped in a RuntimeException,
     * so callers need no throws clause and can find the original through getCause().
     */
    public void rethrowFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each call builds a new Date holding the clock at that moment, so two calls give distinct
     * objects.
     */
    public java.util.Date getCurrentDate() {
        return new java.util.Date();
    }

    public void rethrowFailureAgain() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkTimeJitter() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void spinLoopTwo() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinLoopThree() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void rethrowFailureOnce() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before setContentView, as Android requires of an Activity's onCreate, then the
        // layout resource wy becomes this screen's content.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wy);
    }

    public void checkTimeStall() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public java.util.Date getCreatedDate() {
        return new java.util.Date();
    }

    public java.util.Date getModifiedDate() {
        return new java.util.Date();
    }

    public void rethrowFailureSecond() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public java.util.Date getExpiryDate() {
        return new java.util.Date();
    }

    public void spinLoopFour() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void rethrowFailureLast() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
