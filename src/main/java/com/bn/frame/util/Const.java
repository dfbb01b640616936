/*
 * Shared string keys, prefixed ezframe, naming the stored user and the theme.
 */
package com.bn.frame.util;

public class Const {
	public static String USER_KEY = "ezframe.user";
	public static String THEME_KEY = "ezframe.theme";
}
