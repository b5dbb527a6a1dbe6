/*
 * Keeps process-wide named values in one static concurrent map, keyed by module and name, with
 * getters that fall back to 0 or the empty string when nothing is stored.
 */
package fr.welrator.commore.util;

import java.util.concurrent.ConcurrentHashMap;

public class GlobVar {

	private static ConcurrentHashMap<String, Object> globVar = new ConcurrentHashMap<String, Object>();
	
	public static void setInt(String module, String name, Integer value) {
		globVar.put(buildKey(module, name), value);
	}
	
	public static int getInt(String module, String name) {
		Object o = globVar.get(buildKey(module, name));
		if (o == null)
			return 0;
		else
			return (Integer)o;
	}

	public static String getString(String module, String name) {
		Object o = globVar.get(buildKey(module, name));
		if (o == null)
			return "";
		else
			return (String)o;
	}

	public static void setString(String module, String name, String value) {
		globVar.put(buildKey(module, name), value);
	}
	
	public static boolean isSet(String module, String name) {
		Object o = globVar.get(buildKey(module, name));
		
		return o != null;
	}
	
	/**
	 * The module length prefix keeps keys apart: module "a_b" with name "c" gives "3:a_b_c", while
	 * module "a" with name "b_c" gives "1:a_b_c".
	 */
	private static String buildKey(String module, String name) {
		return module.length()+":"+module+"_"+name;
	}
}
