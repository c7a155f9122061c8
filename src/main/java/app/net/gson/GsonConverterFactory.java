package app.net.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import h.e_2;
import h.w;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Gson 转换工厂
 * SimpleName: GsonConverterFactory
 * @see e_2
 * @see w
 */
public final class GsonConverterFactory extends e_2.a_2 {

    public final Gson gson;

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }


    /**
     * Every response type gets the same converter; the requested type and annotations are passed
     * along without being inspected here.
     */
    @Override
    public e_2<ResponseBody, ?> a(Type type, Annotation[] annotations,
                                                   w retrofit) {
        return new GsonResponseBodyConverter<>(gson, type);
    }

    /**
     * The Gson adapter is resolved once, when the converter is built, so each request body reuses
     * it instead of looking the type up per call.
     */
    @Override
    public e_2<?, RequestBody> a(Type type, Annotation[] parameterAnnotations,
                                                    Annotation[] methodAnnotations, w retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }
}
