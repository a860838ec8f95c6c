/*
 * Holds the SDK version label as a single constant.
 */
package com.talnora.krui;

public class Version {

	public final static String ESDK = "Ver. 4.0.7";
}
