/*
 * Declares what the main screen needs: the stored user name, the update check and clearing the
 * token. AppRepository implements it.
 */
package unnamed;

import com.quasaza.patriarch.entity.UpdateResponse;

import java.util.Map;

import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;

/** The calls the main screen makes. */
public interface MainRepository {
    String getUserName();

    Observable<BaseResponse<UpdateResponse>> checkUpdate(Map<String, String> params);

    void removeToken();
}
