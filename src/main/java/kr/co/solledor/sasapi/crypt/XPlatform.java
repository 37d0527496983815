package kr.co.solledor.sasapi.crypt;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kr.co.solledor.sasapi.common.Logger;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * <p>
 * Class: XPlatform 
 * Summary: XPlatform을 위한 클래스
 * <p>
 *
 */
public class XPlatform {
	/**
	 * Lengths are counted in hex digits: each 4-digit field is one 2-byte number, so every digit
	 * total is halved to get bytes.
	 */
	private static int lengthPrefixSize = 4;
	private static String mapHeader = "fe101388";
	private static String tableHeader = "fe011388";
	private static String columnsHeader = "fe10138800020000";
	private static String columnSeparator = "000101000000";
	private static String valueMarker = "0015";
	private static String rowPrefix = "0001";
	private static String rowTrailer = "00000000";
	private static JSONParser parser = new JSONParser();

	// JSONObject 형식의 데이터로 테이블의 형식을 맞춘 후 변환
	private String encodeTable(String tableName, JSONObject table) {

		JSONArray columns, values;
		String hexTable = "";

		columns = (JSONArray) table.get("Columns");
		values = (JSONArray) table.get("Values");

		// 기본 헤더 길이 = 테이블명 길이 + 테이블 명 + columns정보 + 전체 길이 (16진수 문자 수)
		int templength = lengthPrefixSize
				+ stringToHex(tableName).length()
				+ lengthPrefixSize * 4 + lengthPrefixSize;

		// 테이블 명 길이 + 테이블 명
		hexTable += stringToHexLength(stringToHex(tableName));
		// Length fields count the UTF-8 bytes that stringToHex writes, two digits per byte.
		hexTable += stringToHex(tableName);
		// columns 헤더
		hexTable += columnsHeader;
		// columns 수
		hexTable += stringTo4(columns.size());

		// Columns 부분 구성
		for (int i = 0; i < columns.size(); i++) {
			// 해당 컬럼의 길이 = 컬럼명 길이 필드 + 컬럼명 필드 + 미지정 필드
			templength += lengthPrefixSize
					+ stringToHex(columns.get(i).toString()).length()
					+ lengthPrefixSize * 3;
			// 컬럼명 길이
			hexTable += stringToHexLength(stringToHex(columns.get(i).toString()));
			// 컬럼명
			hexTable += stringToHex(columns.get(i).toString());
			// 고정 구분자
			hexTable += columnSeparator;
		}

		// Values를 돌며 구성
		String hexRows = "";
		// Each row needs at least columns.size() entries; extra entries are ignored.
		for (int i = 0; i < values.size(); i++) {
			JSONArray value = (JSONArray) values.get(i);
			// Starts with rowPrefix and the column count, 8 digits; a row holding only "A" totals
			// 8 + 4 + 4 + 2 = 18 digits, written as 0009.
			int taglength = lengthPrefixSize * 2;
			String hexRow = "";

			hexRow += rowPrefix;
			hexRow += stringTo4(columns.size());
			for (int j = 0; j < columns.size(); j++) {
				if (value.get(j) == null) {
					taglength += lengthPrefixSize;
					hexRow += "0000";
				} else {
					hexRow += valueMarker;
					taglength += lengthPrefixSize;
					if (value.get(j).toString().length() == 0) {
						taglength += lengthPrefixSize;
						hexRow += stringTo4(value.get(j).toString().length());
					} else {
						taglength += lengthPrefixSize
								+ stringToHex(value.get(j).toString()).length();
						hexRow += stringToHexLength(stringToHex(value.get(j).toString()));
						hexRow += stringToHex(value.get(j).toString());
					}
				}
			}
			// The row length comes before the row and does not count itself.
			hexRows += stringTo4(taglength / 2);
			hexRows += hexRow;
		}
		// The trailer is written even when there are no rows.
		hexRows += rowTrailer;

		// table 길이 (행 데이터는 포함하지 않음)
		hexTable = tableHeader + stringTo4(templength / 2)
				+ hexTable;
		// The header length stops before the rows and excludes tableHeader and itself; table "ab"
		// with no columns gives 4 + 4 + 16 + 4 = 28 digits, written 000e.
		hexTable += hexRows;

		return hexTable;
	}

	// Table이 아닌 정보의 맵을 만든 후 변환
	private String encodeStringMap(Map<String, String> stringmap) {
		String hexMap = "";

		hexMap += stringTo4(stringmap.size());

		// Starts at 4 for the entry-count field; mapHeader and the length field itself are not
		// counted.
		int templength = lengthPrefixSize;
		// HashMap iteration order decides the order of entries in the output.
		for (String key : stringmap.keySet()) {
			String value = stringmap.get(key);
			hexMap += stringToHexLength(stringToHex(key));
			templength += lengthPrefixSize;

			hexMap += stringToHex(key);
			templength += stringToHex(key).length();

			hexMap += valueMarker;
			templength += lengthPrefixSize;

			if (value.length() == 0) {
				hexMap += "0000";
				templength += lengthPrefixSize;
			} else {
				hexMap += stringToHexLength(stringToHex(value));
				templength += lengthPrefixSize;
				hexMap += stringToHex(value);
				templength += stringToHex(value).length();
			}
			// Map의 길이 = 필드 키 길이 필드 + 필드 키 필드 + 밸류마커 + 밸류 길이 필드 + 밸류 필드
		}

		// Map의 길이 = 길이 필드 + 키의 개수 필드 + 내부 데이터 필드
		hexMap = mapHeader + stringTo4(templength / 2) + hexMap;

		return hexMap;
	}

	// json 문자열로 파싱하는 함수
	private static JSONObject parseJson(String json) {
		// On malformed JSON the stack trace is printed and null is returned.
		JSONObject parsedObject = null;
		try {
			parsedObject = (JSONObject) parser.parse(json);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return parsedObject;
	}

	// 테이블만 변환
	private String encodeTables(Map<String, JSONObject> tables) {
		String hexTables = "";

		for (String key : tables.keySet()) {
			hexTables += encodeTable(key, tables.get(key));
		}

		return hexTables;
	}

	/**
	 * 
	 * 전문의 형식을 만들기 위한 함수
	 * 
	 * @param String
	 *            json : JSON 문자열
	 * @return String : 전문 문자열
	 */

	public String makePostData(String json) {
		JSONObject parsedObject = parseJson(json);
		Logger.log("[XPlatform INPUT] "
				+ parsedObject.keySet().toString());

		Map<String, JSONObject> tables = new HashMap<String, JSONObject>();
		Map<String, String> stringMap = new HashMap<String, String>();

		Iterator it = parsedObject.keySet().iterator();

		while (it.hasNext()) {
			Object ob = it.next();
			// Only string and object members are kept; numbers, booleans and arrays are dropped.
			if (parsedObject.get(ob) == null) {
				continue;
			}
			if (parsedObject.get(ob).getClass().getName()
					.equals("java.lang.String")) {
				stringMap.put(ob.toString(), parsedObject.get(ob).toString());
			} else if (parsedObject.get(ob).getClass().getName()
					.equals("org.json.simple.JSONObject")) {
				tables.put(ob.toString(), (JSONObject) parsedObject.get(ob));
			}

		}
		// The string map always comes first and is written even when empty.
		String postData = encodeStringMap(stringMap) + encodeTables(tables);

		Logger.log("[XPlatform OUTPUT] " + postData);
		return postData;
	}

	/**
	 * 정수를 16진수 4자리 문자열로 변환하는 함수
	 * 
	 * @param int num : 변환 대상 정수
	 * @return String : 변환된 16진수 문자열
	 */
	public String stringTo4(int num) {
		// Values above 0xFFFF print more than four digits and shift every later field; negative
		// values print eight digits.
		return String.format("%04x", num);
	}

	/**
	 * 문자열을 16진수 형태로 변환 (UTF-8 바이트 하나를 두 자리 16진수로 변환)
	 * 
	 * @param String 
	 *            str : 변환 대상 문자열
	 * @return String : 변환된 16진수 문자열
	 */
	public String stringToHex(String str) {
		String result = "";

		for (byte b : str.getBytes(StandardCharsets.UTF_8)) {
			result += String.format("%02X", b & 0xFF);
		}

		return result;
	}
	/**
	 * 문자열을 16진수 길이로 변환하는 함수
	 * @param String str : 변환 대상 문자열
	 * @return String : 변환된 16진수 표현의 길이
	 */
	public String stringToHexLength(String str) {
		// Takes a hex string, so half its length is its byte count: "6162" gives 0002.
		return stringTo4(str.length() / 2);
	}

}
