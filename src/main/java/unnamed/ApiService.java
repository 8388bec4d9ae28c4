/*
 * Declares the backend calls and session accessors used by the password, lesson and children
 * screens. AppRepository implements each one by forwarding to the matching HttpApi endpoint or to
 * AppPreferences. Each call returns an Observable carrying the server's BaseResponse.
 */
package unnamed;

import com.quasaza.patriarch.entity.ChangeDefaultUserSucc;
import com.quasaza.patriarch.entity.ClassRoomResponse;
import com.quasaza.patriarch.entity.StudentResponse;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;

/** The calls the password, lesson and children screens make. */
public interface ApiService {
    Observable<BaseResponse<Object>> slider(Map<String, String> params);

    Observable<BaseResponse<Object>> sendCode(Map<String, String> params);

    Observable<BaseResponse<Object>> resetPwd(Map<String, String> params);

    /** The lesson list of one student: keys live_status and student_id. */
    Observable<BaseResponse<List<ClassRoomResponse>>> lessonList(Map<String, String> params);

    Observable<BaseResponse<StudentResponse>> studentList(Map<String, String> params);

    Observable<BaseResponse<Object>> intoLive(Map<String, String> params);

    Observable<BaseResponse<ChangeDefaultUserSucc>> changeDefault(Map<String, String> params);

    /**
     * The stored user name, or an empty string if none was saved.
     */
    String getUserName();

    /**
     * Clears the stored token; later requests then send an empty token header and isLogined turns
     * false.
     */
    void removeToken();
}
