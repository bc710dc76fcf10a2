package cn.welrevo.Exception;

/**
 * Base of the framework's failures; a checked exception, so workers declare it and callbacks
 * receive it through onError2.
 */
public class BaseException extends Exception
{

	/**
	 * Fixed, so serialized instances stay readable while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	public BaseException(){
	    super();
	}
	public BaseException(String msg){
	    super(msg);
	}
	/**
	 * The message becomes the cause's toString.
	 */
	public BaseException(Exception e) {
	    super(e);
	}
	public BaseException(String msg,Exception e) {
	    super(msg,e);
	}
}
