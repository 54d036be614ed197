/*
 * Abstract type with no members that places event records under BaseBean.
 */
package app.event;

import com.reyun.solar.engine.db.BaseBean;

public abstract class EventRecordBean extends BaseBean {
}
