package kr.co.solledor.sasapi.crypt;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import kr.co.solledor.sasapi.common.Logger;
import kr.co.solledor.sasapi.util.Base64;
import kr.co.solledor.sasapi.util.Bytes;
import kr.co.solledor.sasapi.util.Convertor;
import kr.co.solledor.sasapi.util.byteCompress;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class sasXPlatform {
	/**
	 * Holds the unread remainder; every read removes bytes from the front, so data is parsed only
	 * once.
	 */
	private byte[] buffer = null;

	// 값 자료형 태그 및 행 종료 표시
	private static final byte[] nullTag = { (byte) 0x00, (byte) 0x00 }, intTag = {
			(byte) 0x00, (byte) 0x03 }, stringTag = { (byte) 0x00,
			(byte) 0x15 }, altStringTag = { (byte) 0x00, (byte) 0x28 }, endMarker = new byte[4];

	public sasXPlatform() {
	}

	/**
	 * The argument is a copy of the leading bytes; after big-endian decoding the same count is
	 * dropped from buffer. Other sizes return 0 but still advance, and 2-byte values are read as
	 * unsigned.
	 */
	private int readNumber(byte[] buf) {
		if (buf == null || buf.length == 0) {
			return 0;
		}

		int count = buf.length;
		int rs = 0;

		if (count == 2) {
			rs = ByteBuffer.wrap(buf).getShort() & 0xFFFF;
		} else if (count == 4) {
			rs = ByteBuffer.wrap(buf).getInt();
		}

		buffer = Convertor.byteArraySlice(buffer, count, buffer.length);

		return rs;
	}

	// 밸류 읽는 함수
	private String readValue() throws UnsupportedEncodingException {

		String retVal = "";

		byte[] sTag = readBytes(2);

		if (Arrays.equals(sTag, nullTag)) {
			retVal = null;
		} else if (Arrays.equals(sTag, intTag)) {
			retVal = String.valueOf(Convertor.byteToint(readBytes(4)));
		} else if (Arrays.equals(sTag, stringTag)
				|| Arrays.equals(sTag, altStringTag)) {
			// The length is in bytes and the value is decoded as UTF-8.
			int length = readNumber(Arrays.copyOfRange(buffer, 0, 2)); // val_len
			retVal = new String(readBytes(length), "UTF-8");
		} else {// 알 수 없는 자료형이므로 다음 4바이트를 건너뛴 후 현재 시점부터 다시 읽도록 재귀수행
			// An unknown tag is followed by four skipped bytes, then another tag is read.
			readBytes(4);
			retVal = readValue();
		}

		return retVal;
	}

	// 칼럼 읽는 함수
	private JSONArray readColumns() {

		JSONArray tempJSONArray = new JSONArray();

		// With the FE10 mark read in toJSON these make up the eight-byte columns header the
		// encoder writes.
		readBytes(2);
		readBytes(2);
		readBytes(2);

		// 컬럼 개수 읽기 - 2바이트
		int columnNum = readNumber(Arrays.copyOfRange(buffer, 0, 2));

		String name = "";

		// 컬럼개수 만큼 순회
		for (int i = 0; i < columnNum; i++)

		{
			// 컬럼 아이디 읽기
			int columnLen = readNumber(Arrays.copyOfRange(buffer, 0, 2));

			try {
				name = new String(readBytes(columnLen), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// 미지정 구분자 - 6바이트
			readBytes(6);
			tempJSONArray.add(new String(name));
		}

		return tempJSONArray;
	}

	private byte[] readBytes(int len) {
		// Past the end, copyOfRange pads with zero bytes instead of failing.
		byte[] ret = Arrays.copyOfRange(buffer, 0, len);
		buffer = Convertor.byteArraySlice(buffer, len, buffer.length);
		return ret;
	}

	// 레코드에 값 정보를 읽기 위한 함수
	private JSONArray readRows(int colCount) throws UnsupportedEncodingException {

		JSONArray tempJSONArray = new JSONArray();
		JSONArray rowJSONArray;
		// Nothing is consumed here, so toJSON drops the end marker itself.
		if (colCount == 0)
			return tempJSONArray;

		// 미지정 구분자 - 2바이트
		readBytes(2);

		// 미지정 구분자 - 2바이트
		readBytes(2);

		// 레코드 개수 - 2바이트
		int rowNum = readNumber(Arrays.copyOfRange(buffer, 0, 2));
		// The count read just before is used as values per row; reading stops once the next four
		// bytes are all zero.
		while (true) {
			// 레코드를 돌며 출력
			rowJSONArray = new JSONArray();

			for (int j = 0; j < rowNum; j++) {

				rowJSONArray.add(readValue());
			}
			tempJSONArray.add(rowJSONArray);
			if (Arrays.equals(Arrays.copyOfRange(buffer, 0, 4), endMarker)) {
				break;
			}
		}

		// 종료 표시 - 4바이트
		readBytes(4);

		return tempJSONArray;
	}

	/**
	 * Base64로 인코딩된 XPlatformData의 값을 디코딩한 후 buffer에 넣는다.
	 * 
	 * @param String b64xpdata : Base64로 인코딩된 XPlatformData
	 */
	public boolean setXPDataFromBase64(String b64xpdata) {
		try {
			byte[] xpdata = Base64.decode(b64xpdata);

			// The first two decoded bytes are dropped before inflating; on any failure buffer
			// keeps its old contents and false is returned.
			buffer = byteCompress.inflater(Arrays.copyOfRange(xpdata, 2,
					xpdata.length));
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * buffer에 저장된 XPlatformData를 JSON String으로 파싱한다.
	 * 
	 * @return String : JSON문자열 반환
	 */
	public String toJSON() throws UnsupportedEncodingException {
		// Returns "" for no data and null on a parse error; a successful parse empties buffer, so
		// a second call returns "".
		if (buffer == null || buffer.length == 0) {
			return "";
		}

		byte[] tablesHeader = Bytes.hexStringToBytes("FE01");
		byte[] tablesMark = Bytes.hexStringToBytes("FE10");

		JSONObject json;
		try {
			// The eight skipped bytes match the encoder's map header, length and entry count;
			// exactly two entries follow whatever that count says, with keys decoded in the
			// platform charset.
			json = new JSONObject();

			// 헤더 - 2바이트씩 4회 건너뜀
			readBytes(2);

			readBytes(2);

			readBytes(2);

			readBytes(2);

			// Map(key-value) 부분 출력
			int itemLen = readNumber(Arrays.copyOfRange(buffer, 0, 2)); // item_len

			// 맵 아이탬 키 스트링

			json.put(new String(readBytes(itemLen)), readValue());

			// 맵 아이템2

			itemLen = readNumber(Arrays.copyOfRange(buffer, 0, 2)); // item_len

			// 맵 아이탬 이름 스트링
			json.put(new String(readBytes(itemLen)), readValue());

			while (buffer != null && buffer.length != 0) {
				// Table 읽기 시작

				// 테이블 구분을 위한 헤더
				byte[] tHeader = readBytes(2);

				// 테이블 구분자
				if (!Arrays.equals(tHeader, tablesHeader))
					throw new Exception("Error parsing XPlatformData");

				// The rest of the table header and its length, both unused.
				readBytes(2);

				readBytes(2);

				// 테이블명 길이 - 2바이트
				int tableNameLen = readNumber(Arrays.copyOfRange(buffer, 0, 2));

				// 테이블명
				String tableName = new String(readBytes(tableNameLen), "UTF-8");

				byte[] temp = readBytes(2);

				// 다음은 row정보를 읽을 시작 알림 표시임으로 확인
				if (!Arrays.equals(temp, tablesMark))
					throw new Exception("Error parsing XPlatformData");

				// Columns 정보 읽기
				JSONArray columns = readColumns();

				// Rows 정보 읽기
				JSONArray rows = readRows(columns.size());

				// 아이템별로 가공
				JSONObject item_val = new JSONObject();
				item_val.put("Columns", columns);
				item_val.put("Values", rows);

				// A repeated table name replaces the earlier table.
				json.put(tableName, item_val);

				if (columns.size() == 0)
					readBytes(4);

			}
		}

		catch (Exception err) {
			err.printStackTrace();
			return null;
		}

		Logger.log("XPlatformData Parsing End!");
		return json.toJSONString();
	}

	/**
	 * Byte[] 형태의 buffer를 Base64 String 형식으로 반환한다.
	 */
	@Override
	public String toString() {
		// Encodes the inflated bytes still unread, not the original Base64 input.
		return new String(Base64.encode(buffer));
	}
}
