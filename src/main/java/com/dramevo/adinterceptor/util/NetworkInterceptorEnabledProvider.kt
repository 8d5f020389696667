package com.dramevo.adinterceptor.util

/**
 * Upload and interception are separate checks, so each can be turned off on its own.
 */
interface NetworkInterceptorEnabledProvider {
    /**
     * When `true`, network requests will be uploaded to the servers for further analysis.
     * When `false`, no requests will be uploaded.
     */
    fun shouldUploadNetworkRequests(): Boolean

    /**
     * When `true`, network requests will be intercepted and inspected for ads
     * before letting the request through.
     * When `false`, no requests will be intercepted or inspected.
     */
    fun shouldInterceptNetworkRequests():Boolean
}
