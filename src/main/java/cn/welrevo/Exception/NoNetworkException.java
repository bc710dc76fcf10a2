/*
 * No-network failure; its string constructor passes the argument to NetworkException(String),
 * which stores it as the error code, not the message.
 */
package cn.welrevo.Exception;

public class NoNetworkException extends NetworkException {

	private static final long serialVersionUID = 1L;
	
	public NoNetworkException(){
	    super();
	}
	
	public NoNetworkException(String message){
	    super(message);
	}

}
