package t4;

import com.base.common.mvp.BaseModel2;
import u4.RequestCallback2;

/** Requests of MyModel. */
public interface MyModelContract extends BaseModel2 {
    void loadAgreement(RequestCallback2 callback);

    void loadSettings(RequestCallback2 callback);
}
