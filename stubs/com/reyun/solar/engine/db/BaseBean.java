// Stand-in written for this project: the analytics SDK's database bean base class, extended by
// app.event.EventRecordBean (written from callers, not from any vendor source; no members are used).
package com.reyun.solar.engine.db;

public abstract class BaseBean {
}
