/*
 * Base for network failures, carrying an optional string error code beside the usual message and
 * cause. getErrorCode returns null unless a constructor taking errCode set it.
 */
package cn.welrevo.Exception;

public class NetworkException extends BaseException {
	
	private static final long serialVersionUID = 1L;
	
	protected String errCode=null;
	
	public NetworkException(){
	    super();
	}
	
	public String getErrorCode(){
		return this.errCode;
	}
	
	public NetworkException(Exception e) {
		super(e);
	}
	
	/**
	 * The single string here becomes the error code, not the message passed to BaseException.
	 */
	public NetworkException(String errCode){
		this.errCode=errCode;
	}
	
	public NetworkException(String msg,Exception e){
		super(msg,e);
	}
	
	public NetworkException(String errCode,String msg){
		super(msg);
		this.errCode=errCode;
	}
}
