/*
 * An Android activity whose only lifecycle work is inflating layout a1u in onCreate. The other
 * methods are self-contained helpers that neither touch fields nor call one another: printing
 * "Hello", returning a new Date, throwing a RuntimeException that wraps a checked Exception,
 * comparing successive clock reads, and running an empty ten-step loop. No state is shared, so
 * they can be called in any order or not at all.
 */
package com.alsavik.app.placeholder;

import android.app.Activity;
import android.os.Bundle;

import app.alsavik.masti.R;

import java.util.Date;

public class PlaceholderActivity extends Activity {
	

    /**
     * 输出hello
     * @param args
     */
    public static void printHello3(String[] args) {
        // The args array is never read, so any value, including null, prints the same line to
        // standard output.
        System.out.println("Hello");
    }

    /**
     * 输出hello
     * @param args
     */
    public static void printHello2(String[] args) {
        // Same behaviour as printHello3; args is ignored.
        System.out.println("Hello");
    }

    /**
     * 输出hello
     * @param args
     */
    public static void printHello1(String[] args) {
        // Same behaviour as printHello3; args is ignored.
        System.out.println("Hello");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The framework requires this super call; without it Activity throws once onCreate
        // returns.
        super.onCreate(savedInstanceState);
        // Inflates the layout resource a1u and makes it the whole content of the window; nothing
        // from savedInstanceState is read here.
        setContentView(R.layout.a1u);
    }

    /**
     *
     *  Throw an exception with a wrapped cause
     */
    public void throwWrappedFailure1() {
        try {
            // The checked Exception is caught right away, so the method needs no throws clause.
            throw new Exception("Failed");
        } catch (Exception exception) {
            // Callers always receive a RuntimeException whose getCause() is the Exception with
            // message "Failed".
            throw new RuntimeException(exception);
        }
    }

    /**
     * 获取一个当前的Date对象
     *
     * @return
     */
    public Date getCurrentDate1() {
        // Each call builds a fresh mutable Date holding the current wall-clock time in
        // milliseconds since the epoch, so a caller may change it without affecting other calls.
        return new Date();
    }

    /**
     * Throw an exception with a wrapped cause
     */
    public void throwWrappedFailure2() {
        try {
            throw new Exception("Failed");
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * 检查系统的时钟方向
     */
    public void checkClockDirection3() {
        // Up to three clock reads happen: start, one for the < test and, only if that test fails,
        // another for the == test. With reads 1000, 1000, 1000 it prints "Time stood still!"; with
        // 1000, 1000, 1001 it falls through to "moving forward". The first branch can only run if
        // the wall clock is set backwards between reads, since currentTimeMillis is not monotonic.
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
     * Throw an exception with a wrapped cause
     */
    public void throwWrappedFailure6() {
        try {
            throw new Exception("Failed");
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * Throw an exception with a wrapped cause
     */
    public void throwWrappedFailure3() {
        try {
            throw new Exception("Failed");
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * Throw an exception with a wrapped cause
     */
    public void throwWrappedFailure4() {
        try {
            throw new Exception("Failed");
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * 检查系统的时钟方向
     */
    public void checkClockDirection2() {
        // Same three-read comparison as checkClockDirection3.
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
     * 检查系统的时钟方向
     */
    public void checkClockDirection4() {
        // Same three-read comparison as checkClockDirection3.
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
     *
     * Loop to nothing for constant time
     */
    public void idleLoop2() {
        // The body is empty, so the loop only counts i from 0 to 9 and has no effect a caller can
        // observe.
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * 检查系统的时钟方向
     */
    public void checkClockDirection1() {
        // Same three-read comparison as checkClockDirection3.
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
     * 检查系统的时钟方向
     */
    public void checkClockDirection5() {
        // Same three-read comparison as checkClockDirection3.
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
     * Throw an exception with a wrapped cause
     */
    public void throwWrappedFailure5() {
        try {
            throw new Exception("Failed");
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * 检查系统的时钟方向
     */
    public void checkClockDirection6() {
        // Same three-read comparison as checkClockDirection3.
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
     *
     * Loop to nothing for constant time
     */
    public void idleLoop1() {
        // Same empty ten-step loop as idleLoop2.
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * 获取一个当前的Date对象
     *
     * @return
     */
    public Date getCurrentDate2() {
        return new Date();
    }

    /**
     * 获取一个当前的Date对象
     *
     * @return
     */
    public Date getCurrentDate3() {
        return new Date();
    }
}
