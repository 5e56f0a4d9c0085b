package com.dorrolia.sumariasvisuales;

public class Etc {

	private static final double tolerancia = .01;

	
	
	/**
	 * Rounds to 1 decimal, so 2.567 gives "2.6" and -2.567 gives "-2.6". round2 and round3 round
	 * to 2 and 3 decimals the same way.
	 */
	public static String round1(double x) {
		long y = Math.round(x*10);
		double z = ((double)y)/10;
		return String.valueOf(z);
	}
	
	public static String round2(double x) {
		long y = Math.round(x*100);
		double z = ((double)y)/100;
		return String.valueOf(z);
	}
	
	public static String round3(double x) {
		long y = Math.round(x*1000);
		double z = ((double)y)/1000;
		return String.valueOf(z);
	}

	/**
	 * Two values are equal when they differ by less than 0.01 (tolerancia). lt, gt, leq and geq
	 * build on this, so values within that band never count as ordered.
	 */
	public static boolean eq(double x, double y) {
		return (x > y - tolerancia) && (x < y + tolerancia);
	}

	public static boolean neq(double x, double y) {
		return (Math.abs(x - y) > tolerancia);
	}

	public static boolean leq(double x, double y) {
		return ( eq(x,y) || (x < y) );
	}

	public static boolean geq(double x, double y) {
		return ( eq(x,y) || (x > y) );
	}

	public static boolean lt(double x, double y) {
		return ( ! eq(x,y) && (x < y) );
	}

	public static boolean gt(double x, double y) {
		return ( ! eq(x,y) && (x > y) );
	}

}
