/*
 * Three report requests, each answering through RequestCallback2; sendAnonContent pairs a long
 * fateId with the string anonId and reasontype.
 */
package t4;

import com.base.common.mvp.ModelContract;
import u4.RequestCallback2;

/** Requests of AnonReportModel. */
public interface AnonReportApi extends ModelContract {
    void reportAnon(String anonType, RequestCallback2 callback);

    void reportAnonDetail(String anonId, String reason, String category, RequestCallback2 callback);

    void sendAnonContent(long fateId, String anonId, String reasontype, RequestCallback2 callback);
}
