/*
 * Activity that shows layout x1 when it is created. Its static and instance helpers read no fields
 * and share no state, so each can run alone in any order on any instance.
 */
package com.alsavik.app.uzeefjb35;

import android.app.Activity;
import android.os.Bundle;

import app.alsavik.masti.R;

import java.util.Date;

public class Bufnhj9Activity extends Activity {
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Calling super first is required; Android raises SuperNotCalledException otherwise, and
        // the view is inflated only after that.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.x1);
    }

    /**
     * Writes "Hello" to standard output; args is never read, so null is accepted. sayHelloTwo and
     * sayHelloThree match it.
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

    /**
     * Loops i over 0 to 9 with an empty body; returns with no effect. The other runEmptyLoop
     * methods here are identical.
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

    /**
     * Always ends by throwing: the checked Exception "Failed" is wrapped as the cause of a
     * RuntimeException, so no throws clause is needed. The numbered variants below behave the
     * same.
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
    public void throwWrappedException5() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each branch test reads the clock again instead of reusing one sample. With first = 500,
     * reads of 501 and then 501 print the forward message; reads of 500 and then 500 print the
     * standing-still one.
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

    /**
     * Identical logic to checkTimeDirection1.
     */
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

    /**
     * Returns a new Date stamped at the moment of the call.
     */
    public Date getCurrentDate() {
        return new Date();
    }
    public Date getCurrentDateThree() {
        return new Date();
    }
    /**
     * Each Date getter here returns its own independent object, so callers may change one without
     * affecting another.
     */
    public Date getCurrentDateTwo() {
        return new Date();
    }
}
