/*
 * Builds one Api at construction from the given base URL and debug flag.
 */
package com.dramevo.usageapi

/**
 * @param baseUrl url to which the requests will be sent
 * @param isDebugBuild set this to true to log request and response bodies
 */
open class ApiUtils(baseUrl: String, isDebugBuild: Boolean) {
    val api = Api(baseUrl, isDebugBuild = isDebugBuild)
}
