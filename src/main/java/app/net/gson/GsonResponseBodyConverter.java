package app.net.gson;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.veldevel.xiaozhi.base.BaseResponse;

import retrofit2.Converter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.ResponseBody;

/**
 * Parses every response body with fastjson into a BaseResponse; the gson instance and type are not used.
 */
public class GsonResponseBodyConverter<T> implements Converter<ResponseBody,T> {


	public GsonResponseBodyConverter(Gson gson, Type type){
	}

	@Override
	public T convert(ResponseBody value) throws IOException {
		// The whole body is read into memory and always decoded as UTF-8, whatever charset the
		// response declares.
		String response = new String(value.bytes(), Charset.forName("utf-8"));

		// Unchecked cast: T must be BaseResponse or a supertype, or a ClassCastException surfaces
		// where the caller uses the result.
		return (T) JSON.parseObject(response, BaseResponse.class);
	}
}
