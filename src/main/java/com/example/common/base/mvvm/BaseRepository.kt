package com.example.common.base.mvvm

/**
 * Root of the repositories; the request helpers live in RetrofitRepository.
 */
open class BaseRepository
