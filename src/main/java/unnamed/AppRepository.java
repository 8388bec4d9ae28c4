/*
 * Serves every network call and the stored session through one lazily created singleton. The
 * constructor builds an OkHttp client whose interceptor stamps each request with the current
 * token. It then builds a Retrofit HttpApi that parses JSON with the shared Gson and returns
 * RxJava 2 Observables. Each API method forwards its map unchanged to the HttpApi method of the
 * same name. The user name and token go through AppPreferences, so AppPreferences.init must have
 * run before the first request or session call.
 */
package unnamed;

import android.content.Context;

import com.quasaza.patriarch.R;
import com.quasaza.patriarch.entity.ChangeDefaultUserSucc;
import com.quasaza.patriarch.entity.ClassRoomResponse;
import com.quasaza.patriarch.entity.LoginResponse;
import com.quasaza.patriarch.entity.StudentResponse;
import com.quasaza.patriarch.entity.UpdateResponse;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one repository: the backend through Retrofit (the base url is the api_base_url
 * setting; the stored token goes in the "token" header) and the user name and token kept in
 * AppPreferences.
 */
public class AppRepository implements ApiService, MainRepository {
    /**
     * Preference key for the saved user name; the token uses AppPreferences.KEY_TOKEN.
     */
    private static final String KEY_USER_NAME = "user_name";
    /**
     * volatile, so the double-checked lock in getInstance never hands out a partly built instance.
     */
    private static volatile AppRepository instance;
    private final HttpApi api;

    private AppRepository(Context context) {
        // The token is read per request, not when the client is built, so saveToken and
        // removeToken take effect on the next call. With no token, the header is sent empty.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("token", AppPreferences.getInstance().getString(AppPreferences.KEY_TOKEN))
                        .build()))
                .build();
        // Retrofit requires the base url to end with a slash, and resolves the relative endpoint
        // paths beneath it.
        api = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(AppComponent.instance.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(HttpApi.class);
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static AppRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (AppRepository.class) {
                if (instance == null) {
                    instance = new AppRepository(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Takes a raw Map and hands it unchanged to the form-encoded login endpoint.
     */
    public Observable<BaseResponse<LoginResponse>> login(Map params) {
        return api.login(params);
    }

    /**
     * Sends the logout request only; the stored token is cleared by a separate call to
     * removeToken.
     */
    public Observable<BaseResponse<Object>> logout() {
        return api.logout();
    }

    @Override
    public Observable<BaseResponse<UpdateResponse>> checkUpdate(Map<String, String> params) {
        return api.checkUpdate(params);
    }

    @Override
    public Observable<BaseResponse<Object>> slider(Map<String, String> params) {
        return api.slider(params);
    }

    @Override
    public Observable<BaseResponse<Object>> sendCode(Map<String, String> params) {
        return api.sendCode(params);
    }

    @Override
    public Observable<BaseResponse<Object>> resetPwd(Map<String, String> params) {
        return api.resetPwd(params);
    }

    @Override
    public Observable<BaseResponse<List<ClassRoomResponse>>> lessonList(Map<String, String> params) {
        return api.lessonList(params);
    }

    @Override
    public Observable<BaseResponse<StudentResponse>> studentList(Map<String, String> params) {
        return api.studentList(params);
    }

    @Override
    public Observable<BaseResponse<Object>> intoLive(Map<String, String> params) {
        return api.intoLive(params);
    }

    @Override
    public Observable<BaseResponse<ChangeDefaultUserSucc>> changeDefault(Map<String, String> params) {
        return api.changeDefault(params);
    }

    @Override
    public String getUserName() {
        return AppPreferences.getInstance().getString(KEY_USER_NAME);
    }

    public void saveUserName(String userName) {
        AppPreferences.getInstance().put(KEY_USER_NAME, userName);
    }

    public void saveToken(String token) {
        AppPreferences.getInstance().put(AppPreferences.KEY_TOKEN, token);
    }

    @Override
    public void removeToken() {
        AppPreferences.getInstance().remove(AppPreferences.KEY_TOKEN);
    }
}
