package app.net.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import okio.Buffer;

import retrofit2.Converter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Gson 请求主体转换器
 * SimpleName: GsonRequestBodyConverter
 * @see Converter
 */
public class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

	/**
	 * The charset named in this media type matches the UTF_8 writer that encodes the body, so
	 * servers decode the bytes as written.
	 */
	public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
	public static final Charset UTF_8 = Charset.forName("UTF-8");

	public final Gson gson;
	public final TypeAdapter<T> adapter;

	public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
		this.gson = gson;
		this.adapter = adapter;
	}

	@Override
	public RequestBody convert(T value) throws IOException {
		Buffer buffer = new Buffer();
		Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
		// Closing the JsonWriter also closes the UTF-8 writer and flushes its pending characters,
		// so it must come before buffer.readByteString() builds the body, or the JSON may be cut short.
		JsonWriter jsonWriter = gson.newJsonWriter(writer);
		adapter.write(jsonWriter, value);
		jsonWriter.close();
		return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
	}
}
