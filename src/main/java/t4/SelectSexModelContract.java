package t4;

import com.base.common.mvp.BaseModel2;
import u4.RequestCallback2;

/** Requests of SelectSexModel. */
public interface SelectSexModelContract extends BaseModel2 {
    void updateSex(String sex, RequestCallback2 callback);
}
