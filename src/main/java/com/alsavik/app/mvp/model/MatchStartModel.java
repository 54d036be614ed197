/*
 * A model with no members of its own; it has only what it inherits from BaseModel.
 */
package com.alsavik.app.mvp.model;

import com.base.common.mvp.BaseModel;

public class MatchStartModel extends BaseModel {
}
