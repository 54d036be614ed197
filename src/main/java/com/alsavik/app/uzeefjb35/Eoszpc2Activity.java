/*
 * Activity that inflates layout x3 when it is created. The remaining methods are independent
 * helpers with no fields and no shared state, so none of them depends on onCreate or on another
 * call.
 */
package com.alsavik.app.uzeefjb35;

import android.app.Activity;
import android.os.Bundle;

import app.alsavik.masti.R;

import java.util.Date;

public class Eoszpc2Activity extends Activity {
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The super call must run before the layout is set; Android throws SuperNotCalledException
        // when it is missing.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.x3);
    }

    /**
     * Prints "Hello" and ignores args, so any array, including null, is accepted.
     */
    public static void sayHelloOne(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloTwo(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Counts from 0 to 9 with nothing in the body and leaves all state unchanged.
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

    /**
     * Always throws a RuntimeException whose cause is the checked Exception "Failed", so no throws
     * declaration is needed.
     */
    public void throwWrappedException1() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedException2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Up to three clock reads: first, then a new read for the less-than test, then another for the
     * equality test. With first = 40, reads of 41 and 41 reach the final message.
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
     * Each call returns a new Date set to the time of that call.
     */
    public Date getCurrentDate() {
        return new Date();
    }

    public Date getCurrentDateTwo() {
        return new Date();
    }

    public Date getCurrentDateThree() {
        return new Date();
    }

    public Date getCurrentDateFour() {
        return new Date();
    }

    public Date getCurrentDateFive() {
        return new Date();
    }

    public Date getCurrentDateSix() {
        return new Date();
    }

    public Date getCurrentDateSeven() {
        return new Date();
    }

    public Date getCurrentDateEight() {
        return new Date();
    }

    /**
     * Matches the other getCurrentDate methods: a distinct Date object per call.
     */
    public Date getCurrentDateNine() {
        return new Date();
    }
}
