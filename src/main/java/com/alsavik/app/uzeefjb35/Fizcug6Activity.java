/*
 * Activity that shows layout x4 when it is created. The other members are standalone helpers that
 * use no fields and share nothing, so they can be called in any order on any instance.
 */
package com.alsavik.app.uzeefjb35;

import android.app.Activity;
import android.os.Bundle;

import app.alsavik.masti.R;

public class Fizcug6Activity extends Activity {
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate has to come before setContentView; Android throws SuperNotCalledException
        // if it is left out.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.x4);
    }

    /**
     * Sends "Hello" to standard output. The args parameter is never read, so an empty or null
     * array makes no difference.
     */
    public static void sayHelloOne(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloTwo(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloThree(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloFour(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloFive(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloSix(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Same output as the other sayHello methods.
     */
    public static void sayHelloSeven(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Cannot return: the checked Exception "Failed" is caught and rethrown as the cause of a
     * RuntimeException, so callers get only an unchecked exception.
     */
    public void throwWrappedException1() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Ten empty passes with i from 0 to 9; no state changes.
     */
    public void runEmptyLoop1() {
        for (int i = 0; i < 10; ++i) {

        }
    }

    public void runEmptyLoop2() {
        for (int i = 0; i < 10; ++i) {

        }
    }

    public void runEmptyLoop3() {
        for (int i = 0; i < 10; ++i) {

        }
    }

    public void runEmptyLoop4() {
        for (int i = 0; i < 10; ++i) {

        }
    }

    public void runEmptyLoop5() {
        for (int i = 0; i < 10; ++i) {

        }
    }

    public void throwWrappedException2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedException3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedException4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The clock is read afresh for each branch test instead of being sampled once. Example: first
     * = 7, second read 7 (not less), third read 8 (not equal), so "Ok, time still moving forward"
     * prints.
     */
    public void checkTimeDirection1() {
        long first = System.currentTimeMillis();
        if (System.currentTimeMillis() < first) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkTimeDirection2() {
        long first = System.currentTimeMillis();
        if (System.currentTimeMillis() < first) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkTimeDirection3() {
        long first = System.currentTimeMillis();
        if (System.currentTimeMillis() < first) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same logic as checkTimeDirection1.
     */
    public void checkTimeDirection4() {
        long first = System.currentTimeMillis();
        if (System.currentTimeMillis() < first) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
}
