/*
 * Activity that inflates layout x2 when it is created. Every other method stands alone, with no
 * fields, no shared state and no dependence on call order; there are no static members.
 */
package com.alsavik.app.uzeefjb35;

import android.app.Activity;
import android.os.Bundle;

import app.alsavik.masti.R;

import java.util.Date;

public class Ennujm12Activity extends Activity {
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Skipping super.onCreate makes Android throw SuperNotCalledException, so it stays ahead
        // of setContentView.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.x2);
    }

    /**
     * Ten iterations with i running 0 to 9 and an empty body; nothing is read or written.
     * runEmptyLoop2 to runEmptyLoop5 repeat it.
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
     * Cannot complete normally: a checked Exception is built, caught straight away and rethrown as
     * a RuntimeException with it as cause, so callers see only the unchecked type.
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
     * Same wrap-and-rethrow as throwWrappedException1.
     */
    public void throwWrappedException6() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The clock is sampled once for first and again inside each comparison. If first = 2000 and
     * the next reads are 2000 and 2002, the middle branch is not taken, because its own read is
     * 2002.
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
     * Same comparison sequence as checkTimeDirection1.
     */
    public void checkTimeDirection5() {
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
     * Allocates a Date from the current time on every call; no value is cached.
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

    /**
     * Another fresh-Date getter; separate calls never share an instance.
     */
    public Date getCurrentDateFour() {
        return new Date();
    }
}
