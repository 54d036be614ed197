/*
 * An activity that sets one layout as its content in onCreate. It also carries self-contained
 * methods that share no fields and do not call each other. Six static methods print the same
 * greeting, four loops run ten empty iterations, and six clock methods compare saved and fresh
 * millisecond readings to choose one of three messages. Four methods convert a thrown checked
 * exception into a RuntimeException, so each call fails.
 */
package com.alsavik.app.filler;

import android.app.Activity;
import android.os.Bundle;

import app.alsavik.masti.R;

public class GreetingFillerActivity extends Activity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setting the content view depends on the base onCreate having run first, which is why it
		// follows the super call.
		setContentView(R.layout.mh);
	}

	/**
	 * args is unused; passing null or an empty array still prints the line.
	 */
	public static void printSalutationOne(String[] args) {
		System.out.println("Hello");
	}

	public static void printSalutationTwo(String[] args) {
		System.out.println("Hello");
	}

	public static void printSalutationThree(String[] args) {
		System.out.println("Hello");
	}

	public static void printSalutationFour(String[] args) {
		System.out.println("Hello");
	}

	public static void printSalutationFive(String[] args) {
		System.out.println("Hello");
	}

	public static void printSalutationSix(String[] args) {
		System.out.println("Hello");
	}

	/**
	 * Counts i from 0 up to 9 with nothing in the body, so calling it only spends ten iterations.
	 */
	public void loopOne (){
		for (int i = 0; i < 10; ++i) {

		}
	}

	public void loopTwo (){
		for (int i = 0; i < 10; ++i) {

		}
	}

	public void loopThree (){
		for (int i = 0; i < 10; ++i) {

		}
	}

	public void loopFour (){
		for (int i = 0; i < 10; ++i) {

		}
	}

	/**
	 * currentTime holds the first reading, and each condition takes a new one. Worked case: saved
	 * 500 and the first re-read 500 means not less. The else-if then reads 500 again to print the
	 * middle line, or 501 to fall through to the last one. The first line requires the wall clock
	 * to have been set backwards.
	 */
	public void checkClock() {
		long currentTime = System.currentTimeMillis();
		if (System.currentTimeMillis() < currentTime) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == currentTime) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	public void checkClockOne() {
		long currentTime = System.currentTimeMillis();
		if (System.currentTimeMillis() < currentTime) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == currentTime) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	public void checkClockThree() {
		long currentTime = System.currentTimeMillis();
		if (System.currentTimeMillis() < currentTime) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == currentTime) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	public void checkClockFour() {
		long currentTime = System.currentTimeMillis();
		if (System.currentTimeMillis() < currentTime) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == currentTime) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	public void checkClockFive() {
		long currentTime = System.currentTimeMillis();
		if (System.currentTimeMillis() < currentTime) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == currentTime) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	public void checkClockSix() {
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
	 * The checked Exception never escapes as itself. The catch wraps it in a RuntimeException with
	 * it as cause, so every call ends by throwing.
	 */
	public void throwWrappedOne() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Same as throwWrappedOne: a call always throws a RuntimeException caused by an Exception with
	 * message "Failed".
	 */
	public void throwWrappedTwo() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void throwWrappedThree() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void throwWrappedFour() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
