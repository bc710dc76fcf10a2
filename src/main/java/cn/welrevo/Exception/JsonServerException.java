/*
 * NetworkException subtype built only with an implicit no-argument constructor, so its error code
 * stays null.
 */
package cn.welrevo.Exception;

public class JsonServerException extends NetworkException {
	private static final long serialVersionUID = 1L;
}
