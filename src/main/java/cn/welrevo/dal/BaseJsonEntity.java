/*
 * Base for response entities: parseJson2Entity first checks the response's "code" field against
 * the subclass's successCode(), and only then deserializes the whole response text into the
 * concrete entity type. That type is read reflectively from the generic superclass. Subclasses
 * supply the request URL, the success code and a cache time in seconds, which CachedJsonRequest
 * multiplies by 1000.
 */
package cn.welrevo.dal;

import cn.welrevo.Exception.JsonServerException;
import cn.welrevo.Exception.NetworkException;
import cn.welrevo.Exception.ServerBizException;
import cn.welrevo.utils.JsonUtils;
import cn.welrevo.utils.LogUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseJsonEntity<T> implements Serializable {

	protected static final long serialVersionUID = 1L;
	
	private Class<T> entityClass;
	
	@SerializedName("code")
	private int code;
	
	@SerializedName("message")
	private String message;
	
	public abstract String getUrl();
	
	public abstract String successCode();

	/**
	 * Invalid JSON or a missing "code" raises JSONException, which becomes JsonServerException. A
	 * mismatched code becomes ServerBizException carrying the server's code and message.
	 */
	public T parseJson2Entity(String result) throws NetworkException {
		LogUtils.logInfo(result);
		T entity;
		try {
			JSONObject responseObj = new JSONObject(result);
			String code = responseObj.getString("code");
			// The comparison is between strings, so successCode() must return the code exactly as
			// getString renders it.
			if(!code.equals(successCode())){
				throw new ServerBizException(responseObj.getString("code"), responseObj.getString("message"));
			}
		} catch (JSONException e) {
			throw new JsonServerException();
		}
		
		try {
			// This works only when the runtime class directly extends BaseJsonEntity with a
			// concrete class as its type argument. Otherwise the cast to ParameterizedType or to
			// Class fails.
			Type genericType = getClass().getGenericSuperclass();
			Type[] params= ((ParameterizedType) genericType).getActualTypeArguments();
			entityClass = (Class<T>)  params[0];
			// The full response is parsed, so the result's code and message come from the same
			// JSON that was just checked.
			entity = JsonUtils.fromJson(result, entityClass);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			throw new JsonServerException();
		}
		return entity;
	}

	public abstract int getCacheTime();

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	
}
