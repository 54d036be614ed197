/*
 * An activity that sets its content to one layout when it is created. Its other methods stand
 * alone: none calls another and they share no fields. The static print methods write one fixed
 * line, the loop methods count ten times with empty bodies, and the date getters return the
 * current time. The check methods compare two readings of the system clock and print one of three
 * lines, and the throw methods always end in an unchecked exception.
 */
package com.alsavik.app.filler;

import android.app.Activity;
import android.os.Bundle;

import app.alsavik.masti.R;

import java.util.Date;

public class ClockFillerActivity extends Activity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come after super.onCreate, which Android requires an activity to call. The layout
		// then fills the activity's window.
		setContentView(R.layout.mi);
	}

	/**
	 * The args parameter is never read, so any array, including null, prints the same line.
	 */
	public static void printHailOne(String[] args) {
		System.out.println("Hello");
	}

	public static void printHailTwo(String[] args) {
		System.out.println("Hello");
	}

	public static void printHailThree(String[] args) {
		System.out.println("Hello");
	}

	public static void printHailFour(String[] args) {
		System.out.println("Hello");
	}

	public static void printHailFive(String[] args) {
		System.out.println("Hello");
	}

	public static void printHailSix(String[] args) {
		System.out.println("Hello");
	}

	/**
	 * Runs i from 0 to 9 with an empty body, so a call has no visible effect.
	 */
	public void loopOne (){
		for (int i = 0; i < 10; ++i) {

		}
	}

	public void loopTwo (){
		for (int i = 0; i < 10; ++i) {

		}
	}

	/**
	 * Each call builds a new Date stamped at construction, so two calls can return different
	 * times.
	 */
	public Date getCurrentDate() {
		return new Date();
	}

	public Date getClockDate() {
		return new Date();
	}

	public Date getMomentDate() {
		return new Date();
	}

	/**
	 * The clock is read again at each comparison rather than once. If currentTime is 1000 and the
	 * first re-read also gives 1000, the else-if reads anew and may get 1001, which prints the
	 * third line. The first line prints only if the wall clock was set back between reads.
	 */
	public void checkTimeOne() {
		long currentTime = System.currentTimeMillis();
		if (System.currentTimeMillis() < currentTime) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == currentTime) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	public void checkTimeTwo() {
		long currentTime = System.currentTimeMillis();
		if (System.currentTimeMillis() < currentTime) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == currentTime) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	public void checkTimeThree() {
		long currentTime = System.currentTimeMillis();
		if (System.currentTimeMillis() < currentTime) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == currentTime) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	public void checkTimeFour() {
		long currentTime = System.currentTimeMillis();
		if (System.currentTimeMillis() < currentTime) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == currentTime) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	public void checkTimeFive() {
		long currentTime = System.currentTimeMillis();
		if (System.currentTimeMillis() < currentTime) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == currentTime) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	public void loopThree (){
		for (int i = 0; i < 10; ++i) {

		}
	}

	/**
	 * The checked exception is caught at once and rethrown as the cause of a RuntimeException, so
	 * every call throws and callers need no throws clause.
	 */
	public void throwWrappedOne() {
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

	public void throwWrapped() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
