package com.dramevo.adinterceptor.util

import android.content.Context

/**
 * Any Context resolves to the same process-wide settings instance.
 */
internal val Context.settings
    get() = AdInterceptorSettings.getInstance(this)
