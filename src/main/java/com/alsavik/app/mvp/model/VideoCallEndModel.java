package com.alsavik.app.mvp.model;

import com.base.common.mvp.BaseModel;

/**
 * Model of a screen that makes no requests of its own.
 */
public class VideoCallEndModel extends BaseModel {
}
