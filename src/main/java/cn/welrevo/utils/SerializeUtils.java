/*
 * Turns an object graph into bytes with ObjectOutputStream and back with ObjectInputStream;
 * ObjectCache keeps these bytes in its files.
 */
package cn.welrevo.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Java serialization to and from bytes, as cache rows store entities.
 */
public class SerializeUtils {

	public static byte[] serialize(Object obj) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bos);
		try {
			oos.writeObject(obj);
		} finally {
			// Closing flushes the stream's buffered block data into bos, so the bytes are taken
			// only after close.
			oos.close();
		}
		return bos.toByteArray();
	}

	/**
	 * Throws ClassNotFoundException when a stored class is unknown here, and IOException on
	 * malformed bytes.
	 */
	public static Object deserialize(byte[] bytes) throws IOException, ClassNotFoundException {
		ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
		try {
			return ois.readObject();
		} finally {
			ois.close();
		}
	}
}
