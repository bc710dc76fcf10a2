/*
 * Server-side failure with an error code and message; the one-argument form stores msg as the
 * error code, not the message.
 */
package cn.welrevo.Exception;

public class ServerBizException extends NetworkException
{

	private static final long serialVersionUID = 1L;

	public ServerBizException(String msg){
        super(msg);
    }
    public ServerBizException(String errCode,String msg){
          super(errCode,msg);
    }
}
