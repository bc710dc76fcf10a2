/*
 * Marks a database failure, passing an optional message and cause straight to BaseException.
 */
package cn.welrevo.Exception;

public class DBException extends BaseException
{

	private static final long serialVersionUID = 1L;

	public DBException(){
	    super();
	}
	public DBException(String msg){
	    super(msg);
	}
	public DBException(Exception e) {
	    super(e);
	}
	public DBException(String msg,Exception e) {
	    super(msg,e);
	}
}
