/*
 * Declares the app's Glide module with default settings, so Glide's annotation processor generates
 * the app's Glide API.
 */
package com.example.common.base.glide

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class MyAppGlideModule : AppGlideModule()
