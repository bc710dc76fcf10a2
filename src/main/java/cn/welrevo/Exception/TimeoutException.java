/*
 * Marks a network timeout, either empty or wrapping a cause; both constructors leave the error
 * code null.
 */
package cn.welrevo.Exception;

public class TimeoutException extends NetworkException {

	private static final long serialVersionUID = 1L;
	
	public TimeoutException(){
		super();
	}
	public TimeoutException(Exception e) {
		super(e);
	}
}
