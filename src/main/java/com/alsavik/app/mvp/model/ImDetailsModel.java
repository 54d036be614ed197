/*
 * Loads the details for a comment id by handing the id and the callback straight to
 * JsonLogger.loadDetails.
 */
package com.alsavik.app.mvp.model;

import com.base.common.mvp.BaseModel;

import t4.ImDetailsRepository;

import u4.RequestCallback2;

import app.active.JsonLogger;

public class ImDetailsModel extends BaseModel implements ImDetailsRepository {

    @Override
    public void loadDetails(long commentId, final RequestCallback2 callback) {
        JsonLogger.loadDetails(commentId, callback);
    }
}
