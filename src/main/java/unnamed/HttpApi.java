/*
 * Retrofit interface for the backend. Each method is a POST to a path relative to the configured
 * base url. The returned Observable sends the request when subscribed and emits the parsed
 * BaseResponse. It is package-private and reached through AppRepository.
 */
package unnamed;

import com.quasaza.patriarch.entity.ChangeDefaultUserSucc;
import com.quasaza.patriarch.entity.ClassRoomResponse;
import com.quasaza.patriarch.entity.LoginResponse;
import com.quasaza.patriarch.entity.StudentResponse;
import com.quasaza.patriarch.entity.UpdateResponse;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The backend's endpoints, as Retrofit calls them. */
interface HttpApi {
    /**
     * FormUrlEncoded with FieldMap sends each map entry as a form field in the body; Retrofit
     * rejects FieldMap without FormUrlEncoded.
     */
    @FormUrlEncoded
    @POST("login")
    Observable<BaseResponse<LoginResponse>> login(@FieldMap Map<String, String> params);

    /**
     * Takes no parameters and has no form encoding, so the POST goes out with an empty body; the
     * token still comes from the client's header interceptor.
     */
    @POST("logout")
    Observable<BaseResponse<Object>> logout();

    @FormUrlEncoded
    @POST("checkUpdate")
    Observable<BaseResponse<UpdateResponse>> checkUpdate(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("studentList")
    Observable<BaseResponse<StudentResponse>> studentList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("lessonList")
    Observable<BaseResponse<List<ClassRoomResponse>>> lessonList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("changeDefault")
    Observable<BaseResponse<ChangeDefaultUserSucc>> changeDefault(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("intoLive")
    Observable<BaseResponse<Object>> intoLive(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sendCode")
    Observable<BaseResponse<Object>> sendCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("slider")
    Observable<BaseResponse<Object>> slider(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("resetPwd")
    Observable<BaseResponse<Object>> resetPwd(@FieldMap Map<String, String> params);
}
