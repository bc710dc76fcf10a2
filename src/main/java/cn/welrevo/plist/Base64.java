/*
 * Base64 codec over byte arrays using the standard alphabet with '=' padding. decode trims bytes
 * outside the alphabet from both ends and sizes its output from padding and CRLF line breaks. It
 * then converts full four-character groups and a shorter tail. encode can insert CRLF after every
 * 76 output characters.
 */
package cn.welrevo.plist;

import java.util.Arrays;

public class Base64 {

	private final static char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();
	private final static int[] DECODE_TABLE = new int[256];

	static {
		// Bytes outside the alphabet map to -1. '=' maps to 0, so padding adds zero bits.
		Arrays.fill(DECODE_TABLE, -1);
		int i = 0;
		for (int len = ALPHABET.length; i < len; i++)
			DECODE_TABLE[ALPHABET[i]] = i;
		DECODE_TABLE['='] = 0;
	}

	public static final byte[] decode(byte[] base64) {
		int len = base64.length;
		byte[] result;
		if (len == 0) {
			result = new byte[0];
		} else {
			int start = 0;
			int end = len - 1;

			// Skips leading and trailing bytes that are not base64 characters, such as whitespace
			// or line ends.
			while ((start < end) && (DECODE_TABLE[(base64[start] & 0xFF)] < 0)) {
				start++;
			}
			while ((end > 0) && (DECODE_TABLE[(base64[end] & 0xFF)] < 0))
				end--;
			int padding;
			// 61 is '='. One or two trailing '=' characters mean one or two fewer output bytes.
			if (base64[end] == 61) {
				if (base64[(end - 1)] == 61)
					padding = 2;
				else
					padding = 1;
			} else {
				padding = 0;
			}

			int length = end - start + 1;
			int breaks;

			// Line breaks are assumed only if a CR sits at index 76. Each 78-byte line then adds 2
			// bytes. Example: 154 characters, made of 76, CRLF and 76, give 154/78 = 1 line, so
			// breaks = 2.
			if (len > 76) {
				breaks = 0;
				if (base64[76] == 13) {
					breaks = length / 78;
				}
				breaks <<= 1;
			} else {
				breaks = 0;
			}

			// Example: "TWE=" has length 4 and padding 1, so (4 * 6 >> 3) - 1 = 2 bytes.
			length = ((length - breaks) * 6 >> 3) - padding;

			result = new byte[length];

			int loops = length / 3 * 3;

			int index = 0;
			// counts decoded groups on the current line
			int count = 0;
			len = 0;
			while (index < loops) {
				int word = DECODE_TABLE[base64[(start++)]] << 18;

				word |= DECODE_TABLE[base64[(start++)]] << 12;
				word |= DECODE_TABLE[base64[(start++)]] << 6;
				word |= DECODE_TABLE[base64[(start++)]];

				result[(index++)] = (byte) (word >> 16);
				result[(index++)] = (byte) (word >> 8);
				result[(index++)] = (byte) word;

				// After 19 groups (76 characters), the CRLF that follows is skipped.
				if ((breaks > 0) && (++count == 19)) {
					start += 2;
					count = 0;
				}
			}
			// Remaining characters, excluding padding, are packed 6 bits at a time from bit 18
			// downward. len is reused here as a character counter and then as the shift for
			// emitting bytes from bit 16.
			if (index < result.length) {
				int word = 0;

				for (; start <= end - padding; start++) {
					word |= DECODE_TABLE[base64[start]] << 18 - len * 6;
					len++;
				}
				len = 16;
				while (index < result.length) {
					result[(index++)] = (byte) (word >> len);
					len -= 8;
				}
			}
		}
		return result;
	}

	public static final byte[] encode(byte[] binary, boolean breaks) {
		int length = binary != null ? binary.length : 0;
		byte[] result;
		if (length == 0) {
			result = new byte[0];
		} else {
			int loops = length / 3 * 3;
			// Four characters per started 3-byte group. Example: 5 bytes give ((4 / 3) + 1) << 2 =
			// 8.
			int len = (length - 1) / 3 + 1 << 2;
			if (breaks) {
				// Adds one CRLF per full 76-character line before the last. For example, len 152
				// gets (151 / 76) * 2 = 2 extra bytes.
				len += ((len - 1) / 76 << 1);
			}
			result = new byte[len];

			int index = 0;
			int burst = 0;
			int i = 0;
			while (i < loops) {
				int word = (binary[(i++)] & 0xFF) << 16;
				word |= (binary[(i++)] & 0xFF) << 8;
				word |= binary[(i++)] & 0xFF;

				result[(index++)] = (byte) ALPHABET[(word >>> 18 & 0x3F)];
				result[(index++)] = (byte) ALPHABET[(word >>> 12 & 0x3F)];
				result[(index++)] = (byte) ALPHABET[(word >>> 6 & 0x3F)];
				result[(index++)] = (byte) ALPHABET[(word & 0x3F)];
				if (breaks) {
					burst++;
					// The index check keeps a CRLF from being written after the final characters.
					if ((burst == 19) && (index < len - 2)) {
						result[(index++)] = 13;
						result[(index++)] = 10;
						burst = 0;
					}
				}
			}
			i = length - loops;
			if (i > 0) {
				// One or two leftover bytes are shifted into an 18-bit word whose top 6 bits start
				// at bit 12. These are written to the last four slots, with '=' filling whatever
				// is not encoded.
				int word = (binary[loops] & 0xFF) << 10;
				if (i == 2) {
					word |= (binary[(length - 1)] & 0xFF) << 2;
				}
				result[(len - 4)] = (byte) ALPHABET[(word >> 12)];
				result[(len - 3)] = (byte) ALPHABET[(word >>> 6 & 0x3F)];
				result[(len - 2)] = (i == 2 ? (byte) ALPHABET[(word & 0x3F)]
						: 61);
				result[(len - 1)] = 61;
			}
		}
		return result;
	}

}
