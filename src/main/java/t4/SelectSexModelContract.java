/*
 * One request that sends the chosen value as a String through RequestCallback2.
 */
package t4;

import com.base.common.mvp.ModelContract;
import u4.RequestCallback2;

/** Requests of SelectSexModel. */
public interface SelectSexModelContract extends ModelContract {
    void updateSex(String sex, RequestCallback2 callback);
}
