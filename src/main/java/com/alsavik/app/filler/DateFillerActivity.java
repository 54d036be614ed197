/*
 * An activity that shows one layout on creation and otherwise holds independent methods with no
 * shared state. Two static methods print a fixed greeting, six loops iterate ten times doing
 * nothing, and six getters each return a freshly built Date. Five methods classify how the system
 * clock moved between successive reads, and one method always throws an unchecked exception
 * wrapping a checked one.
 */
package com.alsavik.app.filler;

import android.app.Activity;
import android.os.Bundle;

import app.alsavik.masti.R;

import java.util.Date;

public class DateFillerActivity extends Activity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate so the activity is initialised before its content view is
		// set.
		setContentView(R.layout.mg);
	}

	/**
	 * Ignores args entirely; the output is identical whatever array is passed.
	 */
	public static void printGreeting(String[] args) {
		System.out.println("Hello");
	}

	public static void sayHello(String[] args) {
		System.out.println("Hello");
	}

	/**
	 * The loop body is empty, so after the ten iterations (i = 0 to 9) nothing has changed.
	 */
	public void loopAlpha (){
		for (int i = 0; i < 10; ++i) {

		}
	}

	public void loopBeta (){
		for (int i = 0; i < 10; ++i) {

		}
	}

	public void loopGamma (){
		for (int i = 0; i < 10; ++i) {

		}
	}

	public void loopDelta (){
		for (int i = 0; i < 10; ++i) {

		}
	}

	public void loopEpsilon (){
		for (int i = 0; i < 10; ++i) {

		}
	}

	public void loopZeta (){
		for (int i = 0; i < 10; ++i) {

		}
	}

	/**
	 * Every getter here has the same body: a new Date per call holding the current time, never a
	 * cached value.
	 */
	public Date getCurrentDate() {
		return new Date();
	}

	public Date getSystemDate() {
		return new Date();
	}

	public Date getDateValue() {
		return new Date();
	}

	public Date getMomentDate() {
		return new Date();
	}

	public Date getTimestampDate() {
		return new Date();
	}

	public Date getClockDate() {
		return new Date();
	}

	/**
	 * Each branch condition calls currentTimeMillis afresh, so the two tests compare different
	 * readings against the saved value. Equal readings print the second line, a later reading
	 * falls to the else branch, and an earlier one needs the wall clock to be moved back.
	 */
	public void printTimeDirection() {
		long currentTime = System.currentTimeMillis();
		if (System.currentTimeMillis() < currentTime) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == currentTime) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	public void checkTimeFlow() {
		long currentTime = System.currentTimeMillis();
		if (System.currentTimeMillis() < currentTime) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == currentTime) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	public void reportClockState() {
		long currentTime = System.currentTimeMillis();
		if (System.currentTimeMillis() < currentTime) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == currentTime) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	public void compareClockOne() {
		long currentTime = System.currentTimeMillis();
		if (System.currentTimeMillis() < currentTime) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == currentTime) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	public void compareClockThree() {
		long currentTime = System.currentTimeMillis();
		if (System.currentTimeMillis() < currentTime) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == currentTime) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	/**
	 * The try block always throws, so control always reaches the catch. The RuntimeException keeps
	 * the original "Failed" exception as its cause.
	 */
	public void throwWrapped() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
