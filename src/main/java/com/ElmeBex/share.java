/*
 * Holds mutable state as public static fields, each starting empty or false.
 */
package com.ElmeBex;

public class share {
	public static String songtitle = "";
	public static String songindex = "";

	public static boolean pd_list_en = false;
	public static boolean pd_list_pt = false;
	public static boolean vd_list_en = false;
	public static boolean vd_list_pt = false;
	public static String indexforplaying = "";

}
