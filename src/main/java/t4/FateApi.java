package t4;

import com.base.common.mvp.BaseModel2;
import u4.RequestCallback2;

/** Requests of FateModel. */
public interface FateApi extends BaseModel2 {
    void fetchFates(RequestCallback2 callback);
}
