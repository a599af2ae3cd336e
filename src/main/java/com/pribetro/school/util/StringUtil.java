/*
 * Static helpers that cut JSON text out of a larger escaped string, shorten text with an ellipsis,
 * make random UUID strings, and normalise null, "null" or "undefined" values and trailing
 * ".0"/".00" decimals.
 */
package com.pribetro.school.util;

import java.util.UUID;

public class StringUtil {
	
	public static String disloadLayerOfMap(String mapJsonText){
		if (mapJsonText == null) {
			return null;
		}
		// Only the span from the first "{" to the last "}" is kept. Escaped newlines and quotes
		// are parked under placeholders, every other backslash is removed, then the placeholders
		// are restored. Example: x{\"a\":\/p}y gives {\"a\":/p}.
		int start = mapJsonText.indexOf("{");
		int end = mapJsonText.lastIndexOf("}");
		// Null is returned when either bracket is missing. If the last "}" comes before the first
		// "{", substring throws.
		if (start != -1 && end != -1) {
			String result = mapJsonText.substring(start, end + 1);
			return result.replaceAll("\\\\n", "@@@@n").replaceAll("\\\\\"", "@@@@k").replaceAll("\\\\", "").replaceAll("@@@@n", "\\\\n").replaceAll("@@@@k", "\\\\\"");
		}
		return null;
	}
	
	public static String disloadLayerOfList(String mapJsonText){
		if (mapJsonText == null) {
			return null;
		}
		// Same treatment as disloadLayerOfMap, but the span runs from the first "[" to the last
		// "]".
		int start = mapJsonText.indexOf("[");
		int end = mapJsonText.lastIndexOf("]");
		if (start != -1 && end != -1) {
			String result = mapJsonText.substring(start, end + 1);
			return result.replaceAll("\\\\n", "@@@@n").replaceAll("\\\\\"", "@@@@k").replaceAll("\\\\", "").replaceAll("@@@@n", "\\\\n").replaceAll("@@@@k", "\\\\\"");
		}
		return null;
	}
	
	
	/**
	 * minusLength is the number of characters kept. "abcdef" with 3 gives "abc...", while values
	 * below 1 or at least the length return raw unchanged.
	 */
	public static String ellipsize(String raw,int minusLength){
		if (raw == null) {
			return null;
		}
		if (minusLength < 1) {
			return raw;
		}
		if (minusLength >= raw.length() ) {
			return raw;
		}else {
			return raw.substring(0, minusLength)+"...";
		}
	}
	
	public static String UUID(){
		UUID fastUUid = java.util.UUID.randomUUID();
		return fastUUid.toString();
	}
	
	
	
	public static boolean isEmpty(String object) {
		// Comparison is exact, so " null" or "NULL" count as non-empty.
		if (object == null ||  object.equals("") || object.equals("null") || object.equals("undefined")) {
			return true;
		}
		return false;
	}
	
	/**
	 * null 或 "null" 返回 ""
	 */
	public static String formatNullTo_(String object){
		if (object==null || object.equals("null")) {
			return "";
		}
		return object;
	}
	

	/**
	 * A String equal to "null" maps to "". Any other non-null object is converted by string
	 * concatenation.
	 */
	public static String formatNullTo_(Object object){
		if (object==null || object.equals("null")) {
			return "";
		}
		return object+"";
	}	
	
	
	public static String remove0(String data){
		if(data == null ) return "";
		// String.replace removes every occurrence, not only the ending. "5.0" gives "5". "2.00"
		// fails this test because it ends in "00", then the next test gives "2".
		if(data.endsWith(".0")){
			data =  data.replace(".0", "");
		}
		if(data.endsWith(".00")){
			data =  data.replace(".00", "");
		}
		return data;
	}
	
	

}
